/*
 * Watches the accelerometer, turns each reading into a 0–359 degree device angle, and reports
 * portrait/landscape flips to a single OrientationChangeListener. A singleton holds the isPortrait
 * state, which the auto-rotate listener, the resume listener and toggleOrientation all read and
 * write. start registers the throttled auto-rotate listener. toggleOrientation forces an
 * orientation on the activity and swaps in the resume listener, which swaps back once the device
 * is physically held that way. stop unregisters both listeners and drops the activity.
 */
package com.cyralin.uicore.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * Screen switch helper class.
 */
public class ScreenSwitchUtils {
    private static final String TAG = ScreenSwitchUtils.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ScreenSwitchUtils instance;

    /**
     * Fires an event only when the angle crosses between the portrait and landscape groups, so a
     * move from PORTRAIT to PORTRAIT_REVERSE fires nothing. Angles of exactly 0, 45, 135, 225 or
     * 315, and NO_ORIENTATION (-1), match no branch and are ignored. Example: an angle of 90 while
     * in portrait fires LANDSCAPE_REVERSE and sets isPortrait to false; a later 270 fires nothing.
     * The listener is called without a null check, so it must be set before any flip.
     */
    private void handleOrientation(int orientation) {
        // 大于45度 小于135度 为横屏
        if (orientation > 45 && orientation < 135) {
            if (isPortrait) {
                Log.e("test", "切换成横屏");
                orientationListener.onOrientationChanged(OrientationEnum.LANDSCAPE_REVERSE);
                isPortrait = false;
            }
        }
        // 大于135度 小于225度 为竖屏
        else if (orientation > 135 && orientation < 225) {
            if (!isPortrait) {
                Log.e("test", "切换成竖屏");
                orientationListener.onOrientationChanged(OrientationEnum.PORTRAIT_REVERSE);
                isPortrait = true;
            }
        }
        // 大于225度 小于315度 为横屏
        else if (orientation > 225 && orientation < 315) {
            if (isPortrait) {
                Log.e("test", "切换成横屏");
                orientationListener.onOrientationChanged(OrientationEnum.LANDSCAPE);
                isPortrait = false;
            }
        }
        // (大于315度 小于360度 或大于 0度 小于 45度 ) 为竖屏
        else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
            if (!isPortrait) {
                Log.e("test", "切换成竖屏");
                orientationListener.onOrientationChanged(OrientationEnum.PORTRAIT);
                isPortrait = true;
            }
        }
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(OrientationEnum orientation);
    }

    public enum OrientationEnum {
        PORTRAIT, LANDSCAPE, PORTRAIT_REVERSE, LANDSCAPE_REVERSE
    }

    /***
     * 方向传感器监听
     */
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private ThrottledOrientationListener throttledListener;
    private OrientationChangeListener orientationListener;
    /**
     * Shared by both sensor listeners and toggleOrientation. It starts true, so the first
     * landscape reading fires an event and the first portrait reading does not.
     */
    private boolean isPortrait = true;
    /**
     * When false, the throttled listener ignores every reading; the resume listener does not check
     * this flag.
     */
    private boolean autoRotateEnabled = true;
    private Activity activity;

    /**
     * 手动切换方向后用于恢复自动旋转的监听
     */
    private OrientationResumeListener resumeListener;
    private SensorManager resumeSensorManager;
    private Sensor resumeSensor;

    /**
     * 上次处理方向变化的时间，用于限制处理频率
     */
    private long lastChangeTime = 0;

    private ScreenSwitchUtils(Context context) {
        Log.d(TAG, "init orientation autoOrientationSensorListener.");
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        throttledListener = new ThrottledOrientationListener();

        // A second manager handle used only for the resume listener; both listeners read the
        // default accelerometer.
        resumeSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        resumeSensor = resumeSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        resumeListener = new OrientationResumeListener();
    }

    /**
     * Keeps the activity for toggleOrientation, which must run between start and stop.
     */
    public void start(Activity activity) {
        Log.d(TAG, "start orientation autoOrientationSensorListener.");
        this.activity = activity;
        // Readings arrive at the UI rate; the throttled listener handles at most one every 200 ms.
        sensorManager.registerListener(throttledListener, accelerometer,
                SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        Log.d(TAG, "stop orientation autoOrientationSensorListener.");
        // Unregisters both listeners because either may be active, depending on whether
        // toggleOrientation ran after start.
        sensorManager.unregisterListener(throttledListener);
        resumeSensorManager.unregisterListener(resumeListener);
        activity = null;
    }

    /**
     * Pauses auto-rotation and registers the resume listener before forcing the opposite
     * orientation, so sensor readings cannot turn the screen straight back. The resume listener
     * re-enables auto-rotation once the device is turned to match.
     */
    public void toggleOrientation() {
        sensorManager.unregisterListener(throttledListener);
        resumeSensorManager.registerListener(resumeListener, resumeSensor, SensorManager.SENSOR_DELAY_UI);
        if (isPortrait) {
            isPortrait = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            isPortrait = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public boolean isAutoRotateEnabled() {
        return this.autoRotateEnabled;
    }

    public void setAutoRotateEnabled(boolean enabled) {
        this.autoRotateEnabled = enabled;
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        this.orientationListener = listener;
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static ScreenSwitchUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenSwitchUtils.class) {
                if (instance == null) {
                    instance = new ScreenSwitchUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs while toggleOrientation has auto-rotation paused, and hands control back to the
     * throttled listener once the physical angle agrees with isPortrait.
     */
    public class OrientationResumeListener implements SensorEventListener {
        public static final int NO_ORIENTATION = -1;
        private static final int DELAY_FASTEST = 0;
        private static final int DELAY_GAME = 1;
        private static final int DELAY_UI = 2;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = NO_ORIENTATION;

            // Negating the axes and taking 90 minus atan2(-Y, X) in degrees puts upright portrait
            // near 0 and landscape near 270. Example: values (1, 9.8, z) give X=-1 and Y=-9.8;
            // atan2(9.8, -1) is about 95.8°, which rounds to 96, so 90-96 = -6, normalized to 354
            // (portrait).
            float X = -values[0];
            float Y = -values[1];
            float Z = -values[2];
            // The check below needs four times this squared in-plane tilt to reach Z squared. A
            // device lying flat, with values near (0, 0, 9.8), fails it and keeps orientation at
            // -1, which matches no branch.
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                // Radians-to-degrees factor, 180 divided by pi.
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // Only two cases resume auto-rotation: 225–315 (landscape) while isPortrait is false,
            // and 315–45 (portrait) while isPortrait is true. Reverse-portrait and
            // reverse-landscape angles leave it paused.
            if (orientation > 225 && orientation < 315) {
                if (!isPortrait) {
                    sensorManager.registerListener(throttledListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                    resumeSensorManager.unregisterListener(resumeListener);
                }
            } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                if (isPortrait) {
                    sensorManager.registerListener(throttledListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                    resumeSensorManager.unregisterListener(resumeListener);
                }
            }
        }
    }

    /**
     * 自动旋转监听，每200毫秒最多处理一次
     */
    public class ThrottledOrientationListener implements SensorEventListener {
        public static final int NO_ORIENTATION = -1;
        private static final int DELAY_FASTEST = 0;
        private static final int DELAY_GAME = 1;
        private static final int DELAY_UI = 2;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = NO_ORIENTATION;

            float X = -values[0];
            float Y = -values[1];
            float Z = -values[2];
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                // Same angle computation as in OrientationResumeListener.
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // Readings within 200 ms of the last handled one are dropped, and lastChangeTime
            // advances only when a reading is handled. A NO_ORIENTATION reading still uses up the
            // 200 ms slot.
            if (autoRotateEnabled
                    && (System.currentTimeMillis() - lastChangeTime > 200)) {
                lastChangeTime = System.currentTimeMillis();
                handleOrientation(orientation);
            }
        }
    }
}

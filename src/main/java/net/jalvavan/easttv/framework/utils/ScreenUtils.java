/*
 * Reports the pixel size of an activity's display. A lazily created singleton holds no data of its
 * own. getScreenSize reads the resources' DisplayMetrics on every call and wraps the two numbers
 * in an immutable ScreenSize.
 */
package net.jalvavan.easttv.framework.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measurements.
 */
public class ScreenUtils {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check of getInstance.
     */
    private static volatile ScreenUtils instance;

    private ScreenUtils() {
    }

    public static ScreenUtils getInstance() {
        if (instance == null) {
            synchronized (ScreenUtils.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new ScreenUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Width and height in pixels of the activity's display.
     */
    public ScreenSize getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * A width and height in pixels.
     */
    public static class ScreenSize {
        public final int width;
        public final int height;

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}

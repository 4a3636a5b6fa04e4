package net.jalvavan.easttv.framework.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 计时器辅助类
 */
public abstract class CountDownHelper {
    /**
     * Total countdown duration in millis.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    /**
     * Measured on the elapsedRealtime clock, so wall-clock changes do not move the end time.
     */
    private long stopTimeMillis;
    private boolean cancelled = false;
    private static final int MSG_TICK = 1;

    // handles counting down
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // The handler binds to the Looper of the thread that constructs this object, which
            // therefore needs one. onTick and onFinish run on that thread, inside this lock.
            synchronized (CountDownHelper.this) {
                // A cancelled countdown that still gets a tick stops silently.
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeMillis
                        - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0)
                        delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and
     *                          {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownHelper(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        handler.removeMessages(MSG_TICK);
        cancelled = true;
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownHelper start() {
        // A duration of 0 or less calls onFinish at once on the caller's thread and posts no tick.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            // The first tick is posted rather than run inline, so onTick always arrives on the
            // handler's thread.
            handler.sendMessage(handler.obtainMessage(MSG_TICK));
            cancelled = false;
        }
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();
}

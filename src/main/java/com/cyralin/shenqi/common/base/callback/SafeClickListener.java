/*
 * Throttles clicks for each listener instance by comparing the monotonic elapsed-realtime clock
 * with the time of the last accepted click, then passes accepted clicks on to the subclass through
 * onSafeClick.
 */
package com.cyralin.shenqi.common.base.callback;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores repeated fast clicks: a click within MIN_CLICK_INTERVAL of the last
 * one that got through is dropped, so a double tap does not run an action (login, pay) twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    /**
     * In milliseconds, the same unit as SystemClock.elapsedRealtime.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;

    /** Starts one interval back, so the first click always gets through. */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        // elapsedRealtime counts from boot and does not jump when the user changes the wall clock,
        // so the gap below cannot go negative.
        long now = SystemClock.elapsedRealtime();
        // For example, a click accepted at 5000 ms followed by one at 5800 gives 800 < 1000, so
        // the second is dropped; a click at 6000 gives exactly 1000 and passes. Dropped clicks
        // leave lastClickTime alone, so the window always runs from the last accepted click.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    /**
     * Called for a click that is not a repeat.
     */
    protected abstract void onSafeClick(View v);
}

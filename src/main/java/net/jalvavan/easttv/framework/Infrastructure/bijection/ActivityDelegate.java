/*
 * Base type for per-activity lifecycle helpers: an activity gets one through Bootstrap and
 * forwards its callbacks to it, and subclasses override only the hooks they need.
 */
package net.jalvavan.easttv.framework.Infrastructure.bijection;

import android.app.Activity;
import android.os.Bundle;

/**
 * Per-activity helper that follows the lifecycle of one activity, for work every screen shares
 * (statistics, stacks, and so on).
 * <p>
 * Every framework activity gets its own instance from the provider set with
 * {@code Bootstrap.setActivityDelegateProvider}, and calls the hooks below from the matching
 * activity callbacks: create, start and resume right after the superclass callback, pause, stop
 * and destroy right before it. All hooks do nothing by default.
 */
public abstract class ActivityDelegate {

    /**
     * Fixed at construction; a delegate never moves to another activity.
     */
    private final Activity activity;

    protected ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the activity this delegate belongs to.
     */
    public Activity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}

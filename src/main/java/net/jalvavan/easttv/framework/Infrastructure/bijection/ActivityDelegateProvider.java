package net.jalvavan.easttv.framework.Infrastructure.bijection;

import android.app.Activity;

/**
 * Creates the {@link ActivityDelegate} of each framework activity. Registered with
 * {@code Bootstrap.setActivityDelegateProvider}; called once per activity instance, from its
 * onCreate.
 */
public interface ActivityDelegateProvider {

    /**
     * Returns a new delegate for the given activity.
     */
    ActivityDelegate createActivityDelegate(Activity activity);
}

package net.jalvavan.easttv.framework.Infrastructure.expansion.delegate;

import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;

/**
 * Creates the {@link ViewExpansionDelegate} of each framework activity. Registered with
 * {@code Bootstrap.setViewExpansionDelegateProvider}; called once per activity instance, from its
 * onCreate.
 */
public interface ViewExpansionDelegateProvider {

    /**
     * Returns a new delegate for the given activity.
     */
    ViewExpansionDelegate createViewExpansionDelegate(BeamBaseActivity<?> activity);
}

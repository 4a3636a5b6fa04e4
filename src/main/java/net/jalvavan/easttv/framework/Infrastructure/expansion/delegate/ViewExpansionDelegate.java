/*
 * Abstract contract for the overlay views an activity shows inside its content frame: progress,
 * no-data and custom views. It keeps only its activity and reaches the container through that
 * activity. The subclass decides how views are built, shown and removed.
 */
package net.jalvavan.easttv.framework.Infrastructure.expansion.delegate;

import android.view.View;
import android.view.ViewGroup;

import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;

/**
 * Extra views an activity shows over its content: a progress page, a no-data page and custom
 * views, all added to the activity's container ({@link BeamBaseActivity#getContainer()}).
 * <p>
 * Each activity owns one instance, built by the provider registered with
 * {@code Bootstrap.setViewExpansionDelegateProvider} and returned by
 * {@link BeamBaseActivity#getExpansion()}.
 */
public abstract class ViewExpansionDelegate {

    /**
     * Fixed at construction; every container lookup goes through this activity.
     */
    private final BeamBaseActivity<?> activity;

    public ViewExpansionDelegate(BeamBaseActivity<?> activity) {
        this.activity = activity;
    }

    /**
     * Returns the activity this delegate belongs to.
     */
    @SuppressWarnings("rawtypes")
    public BeamBaseActivity getActivity() {
        return activity;
    }

    /**
     * Returns the activity's container, the parent the extra views are added to.
     */
    public ViewGroup getContainer() {
        // Delegates to the activity, so it reflects the window's current content frame on every
        // call.
        return activity.getContainer();
    }

    /**
     * Shows the default progress page.
     *
     * @param marginTop space to leave above the page, in pixels
     * @return the progress view shown
     */
    public abstract View showProgressView(float marginTop);

    /**
     * Shows the given view as the progress page.
     *
     * @return the progress view shown
     */
    public abstract View showProgressView(View progressView);

    /**
     * Hides whatever the last showProgressView call displayed, whether the default page or a given
     * view.
     */
    public abstract void hideProgressView();

    /**
     * There is no show counterpart here; no-data pages are shown by subclasses such as
     * BaseRequestViewHelper.
     */
    public abstract void hideNoDataView();

    /**
     * Adds a view of the caller's own to the container.
     */
    public abstract void addCustomView(View view);

    /**
     * Removes a view added with {@link #addCustomView(View)}.
     */
    public abstract void removeCustomView(View view);
}

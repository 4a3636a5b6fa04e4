/*
 * Extends the view-expansion contract with no-data pages that remember which request they were
 * shown for, so a retry can be routed back to it. Implementations show a page through one of the
 * showNoDataView overloads. When the user retries, they pass that request type to the registered
 * OnRetryListener.
 */
package net.jalvavan.easttv.framework.Infrastructure.expansion.helper;

import android.view.View;

import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;
import net.jalvavan.easttv.framework.Infrastructure.expansion.delegate.ViewExpansionDelegate;

/**
 * View expansion for screens that load data: on top of the progress page it shows a no-data page
 * for a given request type and reports retries to an {@link OnRetryListener}.
 *
 * @param <E1> type that identifies the request a no-data page belongs to
 * @param <E2> type of the loading-progress styles subclasses support
 */
public abstract class BaseRequestViewHelper<E1, E2> extends ViewExpansionDelegate {

    /**
     * Only passes the activity up; all state lives in subclasses.
     */
    public BaseRequestViewHelper(BeamBaseActivity<?> activity) {
        super(activity);
    }

    /**
     * Shows the default no-data page.
     *
     * @param requestType the request that found no data, passed back on retry
     * @param marginTop   space to leave above the page, in pixels
     * @return the no-data view shown
     */
    public abstract View showNoDataView(E1 requestType, float marginTop);

    /**
     * Shows the given view as the no-data page.
     *
     * @return the no-data view shown
     */
    public abstract View showNoDataView(E1 requestType, View noDataView);

    /**
     * Shows the default no-data page with the given image and text.
     *
     * @return the no-data view shown
     */
    public abstract View showNoDataView(E1 requestType, float marginTop, int imageResourceId, String text);

    /**
     * Sets the listener told when the user asks to retry from the no-data page; null removes it.
     */
    public abstract void setOnRetryListener(OnRetryListener<E1> listener);

    /**
     * Told when the user asks to retry from a no-data page.
     *
     * @param <E> type that identifies the request
     */
    public interface OnRetryListener<E> {

        /**
         * @param requestType the request type the no-data page was shown for, possibly null
         */
        void onRetry(E requestType);
    }
}

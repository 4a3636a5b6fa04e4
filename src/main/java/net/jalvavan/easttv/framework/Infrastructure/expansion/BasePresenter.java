/*
 * Adds host helpers to the presenter. Each helper derives from the single bound view by checking
 * at run time whether that view is an Activity or a support Fragment, so one presenter class can
 * serve both kinds of view. All helpers read getView() on each call, so they return null or fail
 * once the view has been released.
 */
package net.jalvavan.easttv.framework.Infrastructure.expansion;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import net.jalvavan.easttv.framework.Infrastructure.bijection.Presenter;

/**
 * Presenter with shortcuts to its host: the view under other names, the host activity, and
 * starting activities from it. The view may be an activity or a support fragment.
 *
 * @param <V> type of the view the presenter drives
 */
public class BasePresenter<V> extends Presenter<V> {

    /**
     * Same as {@link #getView()}.
     */
    public V getHost() {
        // Returns null before dispatchCreate and after releaseView, like getView().
        return getView();
    }

    /**
     * Same as {@link #getView()}: for an activity view this is the host activity, typed as the view.
     * Presenters of fragments get the host activity from {@link #getContext()}.
     */
    public V getActivity() {
        // The result is typed V, so for a fragment view it is the fragment, not an activity.
        return getView();
    }

    /**
     * Returns the activity the view lives in: the view itself when it is an activity, the
     * fragment's activity when it is a support fragment. Returns null when no view is bound or the
     * fragment is not attached.
     */
    public Activity getContext() {
        V view = getView();
        // An activity is checked first; any other type, such as a framework Fragment, gets null.
        if (view instanceof Activity) {
            return (Activity) view;
        }
        if (view instanceof Fragment) {
            // Fragment.getActivity() is null while the fragment is detached, which is passed on to
            // the caller.
            return ((Fragment) view).getActivity();
        }
        return null;
    }

    /**
     * Starts an activity from the view: through the fragment when the view is a support fragment,
     * otherwise through {@link #getContext()}.
     *
     * @throws IllegalStateException when the presenter has no host to start from
     */
    public void startActivity(Intent intent) {
        V view = getView();
        // A support fragment view is handled here and never reaches the null check below.
        if (view instanceof Fragment) {
            ((Fragment) view).startActivity(intent);
            return;
        }
        // For an activity view this is the view itself; with no view bound it is null.
        Activity activity = getContext();
        if (activity == null) {
            throw new IllegalStateException("The presenter has no host activity to start from");
        }
        activity.startActivity(intent);
    }
}

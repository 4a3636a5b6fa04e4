/*
 * Base presenter that holds its view and turns the view's forwarded lifecycle calls into
 * overridable hooks. The dispatch methods are final, so the order of hooks cannot be changed by
 * subclasses, only the hooks themselves. Two pieces of state drive the sequence: the bound view,
 * set on create and cleared on release, and a flag that limits the no-argument onCreate to the
 * first start.
 */
package net.jalvavan.easttv.framework.Infrastructure.bijection;

import android.os.Bundle;

/**
 * Presenter bound to one view (an activity or a fragment) for that view's lifetime.
 * <p>
 * The view creates the presenter from its {@link RequiresPresenter} annotation and forwards its
 * lifecycle through the {@code dispatch...} methods. Subclasses override the protected hooks, which
 * run in this order:
 * <ol>
 * <li>{@link #onAttach()} and {@link #onCreate(Object, Bundle)} while the view is being created;
 * {@link #getView()} already returns the view, but an activity has not set its content yet;</li>
 * <li>{@link #onCreate()} once, when the view first starts, so the view's own onCreate (content
 * view, bound widgets) has finished;</li>
 * <li>{@link #onStart()}, {@link #onResume()}, {@link #onPause()}, {@link #onStop()}, as often as
 * the view goes through them;</li>
 * <li>{@link #onDestroy()}, then {@link #releaseView()}, which calls {@link #onDetach()} and drops
 * the view, so {@link #getView()} returns null afterwards.</li>
 * </ol>
 *
 * @param <V> type of the view the presenter drives
 */
public class Presenter<V> {

    /**
     * Set by dispatchCreate and cleared only by releaseView.
     */
    private V view;
    /**
     * Never reset, so the no-argument onCreate runs at most once per presenter instance, even
     * across stop and restart.
     */
    private boolean created;

    /**
     * Returns the bound view, or null before the view is created and after it is destroyed.
     */
    public V getView() {
        return view;
    }

    /**
     * Called by the view from its onCreate: binds the view, then calls {@link #onAttach()} and
     * {@link #onCreate(Object, Bundle)}.
     */
    public final void dispatchCreate(V view, Bundle savedState) {
        // The view is bound before any hook runs, so getView() already works inside onAttach.
        this.view = view;
        onAttach();
        onCreate(view, savedState);
    }

    /**
     * Called by the view from its onStart: the first call runs {@link #onCreate()}, every call then
     * runs {@link #onStart()}.
     */
    public final void dispatchStart() {
        // On a restart after onStop the flag is already true, so only onStart runs again.
        if (!created) {
            created = true;
            onCreate();
        }
        onStart();
    }

    /**
     * Called by the view from its onResume.
     */
    public final void dispatchResume() {
        onResume();
    }

    /**
     * Called by the view from its onPause.
     */
    public final void dispatchPause() {
        onPause();
    }

    /**
     * Called by the view from its onStop.
     */
    public final void dispatchStop() {
        onStop();
    }

    /**
     * Called by the view from its onDestroy: runs {@link #onDestroy()}, then releases the view if
     * the override has not done so already.
     */
    public final void dispatchDestroy() {
        onDestroy();
        // Runs after the onDestroy hook, so the view is still reachable there; if the override
        // already released it, this call does nothing.
        releaseView();
    }

    /**
     * The view has just been bound; called right before {@link #onCreate(Object, Bundle)}.
     */
    protected void onAttach() {
    }

    /**
     * The view is being created. The view's own onCreate has not run to its end yet, so an
     * activity's content views do not exist here.
     *
     * @param view       the bound view, the same object {@link #getView()} returns
     * @param savedState the state the view was created with, or null
     */
    protected void onCreate(V view, Bundle savedState) {
    }

    /**
     * Called once, on the view's first start, after the view's onCreate has finished.
     */
    protected void onCreate() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    /**
     * The view is being destroyed; the view is still bound here.
     */
    protected void onDestroy() {
    }

    /**
     * The view is about to be released; {@link #getView()} still returns it here.
     */
    protected void onDetach() {
    }

    /**
     * Calls {@link #onDetach()} and drops the view. Does nothing when no view is bound, so it is
     * safe to call from {@link #onDestroy()} before the framework calls it again.
     */
    protected void releaseView() {
        // The null check makes a second call a no-op, so onDetach runs once per bound view.
        if (view != null) {
            onDetach();
            // After this, dispatchCreate must bind a view again before getView() returns anything.
            view = null;
        }
    }

    /**
     * Called when the user asks to retry, e.g. taps "try again" on a no-data page. Does nothing by
     * default.
     */
    public void onTryAgain() {
    }
}

/*
 * Ties a support fragment to a presenter created by reflection from the fragment's class. Each
 * lifecycle callback is forwarded to the presenter's dispatch methods. Setup callbacks forward
 * after super and teardown callbacks before super, so the presenter works inside the window where
 * the fragment is fully set up.
 */
package net.jalvavan.easttv.framework.Infrastructure.bijection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import net.jalvavan.easttv.framework.Infrastructure.Bootstrap;

/**
 * Support fragment driven by a presenter.
 * <p>
 * In {@link #onCreate(Bundle)} it creates the presenter named by its {@link RequiresPresenter}
 * annotation (a plain {@link Presenter} without one) and binds itself to it as the view; the
 * presenter then follows the fragment's start, resume, pause, stop and destroy callbacks, see
 * {@link Presenter}. Subclasses that override a lifecycle callback must call through to super.
 *
 * @param <P> type of the presenter
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BeamFragment<P extends Presenter> extends Fragment {

    // A new presenter is made in every onCreate, so a recreated fragment gets a fresh one and does
    // not keep the old one.
    private P presenter;

    /**
     * Returns the presenter, or null before {@link #onCreate(Bundle)}.
     */
    public P getPresenter() {
        return presenter;
    }

    /**
     * Looks a view up by id under the given root.
     *
     * @return the view, or null when root is null or holds no view with that id
     */
    protected View findView(View root, int id) {
        // findViewById already returns null for an unknown id, so only the root needs a guard
        // here.
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() is the runtime subclass, so its own or inherited RequiresPresenter annotation
        // decides the presenter type.
        presenter = Bootstrap.createPresenter(getClass());
        presenter.dispatchCreate(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's first dispatchStart also runs its one-time onCreate() hook, after the
        // fragment's own onCreate has finished.
        presenter.dispatchStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.dispatchResume();
    }

    @Override
    public void onPause() {
        // Teardown calls the presenter first and then super, mirroring the setup order.
        presenter.dispatchPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenter.dispatchStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // After this the presenter has released the fragment, so getView() on it returns null.
        presenter.dispatchDestroy();
        super.onDestroy();
    }
}

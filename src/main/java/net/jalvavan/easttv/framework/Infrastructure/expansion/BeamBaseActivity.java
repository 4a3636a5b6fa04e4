/*
 * Base support activity that assembles its helpers in onCreate through Bootstrap: a lifecycle
 * delegate, an optional view expansion and a presenter chosen by annotation. Each later callback
 * is forwarded to the presenter and to the delegate. Setup callbacks run super first, then the
 * delegate, then the presenter. Teardown runs the presenter, then the delegate, then super, so
 * each helper is stopped before the layer it sits on.
 */
package net.jalvavan.easttv.framework.Infrastructure.expansion;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import net.jalvavan.easttv.framework.Infrastructure.Bootstrap;
import net.jalvavan.easttv.framework.Infrastructure.bijection.ActivityDelegate;
import net.jalvavan.easttv.framework.Infrastructure.bijection.Presenter;
import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.Infrastructure.expansion.delegate.ViewExpansionDelegate;

/**
 * Support activity driven by a presenter.
 * <p>
 * In {@link #onCreate(Bundle)} it builds, through {@link Bootstrap}, its {@link ActivityDelegate},
 * its {@link ViewExpansionDelegate} and the presenter named by its {@link RequiresPresenter}
 * annotation (a plain {@link Presenter} without one), and binds itself to the presenter as the
 * view. The presenter and the delegate then follow the activity's start, resume, pause, stop and
 * destroy callbacks. Subclasses that override a lifecycle callback must call through to super.
 *
 * @param <P> type of the presenter
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BeamBaseActivity<P extends Presenter> extends FragmentActivity {

    private P presenter;
    // Never null after onCreate, because Bootstrap substitutes a do-nothing delegate when needed.
    private ActivityDelegate activityDelegate;
    // Null when no expansion provider is registered; callers of getExpansion must check.
    private ViewExpansionDelegate expansion;

    /**
     * Returns the presenter, or null before {@link #onCreate(Bundle)}.
     */
    public P getPresenter() {
        return presenter;
    }

    /**
     * Returns the view expansion built by the provider registered with
     * {@link Bootstrap#setViewExpansionDelegateProvider}, or null when none was registered.
     */
    public ViewExpansionDelegate getExpansion() {
        return expansion;
    }

    /**
     * Returns the window's content frame (the parent of the content view), where the expansion
     * adds its progress, no-data and custom views.
     */
    public ViewGroup getContainer() {
        // Looked up on every call; android.R.id.content is the frame that setContentView fills, so
        // the expansion's views sit beside the content.
        return (ViewGroup) findViewById(android.R.id.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityDelegate = Bootstrap.createActivityDelegate(this);
        // The delegate's onCreate runs before the presenter is even created.
        activityDelegate.onCreate(savedInstanceState);
        // The expansion is built before the presenter, so presenter hooks run during
        // dispatchCreate can already call getExpansion().
        expansion = Bootstrap.createViewExpansionDelegate(this);
        presenter = Bootstrap.createPresenter(getClass());
        // This runs before a subclass's code after super.onCreate, so the content view is not set
        // yet while the presenter's create hooks run.
        presenter.dispatchCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityDelegate.onStart();
        // The presenter's first start runs its one-time onCreate(), after the subclass has set its
        // content.
        presenter.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityDelegate.onResume();
        presenter.dispatchResume();
    }

    @Override
    protected void onPause() {
        // Reverse of the setup order: the presenter, then the delegate, then the framework.
        presenter.dispatchPause();
        activityDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.dispatchStop();
        activityDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter releases the activity here, before the delegate and super tear down.
        presenter.dispatchDestroy();
        activityDelegate.onDestroy();
        super.onDestroy();
    }
}

/*
 * Checks with Robolectric that an activity annotated with @RequiresPresenter gets its presenter
 * from BeamBaseActivity, and that the presenter is bound to that activity as its view. It also
 * checks that the lifecycle calls reach the presenter in order, and that the presenter holds no
 * view once the activity is destroyed.
 */
package net.jalvavan.easttv.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.Infrastructure.expansion.BasePresenter;
import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity annotated with @RequiresPresenter gets its presenter made by the framework, bound to
 * it, and called through the lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterLifecycleTest {

    public static class ScreenPresenter extends BasePresenter<Screen> {
        /**
         * Each callback appends its name. onCreate also records whether the view it is handed is
         * the one getView returns, so a single list shows both the call order and the binding.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Screen view, Bundle savedState) {
            calls.add("create:" + (view == getView()));
        }

        @Override
        protected void onResume() {
            calls.add("resume");
        }

        @Override
        protected void onPause() {
            calls.add("pause");
        }

        @Override
        protected void onDestroy() {
            calls.add("destroy");
        }
    }

    @RequiresPresenter(ScreenPresenter.class)
    public static class Screen extends BeamBaseActivity<ScreenPresenter> {
    }

    @Test
    public void presenterIsMadeBoundAndDrivenByTheActivity() {
        // setup drives create, start and resume, which gives the first two entries.
        // ScreenPresenter overrides no stop callback, so the later stop() adds no entry between
        // "pause" and "destroy".
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        ScreenPresenter presenter = screen.getPresenter();
        assertSame(screen, presenter.getView());

        controller.pause().stop().destroy();
        assertEquals(List.of("create:true", "resume", "pause", "destroy"), presenter.calls);
        assertNull(presenter.getView());
    }
}

/*
 * Checks, under Robolectric, that the Application the manifest names is AppContext, and that
 * starting it sets up the framework singletons, the two delegate factories, the network common
 * params and the third-platform config. It also checks that the request view helper retries with
 * the most recent type it showed. The first test only reads global state left by app start-up. The
 * second runs a real BeamBaseActivity through setup so that its expansion delegate exists.
 */
package com.cyralin.shenqi.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivityPresenter;
import com.cyralin.shenqi.common.base.RequestViewHelper;
import com.cyralin.shenqi.common.enumparams.RequestViewExpansionEnum;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.jalvavan.easttv.framework.Infrastructure.Bootstrap;
import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;
import net.jalvavan.easttv.framework.config.FrameworkConfig;
import net.jalvavan.easttv.framework.config.SdkManager;
import net.jalvavan.easttv.framework.config.StoragePaths;
import net.jalvavan.easttv.framework.crash.CrashHandler;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.thirdplatform.ThirdPlatformManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Application named by the manifest starts the framework, the delegates, the network and the
 * third platforms; the view delegate's no-data page retries the request it was last shown for.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void manifestApplicationStartsEverything() {
        // RuntimeEnvironment returns the Application that Robolectric built from the manifest, so
        // AppContext's start-up has already run before any assertion.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppContext);
        assertSame(app, AppContext.getApplication());

        // framework: config, store dirs, image loader, crash handler
        assertSame(app, FrameworkConfig.getInstance().getApplication());
        // The store directory name and the ROOT_DIR suffix must agree: ROOT_DIR has to end with
        // separator + "shenqi" + separator, so renaming the directory breaks both lines.
        assertEquals("shenqi", SdkManager.getInstance().getStoreDirName());
        assertTrue(StoragePaths.ROOT_DIR.endsWith(File.separator + "shenqi" + File.separator));
        assertTrue(ImageLoader.getInstance().isInited());
        // A default uncaught handler of type CrashHandler shows that the crash handler was
        // installed for the whole process.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(FrameworkConfig.getInstance().getTopOffset() > 0);

        // the two delegate providers
        BeamBaseActivity<?> activity = Robolectric.buildActivity(BeamBaseActivity.class).get();
        // The activity is only built, not set up; the delegate factories are called directly with
        // it.
        assertTrue(Bootstrap.createActivityDelegate(activity) instanceof BaseActivityPresenter);
        assertTrue(Bootstrap.createViewExpansionDelegate(activity) instanceof RequestViewHelper);

        // common params from the device and app info
        Map<String, List<String>> params = OkHttpInitializer.getInstance().getCommonParams().urlParamsMap;
        // Each common param maps to a list of values and only the first is checked; deviceid is
        // only required to be present, because its value depends on the device.
        assertEquals("biggershow", params.get("softtype").get(0));
        assertEquals("BXIUAndroid", params.get("softname").get(0));
        assertEquals("1.0.0", params.get("ver").get(0));
        assertEquals("1", params.get("appver").get(0));
        assertNotNull(params.get("deviceid"));

        assertEquals(AppConstants.WEIXIN_APP_ID, ThirdPlatformManager.getConfig().getWeixinAppId());
        System.out.println("AppContext started: " + app.getPackageName() + ", store " + StoragePaths.ROOT_DIR);
    }

    @Test
    public void noDataRetryReportsTheLatestRequestType() {
        // setup() runs the activity through its lifecycle so that getExpansion returns the
        // delegate, which must be a RequestViewHelper for the cast below to work.
        BeamBaseActivity<?> activity = Robolectric.buildActivity(BeamBaseActivity.class).setup().get();
        RequestViewHelper helper = (RequestViewHelper) activity.getExpansion();
        List<Object> retries = new ArrayList<>();
        helper.setOnRetryListener(retries::add);
        // Showing LIST, hiding it, then showing COLUMN and tapping retry must report COLUMN alone:
        // the listener receives the latest type shown, and the hidden LIST view fires nothing.
        helper.showNoDataView(RequestViewExpansionEnum.LIST, 0);
        helper.hideNoDataView();
        helper.showNoDataView(RequestViewExpansionEnum.COLUMN, 0).findViewById(R.id.tv_tryagain).performClick();
        assertEquals(List.of(RequestViewExpansionEnum.COLUMN), retries);
    }
}

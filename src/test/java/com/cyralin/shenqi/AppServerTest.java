/*
 * Gives Robolectric tests a running AppServer and helpers to drive screens against it. The server
 * starts once per test class, and its base URL is published in the system property named by
 * AppConstants.SERVER_SETTING; after the class the server stops and the property is cleared. Each
 * test begins with storage mounted and ends by tearing down the screens it opened through open.
 * settle and await connect OkHttp's background calls with the main looper, and visibleTexts reads
 * what a screen shows.
 */
package com.cyralin.shenqi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.shenqi.global.AppConstants;

import net.jalvavan.easttv.framework.LoopbackServer;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppServer;

/**
 * Base of the tests that run the app against the server replacement: the server starts on a
 * loopback port before the Application does, and the app's setting points every host at it.
 */
public abstract class AppServerTest {
    protected static AppServer server;

    /** Screens a test opened; destroyed after it, so their presenters leave the event bus. */
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port, which baseUrl then reports; the seed file path is
        // relative to the working directory.
        server = AppServer.start(0, new File("stubs/data/seed.json"));
        // Set in @BeforeClass so the value is in place before Robolectric builds the Application
        // for each test.
        System.setProperty(AppConstants.SERVER_SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps later test classes from pointing at a stopped server.
        System.clearProperty(AppConstants.SERVER_SETTING);
    }

    @Before
    public void mountStorage() {
        // Set before every test, because Robolectric resets shadow state between tests.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Destroys the screens the test opened and forgets the head picture URL home built. */
    @After
    public void closeScreens() {
        // Newest first, so a screen opened on top of another is torn down before it; each one goes
        // through pause, stop and destroy, as Android would.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // headPicUrl is static, so clearing it keeps one test's value out of the next.
        AppConstants.headPicUrl = null;
    }

    /** Opens a screen with the intent, kept for closeScreens. */
    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup drives the activity through creation to resumed and visible, so the returned
        // screen is ready to use.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Starts the activity the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A follow(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the queue; from must have started an
        // activity with an explicit component.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        // Unlike open, this controller is not added to opened, so closeScreens leaves it alone.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Puts an app on the device, signed when a signature is given (as WeChat's SDK checks). */
    protected static void install(String packageName, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A null signature leaves the package unsigned.
        info.signatures = signature == null ? null : new Signature[] {new Signature(signature)};
        // Registers the package with the shadow PackageManager, so install lookups in the app find
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Waits until no request is under way and its answer has reached the screens. */
    protected static void settle() throws InterruptedException {
        // Polls until OkHttp's dispatcher reports no running calls; calls still queued are not
        // counted as running.
        await(() -> OkHttpInitializer.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        LoopbackServer.await(condition);
    }

    /** The texts a person sees on the screen, in layout order (hints of empty fields in brackets). */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is hidden, so the whole hidden subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        // An empty EditText with a hint adds the hint in brackets, so the hint Phone gives
        // "[Phone]"; an EditText that holds text falls through to the TextView branch, since
        // EditText is a TextView.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0
                && ((EditText) view).getHint() != null) {
            texts.add("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, depth first, which gives the layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

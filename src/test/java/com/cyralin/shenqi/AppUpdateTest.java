/*
 * Builds HomeActivity, takes the service start it requested and runs AppUpdateService by hand,
 * because Robolectric records started services without running them. The server's published
 * version decides the outcome. The first test relies on 1.1.0. The second swaps in an older
 * version and puts 1.1.0 back in a finally block. Server request counts add up over the run, so
 * assertions compare against a count taken at the start. The stored checkVersionTime preference
 * decides whether a check is due at all.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.cyralin.shenqi.common.utils.UpdateVersionDialog;
import com.cyralin.shenqi.project.manager.AppUpdateService;
import com.cyralin.shenqi.project.ui.HomeActivity;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The update check home starts: a newer version on the server shows the update dialog, whose
 * confirm downloads the package and asks to install it; otherwise nothing shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends AppServerTest {

    /** Runs the update service home started, as Android would. */
    private static void runStartedService() {
        // getNextStartedService pops the oldest recorded start, so each call uses up exactly one
        // request. Checking the class name fails early if home asked for a different service.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), intent.getComponent().getClassName());
        // create and then startCommand are the lifecycle calls Android would make. Flags 0 and
        // start id 1 are those of a first plain start.
        Robolectric.buildService(AppUpdateService.class, intent).create().startCommand(0, 1);
    }

    /** The update dialog shown over home, or null (other tests' homes may still be subscribed). */
    private static UpdateVersionDialog updateDialogOf(HomeActivity home) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Shown dialogs pile up across homes. Only one that is still showing, and whose
            // wrapped context is this home, counts.
            if (dialog instanceof UpdateVersionDialog && dialog.isShowing()
                    && ((ContextWrapper) dialog.getContext()).getBaseContext() == home) {
                return (UpdateVersionDialog) dialog;
            }
        }
        return null;
    }

    /** Waits until the version check was answered and its answer handled. */
    private static void awaitVersionChecks(int count) throws InterruptedException {
        // A matching count only proves the request reached the server. An enqueued OkHttp call
        // stays in runningCallsCount until its callback returns, so zero means the answer was
        // handled too.
        await(() -> server.count("version") == count
                && OkHttpInitializer.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        runStartedService();
        await(() -> updateDialogOf(home) != null);
        UpdateVersionDialog dialog = updateDialogOf(home);
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.tv_versionname)).getText().toString());
        assertEquals("1.新增表情包\n2.修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.iv_update).performClick();
        assertTrue(!dialog.isShowing());
        // The download runs off the main thread, so the install intent arrives later. peek leaves
        // it queued for the next line to take.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served;
        // Fetching the package directly and comparing its bytes with the file the install intent
        // names proves the whole file was saved.
        try (InputStream in = new URL(server.baseUrl() + "/files/BiggerShow-1.1.0.apk").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        controller.destroy();
    }

    @Test
    public void noNewerVersionOrNoCheckDueShowsNothing() throws Exception {
        int checks = server.count("version");
        // Publishes 1.0.0, no newer than the app, so the first home's check must show nothing. The
        // finally block puts 1.1.0 back even if the wait fails.
        server.publishVersion("1.0.0", 1);
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            runStartedService();
            awaitVersionChecks(checks + 1);
        } finally {
            server.publishVersion("1.1.0", 110);
        }
        assertNull(updateDialogOf(first.get()));
        first.destroy();

        // a newer version is found and the dialog closed; an hour later no check is due yet
        ActivityController<HomeActivity> second = Robolectric.buildActivity(HomeActivity.class).setup();
        runStartedService();
        await(() -> updateDialogOf(second.get()) != null);
        updateDialogOf(second.get()).findViewById(R.id.iv_close).performClick();
        assertNull(updateDialogOf(second.get()));
        assertNull(shadowOf(second.get()).getNextStartedActivity());
        second.destroy();
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("cache_data", 0);
        // Moving the stored time back 3,600,000 ms makes the last check look one hour old. commit
        // writes it before the third home reads it.
        cache.edit().putLong("checkVersionTime", cache.getLong("checkVersionTime", 0) - 60 * 60 * 1000L).commit();
        ActivityController<HomeActivity> third = Robolectric.buildActivity(HomeActivity.class).setup();
        runStartedService();
        // An absence has no event to await, so the main looper is idled 50 times with 10 ms
        // sleeps, about half a second, for any check to show up.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One check each came from the first and second homes; the third added none.
        assertEquals(checks + 2, server.count("version"));
        assertNull(updateDialogOf(third.get()));
        third.destroy();
    }
}

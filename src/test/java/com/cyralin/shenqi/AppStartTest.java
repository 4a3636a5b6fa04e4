/*
 * Drives a first and a second launch in one test, so the second run sees the first-run state the
 * first one stored. Each step either advances Robolectric's paused main looper or waits on the
 * inherited await, and follow then picks up the screen the previous one started. The server's
 * per-path counters prove which reports each launch sent.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.ui.WelcomeActivity;
import com.cyralin.shenqi.project.ui.WelcomeGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start, as the README runs it: the launcher from the manifest, the welcome delay, the
 * first-run guide, then the home screen, each printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppServerTest {

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + visibleTexts(screen));
    }

    @Test
    public void launcherReportsAndOpensHomeThroughTheFirstRunGuide() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(welcome);
        // The main looper is paused under Robolectric, so time must be moved on by hand. Two
        // seconds lets the welcome screen's delayed step run and finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        await(() -> server.count("install") == 1 && server.count("open") == 1);

        WelcomeGuideActivity guide = follow(welcome);
        print(guide);
        guide.findViewById(R.id.iv_jump).performClick();
        assertTrue(guide.isFinishing());

        HomeActivity home = follow(guide);
        // Home fills in its tags after it is created, so the test waits for one of them before
        // printing.
        await(() -> visibleTexts(home).contains("影视片场"));
        print(home);
        assertEquals(1, server.count("install"));

        // a later launch reports the launch only, and goes straight home
        Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(follow(again) instanceof HomeActivity);
        await(() -> server.count("open") == 2);
        assertEquals(1, server.count("install"));
    }
}

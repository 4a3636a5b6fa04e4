/*
 * Runs the mine tab of the tab screen, logged in as seed users of the test server, and the screens
 * its rows open. mineTabOf stores a user and switches tabs. tapRow launches whatever activity a
 * tapped row started, while next only reads that activity's class without launching it. buy posts
 * straight to the server's buy route, so the bought-templates screen has something new to load on
 * its next pull. Each started intent is consumed from the shadow's queue, so every check must
 * follow its own tap.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.mine.ui.AboutUsActivity;
import com.cyralin.shenqi.project.mine.ui.FeedbackActivity;
import com.cyralin.shenqi.project.mine.ui.MakeVideoHistoryActivity;
import com.cyralin.shenqi.project.mine.ui.RewardCenterActivity;
import com.cyralin.shenqi.project.ui.MainActivity;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.shenqi.project.wallet.ui.LeaguerPrivilegeActivity;
import com.cyralin.shenqi.project.wallet.ui.RechargeActivity;
import com.cyralin.uicore.pulltorefresh.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The mine tab logged in, and the screens its rows open: feedback, about us and the bought
 * templates.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppServerTest {

    /** The mine tab of the tab screen, logged in as the given seed user. */
    private MainActivity mineTabOf(String uid, String name) throws Exception {
        // The stored user carries only the id, user name and nick name; the tests wait for the
        // server-fed values such as coins and VIP end.
        User user = new User();
        user.setUserId(uid);
        user.setUserName(name);
        user.setNickName(name);
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        main.get().findViewById(R.id.tab_mine).performClick();
        // Idling runs the tab switch before the caller looks at the mine tab.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    @SuppressWarnings("unchecked")
    private <A extends Activity> A tapRow(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<A> controller = Robolectric.buildActivity(
                (Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Class<?> next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // taps.
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pullUp(View view) {
        // The same drag as on the tab screen: down at y=700, ten moves of 60 pixels up to y=100,
        // then up.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 700 - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Buys a template through the server's buy route, as the details screen does. */
    private static void buy(String uid, String templateId) throws Exception {
        // Sends a form-encoded POST of accid, exchange=item and itemid, for example
        // accid=10001&exchange=item&itemid=1005. The 200 check fails the test if the server
        // refuses the purchase.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/zbartifact/buy").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("accid=" + uid + "&exchange=item&itemid=" + templateId).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // Closing the response stream completes the exchange.
        c.getInputStream().close();
    }

    @Test
    public void mineTabShowsTheUserFromTheServerOpensItsRowsAndLogsOut() throws Exception {
        MainActivity main = mineTabOf("10002", "阿花");
        // The VIP end is expected 30 days from now in the yyyy-MM-dd format. The long factor
        // matters: 30*24*3600 is the int 2,592,000, and multiplying it by 1000L happens in long,
        // giving 2,592,000,000, which is past Integer.MAX_VALUE.
        String vipEnd = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 24 * 3600 * 1000L));
        // The coins and VIP end arrive from the server, so the tab is awaited until both show; the
        // name is already in the stored user.
        await(() -> visibleTexts(main).contains("0猫币") && visibleTexts(main).contains(vipEnd));
        assertTrue(visibleTexts(main).contains("阿花"));

        // next() consumes each click's started intent before the following click, so every
        // assertion checks the screen that its own row opened.
        main.findViewById(R.id.tv_charge).performClick();
        assertEquals(RechargeActivity.class, next(main));
        main.findViewById(R.id.ll_leaguerlprivilege).performClick();
        assertEquals(LeaguerPrivilegeActivity.class, next(main));
        main.findViewById(R.id.rl_makerecord).performClick();
        assertEquals(MakeVideoHistoryActivity.class, next(main));
        main.findViewById(R.id.rl_feedback).performClick();
        assertEquals(FeedbackActivity.class, next(main));
        main.findViewById(R.id.rl_aboutus).performClick();
        assertEquals(AboutUsActivity.class, next(main));
        main.findViewById(R.id.rl_invitefriends).performClick();
        assertEquals(RewardCenterActivity.class, next(main));

        // Logging out goes through a confirm dialog; confirming clears the stored user and brings
        // the login text back.
        main.findViewById(R.id.tv_quitlogin).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertNull(UserPrefs.loadUser(main));
        assertTrue(visibleTexts(main).contains("登录"));
        assertFalse(visibleTexts(main).contains("阿花"));
    }

    @Test
    public void feedbackCountsTheTextAndSendsItToTheServer() throws Exception {
        FeedbackActivity feedback = tapRow(mineTabOf("10003", "老王"), R.id.rl_feedback);
        // The counter starts at 0 out of 160; the seven-character text then shows 7/160.
        assertTrue(visibleTexts(feedback).contains("0/160"));
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("视频合成太慢了");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000003");
        assertTrue(visibleTexts(feedback).contains("7/160"));

        // The feedback count is taken before submitting, so the new entry is the one at index
        // before.
        int before = server.feedback().size();
        feedback.findViewById(R.id.bt_submit).performClick();
        // The screen finishing marks a completed submit.
        await(feedback::isFinishing);
        List<Map<String, String>> received = server.feedback();
        assertEquals(before + 1, received.size());
        assertEquals("视频合成太慢了", received.get(before).get("content"));
        assertEquals("13800000003", received.get(before).get("phone"));
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndStopsAt160Characters() throws Exception {
        FeedbackActivity feedback = tapRow(mineTabOf("10003", "老王"), R.id.rl_feedback);
        int before = server.feedback().size();
        // Submitting empty text must leave the server's feedback list unchanged and the screen
        // open.
        feedback.findViewById(R.id.bt_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.feedback().size());
        assertFalse(feedback.isFinishing());

        // the field takes 160 characters and no more, so the counter's warning never comes
        EditText text = feedback.findViewById(R.id.et_feedback);
        // new char[160] is 160 NUL characters, each replaced with 好, which gives exactly the
        // limit; the field then drops the appended "!".
        text.setText(new String(new char[160]).replace('\0', '好'));
        text.append("!");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(160, text.length());
        assertTrue(visibleTexts(feedback).contains("160/160"));
        // A null latest toast also shows that the earlier empty submit raised no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsShowsTheAppNameAndVersion() throws Exception {
        AboutUsActivity about = tapRow(mineTabOf("10003", "老王"), R.id.rl_aboutus);
        List<String> texts = visibleTexts(about);
        assertTrue(texts.contains("关于我们"));
        assertTrue(texts.contains(about.getString(R.string.app_name)));
        // The version line is built from the installed package's versionName, so the check follows
        // whatever the build declares.
        assertTrue(texts.contains("Version " + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName));
    }

    @Test
    public void boughtTemplatesLoadMoreWithoutDuplicatesAndARowOpensTheDetails() throws Exception {
        MakeVideoHistoryActivity history = tapRow(mineTabOf("10001", "小明"), R.id.rl_makerecord);
        // User 10001 starts with one bought template.
        await(() -> history.getVideos().size() == 1);
        assertTrue(visibleTexts(history).contains("警匪追击"));

        // Buying 1005 directly on the server gives the next pull-up a second entry to load.
        buy("10001", "1005");
        XListView list = history.findViewById(R.id.xlv);
        pullUp(list);
        await(() -> history.getVideos().size() == 2);
        // A second pull, given a second of looper time, must not add a duplicate. The count stays
        // at two, with the newest purchase first.
        pullUp(list);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        await(() -> history.getVideos().size() == 2);
        assertEquals("1005", history.getVideos().get(0).getVideoId());
        assertEquals("1002", history.getVideos().get(1).getVideoId());

        // The header offset plus 1 selects the second data row, the older template 1002.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(null, row, list.getAdapter().getItemId(row));
        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the chosen Video under "video_info".
        assertEquals("1002", ((Video) details.getParcelableExtra("video_info")).getVideoId());
    }
}

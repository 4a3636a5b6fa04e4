/*
 * Builds HomeActivity under Robolectric and checks each tap by the activity it started. next pops
 * the shadow's next started intent and resolves its component to a class. The logged-in case saves
 * a User to UserPrefs before home is built, then waits for texts and a head picture that arrive
 * from the server. The guide case pages its ViewPager to the last page and enters home from there.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.account.ui.LoginActivity;
import com.cyralin.shenqi.project.image.ui.EditImageActivity;
import com.cyralin.shenqi.project.mine.ui.SettingActivity;
import com.cyralin.shenqi.project.search.ui.SearchActivity;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.ui.WelcomeGuideActivity;
import com.cyralin.shenqi.project.video.ui.ScreenshotManagerActivity;
import com.cyralin.shenqi.project.video.ui.VideoListActivity;
import com.cyralin.shenqi.project.wallet.ui.LeaguerPrivilegeActivity;
import com.cyralin.shenqi.project.wallet.ui.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The home screen logged out and logged in, and the first-run guide that leads to it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppServerTest {

    private static Class<?> classOf(android.content.Intent intent) {
        try {
            // Class.forName on the component's class name gives a Class that assertEquals can
            // compare. A missing class becomes an AssertionError, failing the test without a
            // throws clause.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Class<?> next(Activity from) {
        // getNextStartedActivity pops the oldest intent, so each call checks the start caused by
        // the tap just made. If nothing was started, the intent is null and the call throws.
        return classOf(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndEachTapOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<String> texts = visibleTexts(home);
        assertTrue(texts.contains("登录"));
        for (String tag : new String[]{"影视片场", "新闻直播间", "二次元空间", "逗趣瞬间", "表情秀", "截图神器"}) {
            // The tag is the assertion message, so a failure names the missing text.
            assertTrue(tag, texts.contains(tag));
        }

        GridView tags = home.findViewById(R.id.gv_tag);
        // Entry i is the screen that grid position i must open, in the same order as the tag texts
        // above.
        Class<?>[] screens = {VideoListActivity.class, VideoListActivity.class, VideoListActivity.class,
                VideoListActivity.class, EditImageActivity.class, ScreenshotManagerActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tags.performItemClick(tags.getChildAt(i), i, tags.getAdapter().getItemId(i));
            assertEquals(screens[i], next(home));
        }
        home.findViewById(R.id.et_search).performClick();
        assertEquals(SearchActivity.class, next(home));
        home.findViewById(R.id.rl_home_unlogin_center).performClick();
        assertEquals(LoginActivity.class, next(home));
    }

    @Test
    public void loggedInShowsNameHeadPictureBalanceAndVipFromTheServer() throws Exception {
        User user = new User();
        user.setUserId("10002");
        user.setUserName("阿花");
        user.setNickName("阿花");
        // Saved before home is built, so home starts in its logged-in layout.
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> visibleTexts(home).contains("已开通") && visibleTexts(home).contains("0 猫币"));
        assertTrue(visibleTexts(home).contains("阿花"));
        // 160 % width == 0 accepts 160, 80 or 40 pixels, the server picture at sample sizes 1, 2
        // or 4. A 96 px placeholder leaves a remainder of 64, so the wait goes on.
        ImageView head = home.findViewById(R.id.iv_login_headpic);
        // the server's 160 px picture, sampled down to the view (the placeholders are 96 px)
        await(() -> head.getDrawable() instanceof BitmapDrawable
                && 160 % ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 0);

        home.findViewById(R.id.iv_login_headpic).performClick();
        assertEquals(SettingActivity.class, next(home));
        home.findViewById(R.id.ll_login_vip).performClick();
        assertEquals(LeaguerPrivilegeActivity.class, next(home));
        home.findViewById(R.id.ll_login_maobi_balance).performClick();
        assertEquals(RechargeActivity.class, next(home));
    }

    @Test
    public void guidePagesThroughItsImagesAndEntersHome() throws Exception {
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the third page without animation, so iv_taste can be checked on that page at
        // once.
        pager.setCurrentItem(2, false);
        assertTrue(guide.findViewById(R.id.iv_taste).isShown());
        guide.findViewById(R.id.iv_taste).performClick();
        assertEquals(HomeActivity.class, next(guide));
        // Entering home from the guide sends one install report.
        await(() -> server.count("install") == 1);
    }
}

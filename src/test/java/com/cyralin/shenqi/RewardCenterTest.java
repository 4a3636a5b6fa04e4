/*
 * Drives the reward center through its screens as a user would, against the test server, checking
 * the seven-day sign-in strip, the wallet change a sign-in makes, the invite code, binding a
 * friend's code and the shared link. Each test first stores a user with logIn, and only then opens
 * a screen. openRewardCenter taps the settings row and builds the activity that tap started, and
 * openInvites adds the tap on the invite tab and waits for its panel text. Balances are read from
 * the server before and after each action, so the assertions hold whatever the server starts with.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.mine.ui.RewardCenterActivity;
import com.cyralin.shenqi.project.mine.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The reward center, opened from the account settings: the daily sign-in and the invites.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardCenterTest extends AppServerTest {

    /**
     * The user name and nick name are both set to name; each test calls this before it opens any
     * screen.
     */
    private static void logIn(String uid, String name) {
        User user = new User();
        user.setUserId(uid);
        user.setUserName(name);
        user.setNickName(name);
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    private RewardCenterActivity openRewardCenter(SettingActivity setting) {
        // Robolectric records the started intent rather than launching it, so that intent is taken
        // and opened here, and the reward center gets what the settings screen put into it.
        setting.findViewById(R.id.ll_rewardcenter).performClick();
        return open(RewardCenterActivity.class, shadowOf(setting).getNextStartedActivity());
    }

    private RewardCenterActivity openInvites() throws Exception {
        // A fresh settings screen is opened for whoever is logged in at the call, so calling this
        // after logIn switches users.
        RewardCenterActivity reward = openRewardCenter(open(SettingActivity.class, null));
        reward.findViewById(R.id.tv_invite).performClick();
        // Returns only once the invite panel's reward line is visible, so callers can use its
        // fields at once.
        await(() -> visibleTexts(reward).contains("每邀请一位好友，可免费获取 50猫币"));
        return reward;
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a toast with the same text left from an earlier
        // step satisfies this at once; the third test resets the toasts before it waits for a
        // repeated text.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInShowsTheWeekAndAddsTodaysRewardToTheWallet() throws Exception {
        logIn("10003", "老王");
        SettingActivity setting = open(SettingActivity.class, null);
        // The balance is taken from the server first, and the settings screen is awaited until it
        // shows that balance, so the later +10 is measured against what this screen displayed.
        int before = server.balance("10003");
        await(() -> visibleTexts(setting).contains(before + " 猫币"));
        RewardCenterActivity reward = openRewardCenter(setting);
        await(() -> visibleTexts(reward).contains("7天"));
        List<String> texts = visibleTexts(reward);
        // The strip is checked as reward then day label, starting at the first "+10": days 1 and 2
        // give 10, days 3 and 4 give 15, days 5 and 6 give 20, and day 7 gives 30; subList(at, at
        // + 14) throws if the run is cut short.
        String[] strip = {"+10", "1天", "+10", "2天", "+15", "3天", "+15", "4天", "+20", "5天", "+20", "6天", "+30", "7天"};
        int at = texts.indexOf("+10");
        assertEquals(List.of(strip), texts.subList(at, at + strip.length));

        reward.findViewById(R.id.iv_sign).performClick();
        // The first sign-in earns 10, the day-1 amount in the strip.
        awaitToast("签到成功，获得猫币×10");
        List<String> signed = visibleTexts(reward);
        // today's reward shows, and the first day of the strip turns signed (its +10 hidden)
        assertEquals("1天", signed.get(signed.indexOf("今日获得 猫币×10") + 1));
        assertEquals(before + 10, server.balance("10003"));
        // The settings screen opened before the sign-in, not reopened, must also come to show the
        // new sum.
        await(() -> visibleTexts(setting).contains((before + 10) + " 猫币"));
    }

    @Test
    public void inviteShowsTheCodeBindsAFriendsCodeAndSharesTheLink() throws Exception {
        logIn("10003", "老王");
        RewardCenterActivity reward = openInvites();
        assertTrue(visibleTexts(reward).contains("LW1003"));
        // The copy button must put exactly the shown code on the clipboard.
        reward.findViewById(R.id.tv_invite_copy_num).performClick();
        ClipboardManager clipboard = (ClipboardManager) reward.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LW1003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Both balances are read before the bind: the user entering the code gains 20, and the
        // code's owner, 10001, gains 50, the amount the panel promises per invite.
        int invitee = server.balance("10003");
        int inviter = server.balance("10001");
        ((EditText) reward.findViewById(R.id.et_invite_num)).setText("XM1001");
        reward.findViewById(R.id.iv_submit).performClick();
        awaitToast("提交邀请码成功");
        // After a successful bind the entry row is hidden.
        assertFalse(reward.findViewById(R.id.ll_invite_user).isShown());
        assertEquals(invitee + 20, server.balance("10003"));
        assertEquals(inviter + 50, server.balance("10001"));

        // the link goes to QQ, and the page it names shows the inviter's code
        install("com.tencent.mobileqq", null);
        reward.findViewById(R.id.tv_qq).performClick();
        Intent sent = shadowOf(reward).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        // The shared text must contain the invite page link with accid=10003, the sharer's id; \S+
        // and \S* keep the match inside one whitespace-free link.
        Matcher link = Pattern.compile("https://\\S+/zbartifact/index\\.html\\?accid=10003\\S*")
                .matcher(sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(link.find());
        // getFile keeps only the link's path and query, which are put on the test server's base
        // address, so the page is fetched from this server whatever host the link names; it must
        // show the sharer's code.
        URL page = new URL(server.baseUrl() + new URL(link.group()).getFile());
        try (InputStream in = page.openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("LW1003"));
        }

        // the friend sees the invite and its income
        logIn("10001", "小明");
        RewardCenterActivity friend = openInvites();
        List<String> texts = visibleTexts(friend);
        // Each counter sits just before its label, so the slice from one before 已邀请好友 to 获得猫币 must
        // read one invite and 50 earned, the result of the bind above.
        assertEquals(List.of("1", "已邀请好友", "50", "获得猫币"), texts.subList(texts.indexOf("已邀请好友") - 1, texts.indexOf("获得猫币") + 1));
    }

    @Test
    public void secondSignInABadCodeAndASecondBindAreRefused() throws Exception {
        logIn("10002", "阿花");
        RewardCenterActivity reward = openRewardCenter(open(SettingActivity.class, null));
        await(() -> visibleTexts(reward).contains("7天"));
        reward.findViewById(R.id.iv_sign).performClick();
        awaitToast("签到成功，获得猫币×10");
        // Read after the first sign-in, so the refused repeats can be shown to change nothing.
        int balance = server.balance("10002");
        reward.findViewById(R.id.iv_sign).performClick();
        awaitToast("今天已签过到");
        // a screen opened later the same day has it from the server
        RewardCenterActivity later = openRewardCenter(open(SettingActivity.class, null));
        await(() -> visibleTexts(later).contains("今日获得 猫币×10"));
        // Cleared so that the earlier "今天已签过到" toast cannot satisfy the next wait by itself.
        ShadowToast.reset();
        later.findViewById(R.id.iv_sign).performClick();
        awaitToast("今天已签过到");
        assertEquals(balance, server.balance("10002"));

        RewardCenterActivity invites = openInvites();
        ((EditText) invites.findViewById(R.id.et_invite_num)).setText("NOPE00");
        invites.findViewById(R.id.iv_submit).performClick();
        awaitToast("邀请码不存在");
        // A refused code leaves the entry row shown so that another code can be typed.
        assertTrue(invites.findViewById(R.id.ll_invite_user).isShown());
        // the keyboard's done action submits as the button does
        ShadowToast.reset();
        ((EditText) invites.findViewById(R.id.et_invite_num)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitToast("邀请码不存在");
        // Neither refused attempt changed the balance.
        assertEquals(balance, server.balance("10002"));
        ((EditText) invites.findViewById(R.id.et_invite_num)).setText("LW1003");
        invites.findViewById(R.id.iv_submit).performClick();
        awaitToast("提交邀请码成功");
        // A newly opened invite panel also hides the entry row, so the bind outlasts the screen
        // that made it.
        assertFalse(openInvites().findViewById(R.id.ll_invite_user).isShown());
    }
}

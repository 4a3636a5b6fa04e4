/*
 * Shares from the reward center's invite panel and checks the intents that go out: one to an
 * installed QQ package, none when no platform app is installed, and from a single ShareUtils a
 * picture and then two videos with their own texts. openInvitePanel saves user 10002 and builds
 * the reward center directly, not through settings, then opens the invite tab and idles the main
 * looper. Where a test needs the QQ package, it calls install before the panel is opened.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.mine.ui.RewardCenterActivity;
import com.cyralin.shenqi.project.ui.share.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing the invitation link from the reward centre's invite panel through the third platforms:
 * handed to the QQ app when it is installed; with no platform app, nothing goes out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppServerTest {

    private static RewardCenterActivity openInvitePanel() {
        User user = new User();
        user.setUserId("10002");
        user.setUserName("阿花");
        // Only the id and user name are saved; the id is what the link carries as accid.
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        RewardCenterActivity center = Robolectric.buildActivity(RewardCenterActivity.class).setup().get();
        center.findViewById(R.id.tv_invite).performClick();
        // Runs the main-thread work queued by the tab tap, so the share buttons are in place.
        shadowOf(Looper.getMainLooper()).idle();
        return center;
    }

    @Test
    public void invitationLinkIsHandedToTheQqApp() {
        install("com.tencent.mobileqq", null);
        RewardCenterActivity center = openInvitePanel();
        center.findViewById(R.id.tv_qq).performClick();
        Intent send = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share is an ACTION_SEND aimed at one package, not left for the system to route.
        assertEquals("com.tencent.mobileqq", send.getPackage());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("立即开启高B格人生\n下载Bigger秀"));
        // The link names the sharer's id, 10002, as accid.
        assertTrue(text, text.contains("zbartifact/index.html?accid=10002&appqid="));
    }

    @Test
    public void withoutThePlatformAppsNothingGoesOut() {
        RewardCenterActivity center = openInvitePanel();
        for (int platform : new int[] {R.id.tv_weixin, R.id.tv_qq, R.id.tv_sina}) {
            // Each platform is tried in turn, and the looper is idled after each tap so that a
            // delayed start would be recorded before the assertion.
            center.findViewById(platform).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(center).getNextStartedActivity());
        }
        // the "not installed" message is a blanked text, and a blank toast shows nothing
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void oneShareHelperSendsEachVideoItsOwnLinkAfterAPicture() {
        install("com.tencent.mobileqq", null);
        RewardCenterActivity center = openInvitePanel();
        // One helper, bound to the reward center, is reused for all three shares.
        ShareUtils share = new ShareUtils(center);
        // A blank 40 by 30 bitmap is enough, since only the type of the outgoing intent is
        // checked.
        share.showBitmapShareDialog(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // The helper's share dialog is found as the latest dialog, and its QQ row is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq).performClick();
        assertEquals("image/*", shadowOf(center).getNextStartedActivity().getType());
        // Two videos go through the same helper in a row; each text must carry its own title and
        // preview path, so nothing from the first share may remain in the second.
        for (String id : new String[] {"1001", "1003"}) {
            Video video = new Video();
            video.setTitle("模板" + id);
            video.setCover(server.baseUrl() + "/cover/" + id + ".png");
            video.setVideoUrl(server.baseUrl() + "/preview/t" + id + ".mp4");
            // The second argument is passed as null here.
            share.shareVideo(video, null);
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq).performClick();
            String text = shadowOf(center).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.contains("模板" + id) && text.contains("/preview/t" + id + ".mp4"));
        }
    }
}

/*
 * Opens template details as a user would: home, a category list, a row of that list's grid, and
 * then the details built from the intent the row started. details waits until the details have
 * their rows and, when someone is logged in, the user's wallet, so the button checks that follow
 * see the state the server gave. Each details controller is also added to opened. The tests cover
 * the kind label and owned marking, the preview playing over a faked Wi-Fi network, tags leading
 * to lists, the log-in, membership and 猫币 branches of the action button, and a details screen
 * closed before its answer arrives.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.widget.GridView;
import android.widget.ListView;

import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerState;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.account.ui.LoginActivity;
import com.cyralin.shenqi.project.pay.order.PayManager;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.video.presenter.VideoDetailsPresenter;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.shenqi.project.video.ui.VideoListActivity;
import com.cyralin.shenqi.project.wallet.ui.LeaguerPrivilegeActivity;
import com.cyralin.shenqi.project.wallet.ui.OrderConfirmActivity;
import com.cyralin.uicore.taggroup.TagGroup;
import com.cyralin.uicore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyralin.uicore.videoplayer.JCVideoPlayer;
import com.cyralin.uicore.videoplayer.PlayerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

/**
 * The details of a template opened from a home category: its kind, ownership and preview, its
 * tags, and the action button with its branches (log in, buy with 猫币, become a member).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest extends AppServerTest {

    private static void logIn(String uid) {
        // The names are built from the id; no test here reads them.
        User user = new User();
        user.setUserId(uid);
        user.setUserName("u" + uid);
        user.setNickName("u" + uid);
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    /** The list of the home category at index, with its templates loaded. */
    private static VideoListActivity category(int index) throws Exception {
        // Each call builds a new home, so lists from earlier calls stay open and separate.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView tags = home.findViewById(R.id.gv_tag);
        tags.performItemClick(tags.getChildAt(index), index, tags.getAdapter().getItemId(index));
        VideoListActivity list = follow(home);
        // Waits for the list's own templates to load before any row is tapped.
        await(() -> list.getVideos().size() > 0);
        return list;
    }

    /** Taps the row and opens the details it asks for, once the screen has asked the server. */
    private VideoDetailsActivity details(VideoListActivity list, int row) throws Exception {
        GridView grid = list.findViewById(R.id.gv_video);
        grid.performItemClick(grid.getChildAt(row), row, grid.getAdapter().getItemId(row));
        ActivityController<VideoDetailsActivity> controller = Robolectric.buildActivity(VideoDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        // The controller is added to opened; only the details screens are recorded this way here.
        opened.add(controller);
        VideoDetailsActivity details = controller.get();
        ListView rows = details.findViewById(R.id.mylistview);
        // With nobody logged in there is no wallet to wait for, so the second half holds as soon
        // as isLoggedIn is false.
        await(() -> rows.getAdapter() != null && (!UserPrefs.isLoggedIn() || details.getUserInfo().getWallet() != null));
        return details;
    }

    private static Class<?> next(android.app.Activity from) throws Exception {
        // Loads the class of the next started activity so the tests can compare Class objects; if
        // nothing was started it fails with a NullPointerException.
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsShowKindAndOwnershipPlayThePreviewAndTagsOpenTheirLists() throws Exception {
        logIn("10001");
        VideoListActivity list = category(0);
        // Rows 0, 1 and 2 of the first category are a free, a paid and a member template, in that
        // order.
        String[] kinds = {"免费模板", "付费模板", "会员专享"};
        VideoDetailsActivity[] details = new VideoDetailsActivity[3];
        for (int row = 0; row < 3; row++) {
            details[row] = details(list, row);
            assertTrue(visibleTexts(details[row]).contains(kinds[row]));
        }
        // 10001 bought 1002: the list marks it and the details know it (the buying test shows the
        // details asking the server themselves)
        assertTrue(visibleTexts(list).contains("已购"));
        // Row 1 is template 1002, which 10001 owns on the server.
        assertTrue(details[1].getVideo().isBought());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set as active before play.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The media player shadow is told that every source lasts 3000 ms with no preparation
        // delay, so preparing succeeds at once and the player can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoDetailsActivity free = details[0];
        JCVideoPlayer player = free.findViewById(R.id.jcvp_video);
        // The preview address is built from the server's base and the template id 1001.
        assertEquals(server.baseUrl() + "/preview/t1001.mp4", player.getUrl());
        player.startButton.performClick();
        await(() -> player.getState() == PlayerConstants.STATE_PLAYING);

        TagGroup tags = free.findViewById(R.id.tg_video);
        // Child 1 of the tag group is the Bigger tag, and its list must hold the server's Bigger
        // templates.
        tags.getChildAt(1).performClick();
        VideoListActivity tagList = follow(free);
        assertEquals("Bigger", tagList.getVideoTag().getTitle());
        await(() -> visibleTexts(tagList).containsAll(Arrays.asList("大片预告", "年度颁奖礼")));
    }

    @Test
    public void detailsLeftBeforeTheirAnswersDropThemAndTheListKeepsItsOwn() throws Exception {
        logIn("10001");
        VideoListActivity list = category(0);
        // Read before the details open, so the later check sees exactly one more under this key.
        int unnamed = server.count("page:null");
        GridView grid = list.findViewById(R.id.gv_video);
        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        Intent intent = shadowOf(list).getNextStartedActivity();
        // the server answers nothing while the test holds it: the details close first
        synchronized (server) {
            // The details are created, paused, stopped and destroyed while the server is held, so
            // none of their answers can arrive while the screen is alive.
            Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().pause().stop().destroy();
        }
        // This runs after the server is released, so the answers held back now reach a screen that
        // is already destroyed.
        settle();
        // the closed screen's report still went out; the open list still gets its answers
        assertEquals(unnamed + 1, server.count("page:null"));
        // Clearing the items and refreshing shows the list still gets answers after the closed
        // details dropped theirs: its three templates come back.
        list.getVideos().clear();
        list.<TwinklingRefreshLayout>findViewById(R.id.trl_video).startRefresh();
        await(() -> list.getVideos().size() == 3);
    }

    @Test
    public void buttonLogsInOnTheScreenAndOpensMembershipThroughThePresenter() throws Exception {
        // Nobody is logged in yet, so the action button leads to the log-in screen.
        VideoDetailsActivity loggedOut = details(category(0), 1);
        loggedOut.findViewById(R.id.bt_makevideo).performClick();
        assertEquals(LoginActivity.class, next(loggedOut));

        logIn("10003");
        VideoDetailsActivity paid = details(category(0), 1);
        // jumpTo is called directly on the presenter, with a null second argument, to test the
        // presenter's own route to the membership page.
        paid.getPresenter().jumpTo(VideoDetailsPresenter.ActivityType.ACTIVITY_LEAGUERLPRIVILEGE, null);
        assertEquals(LeaguerPrivilegeActivity.class, next(paid));
        // the screen's own way there: the member bar a paid template shows a user without VIP
        assertTrue(visibleTexts(paid).contains("开通会员，会员模板免费用"));
        paid.findViewById(R.id.ll_leaguerlprivilege).performClick();
        // The member bar reaches the same membership page as the presenter call.
        assertEquals(LeaguerPrivilegeActivity.class, next(paid));
    }

    @Test
    public void buyingWithPointsTakesThemAndRecordsThePurchase() throws Exception {
        logIn("10001");
        int before = server.balance("10001");
        VideoDetailsActivity details = details(category(1), 1);
        // Row 1 of category 1 is template 1005, which 10001 does not yet own.
        assertEquals("1005", details.getVideo().getVideoId());
        assertFalse(details.getVideo().isBought());
        // the 猫币 branch answers a button that reads the price
        details.updateActionButton("20");
        // With a price on the button, the tap opens a confirm dialog rather than starting a
        // screen.
        details.findViewById(R.id.bt_makevideo).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();

        // The server balance drops by exactly the 20 shown on the button.
        await(() -> server.balance("10001") == before - 20);
        // the purchase event refreshes the screen, and the server now says it is owned
        await(() -> details.getVideo().isBought());
    }

    @Test
    public void tooFewPointsLeadToTheOrderAndARefusedPurchaseChangesNothing() throws Exception {
        logIn("10003");
        VideoDetailsActivity poor = details(category(0), 1);
        // 10003 holds 5 猫币, fewer than the 30 on the button, so the tap goes to the order screen
        // with the template and the user.
        poor.updateActionButton("30");
        poor.findViewById(R.id.bt_makevideo).performClick();
        Intent order = shadowOf(poor).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1002", order.<Video>getParcelableExtra(OrderConfirmActivity.EXTRA_VIDEO_INFO).getVideoId());
        assertEquals("10003", order.<User>getParcelableExtra(OrderConfirmActivity.EXTRA_USER_INFO).getUserId());
        // Going to the order screen takes nothing: the balance stays at 5.
        assertEquals(5, server.balance("10003"));

        // 10001 already owns 1002: the server refuses, the points stay
        logIn("10001");
        int before = server.balance("10001");
        VideoDetailsActivity owner = details(category(0), 1);
        List<String> failures = new ArrayList<>();
        // Only onFailure is overridden; it records whether a response came back, which tells a
        // server refusal apart from a call that was never sent.
        SimpleCallback<ServerState, String> callback = new SimpleCallback<ServerState, String>() {
            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                failures.add(response == null ? "not sent" : "refused");
            }
        };
        // Buying 1002 again for 30 is refused by the server, so the failure carries a response.
        PayManager.getInstance().exchangePoints(owner, "30", "1002", "", PayManager.ITEM_TYPE, callback);
        await(() -> failures.size() == 1);
        assertEquals(before, server.balance("10001"));
        // an item without its id is not sent
        PayManager.getInstance().exchangePoints(owner, "30", "", "", PayManager.ITEM_TYPE, callback);
        assertEquals(Arrays.asList("refused", "not sent"), failures);
    }
}

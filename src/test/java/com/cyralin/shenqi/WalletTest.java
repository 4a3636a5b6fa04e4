/*
 * Runs the wallet jobs end to end against the server fixture and provides helpers that
 * WalletErrorsTest also uses. homeOf saves a user before HomeActivity is built, so home starts
 * with a login. tapCell, payIntent and text drive the package grid and read back the recorded pay
 * intent. pay is the only place a payment completes: it opens the pay screen under the server
 * lock, waits for the server's last order id to change, can mark that order paid, and then waits
 * for the screen to close. Balances and expiry dates are read from the server rather than fixed,
 * except where a paid amount is checked.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.b;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.pay.ui.PayActivity;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.video.presenter.VideoDetailsPresenter;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.shenqi.project.video.ui.VideoListActivity;
import com.cyralin.shenqi.project.wallet.ui.LeaguerPrivilegeActivity;
import com.cyralin.shenqi.project.wallet.ui.OrderConfirmActivity;
import com.cyralin.shenqi.project.wallet.ui.RechargeActivity;

import net.jalvavan.easttv.framework.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * The wallet jobs as a user runs them from home and from a template's details: the recharge and
 * membership screens, the order confirmation, and the payment each of them opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppServerTest {

    /** The home screen of a logged-in seed user. */
    static HomeActivity homeOf(String uid) {
        // Only the id and the two names are set, and both names are derived from the uid; the
        // server decides whether that uid has a balance or a membership.
        User user = new User();
        user.setUserId(uid);
        user.setUserName("u" + uid);
        user.setNickName("u" + uid);
        // The user is saved before the activity is built, so the home screen is created with the
        // login already in place.
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static void tapCell(Activity screen, int index) {
        GridView grid = screen.findViewById(R.id.gv_leaguer);
        // The index counts the grid's visible children, and the click goes to the cell's
        // tv_leaguerdate view rather than through performItemClick.
        grid.getChildAt(index).findViewById(R.id.tv_leaguerdate).performClick();
    }

    static Intent payIntent(Activity from) {
        // peek leaves the intent recorded, so follow or pay can still take it after this check.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the pay screen the given one asked for. The server is held while it starts, so the
     * order's reply waits until the test had its say: when paid, the Alipay stand-in answers paid
     * and the server marks the order it created paid before the app hears of it.
     */
    static PayActivity pay(Activity from, boolean paid) throws Exception {
        // The id from before the pay screen opens lets the loop below notice when the new order
        // appears.
        String before = server.lastOrderId();
        PayActivity pay;
        synchronized (server) {
            pay = follow(from);
        }
        // Polls up to 500 times at 10 ms, about 5 seconds, for a new order; if none appears the
        // loop simply ends, and a paid run would then mark the previous order.
        for (int i = 0; i < 500 && Objects.equals(before, server.lastOrderId()); i++) {
            Thread.sleep(10);
        }
        if (paid) {
            b.answerNextForTest("9000");
            // A false return from markOrderPaid fails the test here instead of surfacing later as
            // a wrong balance.
            assertTrue(server.markOrderPaid(server.lastOrderId()));
        }
        // pay returns only after the pay screen finishes, so callers can read the server's order
        // at once.
        await(pay::isFinishing);
        return pay;
    }

    @Test
    public void rechargeFromHomeShowsPackagesAndBalanceAndPayOpensThePayment() throws Exception {
        HomeActivity home = homeOf("10001");
        home.findViewById(R.id.ll_login_maobi_balance).performClick();
        RechargeActivity recharge = follow(home);
        // The expected balance is read from the server, so the check holds for whatever the seed
        // holds.
        String balance = server.balance("10001") + "猫币";
        await(() -> visibleTexts(recharge).contains(balance));
        assertTrue(visibleTexts(recharge).containsAll(Arrays.asList(
                "100猫币", "300猫币", "500猫币", "1000猫币", "¥10.0")));

        // Cell 1 is the second package, 300猫币 at ¥30.0, and the pay intent's title below follows
        // from it.
        tapCell(recharge, 1);
        assertEquals("¥30.0", text(recharge, R.id.tv_price_discount));
        assertFalse(recharge.findViewById(R.id.btn_pay).isEnabled());
        recharge.findViewById(R.id.cb_weixin).performClick();
        // Ticking Alipay after WeChat clears WeChat, so only one way of paying is ever ticked.
        recharge.findViewById(R.id.cb_alipay).performClick();
        assertFalse(((CheckBox) recharge.findViewById(R.id.cb_weixin)).isChecked());
        recharge.findViewById(R.id.btn_pay).performClick();

        Intent intent = payIntent(recharge);
        assertEquals("充值300猫币", ((Commodity) intent.getParcelableExtra(PayActivity.EXTRA_COMMODITY)).getTitle());
        assertEquals(PayActivity.PAY_TYPE_ALIPAY, intent.getStringExtra(PayActivity.EXTRA_PAY_TYPE));
    }

    @Test
    public void membershipFromHomeShowsPeriodsAndExpiryAndPayOpensThePayment() throws Exception {
        HomeActivity home = homeOf("10002");
        home.findViewById(R.id.ll_login_vip).performClick();
        LeaguerPrivilegeActivity leaguer = follow(home);
        // The expected expiry text is built with the same date pattern from the server's end time.
        String expiry = "有效至 " + DateUtils.formatDateTimeWith(server.vipEnd("10002"), "yyyy-MM-dd");
        await(() -> visibleTexts(leaguer).contains(expiry));
        assertTrue(visibleTexts(leaguer).containsAll(Arrays.asList(
                "会员续费", "1个月", "3个月", "6个月", "12个月", "¥10.0", "¥15.0")));

        // Cell 3 is the fourth period, 12个月, priced ¥88.0.
        tapCell(leaguer, 3);
        assertEquals("¥88.0", text(leaguer, R.id.tv_price_discount));
        leaguer.findViewById(R.id.cb_weixin).performClick();
        leaguer.findViewById(R.id.btn_pay).performClick();

        Intent intent = payIntent(leaguer);
        assertEquals("会员12个月", ((Commodity) intent.getParcelableExtra(PayActivity.EXTRA_COMMODITY)).getTitle());
        assertEquals(PayActivity.PAY_TYPE_WECHAT, intent.getStringExtra(PayActivity.EXTRA_PAY_TYPE));
    }

    @Test
    public void orderFromTemplateDetailsShowsTemplatePriceAndBalanceAndPayOpensThePayment() throws Exception {
        HomeActivity home = homeOf("10003");
        GridView tags = home.findViewById(R.id.gv_tag);
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        VideoListActivity list = follow(home);
        // The loop assumes "警匪追击" is among the loaded videos; if it is not, the index runs past
        // the end and get throws.
        await(() -> list.getVideos().size() > 1);
        int at = 0;
        while (!"警匪追击".equals(list.getVideos().get(at).getTitle())) {
            at++;
        }
        GridView videos = list.findViewById(R.id.gv_video);
        // A null view is passed, so only the position and id reach the grid's listener.
        videos.performItemClick(null, at, videos.getAdapter().getItemId(at));
        VideoDetailsActivity details = follow(list);
        // The order screen shows the user's balance, so the details screen must have loaded the
        // wallet first.
        await(() -> details.getUserInfo().getWallet() != null);

        // the details button compares with blanked texts, so only the presenter reaches the order
        details.getPresenter().jumpTo(VideoDetailsPresenter.ActivityType.ACTIVITY_ORDER, null);
        OrderConfirmActivity order = follow(details);
        // The order screen shows the template's title, its price in coins (5猫币) and its money
        // price (¥3.0).
        assertTrue(visibleTexts(order).containsAll(Arrays.asList("警匪追击", "5猫币", "¥3.0")));
        order.findViewById(R.id.cb_alipay).performClick();
        order.findViewById(R.id.btn_pay).performClick();

        Intent intent = payIntent(order);
        assertEquals("模板警匪追击", ((Commodity) intent.getParcelableExtra(PayActivity.EXTRA_COMMODITY)).getTitle());
        assertEquals(PayActivity.PAY_TYPE_ALIPAY, intent.getStringExtra(PayActivity.EXTRA_PAY_TYPE));
    }

    @Test
    public void payCreatesTheOrderAndOnlyAPaidResultChangesBalanceOrMembership() throws Exception {
        HomeActivity home = homeOf("10001");
        // Home shows the balance with a space before 猫币, while the recharge screen shows it
        // without one.
        await(() -> visibleTexts(home).contains("120 猫币"));
        home.findViewById(R.id.ll_login_maobi_balance).performClick();
        RechargeActivity recharge = follow(home);
        // No cell is tapped, so both recharges below are for the first package, 100猫币 at 10.0.
        recharge.findViewById(R.id.cb_alipay).performClick();

        // unpaid: the stand-in answers cancelled, the pay screen closes, nothing changes
        recharge.findViewById(R.id.btn_pay).performClick();
        pay(recharge, false);
        Map<String, String> order = server.order(server.lastOrderId());
        assertEquals("10001", order.get("uid"));
        assertEquals("1", order.get("paymenttype"));
        assertEquals("充值100猫币", order.get("subject"));
        assertEquals("10.0", order.get("total_fee"));
        assertEquals("false", order.get("paid"));
        assertEquals(120, server.balance("10001"));
        assertTrue(visibleTexts(recharge).contains("120猫币"));

        // paid: the screen and home read the new balance
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        recharge.findViewById(R.id.btn_pay).performClick();
        pay(recharge, true);
        // The paid 100 coins raise 120 to 220, and the test waits until both the recharge screen
        // and home show it.
        await(() -> visibleTexts(recharge).contains("220猫币") && visibleTexts(home).contains("220 猫币"));

        // a paid membership period moves the expiry the screen shows
        home.findViewById(R.id.ll_login_vip).performClick();
        LeaguerPrivilegeActivity leaguer = follow(home);
        leaguer.findViewById(R.id.cb_alipay).performClick();
        // No period is tapped, so the default selection is bought.
        leaguer.findViewById(R.id.btn_pay).performClick();
        pay(leaguer, true);
        String expiry = "有效至 " + DateUtils.formatDateTimeWith(server.vipEnd("10001"), "yyyy-MM-dd");
        await(() -> visibleTexts(leaguer).contains(expiry) && visibleTexts(home).contains("已开通"));
        // 29 × 24 × 3600 × 1000 = 2,505,600,000 ms, which is larger than an int can hold; the L on
        // the last factor makes the product a long.
        assertTrue(server.vipEnd("10001") > System.currentTimeMillis() + 29 * 24 * 3600 * 1000L);
        // The membership was paid through Alipay, so the coin balance stays at 220.
        assertEquals(220, server.balance("10001"));
    }
}

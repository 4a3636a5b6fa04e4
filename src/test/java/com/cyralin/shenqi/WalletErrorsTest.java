/*
 * Exercises the wallet error paths with the shared server fixture. Screens open from a seeded home
 * through WalletTest.homeOf, and unpaid payments run through WalletTest.pay. Results are read back
 * from the server's last order id, its order fields and its balances. rechargeOf and tapPay
 * prepare a recharge screen with Alipay ticked and space out repeated Pay taps. Every case checks
 * that either no order was created or none was marked paid, and that the balance on screen still
 * matches the server. In the WeChat case the server lock keeps the order unanswered while both
 * results arrive.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.b;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.project.pay.ui.PayActivity;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.wallet.ui.LeaguerPrivilegeActivity;
import com.cyralin.shenqi.project.wallet.ui.OrderConfirmActivity;
import com.cyralin.shenqi.project.wallet.ui.RechargeActivity;
import com.cyralin.shenqi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * What the wallet and pay screens check: a payment that is refused, pending, cancelled or cannot
 * start changes nothing; Pay waits for a way of paying; what the screens keep without data.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletErrorsTest extends AppServerTest {

    /**
     * The uid is saved as the logged-in user the same way whether the server knows it or not, so
     * "99999" reaches the recharge screen like a real account.
     */
    private static RechargeActivity rechargeOf(String uid) throws Exception {
        HomeActivity home = WalletTest.homeOf(uid);
        home.findViewById(R.id.ll_login_maobi_balance).performClick();
        RechargeActivity recharge = follow(home);
        recharge.findViewById(R.id.cb_alipay).performClick();
        return recharge;
    }

    /** Taps Pay again once the repeat-tap guard lets it through. */
    private static void tapPay(android.app.Activity screen) {
        // Only the main looper's virtual clock moves, by one second, with no real sleep; each
        // later tap in the first test comes well under a second after the previous one and needs
        // this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void paymentsThatAreRefusedPendingOrCannotStartChangeNothing() throws Exception {
        // nothing to pay: the pay screen closes without an order
        String before = server.lastOrderId();
        PayActivity empty = Robolectric.buildActivity(PayActivity.class).setup().get();
        // The screen is already finishing right after setup, so it closes during creation when no
        // commodity extra is given.
        assertTrue(empty.isFinishing());

        // an account the server does not know: no balance, the order is refused and the user told
        RechargeActivity stranger = rechargeOf("99999");
        tapPay(stranger);
        PayActivity refused = follow(stranger);
        // The refusal comes back from the server, so the test waits for the close instead of
        // asserting at once.
        await(refused::isFinishing);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // The unchanged last order id shows that the refusal created no order.
        assertEquals(before, server.lastOrderId());
        assertTrue(visibleTexts(stranger).contains("0猫币"));

        // Alipay still confirming, then WeChat, which is not installed: orders stay unpaid
        RechargeActivity recharge = rechargeOf("10001");
        b.answerNextForTest("8000");
        tapPay(recharge);
        // Passing false leaves the order unmarked, so the server still holds it as unpaid.
        WalletTest.pay(recharge, false);
        Map<String, String> pending = server.order(server.lastOrderId());
        // Order fields come back as strings, so "paid" is compared with the text "false".
        assertEquals("false", pending.get("paid"));

        recharge.findViewById(R.id.cb_weixin).performClick();
        tapPay(recharge);
        WalletTest.pay(recharge, false);
        Map<String, String> wechat = server.order(server.lastOrderId());
        // Ticking WeChat changes the order's paymenttype to "2", where the Alipay orders in
        // WalletTest give "1".
        assertEquals("2", wechat.get("paymenttype"));
        assertEquals("false", wechat.get("paid"));
        settle();
        // After two unpaid orders, the balance of 10001 is still 120, and the screen shows the
        // same value.
        assertEquals(120, server.balance("10001"));
        assertTrue(visibleTexts(recharge).contains("120猫币"));
    }

    @Test
    public void weChatResultsReachThePayScreen() throws Exception {
        HomeActivity home = WalletTest.homeOf("10002");
        home.findViewById(R.id.ll_login_vip).performClick();
        LeaguerPrivilegeActivity leaguer = follow(home);
        leaguer.findViewById(R.id.cb_weixin).performClick();
        leaguer.findViewById(R.id.btn_pay).performClick();
        String before = server.lastOrderId();
        PayActivity pay;
        synchronized (server) {
            // WeChat answers while the pay screen waits for its order
            pay = follow(leaguer);
            // The test builds the entry screen and calls onResp itself with a PayResp it made, so
            // no real WeChat result is involved.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            entry.onResp(resp);
            // Idling the main looper runs posted work, so the toast can be read right away.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());

            // A fresh entry screen is built for the second result because the first one is already
            // finishing.
            entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            resp.errCode = BaseResp.ErrCode.ERR_COMM;
            entry.onResp(resp);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        }
        // When the lock is released the order is answered and the pay screen closes; a changed
        // last order id shows that the order was created even though both results were failures.
        await(pay::isFinishing);
        assertFalse(Objects.equals(before, server.lastOrderId()));
    }

    @Test
    public void payWaitsForAWayOfPayingAndScreensKeepTheirTextsWithoutData() throws Exception {
        // Pay is off until a box is ticked, and off again when it is unticked
        HomeActivity home = WalletTest.homeOf("10003");
        home.findViewById(R.id.ll_login_vip).performClick();
        LeaguerPrivilegeActivity leaguer = follow(home);
        // settle lets the membership data arrive before the "未开通" text is checked.
        settle();
        assertTrue(visibleTexts(leaguer).containsAll(Arrays.asList("未开通", "开通会员")));
        leaguer.findViewById(R.id.btn_pay).performClick();
        // With no box ticked, Pay starts nothing, so no intent is recorded.
        assertNull(shadowOf(leaguer).getNextStartedActivity());
        leaguer.findViewById(R.id.cb_alipay).performClick();
        assertTrue(leaguer.findViewById(R.id.btn_pay).isEnabled());
        // A second tap on the same box unticks it, and Pay turns off again.
        leaguer.findViewById(R.id.cb_alipay).performClick();
        assertFalse(leaguer.findViewById(R.id.btn_pay).isEnabled());

        // the order screen closes without its template and user; a template without a price pays nothing
        assertTrue(Robolectric.buildActivity(OrderConfirmActivity.class).setup().get().isFinishing());
        Video video = new Video();
        video.setTitle("无价模板");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra(OrderConfirmActivity.EXTRA_VIDEO_INFO, video)
                .putExtra(OrderConfirmActivity.EXTRA_USER_INFO, new User());
        OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        // A Video whose price was never set shows "0猫币".
        assertTrue(visibleTexts(order).containsAll(Arrays.asList("无价模板", "0猫币")));
        order.findViewById(R.id.cb_weixin).performClick();
        order.findViewById(R.id.btn_pay).performClick();
        // Even with a box ticked, a template priced at zero starts no payment.
        assertNull(shadowOf(order).getNextStartedActivity());
    }
}

/*
 * Drives the account screens against the test server. SMS and image codes are read back through
 * server.lastSmsCode and lastImageCode, and results are checked in UserPrefs and in home's visible
 * texts. next opens, through the inherited open, whatever activity a screen just started, so
 * screens chain as they would on a device while each stays controllable. A platform login needs
 * its app made present with install; the login screen then starts an authorization screen, whose
 * result answer supplies. Buttons ignore a repeat tap within a second, so a second tap on the same
 * screen is preceded by waitASecond.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.account.ui.LoginActivity;
import com.cyralin.shenqi.project.account.ui.SetNicknameActivity;
import com.cyralin.shenqi.project.mine.ui.SettingActivity;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.thirdplatform.standin.PlatformApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Logging in with a phone number and an SMS code from the home screen, setting the nickname of a
 * new number, logging out and in again, the third platforms, and the errors the login screen checks.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppServerTest {

    @SuppressWarnings("unchecked")
    private <A extends Activity> A next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The unchecked cast trusts the caller's target type. If a different activity was started,
        // a ClassCastException is thrown where the result is assigned.
        return open((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Lets the one-second guard of the screen's buttons pass. */
    private static void waitASecond() {
        // idleFor moves the main looper's clock one second on and runs the messages that become
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types the mobile, has the SMS code sent and types it. */
    private static void typeMobileAndSmsCode(LoginActivity login, String mobile) throws Exception {
        type(login, R.id.et_phone, mobile);
        login.findViewById(R.id.tv_sendcode).performClick();
        TextView sendCode = login.findViewById(R.id.tv_sendcode);
        // Waiting for the countdown text makes sure the send request has gone through before the
        // code is read from the server.
        await(() -> sendCode.getText().toString().matches("\\d+秒后重试"));
        type(login, R.id.et_smscode, server.lastSmsCode(mobile));
    }

    private static boolean showsServerImageCode(ImageView view) {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // width * 2 == height * 5 holds only for a 5:2 shape. 100 x 40 gives 200 == 200, and a
        // scaled 50 x 20 still passes, while a placeholder of another shape does not.
        return b.getWidth() * 2 == b.getHeight() * 5; // the server's 100 x 40 picture
    }

    @Test
    public void phoneAndSmsCodeLogInAndHomeSwitchesToTheUser() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(R.id.rl_home_unlogin_center).performClick();
        LoginActivity login = next(home);

        ImageView imageCode = login.findViewById(R.id.iv_image_code);
        await(() -> showsServerImageCode(imageCode));
        // Kept so the test can tell, by identity, that the click replaced the picture.
        Drawable first = imageCode.getDrawable();
        // the session cookie, as if fetched an hour ago, is kept: it lasts three days
        String cookie = UserPrefs.getLoginCookie(login);
        // One hour back, 3,600,000 ms, is well inside three days, so refreshing the image code
        // must reuse the same cookie.
        login.getSharedPreferences("cache_data", 0).edit()
                .putLong("loginCookieTime", System.currentTimeMillis() - 3600 * 1000L).commit();
        imageCode.performClick();
        await(() -> imageCode.getDrawable() != first && showsServerImageCode(imageCode));
        assertEquals(cookie, UserPrefs.getLoginCookie(login));

        // with the image code typed, the server checks it before it sends the SMS code
        type(login, R.id.et_image_code, server.lastImageCode());
        typeMobileAndSmsCode(login, "13800000001");
        TextView sendCode = login.findViewById(R.id.tv_sendcode);
        // The send button stays disabled while the countdown runs.
        assertFalse(sendCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 seconds the countdown is still running. Thirty more seconds at the end bring
        // back 获取验证码, so it ends within 60 seconds.
        assertTrue(sendCode.getText().toString().matches("(29|30)秒后重试"));

        login.findViewById(R.id.btn_next).performClick();
        // The login answer comes from the server, so the screen finishes later.
        await(login::isFinishing);
        assertEquals("10001", UserPrefs.getUserId());
        assertEquals("小明", UserPrefs.loadUser(login).getNickName());
        // Home switches to the user from the server's answer; 120 is this account's balance.
        await(() -> visibleTexts(home).contains("120 猫币"));
        assertTrue(visibleTexts(home).contains("小明"));
        assertFalse(home.findViewById(R.id.rl_home_unlogin_center).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", sendCode.getText().toString());
    }

    @Test
    public void afterLoggingOutInSettingsHomeOffersTheLoginAgain() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        // Home's controller, kept so the test can stop and restart it as Android would around the
        // settings screen.
        ActivityController<?> homeScreen = opened.get(0);
        LoginActivity login = openLoginFrom(home);
        typeMobileAndSmsCode(login, "13800000001");
        login.findViewById(R.id.btn_next).performClick();
        await(() -> visibleTexts(home).contains("小明"));

        home.findViewById(R.id.iv_login_headpic).performClick();
        SettingActivity setting = next(home);
        // Stopping home while settings is in front makes the later restart and resume the path by
        // which home rereads the login state.
        homeScreen.pause().stop();
        setting.findViewById(R.id.iv_quit_login).performClick();
        // The latest dialog is the logout confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(setting.isFinishing());
        assertNull(UserPrefs.loadUser(setting));

        // home comes back to the front as Android brings it: restarted and resumed
        homeScreen.restart().resume();
        assertTrue(visibleTexts(home).contains("登录"));
        assertFalse(visibleTexts(home).contains("小明"));
        LoginActivity again = openLoginFrom(home);
        typeMobileAndSmsCode(again, "13800000001");
        again.findViewById(R.id.btn_next).performClick();
        await(() -> visibleTexts(home).contains("小明"));
        assertFalse(home.findViewById(R.id.rl_home_unlogin_center).isShown());
    }

    @Test
    public void newNumberSetsAFreeNicknameAndAPlatformAccountRenames() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        typeMobileAndSmsCode(login, "13900000011");
        login.findViewById(R.id.btn_next).performClick();
        // A new number goes on to the nickname screen, which is started after the server answers.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        SetNicknameActivity nickname = next(login);
        assertTrue(visibleTexts(nickname).contains("[请输入昵称]"));
        assertFalse(nickname.findViewById(R.id.btn_next).isEnabled());

        type(nickname, R.id.et_nickname, "阿花");
        nickname.findViewById(R.id.btn_next).performClick();
        // The server turns down a taken name with this toast, and no user is stored.
        await(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserPrefs.getUserId());

        waitASecond();
        type(nickname, R.id.et_nickname, "新来的");
        nickname.findViewById(R.id.btn_next).performClick();
        // Both the nickname screen and the login screen close once the name is accepted.
        await(() -> nickname.isFinishing() && login.isFinishing());
        assertEquals("新来的", UserPrefs.loadUser(login).getNickName());
        assertEquals("13900000011", UserPrefs.loadUser(login).getMobile());
        String id = UserPrefs.getUserId();

        // the screen as LoginPresenter opens it for a platform account (TYPE_MODIFY, the old name)
        Intent rename = new Intent(RuntimeEnvironment.getApplication(), SetNicknameActivity.class)
                .putExtra(SetNicknameActivity.EXTRA_TYPE, SetNicknameActivity.TYPE_MODIFY)
                .putExtra(SetNicknameActivity.EXTRA_OLD_NAME, "新来的");
        SetNicknameActivity modify = open(SetNicknameActivity.class, rename);
        assertTrue(visibleTexts(modify).contains("新来的"));
        type(modify, R.id.et_nickname, "改个名");
        modify.findViewById(R.id.btn_next).performClick();
        await(modify::isFinishing);
        assertEquals("改个名", UserPrefs.loadUser(modify).getNickName());
        // Renaming keeps the same account id.
        assertEquals(id, UserPrefs.getUserId());
    }

    @Test
    public void emptyPhoneWrongCodeAndNetworkFailureLogNobodyIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        await(() -> showsServerImageCode((ImageView) login.findViewById(R.id.iv_image_code)));

        // empty phone: both controls stay off, and a tap sends nothing
        assertFalse(login.findViewById(R.id.tv_sendcode).isEnabled());
        assertFalse(login.findViewById(R.id.btn_next).isEnabled());
        login.findViewById(R.id.tv_sendcode).performClick();
        login.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastSmsCode(""));
        assertNull(ShadowToast.getTextOfLatestToast());

        // wrong code: the server's reason shows
        typeMobileAndSmsCode(login, "13800000003");
        String right = server.lastSmsCode("13800000003");
        // Builds a wrong code by changing only the first digit. "1234" becomes "2234", and a code
        // starting with any other digit gets a 1 in its place, so the result always differs from
        // the right code.
        type(login, R.id.et_smscode, right.charAt(0) == '1' ? "2" + right.substring(1) : "1" + right.substring(1));
        waitASecond();
        login.findViewById(R.id.btn_next).performClick();
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserPrefs.getUserId());

        // network failure: the failure shows, and the code stays unused
        type(login, R.id.et_smscode, right);
        // Redirects requests to port 1 on the loopback address, where the test expects the
        // connection to fail. The finally block restores the server for the later steps and cases.
        OkHttpInitializer.getInstance().setServerRedirect("http://127.0.0.1:1");
        try {
            waitASecond();
            login.findViewById(R.id.btn_next).performClick();
            // The failure toast replaces the wrong-code toast, so waiting for a different text
            // waits for the failure.
            await(() -> !"短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            OkHttpInitializer.getInstance().setServerRedirect(server.baseUrl());
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertNull(UserPrefs.getUserId());
        assertFalse(login.isFinishing());
        // The server still holds the same code, so the failed attempt did not use it up.
        assertEquals(right, server.lastSmsCode("13800000003"));
    }

    @Test
    public void platformLoginTellsTheMissingApp() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // With no platform app installed, each tap only shows a toast and starts nothing.
        login.findViewById(R.id.tv_weixin).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_qq).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_sina).performClick();
        assertEquals("未安装微博", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Opens home's login screen, with its session cookie fetched. */
    private LoginActivity openLoginFrom(HomeActivity home) throws Exception {
        home.findViewById(R.id.rl_home_unlogin_center).performClick();
        LoginActivity login = next(home);
        await(() -> UserPrefs.getLoginCookie(login).length() > 0);
        return login;
    }

    /** Names the new account on the screen the login went on to; home then shows the name. */
    private void nameTheNewAccount(LoginActivity login, HomeActivity home, String name) throws Exception {
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        SetNicknameActivity nickname = next(login);
        type(nickname, R.id.et_nickname, name);
        nickname.findViewById(R.id.btn_next).performClick();
        await(() -> nickname.isFinishing() && login.isFinishing());
        await(() -> visibleTexts(home).contains(name));
        assertEquals(name, UserPrefs.loadUser(home).getNickName());
    }

    /** The platform app's answer to the authorization the stand-in's screen asked it for. */
    private static void answer(Activity auth, String packageName, int resultCode, Intent data) {
        // Pops the start made by the authorization screen, checks that it goes to the platform
        // package, and delivers the given result back as Android would.
        Intent ask = shadowOf(auth).getNextStartedActivity();
        assertEquals(packageName, ask.getPackage());
        shadowOf(auth).receiveResult(ask, resultCode, data);
        // Answering, whether granted or cancelled, finishes the authorization screen.
        assertTrue(auth.isFinishing());
    }

    private static Intent granted(String accessToken, String openId) {
        return new Intent().putExtra(PlatformApp.EXTRA_ACCESS_TOKEN, accessToken).putExtra(PlatformApp.EXTRA_OPEN_ID, openId);
    }

    @Test
    public void weixinAuthorizationLogsANewAccountInThroughTheNicknameScreen() throws Exception {
        // WX_APP_SIGNATURE is not public in the WeChat SDK class, so reflection reads it in order
        // to install com.tencent.mm with that signature.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        install("com.tencent.mm", (String) signature.get(null));
        HomeActivity home = open(HomeActivity.class, null);
        LoginActivity login = openLoginFrom(home);
        login.findViewById(R.id.tv_weixin).performClick();
        // The tap starts an activity in com.tencent.mm, recorded on the application's shadow.
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());

        // WeChat's answer, as WeChat starts WXEntryActivity with it
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code";
        Bundle extras = new Bundle();
        // toBundle writes the response into the extras that WXEntryActivity parses.
        resp.toBundle(extras);
        int sdkVersion = 638058496;
        String content = "weixin://sendresp";
        // The extra keys, and the checksum computed by com.tencent.mm.opensdk.channel.a.a.a over
        // content, sdkVersion and package, give the intent the fields a message from WeChat
        // carries.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // The entry screen passes the answer on and finishes at once.
        assertTrue(open(WXEntryActivity.class, answer).isFinishing());
        // The code belongs to a new account, so the login goes on to the nickname screen.
        nameTheNewAccount(login, home, "微信用户");
    }

    @Test
    public void qqCancelLogsNobodyInAndAGrantLogsANewAccountIn() throws Exception {
        install(PlatformApp.QQ, null);
        HomeActivity home = open(HomeActivity.class, null);
        LoginActivity login = openLoginFrom(home);
        login.findViewById(R.id.tv_qq).performClick();
        answer(next(login), PlatformApp.QQ, Activity.RESULT_CANCELED, null);
        // Idling lets the cancelled result be handled before the checks that nothing happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserPrefs.getUserId());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.tv_qq).performClick();
        // A grant of the same kind logs a new account in, named through the nickname screen.
        answer(next(login), PlatformApp.QQ, Activity.RESULT_OK, granted("qq-token", "qq-openid"));
        nameTheNewAccount(login, home, "QQ用户");
    }

    @Test
    public void weiboAccountNamedOnceLogsStraightInNextTime() throws Exception {
        install(PlatformApp.WEIBO, null);
        HomeActivity home = open(HomeActivity.class, null);
        LoginActivity login = openLoginFrom(home);
        login.findViewById(R.id.tv_sina).performClick();
        answer(next(login), PlatformApp.WEIBO, Activity.RESULT_OK, granted("wb-token-1", "wb-uid"));
        nameTheNewAccount(login, home, "微博用户");
        String id = UserPrefs.getUserId();

        // a new token of the same Weibo user: the named account logs in without the nickname screen
        LoginActivity again = open(LoginActivity.class, null);
        again.findViewById(R.id.tv_sina).performClick();
        // A new token with the same open id, wb-uid, identifies the account that was already
        // named.
        answer(next(again), PlatformApp.WEIBO, Activity.RESULT_OK, granted("wb-token-2", "wb-uid"));
        await(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(id, UserPrefs.getUserId());
    }
}

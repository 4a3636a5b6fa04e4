package net.jalvavan.easttv.thirdplatform.login;

/**
 * Told the QQ or Weibo authorization a login through ThirdPlatform got, or why the login could not
 * start. A WeChat authorization that did start answers to the app's wxapi.WXEntryActivity, as the
 * WeChat SDK has it.
 */
public interface LoginCallback {

    /**
     * The QQ or Weibo app granted the login: its access token and the user's openId there. A
     * cancelled authorization tells nothing.
     */
    void onComplete(String accessToken, String openId);

    /**
     * The login did not start. When the platform's app is not installed the exception is an
     * AppNotInstalledException.
     */
    void onError(Exception e);
}

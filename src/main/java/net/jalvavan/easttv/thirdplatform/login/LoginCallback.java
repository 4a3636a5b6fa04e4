package net.jalvavan.easttv.thirdplatform.login;

/**
 * Told when a login through ThirdPlatform cannot start. A WeChat authorization that did start
 * answers to the app's wxapi.WXEntryActivity, as the WeChat SDK has it.
 */
public interface LoginCallback {

    /**
     * The login did not start. When the platform's app is not installed the exception is an
     * AppNotInstalledException.
     */
    void onError(Exception e);
}

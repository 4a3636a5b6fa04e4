/*
 * Holds the platform ids and keys as plain mutable fields. The setters return this, so
 * create().setQqAppId(a).setWeixinAppId(b) forms one chain. Values that were never set stay null,
 * and nothing is checked. ThirdPlatform reads the values through the getters when it shares or
 * logs in.
 */
package net.jalvavan.easttv.thirdplatform;

/**
 * App ids and keys of the third platforms (WeChat, QQ, Weibo), set in a chain and handed to
 * ThirdPlatformManager.init.
 */
public class ThirdPlatformConfig {
    private boolean debug;
    /**
     * The id passed to PlatformApp for a QQ login.
     */
    private String qqAppId;
    /**
     * The key passed to PlatformApp for a Weibo login, together with weiboRedirectUrl.
     */
    private String weiboAppKey;
    private String weiboRedirectUrl;
    private String weixinAppId;
    private String weixinAppSecret;

    /**
     * Same as the constructor; every field starts unset.
     */
    public static ThirdPlatformConfig create() {
        return new ThirdPlatformConfig();
    }

    public ThirdPlatformConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ThirdPlatformConfig setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
        return this;
    }

    public ThirdPlatformConfig setWeiboAppKey(String weiboAppKey) {
        this.weiboAppKey = weiboAppKey;
        return this;
    }

    public ThirdPlatformConfig setWeiboRedirectUrl(String weiboRedirectUrl) {
        this.weiboRedirectUrl = weiboRedirectUrl;
        return this;
    }

    public ThirdPlatformConfig setWeixinAppId(String weixinAppId) {
        this.weixinAppId = weixinAppId;
        return this;
    }

    public ThirdPlatformConfig setWeixinAppSecret(String weixinAppSecret) {
        this.weixinAppSecret = weixinAppSecret;
        return this;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public String getWeiboRedirectUrl() {
        return weiboRedirectUrl;
    }

    /**
     * The id passed to WXAPIFactory and to registerApp on every WeChat share or login.
     */
    public String getWeixinAppId() {
        return weixinAppId;
    }
}

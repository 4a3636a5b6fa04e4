/*
 * Holds the app's shared literal values: state and flag strings, list sizes, identifiers sent with
 * every request, page ids, share-platform keys and mode numbers. NetworkManager copies SOFT_TYPE,
 * SOFT_NAME_ANDROID and APP_NAME into the common request parameters. StatApi uses ONE_INT as its
 * fallback response code, and AppContext hands the platform keys to ThirdPlatformConfig. IS_DEBUG
 * is copied from AppContext.isDebug() once, when this class first loads, so later changes to that
 * flag would not show here. headPicUrl is a mutable static that stays null until some code assigns
 * it.
 */
package com.cyralin.shenqi.global;

public class AppConstants extends net.jalvavan.easttv.framework.config.BaseConstants {

    /**
     * 开,关,其他
     */
    public static final String STATE_OFF = "0";
    /**
     * STATE_ON and STATE_OFF hold the same strings as ENABLED and DISABLED, "1" and "0", so a
     * value from either pair compares equal to its match in the other.
     */
    public static final String STATE_ON = "1";
    public static final String STATE_OTHER = "2";

    /**
     * 每次列表加载数量 size
     */
    public static final int LIST_LIMIT = 10;

    /**
     * APP类型
     */
    public static final String APP_TYPE_MPSQ = "mpsq";

    /**
     * NetworkManager sends SOFT_NAME_ANDROID as the softname parameter and SOFT_TYPE as softtype
     * with each request, and sends APP_NAME as apptypeid.
     */
    public static final String SOFT_NAME_ANDROID = "BXIUAndroid";
    public static final String SOFT_TYPE = "biggershow";

    /**
     * 主,TAG
     */
    public static final String MAIN_TAG = "bx_main";
    /**
     * 应用角标
     */
    public static final String APP_NAME = "BXIU";
    /**
     * 0/1 整型值
     */
    public static final int ZERO_INT = 0;
    /**
     * ONE_INT + "" gives the string "1", which StatApi reports as the code when a response body
     * parses to nothing.
     */
    public static final int ONE_INT = 1;

    /**
     * 页面参数
     */
    public static final String PAGE_REGISTER = "register";//注册页
    public static final String PAGE_VIP = "vip";//VIP页
    public static final String PAGE_BALANCE = "balance";//余额充值
    public static final String PAGE_SEARCH = "search";//搜索
    public static final String PAGE_MOVIE = "page_movie";//电影
    public static final String PAGE_ACG = "page_acg";//动漫
    public static final String PAGE_FUN = "page_fun";//搞笑
    public static final String PAGE_SHOW = "page_show";//秀场
    public static final String PAGE_NEWS = "page_news";//新闻
    public static final String PAGE_PIC = "page_pic";//美图

    /**
     * 内容标识
     */
    public static final String CONTENTS_TAG = "contents";

    /**
     * 头像地址
     */
    public static String headPicUrl;

    /**
     * System property naming a server (e.g. http://127.0.0.1:8080) that every request goes to
     * instead of the hosts in ApiUrls; unset, the app calls those hosts.
     */
    public static final String SERVER_SETTING = "shenqi.server";

    public static final int PAGE_SIZE = 20;

    /**
     * HTTP_PREFIX, HTTPS_PREFIX and useHttps are not final, so any code can change them at runtime
     * and every reader then sees the new value; useHttps starts as true.
     */
    public static String HTTP_PREFIX = "http://";//http

    public static String HTTPS_PREFIX = "https://";//https
    public static boolean useHttps = true;


    /**
     * 默认值  -1
     */
    public static final String INVALID_ID = "-1";

    /**
     * 可用
     */
    public static final String ENABLED = "1";

    /**
     * 不可用
     */
    public static final String DISABLED = "0";

    /**
     * 数量代码
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FIVE = 5;

    /**
     * 分享平台
     */
    public static final String PLATFORM_TENCENT = "tencent";
    public static final String PLATFORM_WEIXIN = "weixin";
    public static final String PLATFORM_WEIBO = "weibo";


    /**
     * Weixin
     */
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

    /**
     * QQ
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * AppContext.initThirdPlatform passes only QQ_APP_ID, WEIBO_APP_KEY, WEIBO_REDIRECT_URL and
     * both Weixin values to ThirdPlatformConfig; QQ_APP_KEY, WEIBO_APP_SECRET and WEIBO_SCOPE are
     * not passed there.
     */
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * Weibo
     */
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"; // 应用的回调页
    /**
     * Joins eight scope names with commas and no trailing comma, so the result starts
     * "email,direct_messages_read," and ends "invitation_write".
     */
    public static final String WEIBO_SCOPE =// 应用申请的高级权限
            "email,"
            + "direct_messages_read,"
            + "direct_messages_write,"
            + "friendships_groups_read,"
            + "friendships_groups_write,"
            + "statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";

    /**
     * 模式值
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * MODE_ZERO and MODE_ONE_ALT are written in hex but equal 0 and 1, the same values as
     * ZERO_INT, MODE_ONE and ONE_INT.
     */
    public static final int MODE_ZERO = 0x00;

    public static final int MODE_ONE_ALT = 0x01;

    /**
     * 是否是测试环境
     */
    public static final boolean IS_DEBUG = AppContext.isDebug();
}

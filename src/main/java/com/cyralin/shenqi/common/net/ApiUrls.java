/*
 * Collects every server endpoint as a static string made by appending a path to one of several
 * base hosts. Two boolean flags choose between named hosts and fallback hosts when the class
 * initializes. IS_PRODUCTION_API drives the main, make and log bases, and IS_PRODUCTION_PASSPORT
 * drives the passport and captcha bases. The resulting constants stay fixed for the life of the
 * process.
 */
package com.cyralin.shenqi.common.net;

public class ApiUrls {

    private static final String SQ_API_HOST = "https://api.host.example/";
    private static final String IP_FALLBACK_HOST = "http://203.0.113.10/";
    private static final String MK_SQ_API_HOST = "https://make.api.example/";
    private static final String MK_IP_FALLBACK_HOST = "http://203.0.113.10/";
    private static final String SQ_LOG_HOST = "https://log.api.example/";
    private static final String IP_FALLBACK_LOG_HOST = "http://203.0.113.10/";
    private static final String PASSPORT_HOST = "https://account.example/";
    private static final String PASSPORT_FALLBACK_HOST = "http://203.0.113.20:9093/";
    private static final String IMAGE_CODE_HOST = "https://captcha.example/";
    private static final String IMAGE_CODE_FALLBACK_HOST = "http://172.18.254.28:98/";
    /**
     * These three URLs are absolute and ignore both flags.
     */
    public static final String AVATAR_BASE_URL = "http://img.example/head/";
    public static final String IMAGE_UPLOAD_URL = "https://upload.example/file/uploadImg.json";
    public static final String RULE_IMAGE_UPLOAD_URL = "https://upload.example/file/saveRuleImg.json";

    /**
     * Although the flags are not final, they are read only while the static fields below
     * initialize, so changing them at runtime leaves every URL unchanged.
     */
    private static boolean IS_PRODUCTION_API = true;  // 切换前台api环境
    private static boolean IS_PRODUCTION_PASSPORT = true;  // 切换前台api环境

    /**
     * For example, with the flag false, VIDEO_MODEL_URL becomes IP_FALLBACK_HOST followed by
     * "zbartifact/videomodel".
     */
    private static final String API_BASE = IS_PRODUCTION_API ? SQ_API_HOST : IP_FALLBACK_HOST;  // 切换前台api环境
    private static final String MK_API_BASE = IS_PRODUCTION_API ? MK_SQ_API_HOST : MK_IP_FALLBACK_HOST;

    /**
     * Logging endpoints follow the API flag, not the passport flag.
     */
    private static final String LOG_BASE = IS_PRODUCTION_API ? SQ_LOG_HOST : IP_FALLBACK_LOG_HOST;
    /**
     * The passport and captcha bases switch together and independently of the API flag, so account
     * calls can use fallback hosts while everything else stays on the named hosts.
     */
    private static final String PASSPORT_BASE = IS_PRODUCTION_PASSPORT ? PASSPORT_HOST : PASSPORT_FALLBACK_HOST;
    private static final String IMAGE_CODE_BASE = IS_PRODUCTION_PASSPORT ? IMAGE_CODE_HOST : IMAGE_CODE_FALLBACK_HOST;


    /**
     * 视频生成链接
     */
    public static final String VIDEO_MODEL_URL = API_BASE + "zbartifact/videomodel";
    /**
     * Upload and video-creation calls go to MK_API_BASE, while the video link above and the
     * carousel use API_BASE.
     */
    public static final String BASIC_UPLOAD_URL = MK_API_BASE + "zbartifact/Xzbupload.do";
    public static final String MULTI_UPLOAD_URL = MK_API_BASE + "zbartifact/Xzbmultiupload.do";
    public static final String CREATE_VIDEO_URL = MK_API_BASE + "zbartifact/Xzbcreatev.do";
    public static final String CAROUSEL_URL = API_BASE + "zbartifact/lunbo";

    /**
     * 通行共通
     */
    public static final String WELCOME_URL = PASSPORT_BASE + "ajax/mopWelcome.json";
    public static final String PRE_SMS_SEND_URL = PASSPORT_BASE + "msg/sms/preSmsSSend";
    public static final String LOGIN_SMS_SEND_URL = PASSPORT_BASE + "msg/sms/loginSmsSend";
    /**
     * This is the only URL built on IMAGE_CODE_BASE.
     */
    public static final String CAPTCHA_URL = IMAGE_CODE_BASE + "captcha/getCaptcha.do";//图形验证码
    public static final String LOGIN_SMS_SEND_JSON_URL = PASSPORT_BASE + "msg/sms/loginSmsSend.json";
    public static final String LOGIN_URL = PASSPORT_BASE + "ajax/userLogin.json";

    /**
     * 登录、注册
     */
    public static final String SIMPLE_REGISTER_URL = PASSPORT_BASE + "ajax/register/simpleMobileReg.json";
    public static final String UNIQUE_NAME_URL = PASSPORT_BASE + "register/uniqueName";
    public static final String CONNECTOR_CALLBACK_URL = PASSPORT_BASE + "ajax/connector4app/callback";
    public static final String THIRD_PARTY_REGISTER_URL = PASSPORT_BASE + "ajax/connector4app/thirdRegister";

    /**
     * 短视频接口
     */
    public static final String ACCOUNT_URL = API_BASE + "zbartifact/account";
    public static final String BUY_URL = API_BASE + "zbartifact/buy";
    /**
     * Both branches give the same string, because API_BASE already equals IP_FALLBACK_HOST when
     * the flag is false.
     */
    public static final String CREATE_ORDER_URL = IS_PRODUCTION_API ? API_BASE + "alipay/order/createorder" : IP_FALLBACK_HOST + "alipay/order/createorder";
    public static final String IS_OWN_MODEL_URL = API_BASE + "zbartifact/userisownmodel";
    public static final String FEEDBACK_URL = API_BASE + "zbartifact/userfeedback";
    public static final String APP_SEARCH_URL = API_BASE + "mopvdsq_search/appsearch";
    /**
     * Listed with the video interfaces, but built on LOG_BASE.
     */
    public static final String USER_INSTALL_URL = LOG_BASE + "zbartifact/userinstall";

    /**
     * 日志接口
     */
    public static final String OPEN_USE_URL = LOG_BASE + "zbartifact/openuse";
    public static final String SPECIAL_PAGE_URL = LOG_BASE + "zbartifact/specialpage";

    /**
     * The version check uses API_BASE, not the log base used by the entries just above it.
     */
    public static final String VERSION_VERIFY_URL = API_BASE + "zbartifact/versionVerify";

    /**
     * 签到接口
     */
    public static final String SIGN_IN_STATE_URL = API_BASE + "zbartifact/signinstate";
    public static final String SIGN_IN_URL = API_BASE + "zbartifact/signin";

    /**
     * 邀请码接口
     */
    public static final String INVITE_BIN_URL = API_BASE + "zbartifact/invitebin";
    public static final String INVITE_STATE_URL = API_BASE + "zbartifact/invitestate";
    public static final String INVITE_DETAIL_URL = API_BASE + "zbartifact/inviteDetail";

    /**
     * 图片接口
     */
    public static final String INDEX_HTML_URL = LOG_BASE + "zbartifact/index.html";
    /**
     * INDEX_HTML_URL above uses LOG_BASE, while the image endpoints use API_BASE.
     */
    public static final String TYPE_IMAGE_URL = API_BASE + "zbartifact/typeimg";
    public static final String IMAGE_CREATE_URL = API_BASE + "zbartifact/imgcreate";//合成

    public static final String BQX_DATA_URL = API_BASE + "zbartifact/getBqxdata";

}

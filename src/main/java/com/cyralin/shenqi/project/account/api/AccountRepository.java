/*
 * Wraps the account HTTP calls (cookie fetch, SMS and image-captcha requests, user-name check, SMS
 * login, plain and third-party registration and third-party login) on top of OkHttpInitializer,
 * turning each ServerLogin reply into a Login or User for the caller's SimpleCallback, or a
 * downloaded File for a ProgressCallback. The expected order is fetchCookie first: it stores the
 * server's _mc value in UserPrefs, and most later methods fail at once without that stored value.
 * They send it either as a "Cookie: _mc=<value>" header or as an _mc request parameter. All
 * methods reuse one params field, cleared at the start of each request, and tag requests with the
 * calling Activity.
 */
package com.cyralin.shenqi.project.account.api;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.manager.BaseManager;
import com.cyralin.shenqi.common.bean.Login;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.enumparams.LoadingProgressTypeEnum;
import com.cyralin.shenqi.common.net.callback2.ProgressCallback;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.net.ApiUrls;
import com.cyralin.shenqi.common.net.callback.ActivityJsonCallback;
import com.cyralin.shenqi.common.serverbean.ServerLogin;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.common.utils.ServerBeanConverter;
import com.cyralin.shenqi.common.utils.UserPrefs;

import java.io.File;

import net.jalvavan.easttv.framework.config.StoragePaths;
import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.callback.FileCallback;
import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpHeaders;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.utils.TextUtil;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Each public method has the same shape: validate inputs, rebuild params, set the Cookie header
 * where needed, fire the request and forward the outcome to the listener. Failures before the
 * request call onFailure with four nulls, so listeners must accept a null code, message, response
 * and exception.
 */
public class AccountRepository extends BaseManager{

    /**
     * Used in place of a missing value, both as the Cookie header value and as the value of an
     * optional parameter, so an absent field is sent as "" rather than skipped.
     */
    public static final String EMPTY = "";
    /**
     * Prepended to the stored cookie to form the header value; a stored "abc" becomes the header
     * "Cookie: _mc=abc".
     */
    public static final String MC_COOKIE_PREFIX = "_mc=";

    /**
     * Shared by every request method; each one clears it before putting its own keys, so it only
     * ever holds the keys of the most recently started request.
     */
    private HttpParams params = new HttpParams();
    /**
     * Delegates to BaseManager.obtain with this class and returns whatever instance that gives
     * back.
     */
    public static AccountRepository getInstance() {
        return obtain(AccountRepository.class);
    }

    /**
     * 获取cookie
     */
    public void fetchCookie(Activity activity, final SimpleCallback<ServerLogin, Login> requestDataListener) {
        // Reads the stored cookie only to log it; the header below reads it again.
        LogConfigBuilder.d("shenqi--getCookie-sharepref--Cookie--" + UserPrefs.getLoginCookie(activity));

        // The header value has three cases: login expired gives "", no stored cookie gives "",
        // otherwise "_mc=" plus the stored value. The header is added through the
        // OkHttpInitializer instance rather than on this request builder.
        OkHttpInitializer.getInstance().addCommonHeaders(new HttpHeaders("Cookie",
                CommonUtils.isLoginExpired(activity) ? EMPTY :
                        (TextUtil.isEmpty(UserPrefs.getLoginCookie(activity)) ? EMPTY : MC_COOKIE_PREFIX + UserPrefs.getLoginCookie(activity))));

        // Runs with LOADING_NONE, so the callback is asked for no loading indicator while the
        // welcome call runs.
        OkHttpInitializer.get(ApiUrls.WELCOME_URL)
                .tag(activity)
                .execute(new ActivityJsonCallback<ServerLogin>(activity, LoadingProgressTypeEnum.LOADING_NONE) {
                    @Override
                    public void onSuccess(ServerLogin serverData, Call call, Response response) {
                        // The reply's cookie is stored only when the login has expired, so a
                        // still-valid session keeps the cookie it already had.
                        if (CommonUtils.isLoginExpired(activity)) {//没登陆才将cookie存储
                            // A missing mc in the reply is stored as "", which the later methods
                            // treat as no cookie and reject.
                            UserPrefs.saveLoginCookie(activity, TextUtil.isEmpty(serverData.mc) ? EMPTY : serverData.mc);
                        }
                        // The cookie is stored before the listener runs, so a listener that starts
                        // the next request already finds it in UserPrefs.
                        Login login = ServerBeanConverter.toLogin(serverData);
                        requestDataListener.onSuccess(login, serverData, response);
                    }

                    @Override
                    public void onError(String failCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(failCode, msg, response, e);
                    }

                    @Override
                    public void onResponseData(String json) {
                        LogConfigBuilder.d("shenqi---getCookie--COKIE--json---" + json);
                    }
                });
    }

    /**
     * 发送登录短信
     */
    public void requestSmsCode(Activity activity, String mobile, final SimpleCallback<ServerLogin, Login> requestDataListener) {
        // Sending the SMS needs no stored cookie, unlike most methods below; only an empty mobile
        // is rejected.
        if(ArrayUtils.isEmpty(mobile)) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }

        // Clearing first drops keys such as imageCode or secretKey left by an earlier call on the
        // shared params.
        params.clear();
        params.put("mobile", mobile);

        //设置登录短信发送.
        OkHttpInitializer.getInstance();
        // No Cookie header is set here, so the request carries whatever common headers were added
        // before.
        OkHttpInitializer.get(ApiUrls.PRE_SMS_SEND_URL)
                .tag(activity).params(params)
                .execute(new ActivityJsonCallback<ServerLogin>(activity, LoadingProgressTypeEnum.LOADING_NONE) {
                    @Override
                    public void onSuccess(ServerLogin serverData, Call call, Response response) {
                        // Uses the time-aware converter, unlike the plain toLogin used by the
                        // other Login-returning methods.
                        Login login = ServerBeanConverter.toLoginWithTime(serverData);
                        requestDataListener.onSuccess(login, serverData, response);
                    }

                    @Override
                    public void onError(String failCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(failCode, msg, response, e);
                    }

                    @Override
                    public void onResponseData(String json) {
                        LogConfigBuilder.d("shenqi---getPreSmsSend----json---" + json);
                    }
                });
    }

    /**
     * 获取图形验证码接口bitmap
     * @param timestamp 本地留存的时间戳
     */
    public void downloadWithSecret(Activity activity,final long timestamp, String secretKey, final ProgressCallback requestDataListener) {
        // Requires both a timestamp and a stored cookie; the timestamp must be the one kept
        // locally, since it also names the downloaded file.
        if (ArrayUtils.isEmpty(timestamp) || ArrayUtils.isEmpty(UserPrefs.getLoginCookie(activity))) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }

        params.clear();
        params.put("timestamp", String.valueOf(timestamp));
        // String.valueOf turns a null secretKey into the text "null", so a null key is sent as
        // that string rather than failing here.
        params.put("secretKey", String.valueOf(secretKey));

        //Cookie处理
        OkHttpInitializer.getInstance().addCommonHeaders(new HttpHeaders("Cookie",
                (TextUtil.isEmpty(UserPrefs.getLoginCookie(activity)) ? EMPTY : MC_COOKIE_PREFIX + UserPrefs.getLoginCookie(activity))));

        // Before this request a Cookie header "_mc=<stored>" is added; unlike fetchCookie it does
        // not check expiry, because the guard above already demands a stored cookie.
        OkHttpInitializer.get(ApiUrls.CAPTCHA_URL)
                .tag(activity)
                .params(params)
                .execute(new FileCallback(StoragePaths.FILE_DIR, String.valueOf(timestamp)) { //文件名是时间戳
                    @Override
                    public void onRequest(BaseRequest request) {
                        // Forwards the request start so the caller can show progress before any
                        // bytes arrive.
                        requestDataListener.onRequestStart(request);
                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // The file is passed as both the converted result and the raw data, since
                        // this call has no server bean.
                        requestDataListener.onSuccess(file, file, response);
                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Progress values are passed through unchanged from FileCallback.
                        requestDataListener.onProgressUpdate(currentSize, totalSize, progress, networkSpeed);
                    }

                    @Override
                    public void onError(String failCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(failCode, msg, response, e);
                    }
                });
    }

    /**
     * 走图形验证码流程
     */
    public void loginWithImageCode(final Activity activity, String mobile, String imageCode, final SimpleCallback<ServerLogin, Login> requestDataListener) {
        // All three of mobile, image code and stored cookie must be present; any one missing fails
        // without a request.
        if(ArrayUtils.isEmpty(mobile)||ArrayUtils.isEmpty(imageCode)||ArrayUtils.isEmpty(UserPrefs.getLoginCookie(activity))) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }

        params.clear();
        params.put("mobile", mobile);
        params.put("imageCode", imageCode);

        //Cookie处理
        OkHttpInitializer.getInstance().addCommonHeaders(new HttpHeaders("Cookie",
                (TextUtil.isEmpty(UserPrefs.getLoginCookie(activity)) ? EMPTY : MC_COOKIE_PREFIX + UserPrefs.getLoginCookie(activity))));

        // Uses POST, while the SMS-sending methods use GET; the callback is built without a
        // loading type, leaving that to ActivityJsonCallback's default.
        OkHttpInitializer.post(ApiUrls.LOGIN_SMS_SEND_JSON_URL)
                .tag(activity)
                .params(params)
                .execute(new ActivityJsonCallback<ServerLogin>(activity) {
                    @Override
                    public void onSuccess(ServerLogin serverData, Call call, Response response) {
                        // The reply is mapped to a Login, not a User: this step only proves the
                        // image code before the SMS login.
                        Login login = ServerBeanConverter.toLogin(serverData);
                        requestDataListener.onSuccess(login, serverData, response);

                    }

                    @Override
                    public void onError(String failCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(failCode, msg, response, e);
                    }


                    @Override
                    public void onResponseData(String json) {
                        LogConfigBuilder.d("shenqi---login--smscode--json---" + json);
                    }
                });
    }

    /**
     * 发送非登录验证码验证码验证前短信
     */
    public void requestNoImageSmsCode(final Activity activity, String mobile, String secretKey, final SimpleCallback<ServerLogin, Login> requestDataListener) {
        // The secret key takes the place of the image code for the no-image path, so it is
        // required alongside mobile and cookie.
        if(ArrayUtils.isEmpty(mobile)||ArrayUtils.isEmpty(secretKey)||ArrayUtils.isEmpty(UserPrefs.getLoginCookie(activity))) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }

        params.clear();
        params.put("mobile", mobile);
        params.put("secretKey", secretKey);
        //Cookie处理
        OkHttpInitializer.getInstance().addCommonHeaders(new HttpHeaders("Cookie",
                (TextUtil.isEmpty(UserPrefs.getLoginCookie(activity)) ? EMPTY : MC_COOKIE_PREFIX + UserPrefs.getLoginCookie(activity))));

        // GET to the login SMS endpoint with mobile and secretKey, after the Cookie header is
        // added as above.
        OkHttpInitializer.get(ApiUrls.LOGIN_SMS_SEND_URL)
                .tag(activity).params(params)
                .execute(new ActivityJsonCallback<ServerLogin>(activity) {
                    @Override
                    public void onSuccess(ServerLogin serverData, Call call, Response response) {
                        // Mapped with toLogin like the image-code path, so callers can handle both
                        // SMS-sending replies alike.
                        Login login = ServerBeanConverter.toLogin(serverData);
                        requestDataListener.onSuccess(login, serverData, response);
                    }

                    @Override
                    public void onError(String failCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(failCode, msg, response, e);
                    }

                    @Override
                    public void onResponseData(String json) {
                        LogConfigBuilder.d("shenqi---getNoImageSmsCode--json---" + json);
                    }
                });
    }

    /**
     * 验证用户名
     */
    public void checkUserName(final Activity activity,String userName, final SimpleCallback<ServerLogin, Login> requestDataListener) {
        // Only the name is checked; no cookie is needed and no Cookie header is set for this call.
        if(ArrayUtils.isEmpty(userName)){
            requestDataListener.onFailure(null, null, null, null);
            return;
        }

        params.clear();
        params.put("userName", userName);

        // LOADING_NONE keeps this check silent, which fits a call made while the user is still
        // typing a name.
        OkHttpInitializer.get(ApiUrls.UNIQUE_NAME_URL)
                .tag(activity).params(params)
                .execute(new ActivityJsonCallback<ServerLogin>(activity, LoadingProgressTypeEnum.LOADING_NONE) {
                    @Override
                    public void onSuccess(ServerLogin serverData, Call call, Response response) {
                        Login login = ServerBeanConverter.toLogin(serverData);
                        requestDataListener.onSuccess(login, serverData, response);
                    }

                    @Override
                    public void onError(String failCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(failCode, msg, response, e);
                    }

                    @Override
                    public void onResponseData(String json) {
                        LogConfigBuilder.d("shenqi---login--checkUserName--json---" + json);
                    }
                });
    }

    /**
     * 第三方登录接口
     */
    public void thirdPlatformLogin(final Activity activity, String accessToken, String openId, String platformName, String userName, String unionId,
                                   String id, final SimpleCallback<ServerLogin, User> requestDataListener) {
        // Only token, platform name and cookie are required; openId, userName, unionId and id may
        // be empty.
        if(ArrayUtils.isEmpty(accessToken)||ArrayUtils.isEmpty(platformName)||ArrayUtils.isEmpty(UserPrefs.getLoginCookie(activity))) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }

        params.clear();
        // The ternaries turn null or empty values into "", so every key is always sent, for
        // example a missing unionId goes out as unionId="".
        params.put("token", TextUtil.isEmpty(accessToken) ? EMPTY : accessToken);
        params.put("openId", TextUtil.isEmpty(openId) ? EMPTY : openId);
        params.put("source", TextUtil.isEmpty(platformName) ? EMPTY : platformName);
        params.put("userName", TextUtil.isEmpty(userName) ? EMPTY : userName);
        params.put("unionId", TextUtil.isEmpty(unionId) ? EMPTY : unionId);
        params.put("id", TextUtil.isEmpty(id) ? EMPTY : id);
        // The cookie is sent as an _mc parameter without the "_mc=" prefix instead of as a Cookie
        // header; this method adds no header itself.
        params.put("_mc", TextUtil.isEmpty(UserPrefs.getLoginCookie(activity)) ? EMPTY : UserPrefs.getLoginCookie(activity));

        // A GET carries all seven parameters in the query, including the access token.
        OkHttpInitializer.get(ApiUrls.CONNECTOR_CALLBACK_URL)
                .tag(activity)
                .params(params)
                .execute(new ActivityJsonCallback<ServerLogin>(activity) {
                    @Override
                    public void onSuccess(ServerLogin serverData, Call call, Response response) {
                        // Converted with toUserFromResult, unlike the registration paths which use
                        // toUserFromLogin.
                        User user = ServerBeanConverter.toUserFromResult(serverData);
                        requestDataListener.onSuccess(user, serverData, response);
                    }

                    @Override
                    public void onError(String failCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(failCode, msg, response, e);
                    }

                    @Override
                    public void onResponseData(String json) {
                        LogConfigBuilder.d("shenqi---login--thirdPlatformLogin--json---" + json);
                    }
                });
    }

    /**
     * 第三方注册接口
     */
    public void thirdPlatformRegister(final Activity activity,String userName, String oldName, final SimpleCallback<ServerLogin, User> requestDataListener) {
        LogConfigBuilder.d("shenqi---login--thirdPlatformRegister---第三方注册接口--");
        // userName and stored cookie are required; oldName is optional and goes out as "" when
        // missing.
        if(ArrayUtils.isEmpty(userName)||ArrayUtils.isEmpty(UserPrefs.getLoginCookie(activity))) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }
        // Logs the cookie that is about to be sent as the _mc parameter.
        LogConfigBuilder.d("shenqi---login--thirdPlatformRegister----welcomeHeaderCookie---" + UserPrefs.getLoginCookie(activity));

        params.clear();
        params.put("userName", TextUtil.isEmpty(userName) ? EMPTY : userName);
        params.put("oldName", TextUtil.isEmpty(oldName) ? EMPTY : oldName);
        // As in thirdPlatformLogin, the cookie travels as a parameter rather than a header.
        params.put("_mc", TextUtil.isEmpty(UserPrefs.getLoginCookie(activity)) ? EMPTY : UserPrefs.getLoginCookie(activity));

        // POST, and no Cookie header is added here, so any header left by an earlier call stays in
        // effect.
        OkHttpInitializer.post(ApiUrls.THIRD_PARTY_REGISTER_URL)
                .tag(activity).params(params)
                .execute(new ActivityJsonCallback<ServerLogin>(activity) {
                    @Override
                    public void onSuccess(ServerLogin serverData, Call call, Response response) {
                        // Shares its converter with registerWithSmsCode, so both registration
                        // paths yield User objects built the same way.
                        User user = ServerBeanConverter.toUserFromLogin(serverData);
                        requestDataListener.onSuccess(user, serverData, response);
                    }

                    @Override
                    public void onError(String failCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(failCode, msg, response, e);
                    }

                    @Override
                    public void onResponseData(String json) {
                        LogConfigBuilder.d("shenqi---login--thirdPlatformRegister--register--json---" + json);
                    }
                });
    }

    /**
     * 走普通验证码流程
     */
    public void loginWithSmsCode(final Activity activity,String loginName, String smsCode, final SimpleCallback<ServerLogin, User> requestDataListener) {
        // loginName, smsCode and stored cookie are all required; the smsCode comes from the SMS
        // requested earlier.
        if(ArrayUtils.isEmpty(loginName)||ArrayUtils.isEmpty(smsCode)||ArrayUtils.isEmpty(UserPrefs.getLoginCookie(activity))) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }

        params.clear();
        params.put("loginName", loginName);
        params.put("smsCode", smsCode);

        //Cookie处理
        OkHttpInitializer.getInstance().addCommonHeaders(new HttpHeaders("Cookie",
                (TextUtil.isEmpty(UserPrefs.getLoginCookie(activity)) ? EMPTY : MC_COOKIE_PREFIX + UserPrefs.getLoginCookie(activity))));

        // A GET to the login endpoint after the Cookie header is added, so the code and login name
        // go out in the query.
        OkHttpInitializer.get(ApiUrls.LOGIN_URL)
                .tag(activity).params(params)
                .execute(new ActivityJsonCallback<ServerLogin>(activity) {
                    @Override
                    public void onSuccess(ServerLogin serverData, Call call, Response response) {
                        // Uses toUser, the only call here with that converter, giving the
                        // logged-in User to the listener.
                        User user = ServerBeanConverter.toUser(serverData);
                        requestDataListener.onSuccess(user, serverData, response);
                    }

                    @Override
                    public void onError(String failCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(failCode, msg, response, e);
                    }

                    @Override
                    public void onResponseData(String json) {
                        LogConfigBuilder.d("shenqi---login--login--json---" + json);
                    }
                });
    }

    /**
     * 注册接口（普通&短验形式）
     */
    public void registerWithSmsCode(final Activity activity, String mobile, String userName, final SimpleCallback<ServerLogin, User> requestDataListener) {
        // mobile, userName and stored cookie are required; no SMS code is sent by this method
        // itself.
        if(ArrayUtils.isEmpty(mobile)||ArrayUtils.isEmpty(userName)||ArrayUtils.isEmpty(UserPrefs.getLoginCookie(activity))) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }

        params.clear();
        params.put("mobile", mobile);
        params.put("userName", userName);

        //Cookie处理
        OkHttpInitializer.getInstance().addCommonHeaders(new HttpHeaders("Cookie",
                (TextUtil.isEmpty(UserPrefs.getLoginCookie(activity)) ? EMPTY : MC_COOKIE_PREFIX + UserPrefs.getLoginCookie(activity))));

        // POST with mobile and userName after setting the Cookie header from the stored value.
        OkHttpInitializer.post(ApiUrls.SIMPLE_REGISTER_URL)
                .tag(activity).params(params)
                .execute(new ActivityJsonCallback<ServerLogin>(activity) {
                    @Override
                    public void onSuccess(ServerLogin serverData, Call call, Response response) {
                        // Same conversion as thirdPlatformRegister, so callers can treat a plain
                        // and a third-party registration reply alike.
                        User user = ServerBeanConverter.toUserFromLogin(serverData);
                        requestDataListener.onSuccess(user, serverData, response);
                    }

                    @Override
                    public void onError(String failCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(failCode, msg, response, e);
                    }


                    @Override
                    public void onResponseData(String json) {
                        LogConfigBuilder.d("shenqi---login--register--json---" + json);
                    }
                });
    }
}

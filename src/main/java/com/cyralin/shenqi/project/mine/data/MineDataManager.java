/*
 * Sends the account screens' server requests for balance, membership, exchange history, feedback,
 * avatar upload and processing, sign-in, and invite status, code and income, and turns each reply
 * into an app bean. Each public method checks its inputs and fills one of two shared parameter
 * holders. It then posts through OkHttpInitializer tagged with the calling Activity and reports to
 * the caller's SimpleCallback. Success calls onResult with the converted bean first and the raw
 * server bean second. Errors call onFailure with the error code, message, response and exception.
 * Input that fails the check gets onFailure with four nulls and sends nothing.
 */
package com.cyralin.shenqi.project.mine.data;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.manager.BaseManager;
import com.cyralin.shenqi.common.bean.Invite;
import com.cyralin.shenqi.common.bean.Sign;
import com.cyralin.shenqi.common.bean.UploadHeadPic;
import com.cyralin.shenqi.common.bean.UserVip;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.bean.Wallet;
import com.cyralin.shenqi.common.enumparams.LoadingProgressTypeEnum;
import com.cyralin.shenqi.common.net.ApiUrls;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.net.callback.ActivityJsonCallback;
import com.cyralin.shenqi.common.net.callback.JsonCallbackWithoutLoading;
import com.cyralin.shenqi.common.serverbean.ServerAccount;
import com.cyralin.shenqi.common.serverbean.ServerInvite;
import com.cyralin.shenqi.common.serverbean.ServerSign;
import com.cyralin.shenqi.common.serverbean.ServerUploadHeadPic;
import com.cyralin.shenqi.common.serverbean.ServerVideo;
import com.cyralin.shenqi.common.serverbean.ServerWallet;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.common.utils.RequestUtils;
import com.cyralin.shenqi.common.utils.ServerBeanConverter;
import com.cyralin.shenqi.common.utils.UserPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.TextUtil;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MineDataManager extends BaseManager {

    public static final String EMPTY_STRING = "";
    /**
     * Values for the exchange parameter. All three account queries post to ACCOUNT_URL, and this
     * value alone selects balance, membership or exchange-history data.
     */
    private static final String EXCHANGE_BALANCE = "balance";
    private static final String EXCHANGE_MEMBER = "member";
    private static final String EXCHANGE_ITEM = "item";

    /**
     * Form parameters shared by the avatar-processing, sign-in and invite methods. Each of them
     * clears it before filling it, so calls made at the same moment from different threads would
     * mix their values.
     */
    private HttpParams httpParams = new HttpParams();
    /**
     * Map shared by the methods whose body comes from RequestUtils.buildRequestBody. Each clears
     * it first; otherwise keys from an earlier feedback call, such as content or phone, would be
     * sent along with the next balance query.
     */
    private HashMap<String, String> params = new HashMap<>();


    public static MineDataManager getInstance() {
        // Delegates to BaseManager.obtain keyed by this class rather than constructing an instance
        // here.
        return obtain(MineDataManager.class);
    }

    /**
     * 我的七牛->查询余额
     */
    public void getUserBalance(Activity activity, final SimpleCallback<ServerWallet, Wallet> requestDataListener) {
        params.clear();
        params.put("accid", UserPrefs.getUserId());
        params.put("exchange", EXCHANGE_BALANCE);
        RequestBody requestBody = RequestUtils.buildRequestBody(params, true);
        //检验参数有效性
        if (ArrayUtils.isEmpty(requestBody)) {
            requestDataListener.onFailure(null, null, null, null);
        } else {
            // JsonCallbackWithoutLoading is used here and in the membership query. Success
            // converts the ServerWallet with ServerBeanConverter.toWallet, and onResponseData only
            // logs the raw JSON.
            OkHttpInitializer.post(ApiUrls.ACCOUNT_URL).tag(activity).upRequestBody(requestBody).execute(new
                    JsonCallbackWithoutLoading<ServerWallet>() {

                        @Override
                        public void onSuccess(ServerWallet serverWallet, Call call,
                                      Response response) {
                            Wallet wallet = ServerBeanConverter.toWallet(serverWallet);
                            requestDataListener.onResult(wallet, serverWallet, response);
                        }

                        @Override
                        public void onError(String errCode, String msg, Call call,
                                      Response response, Exception exception) {
                            requestDataListener.onFailure(errCode, msg, response, exception);
                        }

                        @Override
                        public void onResponseData(String json) {
                            LogConfigBuilder.d("shenqi---mine--getUserbalance--json---" + json);
                        }
                    }.setCheckResult(true));
        }
    }

    /**
     * 我的七牛->查询会员信息
     */
    public void getUserVipInfo(Activity activity, final SimpleCallback<ServerAccount, UserVip> requestDataListener) {
        params.clear();
        params.put("accid", UserPrefs.getUserId());
        // Same request as the balance query except exchange is member. The reply is a
        // ServerAccount, which ServerBeanConverter.toUserVip turns into a UserVip.
        params.put("exchange", EXCHANGE_MEMBER);
        RequestBody requestBody = RequestUtils.buildRequestBody(params, true);
        //检验参数有效性
        if (ArrayUtils.isEmpty(requestBody)) {
            requestDataListener.onFailure(null, null, null, null);
        } else {
            OkHttpInitializer.post(ApiUrls.ACCOUNT_URL).tag(activity).upRequestBody(requestBody).execute(new
                    JsonCallbackWithoutLoading<ServerAccount>() {

                        @Override
                        public void onSuccess(ServerAccount serverAccount, Call call,
                                      Response response) {
                            UserVip userVip = ServerBeanConverter.toUserVip(serverAccount);
                            requestDataListener.onResult(userVip, serverAccount, response);
                        }

                        @Override
                        public void onError(String errCode, String msg, Call call,
                                      Response response, Exception exception) {
                            requestDataListener.onFailure(errCode, msg, response, exception);
                        }

                        @Override
                        public void onResponseData(String json) {
                            LogConfigBuilder.d("shenqi---mine--getUserVipInfo--json---" + json);
                        }
                    }.setCheckResult(true));
        }
    }

    /**
     * 我的七牛->查询兑换历史
     */
    public void getUserModelHistory(Activity activity, final SimpleCallback<ServerVideo, ArrayList<Video>> requestDataListener) {
        params.clear();
        params.put("accid", UserPrefs.getUserId());
        // Same request again with exchange set to item. This one uses ActivityJsonCallback with
        // LOADING_NONE instead of JsonCallbackWithoutLoading, and the reply becomes a Video list
        // through toVideoList.
        params.put("exchange", EXCHANGE_ITEM);
        RequestBody requestBody = RequestUtils.buildRequestBody(params, true);
        if (ArrayUtils.isEmpty(requestBody)) {
            requestDataListener.onFailure(null, null, null, null);
        } else {
            OkHttpInitializer.post(ApiUrls.ACCOUNT_URL).tag(activity).upRequestBody(requestBody).execute(new
                    ActivityJsonCallback<ServerVideo>(activity, LoadingProgressTypeEnum
                    .LOADING_NONE) {

                @Override
                public void onSuccess(ServerVideo serverVideo, Call call, Response
                        response) {
                    ArrayList<Video> videolist = ServerBeanConverter.toVideoList(serverVideo);
                    requestDataListener.onResult(videolist, serverVideo, response);
                }

                @Override
                public void onError(String errCode, String msg, Call call, @Nullable
                Response response, @Nullable Exception exception) {
                    requestDataListener.onFailure(errCode, msg, response, exception);
                }

                @Override
                public void onResponseData(String json) {
                    LogConfigBuilder.d("shenqi---mine--getUserModelHistory--json---" + json);
                }
            }.setCheckResult(true));
        }
    }

    /**
     * 反馈->反馈信息
     */
    public void submitFeedback(Activity activity, String msg, String contactWay, final
    SimpleCallback<String, String> requestDataListener) {
        // An empty message means onFailure with four nulls and no request. The contact way, by
        // contrast, may be empty and is then sent as an empty string.
        if (ArrayUtils.isEmpty(msg)) {
            requestDataListener.onFailure(null, null, null, null);
        } else {
            params.clear();
            params.put("content", TextUtil.isEmpty(msg) ? EMPTY_STRING : msg);
            // The userId field carries the device IMEI from CommonUtils, not the account id the
            // other requests read from UserPrefs. A null or empty IMEI is sent as an empty string.
            params.put("userId", TextUtil.isEmpty(CommonUtils.getImei(activity)) ? EMPTY_STRING :
                    CommonUtils.getImei(activity));
            int feedbackType = 1;
            // Appending EMPTY_STRING turns the int into text, so type is sent as the string 1.
            // app_type below is sent as 2 the same way.
            params.put("type", feedbackType + EMPTY_STRING);
            params.put("phone", TextUtil.isEmpty(contactWay) ? EMPTY_STRING : contactWay);
            params.put("app_name", TextUtil.isEmpty(activity.getResources().getString(R.string.app_name)) ? EMPTY_STRING :
                    activity.getResources().getString(R.string.app_name));
            params.put("app_type", 2 + EMPTY_STRING);
            params.put("model", TextUtil.isEmpty(CommonUtils.getDeviceModel()) ? EMPTY_STRING : CommonUtils.getDeviceModel
                    ());
            params.put("version", TextUtil.isEmpty(CommonUtils.getVersionName(activity)) ? EMPTY_STRING : CommonUtils
                    .getVersionName(activity));
            // time is the current moment formatted with the pattern yyyy-MM-dd HH:mm:ss. An empty
            // formatted value would be sent as an empty string.
            params.put("time", TextUtil.isEmpty(CommonUtils.formatDate("yyyy-MM-dd HH:mm:ss",
                    new Date(System.currentTimeMillis()))) ? EMPTY_STRING : CommonUtils.formatDate("yyyy-MM-dd HH:mm:ss",
                    new Date(System.currentTimeMillis())));
            RequestBody requestBody = RequestUtils.buildRequestBody(params, true);
            //检验参数有效性
            if (ArrayUtils.isEmpty(requestBody)) {
                requestDataListener.onFailure(null, null, null, null);
            } else {
                // Unlike the other requests, this callback uses ActivityJsonCallback's default
                // loading setting and does not call setCheckResult. The String reply is passed to
                // the listener as both the converted and the raw value.
                OkHttpInitializer.post(ApiUrls.FEEDBACK_URL).tag(activity).upRequestBody(requestBody).execute(new
                        ActivityJsonCallback<String>(activity) {

                            @Override
                            public void onSuccess(String successMsg, Call call,
                                          Response response) {
                                requestDataListener.onResult(successMsg, successMsg, response);
                            }

                            @Override
                            public void onError(String errCode, String msg, Call call, @Nullable
                            Response response, @Nullable Exception exception) {
                                requestDataListener.onFailure(errCode, msg, response, exception);
                            }

                            @Override
                            public void onResponseData(String json) {
                                LogConfigBuilder.d("shenqi---mine--feedback--json---" + json);
                            }
                        });
            }
        }
    }

    /**
     * 个人信息->上传头像->上传
     */
    public void uploadHeadPic(Activity activity, File file, final SimpleCallback<ServerUploadHeadPic,
            UploadHeadPic> requestDataListener) {
        // An empty File means onFailure with four nulls. A non-empty File is sent as-is; this
        // method does not check whether it exists.
        if (ArrayUtils.isEmpty(file)) {
            requestDataListener.onFailure(null, null, null, null);
        } else {
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // The multipart form holds a single part named imgFile, carrying the file's own name.
            // The upfileElemName header below repeats that part name, so the two must change
            // together.
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("imgFile", file.getName(), fileRequestBody)
                    .build();
            // Posts to a fixed upload address rather than one from ApiUrls, and sends projectName
            // primHeadImg as a header.
            OkHttpInitializer.post("https://upimg.example/file/uploadImg.json")
                    .tag(activity).upRequestBody(requestBody)
                    .headers("upfileElemName", "imgFile")
                    .headers("projectName", "primHeadImg")
                    .execute(new ActivityJsonCallback<ServerUploadHeadPic>(activity,
                            LoadingProgressTypeEnum.LOADING_NONE) {
                        @Override
                        public void onSuccess(ServerUploadHeadPic uploadHeadPic, Call call,
                                      Response response) {
                            UploadHeadPic bean = ServerBeanConverter.toUploadHeadPic(uploadHeadPic);
                            requestDataListener.onResult(bean, uploadHeadPic, response);
                        }

                        @Override
                        public void onError(String errCode, String msg, Call call, @Nullable
                        Response response, @Nullable Exception exception) {
                            requestDataListener.onFailure(errCode, msg, response, exception);
                        }

                        @Override
                        public void onResponseData(String json) {
                            LogConfigBuilder.d("shenqi---uploadHeadPic--json---" + json);
                        }
                    });
        }
    }

    /**
     * 个人信息->上传头像->处理
     */
    public void handleUploadHeadPic(Activity activity, String ruleId, String userName, String primUri, String primSign,
                  String cutpx, final SimpleCallback<ServerUploadHeadPic, UploadHeadPic> requestDataListener) {
        // ruleId, userName, primUri and primSign must be non-empty. cutpx is not checked, so an
        // empty cutpx is sent as an empty string.
        if (ArrayUtils.isEmpty(ruleId) || ArrayUtils.isEmpty(userName) || ArrayUtils
                .isEmpty(primUri) || ArrayUtils.isEmpty(primSign) || ArrayUtils.isEmpty(primSign)) {
            requestDataListener.onFailure(null, null, null, null);
        } else {
            httpParams.clear();
            httpParams.put("ruleId", TextUtil.isEmpty(ruleId) ? EMPTY_STRING : ruleId);
            httpParams.put("userName", TextUtil.isEmpty(userName) ? EMPTY_STRING : userName);
            httpParams.put("primUri", TextUtil.isEmpty(primUri) ? EMPTY_STRING : primUri);
            httpParams.put("primSign", TextUtil.isEmpty(primSign) ? EMPTY_STRING : primSign);
            httpParams.put("cutpx", TextUtil.isEmpty(cutpx) ? EMPTY_STRING : cutpx);
            // This sends projectName headImg as a form field, whereas uploadHeadPic sends
            // primHeadImg as a header.
            httpParams.put("projectName", "headImg");
            // Also posts to a fixed address outside ApiUrls. The reply is converted the same way
            // as in uploadHeadPic, with toUploadHeadPic.
            OkHttpInitializer.post("https://upimg.example/file/saveRuleImg.json")
                    .tag(activity).params(httpParams)
                    .execute(new ActivityJsonCallback<ServerUploadHeadPic>(activity) {
                        @Override
                        public void onSuccess(ServerUploadHeadPic uploadHeadPic, Call call,
                                      Response response) {
                            UploadHeadPic bean = ServerBeanConverter.toUploadHeadPic(uploadHeadPic);
                            requestDataListener.onResult(bean, uploadHeadPic, response);
                        }

                        @Override
                        public void onError(String errCode, String msg, Call call, @Nullable
                        Response response, @Nullable Exception exception) {
                            requestDataListener.onFailure(errCode, msg, response, exception);
                        }

                        @Override
                        public void onResponseData(String json) {
                            LogConfigBuilder.d("shenqi---handleUploadHeadPic--json---" + json);
                        }
                    });
        }
    }


    /**
     * 签到（immersive界面）->查询签到状态
     */
    public void getSignState(Activity activity, final SimpleCallback<ServerSign, Sign> requestDataListener) {
        // The stored user id is required. An empty id means onFailure with four nulls, and accid
        // is the only parameter sent.
        String id = UserPrefs.getUserId();
        if (ArrayUtils.isEmpty(id)) {
            requestDataListener.onFailure(null, null, null, null);
        } else {
            httpParams.clear();
            httpParams.put("accid", TextUtil.isEmpty(id) ? EMPTY_STRING : id);
            OkHttpInitializer.post(ApiUrls.SIGN_IN_STATE_URL)
                    .tag(activity).params(httpParams)
                    .execute(new ActivityJsonCallback<ServerSign>(activity) {
                        @Override
                        public void onSuccess(ServerSign serverSign, Call call,
                                      Response response) {
                            Sign sign = ServerBeanConverter.toSign(serverSign);
                            requestDataListener.onResult(sign, serverSign, response);
                        }

                        @Override
                        public void onError(String errCode, String msg, Call call, @Nullable
                        Response response, @Nullable Exception exception) {
                            requestDataListener.onFailure(errCode, msg, response, exception);
                        }

                        @Override
                        public void onResponseData(String json) {
                            LogConfigBuilder.d("shenqi---getSignState--json---" + json);
                        }
                    }.setCheckResult(true));
        }
    }

    /**
     * 签到（immersive界面）
     */
    public void signIn(final Activity activity, final SimpleCallback<ServerSign, Sign>
            requestDataListener) {
        // Same request shape as getSignState but posted to SIGN_IN_URL. The reply is converted
        // with toTodaySign rather than toSign.
        String id = UserPrefs.getUserId();
        if (ArrayUtils.isEmpty(id)) {
            requestDataListener.onFailure(null, null, null, null);
        } else {
            httpParams.clear();
            httpParams.put("accid", TextUtil.isEmpty(id) ? EMPTY_STRING : id);
            OkHttpInitializer.post(ApiUrls.SIGN_IN_URL).tag(activity).params(httpParams)
                    .execute(new ActivityJsonCallback<ServerSign>(activity) {
                        @Override
                        public void onSuccess(ServerSign serverSign, Call call,
                                      Response response) {
                            Sign sign = ServerBeanConverter.toTodaySign(serverSign);
                            requestDataListener.onResult(sign, serverSign, response);
                        }

                        @Override
                        public void onError(String errCode, String msg, Call call, @Nullable
                        Response response, @Nullable Exception exception) {
                            requestDataListener.onFailure(errCode, msg, response, exception);
                        }

                        @Override
                        public void onResponseData(String json) {
                            LogConfigBuilder.d("shenqi---signIn--json---" + json);
                        }
                    }.setCheckResult(true));
        }
    }

    /**
     * 分享领现金->查询状态
     */
    public void getInviteState(Activity activity, final SimpleCallback<ServerInvite, Invite>
            requestDataListener) {
        // Sends accid alone to INVITE_STATE_URL with no loading indicator. The reply becomes an
        // Invite through toInvite.
        String id = UserPrefs.getUserId();
        if (ArrayUtils.isEmpty(id)) {
            requestDataListener.onFailure(null, null, null, null);
        } else {
            httpParams.clear();
            httpParams.put("accid", TextUtil.isEmpty(id) ? EMPTY_STRING : id);
            OkHttpInitializer.post(ApiUrls.INVITE_STATE_URL)
                    .tag(activity).params(httpParams)
                    .execute(new ActivityJsonCallback<ServerInvite>(activity, LoadingProgressTypeEnum
                            .LOADING_NONE) {
                        @Override
                        public void onSuccess(ServerInvite serverInvite, Call call,
                                      Response response) {
                            Invite invite = ServerBeanConverter.toInvite(serverInvite);
                            requestDataListener.onResult(invite, serverInvite, response);
                        }

                        @Override
                        public void onError(String errCode, String msg, Call call, @Nullable
                        Response response, @Nullable Exception exception) {
                            requestDataListener.onFailure(errCode, msg, response, exception);
                        }

                        @Override
                        public void onResponseData(String json) {
                            LogConfigBuilder.d("shenqi---invitestate--json---" + json);
                        }
                    }.setCheckResult(true));
        }
    }

    /**
     * 分享领现金->填写邀请码
     */
    public void submitInviteCode(Activity activity, String inviteCode, final SimpleCallback<ServerInvite, Invite>
            requestDataListener) {
        String accid = UserPrefs.getUserId();
        // Both the stored user id and the invite code must be non-empty before anything is sent.
        if (ArrayUtils.isEmpty(accid) || ArrayUtils.isEmpty(inviteCode)) {
            requestDataListener.onFailure(null, null, null, null);
        } else {
            httpParams.clear();
            httpParams.put("accid", TextUtil.isEmpty(accid) ? EMPTY_STRING : accid);
            // Both values were checked non-empty above, so the invite code is always sent
            // unchanged.
            httpParams.put("inviteCode", TextUtil.isEmpty(accid) ? EMPTY_STRING : inviteCode);
            OkHttpInitializer.post(ApiUrls.INVITE_BIN_URL)
                    .tag(activity)
                    .params(httpParams)
                    .execute(new ActivityJsonCallback<ServerInvite>(activity) {
                        @Override
                        public void onSuccess(ServerInvite serverInvite, Call call,
                                      Response response) {
                            Invite invite = ServerBeanConverter.toInvite(serverInvite);
                            requestDataListener.onResult(invite, serverInvite, response);
                        }

                        @Override
                        public void onError(String errCode, String msg, Call call, @Nullable
                        Response response, @Nullable Exception exception) {
                            requestDataListener.onFailure(errCode, msg, response, exception);
                        }

                        @Override
                        public void onResponseData(String json) {
                            LogConfigBuilder.d("shenqi---submitInviteCode--json---" + json);
                        }
                    }.setCheckResult(true));
        }
    }

    /**
     * 分享领现金->查询收益详情
     */
    public void getInviteIncome(Activity activity, final SimpleCallback<ServerInvite, Invite>
            requestDataListener) {
        // Same parameters as getInviteState but posted to INVITE_DETAIL_URL. The reply is
        // converted with toInviteTotal instead of toInvite.
        String id = UserPrefs.getUserId();
        if (ArrayUtils.isEmpty(id)) {
            requestDataListener.onFailure(null, null, null, null);
        } else {
            httpParams.clear();
            httpParams.put("accid", TextUtil.isEmpty(id) ? EMPTY_STRING : id);
            OkHttpInitializer.post(ApiUrls.INVITE_DETAIL_URL)
                    .tag(activity).params(httpParams)
                    .execute(new ActivityJsonCallback<ServerInvite>(activity, LoadingProgressTypeEnum
                            .LOADING_NONE) {
                        @Override
                        public void onSuccess(ServerInvite serverInvite, Call call,
                                      Response response) {
                            Invite invite = ServerBeanConverter.toInviteTotal(serverInvite);
                            requestDataListener.onResult(invite, serverInvite, response);
                        }

                        @Override
                        public void onError(String errCode, String msg, Call call, @Nullable
                        Response response, @Nullable Exception exception) {
                            requestDataListener.onFailure(errCode, msg, response, exception);
                        }

                        @Override
                        public void onResponseData(String json) {
                            LogConfigBuilder.d("shenqi---getInviteIncome--json---" + json);
                        }
                    }.setCheckResult(true));
        }
    }


}

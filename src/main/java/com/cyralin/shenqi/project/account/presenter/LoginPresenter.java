/*
 * Drives the login screen as a presenter. Button handlers read the typed values from
 * LoginActivity, call AccountRepository, and turn each reply into a message dialog, a countdown, a
 * screen switch or a saved user. The presenter is registered on the event bus between onCreate and
 * onDestroy, and in that window it receives WeChat's authorization and the login success event.
 * The SMS timer and secretKey are the state it keeps between calls. Replies are judged by their
 * code field, so an onSuccess whose code is not "0" is shown as the server's message.
 */
package com.cyralin.shenqi.project.account.presenter;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.base.EventHolder;
import com.cyralin.shenqi.common.bean.Login;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.enumparams.EventEnum;
import com.cyralin.shenqi.common.net.callback2.ProgressCallback;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerLogin;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.common.utils.SmsCountDownTimer;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.global.AppConstants;
import com.cyralin.shenqi.project.account.api.AccountRepository;
import com.cyralin.shenqi.project.account.ui.LoginActivity;
import com.cyralin.shenqi.project.account.ui.SetNicknameActivity;
import com.cyralin.uicore.DialogUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;

import net.jalvavan.easttv.framework.eventbus.Subscribe;
import net.jalvavan.easttv.framework.eventbus.ThreadMode;
import net.jalvavan.easttv.thirdplatform.ThirdPlatform;
import net.jalvavan.easttv.thirdplatform.login.LoginCallback;
import net.jalvavan.easttv.thirdplatform.login.LoginPlatform;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * Presenter of LoginActivity: logs in with a mobile number and an SMS code, or through WeChat, QQ
 * or Weibo, all through AccountRepository.
 * <p>
 * The image code is downloaded into a file and shown; the send-code control sends the SMS code
 * (checked against the typed image code when there is one) and then counts down. A login whose
 * account already has a name saves the user and posts ACTIVITY_LOGIN_SUCESS; a mobile number
 * without a name goes on to SetNicknameActivity to register one. ACTIVITY_LOGIN_SUCESS, from here
 * or from SetNicknameActivity, closes this screen.
 */
public class LoginPresenter extends BaseDisplayPage<LoginActivity> {

    /**
     * The server's code for a request it accepted.
     */
    private static final String CODE_OK = "0";
    /**
     * 60 000 ms counted down in steps of 1 000 ms gives sixty ticks on the send-code control.
     */
    private static final long SMS_COUNT_DOWN_MILLIS = 60 * 1000;
    private static final long SMS_COUNT_DOWN_INTERVAL = 1000;

    /**
     * The timestamp the last SMS request answered with, sent as the image code's secret key; null
     * until then.
     */
    private String secretKey;
    /**
     * At most one timer runs: startCountDown cancels the old one before making a new one, and
     * onDestroy cancels the last one.
     */
    private SmsCountDownTimer countDownTimer;

    @Override
    public void onCreate() {
        // The check keeps a repeated onCreate from registering this presenter twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // A running timer would keep updating the send-code control after the screen is gone, so
        // it is stopped here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Downloads a new image code and shows it; without a valid login cookie the cookie is fetched
     * first, because the image code belongs to the cookie's session. When no image comes, the view
     * shows its refresh icon, which the user can tap to try again.
     */
    public void refreshImageCode() {
        // When isLoginExpired is false the cookie is still usable, so the image is fetched at
        // once; otherwise the cookie is fetched first and the download runs in its success
        // callback.
        if (!CommonUtils.isLoginExpired(getContext())) {
            downloadImageCode();
            return;
        }
        AccountRepository.getInstance().fetchCookie(getContext(), new SimpleCallback<ServerLogin, Login>() {
            @Override
            public void onSuccess(Login data, ServerLogin serverData, @Nullable Response response) {
                downloadImageCode();
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                showImageCode(null);
            }
        });
    }

    private void downloadImageCode() {
        // Each call passes the current time in milliseconds and the stored secretKey; secretKey
        // stays null until requestSmsCode has succeeded once.
        AccountRepository.getInstance().downloadWithSecret(getContext(), System.currentTimeMillis(), secretKey,
                new ProgressCallback<File, File>() {
                    @Override
                    public void onSuccess(File file, File serverData, @Nullable Response response) {
                        showImageCode(file == null ? null : "file://" + file.getAbsolutePath());
                    }

                    @Override
                    public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                        showImageCode(null);
                    }
                });
    }

    private void showImageCode(String path) {
        // Callbacks can arrive after the view is gone, so this check keeps them from reaching a
        // destroyed screen.
        if (getView() != null) {
            getView().showImageCode(path);
        }
    }

    /**
     * Sends the SMS code to the typed mobile number: with a typed image code through the image code
     * check, otherwise directly. On success the send-code control counts down; a refused image
     * code is replaced by a new one.
     */
    public void sendSmsCode() {
        String mobile = getView().getEtPhone().getText().toString();
        String imageCode = getView().getEtImageCode().getText().toString();
        // A non-empty image code chooses loginWithImageCode and an empty one chooses
        // requestSmsCode; only the second stores a new secretKey.
        if (StringUtils.isNotEmpty(imageCode)) {
            AccountRepository.getInstance().loginWithImageCode(getContext(), mobile, imageCode, new SimpleCallback<ServerLogin, Login>() {
                @Override
                public void onSuccess(Login data, ServerLogin serverData, @Nullable Response response) {
                    if (serverData != null && StringUtils.equals(CODE_OK, serverData.code)) {
                        startCountDown();
                    } else {
                        // Shows the server's msg, or null when there was no reply object; a new
                        // image code is then fetched to replace the refused one.
                        DialogUtil.showMessage(getContext(), serverData == null ? null : serverData.msg);
                        refreshImageCode();
                    }
                }

                @Override
                public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                    DialogUtil.showMessage(getContext(), msg);
                    refreshImageCode();
                }
            });
        } else {
            AccountRepository.getInstance().requestSmsCode(getContext(), mobile, new SimpleCallback<ServerLogin, Login>() {
                @Override
                public void onSuccess(Login data, ServerLogin serverData, @Nullable Response response) {
                    if (serverData != null && StringUtils.equals(CODE_OK, serverData.code)) {
                        // The reply's timestamp is kept and sent with the next image code
                        // download.
                        secretKey = serverData.timestamp;
                        startCountDown();
                    } else {
                        DialogUtil.showMessage(getContext(), serverData == null ? null : serverData.msg);
                    }
                }

                @Override
                public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                    DialogUtil.showMessage(getContext(), msg);
                }
            });
        }
    }

    private void startCountDown() {
        // A reply that arrives after the screen has closed starts no timer.
        if (getView() == null) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SmsCountDownTimer(getView(), SMS_COUNT_DOWN_MILLIS, SMS_COUNT_DOWN_INTERVAL, getView().getTvSendcode());
        countDownTimer.start();
    }

    /**
     * Logs in with the typed mobile number and SMS code. An account with a name is logged in; a
     * number whose account has no name yet goes on to set a nickname, which registers it.
     */
    public void login() {
        // mobile is final because the callback passes it on to the nickname screen.
        final String mobile = getView().getEtPhone().getText().toString();
        String smsCode = getView().getEtSmsCode().getText().toString();
        AccountRepository.getInstance().loginWithSmsCode(getContext(), mobile, smsCode, new SimpleCallback<ServerLogin, User>() {
            @Override
            public void onSuccess(User user, ServerLogin serverData, @Nullable Response response) {
                // There are three outcomes: no reply or a code other than "0" shows the message; a
                // user with a non-empty name is logged in; an accepted reply without a named user
                // sends the number to SetNicknameActivity to register.
                if (serverData == null || !StringUtils.equals(CODE_OK, serverData.code)) {
                    DialogUtil.showMessage(getContext(), serverData == null ? null : serverData.msg);
                } else if (user != null && StringUtils.isNotEmpty(user.getUserName())) {
                    onLoggedIn(user);
                } else {
                    openSetNickname(SetNicknameActivity.TYPE_REGISTER, mobile, null);
                }
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                DialogUtil.showMessage(getContext(), msg);
            }
        });
    }

    /**
     * Starts the login through the platform's app. WeChat answers through WXEntryActivity, which
     * posts the authorization on the event bus (see onWeixinAuth); QQ and Weibo answer the
     * callback. When the login cannot start, for instance because the platform's app is not
     * installed, the user is told why.
     */
    public void loginByPlatform(final LoginPlatform platform) {
        ThirdPlatform.login(getContext(), platform, new LoginCallback() {
            @Override
            public void onComplete(String accessToken, String openId) {
                // Any platform other than QQ is sent as PLATFORM_WEIBO; WeChat logins come through
                // onWeixinAuth with PLATFORM_WEIXIN.
                loginToPlatformAccount(accessToken, openId,
                        platform == LoginPlatform.QQ ? AppConstants.PLATFORM_TENCENT : AppConstants.PLATFORM_WEIBO);
            }

            @Override
            public void onError(Exception e) {
                DialogUtil.showMessage(getContext(), e.getMessage());
            }
        });
    }

    /**
     * The WeChat authorization that WXEntryActivity posts; a granted one logs in with its code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinAuth(SendAuth.Resp resp) {
        // A WeChat authorization that did not succeed is ignored without a message.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        // WeChat's authorization code travels in the accessToken slot, with no openId.
        loginToPlatformAccount(resp.code, null, AppConstants.PLATFORM_WEIXIN);
    }

    /**
     * Logs in to the app's account of the platform's user, which goes on to set a nickname while it
     * has none.
     */
    private void loginToPlatformAccount(String accessToken, String openId, String platformName) {
        AccountRepository.getInstance().thirdPlatformLogin(getContext(), accessToken, openId, platformName,
                null, null, null, new SimpleCallback<ServerLogin, User>() {
                    @Override
                    public void onSuccess(User user, ServerLogin serverData, @Nullable Response response) {
                        if (serverData == null || !StringUtils.equals(CODE_OK, serverData.code)) {
                            DialogUtil.showMessage(getContext(), serverData == null ? null : serverData.msg);
                        } else if (user != null && StringUtils.isNotEmpty(user.getUserName())) {
                            onLoggedIn(user);
                        } else {
                            // Reached only when the name is null or empty, so oldName carries that
                            // null or empty value; this path uses TYPE_MODIFY and passes no
                            // mobile, unlike the mobile login's TYPE_REGISTER.
                            openSetNickname(SetNicknameActivity.TYPE_MODIFY, null, user == null ? null : user.getUserName());
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                        DialogUtil.showMessage(getContext(), msg);
                    }
                });
    }

    /**
     * Saves the user and tells the app; the event also closes this screen (onEventMainThread).
     */
    private void onLoggedIn(User user) {
        UserPrefs.saveUser(getContext(), user);
        // The shared customerEventManager object is reused: its type is set and the same object is
        // posted, and this presenter's onEventMainThread also receives it and finishes the screen.
        customerEventManager.eventType = EventEnum.ACTIVITY_LOGIN_SUCESS;
        eventBus.post(customerEventManager);
    }

    private void openSetNickname(int type, String mobile, String oldName) {
        // Each extra is put even when it is null, under SetNicknameActivity's own keys.
        Intent intent = new Intent(getContext(), SetNicknameActivity.class);
        intent.putExtra(SetNicknameActivity.EXTRA_TYPE, type);
        intent.putExtra(SetNicknameActivity.EXTRA_MOBILE, mobile);
        intent.putExtra(SetNicknameActivity.EXTRA_OLD_NAME, oldName);
        startActivity(intent);
    }

    @Override
    public void onEventMainThread(EventHolder customerEvent) {
        // Every other event type is ignored here.
        if (customerEvent.eventType == EventEnum.ACTIVITY_LOGIN_SUCESS) {
            getView().finish();
        }
    }
}

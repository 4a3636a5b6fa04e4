/*
 * Backs the settings screen: it shows the avatar, balance and membership, handles logout, and
 * takes an avatar change from picking through to server confirmation. A picked square image goes
 * to uploadAvatar; saveAvatar then registers the uploaded picture for the user, and refreshHeadPic
 * builds a new avatar URL in the static AppConstants.headPicUrl and posts an
 * ACTIVITY_CHANGE_HEADPIC event. That event is received in onEventMainThread while the page is
 * registered between onStart and onStop, and it redraws the avatar; payment, purchase and login
 * events reload the balance and membership instead. AppConstants.headPicUrl is static state that
 * other code can read, and logout empties it.
 */
package com.cyralin.shenqi.project.mine.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.base.EventHolder;
import com.cyralin.shenqi.common.bean.UploadHeadPic;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.UserVip;
import com.cyralin.shenqi.common.bean.Wallet;
import com.cyralin.shenqi.common.dialog.CoustomAlertDialog;
import com.cyralin.shenqi.common.enumparams.EventEnum;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerAccount;
import com.cyralin.shenqi.common.serverbean.ServerUploadHeadPic;
import com.cyralin.shenqi.common.serverbean.ServerWallet;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.global.AppConstants;
import com.cyralin.shenqi.project.mine.data.MineDataManager;
import com.cyralin.shenqi.project.mine.ui.AboutUsActivity;
import com.cyralin.shenqi.project.mine.ui.FeedbackActivity;
import com.cyralin.shenqi.project.mine.ui.RewardCenterActivity;
import com.cyralin.shenqi.project.mine.ui.SettingActivity;
import com.cyralin.shenqi.project.wallet.ui.LeaguerPrivilegeActivity;
import com.cyralin.shenqi.project.wallet.ui.RechargeActivity;
import com.cyralin.uicore.cropimage.CropImageView;
import com.cyralin.uicore.cropimage.SelectPicDialog;

import java.io.File;
import java.io.IOException;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class SettingPresenter extends BaseDisplayPage<SettingActivity> {
    /**
     * These are the screens openActivity can open; ACTIVITY_MAOBI leads to the recharge screen.
     */
    public enum ActivityType {
        ACTIVITY_MAOBI,
        ACTIVITY_LEAGUERLPRIVILEGE,
        ACTIVITY_ABOUTUS,
        ACTIVITY_FEEDBACK,
        ACTIVITY_REWARDCENTER
    }

    @Override
    public void onStart() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    /**
     * Account data and the avatar load through separate methods, so onEventMainThread can reload
     * either part on its own.
     */
    public void refreshAll() {
        loadAccount();
        loadUserInfo();
    }

    private void loadAccount() {
        loadWallet();
        loadVip();
    }

    private void loadUserInfo() {
        User user = UserPrefs.loadUser(getContext());
        if (!ArrayUtils.isEmpty(user)) {
            // The avatar URL is built only when the static field is empty and is reused after
            // that, until logout empties it or refreshHeadPic rebuilds it; the user id plus
            // System.nanoTime makes each built URL differ from the last.
            if (StringUtils.isEmpty(AppConstants.headPicUrl)) {
                AppConstants.headPicUrl = "http://images.example/head/" + user.getUserId() + "" + System.nanoTime();
            }
            getView().showHeadPic(AppConstants.headPicUrl);
        }

    }

    private void loadWallet() {
        MineDataManager.getInstance().getUserBalance(getContext(), new SimpleCallback<ServerWallet, Wallet>() {
            @Override
            public void onSuccess(Wallet data, ServerWallet serverData, @Nullable Response response) {
                // The balance is shown only for non-empty data with server code "0"; otherwise the
                // previous value stays.
                if (!ArrayUtils.isEmpty(data) && StringUtils.equals("0", serverData.code)) {
                    SettingPresenter.this.getView().showBalance(data.getBalance());
                }
            }
        });
    }

    private void loadVip() {
        MineDataManager.getInstance().getUserVipInfo(getContext(), new SimpleCallback<ServerAccount, UserVip>() {
            @Override
            public void onSuccess(UserVip data, ServerAccount serverData, @Nullable Response response) {
                // The membership data goes to the view without checks, even when empty, and
                // showVipExpiry decides how to display it.
                SettingPresenter.this.getView().showVipExpiry(data);
            }
        });
    }

    public void logout() {
        new CoustomAlertDialog.Builder()
                .setContent("是否退出登录")
                .setListener(new CoustomAlertDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The cached avatar URL is emptied before prefs are cleared, so the next
                        // logged-in user gets a URL that loadUserInfo builds from their own id.
                        AppConstants.headPicUrl = "";
                        UserPrefs.clearAllPrefs(SettingPresenter.this.getContext());
                        // Visibility is read back from prefs after clearing, and then the screen
                        // is finished.
                        SettingPresenter.this.getView().setQuitLoginVisible(UserPrefs.hasNickName(SettingPresenter.this.getContext()));
                        SettingPresenter.this.getView().finish();
                    }
                })
                .build(getContext())
                .show();
    }

    public void pickAvatar() {
        SelectPicDialog picDialog = SelectPicDialog.newInstance();
        picDialog.setCancelable(false);
        // Custom crop mode with a 1:1 ratio makes the chosen picture square before it is handed
        // back.
        picDialog.setCropMode(CropImageView.CropMode.RATIO_CUSTOM);
        picDialog.setCropRatio(1, 1);
        // The timestamp path goes to configure below; the callback's own path shadows it and comes
        // from the returned Uri.
        String path = ArrayUtils.buildPicPath(String.valueOf(System.currentTimeMillis()));
        picDialog.setDismissListener(new SelectPicDialog.DismissListener() {
            @Override
            public void onDismissResult(Bundle bundle) {
                //裁剪结果返回
                boolean result = bundle.getBoolean("name_result");
                if (result) {
                    int type = bundle.getInt("name_type");
                    Uri uri = bundle.getParcelable("name_uri");
                    String path = uri.getPath();
                    // Only type 1 leads to an upload; other types are ignored.
                    switch (type) {
                        case 1:
                            LogConfigBuilder.d("shenqi--setting--headpic-path>>" + path);
                            if (!StringUtils.isEmpty(path)) {
                                SettingPresenter.this.uploadAvatar(path);
                            }
                            break;
                    }
                }
            }
        });
        picDialog.configure(1, path);
        picDialog.show(getView().getFragmentManager(), "photo setting");
    }

    private void uploadAvatar(String path) {
        if (!StringUtils.isEmpty(path)) {
            File file = new File(path);
            try {
                // A missing file is created empty so the upload still has a File to send; an
                // IOException is only printed, and the upload goes ahead anyway.
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            MineDataManager.getInstance().uploadHeadPic(getView(), file, new SimpleCallback<ServerUploadHeadPic, UploadHeadPic>() {
                @Override
                public void onSuccess(UploadHeadPic data, ServerUploadHeadPic serverData, @Nullable Response response) {
                    // Success needs all three checks to pass: non-empty data, error code "SUCCESS"
                    // and a non-empty access URI; otherwise nothing further happens and the avatar
                    // stays as it was.
                    if (ArrayUtils.isNotEmpty(data) &&
                            StringUtils.equals("SUCCESS", data.getErrorCode()) &&
                            StringUtils.isNotEmpty(data.getAccessUri())) {
                        SettingPresenter.this.saveAvatar(data);
                    }
                }

                @Override
                public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                    // A failure is passed to SimpleCallback's default handling with no extra step.
                    super.onFailure(code, msg, response, e);
                }
            });
        }
    }

    private void saveAvatar(UploadHeadPic data) {
        User user = UserPrefs.loadUser(getView());
        // This second step needs the user id and nickname from prefs; without them the uploaded
        // picture is not registered and no refresh follows.
        if (ArrayUtils.isEmpty(data) ||
                ArrayUtils.isEmpty(user) ||
                StringUtils.isEmpty(user.getUserId()) ||
                StringUtils.isEmpty(user.getNickName())) {
            return;
        }

        // The crop box covers the whole uploaded image from the origin to its width and height, so
        // a 400 by 300 picture gives "0,0,400,300".
        String cutpx = "0,0," + data.getWidth() + "," + data.getHeight();

        // primUri and primSign from the upload result are passed on with the user data; success
        // here, judged by the same three checks, triggers refreshHeadPic.
        MineDataManager.getInstance().handleUploadHeadPic(getView(), user.getUserId(), user.getNickName(), data.getPrimUri(), data.getPrimSign(), cutpx, new SimpleCallback<ServerUploadHeadPic, UploadHeadPic>() {
            @Override
            public void onSuccess(UploadHeadPic data, ServerUploadHeadPic serverData, @Nullable Response response) {
                if (ArrayUtils.isNotEmpty(data) &&
                        StringUtils.equals("SUCCESS", data.getErrorCode()) &&
                        StringUtils.isNotEmpty(data.getAccessUri())) {
                    SettingPresenter.this.refreshHeadPic();
                }
            }
        });
    }

    public void openActivity(ActivityType activityType) {
        Intent intent = new Intent();
        switch (activityType) {
            case ACTIVITY_MAOBI:
                intent.setClass(getContext(), RechargeActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_ABOUTUS:
                intent.setClass(getContext(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_FEEDBACK:
                intent.setClass(getContext(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_LEAGUERLPRIVILEGE:
                intent.setClass(getContext(), LeaguerPrivilegeActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_REWARDCENTER:
                intent.setClass(getContext(), RewardCenterActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void refreshHeadPic() {
        User user = UserPrefs.loadUser(getContext());
        if (!ArrayUtils.isEmpty(user)) {
            // The field has to be set before the post, because the handler calls loadUserInfo,
            // which builds a URL only when the field is empty, so it shows this new one.
            AppConstants.headPicUrl = "http://images.example/head/" + user.getUserId() + "" + System.nanoTime();
            // The reused event holder gets its type set just before it is posted.
            customerEventManager.eventType = EventEnum.ACTIVITY_CHANGE_HEADPIC;
            eventBus.post(customerEventManager);
        }
    }

    @Override
    public void onEventMainThread(EventHolder customerEvent) {
        // Six money and login event types fall through to loadAccount, which reloads the balance
        // and membership; other event types are ignored.
        switch (customerEvent.eventType) {
            case ACTIVITY_CHANGE_HEADPIC:
                loadUserInfo();
                break;
            case PAY_ALIPAY_SUCCESS:
            case PAY_WX_SUCCESS:
            case ACTIVITY_VIRTUAL_CURRENCY_SUCCESS:
            case ACTIVITY_LOGIN_SUCESS:
            case ACTIVITY_BUY_ITEM_COMPLETE:
            case ACTIVITY_BUY_MEMBER_COMPLETE:
                loadAccount();
                break;
        }
    }
}

/*
 * Backs the "mine" fragment: each onStart sets the login state from whether a nickname is saved
 * locally, then reloads the nickname, coin balance and membership expiry. The nickname comes
 * straight from UserPrefs, while the balance and membership come from MineDataManager callbacks
 * that update the view independently and in no fixed order. logout asks for confirmation in a
 * dialog and then wipes all saved prefs, and openActivity turns an ActivityType into a screen
 * launch.
 */
package com.cyralin.shenqi.project.mine.presenter;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.UserVip;
import com.cyralin.shenqi.common.bean.Wallet;
import com.cyralin.shenqi.common.dialog.CoustomAlertDialog;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerAccount;
import com.cyralin.shenqi.common.serverbean.ServerWallet;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.account.ui.LoginActivity;
import com.cyralin.shenqi.project.mine.data.MineDataManager;
import com.cyralin.shenqi.project.mine.ui.AboutUsActivity;
import com.cyralin.shenqi.project.mine.ui.FeedbackActivity;
import com.cyralin.shenqi.project.mine.ui.MakeVideoHistoryActivity;
import com.cyralin.shenqi.project.mine.ui.MineFragment;
import com.cyralin.shenqi.project.mine.ui.RewardCenterActivity;
import com.cyralin.shenqi.project.wallet.ui.LeaguerPrivilegeActivity;
import com.cyralin.shenqi.project.wallet.ui.RechargeActivity;

import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.DateUtils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class MinePresenter extends BaseDisplayPage<MineFragment> {
    /**
     * There is one constant per screen reachable from this fragment, and every constant has a case
     * in openActivity.
     */
    public enum ActivityType {
        ACTIVITY_LEAGUERLPRIVILEGE,
        ACTIVITY_ABOUTUS,
        ACTIVITY_FEEDBACK,
        ACTIVITY_MAKERECORD,
        ACTIVITY_LOGIN,
        ACTIVITY_RECHARGE,
        ACTIVITY_REWARDCENTER
    }

    @Override
    public void onStart() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
        // Login state is worked out again on every start, so a login or logout made on another
        // screen shows here once this fragment starts again.
        getView().setLoginState(UserPrefs.hasNickName(getContext()));
        refreshAll();
    }

    @Override
    public void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    public void logout() {
        new CoustomAlertDialog.Builder()
                .setContent("是否退出登录")
                .setListener(new CoustomAlertDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // All saved prefs are cleared, and hasNickName is then read again so the
                        // view switches to whatever state the stored data now gives.
                        UserPrefs.clearAllPrefs(MinePresenter.this.getContext());
                        MinePresenter.this.getView().setLoginState(UserPrefs.hasNickName(MinePresenter.this.getContext()));
                    }
                })
                .build(getContext())
                .show();
    }

    public void reset() {

    }

    /**
     * loadUser reads local prefs directly, while loadWallet and loadVip pass their results to
     * callbacks; none of the three depends on another's result.
     */
    public void refreshAll() {
        loadUser();
        loadWallet();
        loadVip();
    }

    private void loadUser() {
        User user = UserPrefs.loadUser(getContext());
        if (!ArrayUtils.isEmpty(user)) {
            getView().setNickname(user.getNickName());
        }
    }

    private void loadWallet() {
        MineDataManager.getInstance().getUserBalance(getContext(), new SimpleCallback<ServerWallet, Wallet>() {
            @Override
            public void onSuccess(Wallet data, ServerWallet serverData, @Nullable Response response) {
                // The balance is shown only for non-empty data with server code "0"; any other
                // answer leaves the previous balance on screen.
                if (!ArrayUtils.isEmpty(data) && StringUtils.equals("0", serverData.code)) {
                    MinePresenter.this.getView().setMaobiBalance(data.getBalance());
                }
            }
        });
    }

    private void loadVip() {
        MineDataManager.getInstance().getUserVipInfo(getContext(), new SimpleCallback<ServerAccount, UserVip>() {
            @Override
            public void onSuccess(UserVip data, ServerAccount serverData, @Nullable Response response) {
                String privilegeEndTime = "";
                // The expiry string is parsed as a long, where non-numeric text or null becomes 0,
                // and is then formatted as year-month-day; the view is called even when data is
                // empty, just without a date.
                if (!ArrayUtils.isEmpty(data)) {
                    privilegeEndTime += DateUtils.formatDateTimeWith(NumberUtils.toLong(data.getExpireTime()), "yyyy-MM-dd");
                }
                MinePresenter.this.getView().setPrivilegeEndTime(privilegeEndTime);
            }
        });
    }

    public void openActivity(ActivityType activityType) {
        // A fresh Intent is built on each call, and an ActivityType without a case would launch
        // nothing.
        Intent intent = new Intent();
        switch (activityType) {
            case ACTIVITY_MAKERECORD:
                intent.setClass(getContext(), MakeVideoHistoryActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_RECHARGE:
                intent.setClass(getContext(), RechargeActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_LOGIN:
                intent.setClass(getContext(), LoginActivity.class);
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
}

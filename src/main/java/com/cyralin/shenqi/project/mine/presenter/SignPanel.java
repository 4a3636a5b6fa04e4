/*
 * Builds the daily sign-in tab, loads the sign-in state from the server, shows the day list and
 * today's reward, and sends a sign-in request on tap. A successful state load (code "0") sets
 * loaded, signedToday and signs and builds the adapter, and onSignClick refuses to act until all
 * of these exist. The signing flag keeps to one request in flight, and a successful result sets
 * signedToday, so any later tap is answered locally.
 */
package com.cyralin.shenqi.project.mine.presenter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Sign;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerSign;
import com.cyralin.shenqi.project.adapter.SignAdapter;
import com.cyralin.shenqi.project.mine.data.MineDataManager;
import com.cyralin.shenqi.project.mine.ui.RewardCenterActivity;
import com.cyralin.uicore.DialogUtil;
import com.cyralin.uicore.widget.MyHorizontalListView;

import java.util.ArrayList;
import java.util.List;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class SignPanel {

    private View rootView;

    private MyHorizontalListView signListView;

    private ImageView signImage;

    private TextView coinText;

    private TextView ruleText;

    /**
     * Set from the server on load, and set to true locally after a successful sign-in.
     */
    private boolean signedToday;
    /** True while a sign-in request is under way, so a second tap sends no second one. */
    private boolean signing;

    private SignAdapter signAdapter;

    /**
     * Replaced by the server's list in handleSignInfo. The adapter built afterwards uses that
     * list.
     */
    private List<Sign> signs = new ArrayList<>();

    private RewardCenterActivity activity;

    /**
     * Becomes true only after a state response with code "0". Until then, a tap shows the failure
     * message.
     */
    private boolean loaded = false;

    public SignPanel(RewardCenterActivity activityContext) {
        this.activity = activityContext;
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_sign, null);
        signListView = (MyHorizontalListView) rootView.findViewById(R.id.hlv_sign);
        signImage = (ImageView) rootView.findViewById(R.id.iv_sign);
        coinText = (TextView) rootView.findViewById(R.id.tv_maobi);
        ruleText = (TextView) rootView.findViewById(R.id.tv_sign_rule);
    }

    private void initData() {
        requestSignInfo();
    }

    private void requestSignInfo() {
        MineDataManager.getInstance().getSignState(activity, new SimpleCallback<ServerSign, Sign>() {
            @Override
            public void onResult(Sign data, ServerSign serverData, @Nullable Response rawDataResp) {
                handleSignInfo(data);
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response rawDataResp, @Nullable Exception e) {
            }
        });
    }

    private void handleSignInfo(Sign data) {
        if (ArrayUtils.isEmpty(data)) {
            return;
        }
        // A code other than "0" leaves the panel unloaded, with no list and no adapter.
        if (StringUtils.equals("0", data.getCode())) {
            loaded = true;
            signedToday = data.isSignInStat();
            signs = data.getSignInList();
            showTodayReward(data.getSignInDays());
            setupAdapter();
        }
    }

    /**
     * The days value is a 1-based count. For example, days 3 reads the reward of signs.get(2).
     * With days 0 or an empty list, the text is left as it was.
     */
    private void showTodayReward(int days) {
        signImage.setImageResource(signedToday ? R.drawable.img_signed : R.drawable.img_unsign);
        // INVISIBLE hides the reward text but keeps its space, so the layout does not shift after
        // signing in.
        coinText.setVisibility(signedToday ? View.VISIBLE : View.INVISIBLE);
        if (ArrayUtils.isNotEmpty(signs) && days > 0) {
            String reward = signs.get(days - 1).getRewardMoney();
            coinText.setText(Html.fromHtml("今日获得 <font color='#fbcd22'>猫币×" + reward + "</font>"));
        }
    }

    /**
     * A new adapter is created on each successful state load, bound to the current signs list.
     */
    private void setupAdapter() {
        signAdapter = new SignAdapter(activity, signs);
        signListView.setAdapter(signAdapter);
        signAdapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        signImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignClick();
            }
        });
    }

    private void onSignClick() {
        // The tap needs both a loaded state and an adapter, because handleSignResult updates the
        // adapter after success.
        if (!loaded || ArrayUtils.isEmpty(signAdapter)) {
            DialogUtil.showMessage(activity, "签到失败");
            return;
        }
        // The server state decides here. A repeat tap after success hits this branch because
        // handleSignResult sets the flag.
        if (signedToday) {
            DialogUtil.showMessage(activity, "今天已签过到");
        } else if (!signing) {
            signing = true;
            MineDataManager.getInstance().signIn(activity, new SimpleCallback<ServerSign, Sign>() {
                @Override
                public void onResult(Sign data, ServerSign serverData, @Nullable Response rawDataResp) {
                    // The flag is cleared before the result is handled, so a non-"0" reply lets
                    // the user tap again.
                    signing = false;
                    handleSignResult(data);
                }

                @Override
                public void onFailure(String code, String msg, @Nullable Response rawDataResp, @Nullable Exception e) {
                    // A transport failure also clears the flag, so a retry is possible.
                    signing = false;
                    DialogUtil.showMessage(activity, "签到失败");
                }
            });
        }
    }

    private void handleSignResult(Sign data) {
        if (ArrayUtils.isEmpty(data)) {
            return;
        }
        // On code "0", the flag is set before the UI updates, so a later tap is refused locally (a
        // tap while the request runs is refused by signing). The adapter, today's reward text and
        // the currency event all use the returned day count.
        if (StringUtils.equals("0", data.getCode())) {
            signedToday = true;
            DialogUtil.showMessage(activity, data.getMsg());
            signAdapter.updateSignState(data.getSignInDays());
            showTodayReward(data.getSignInDays());
            activity.getPresenter().postVirtualCurrencySuccess();
        } else {
            DialogUtil.showMessage(activity, data.getMsg());
        }
    }

    /**
     * Returns the inflated root, which RewardCenterPresenter adds to the activity's content
     * layout.
     */
    public View getView() {
        return rootView;
    }
}

/*
 * Builds and drives an account screen: avatar, nickname, a balance row, a privilege line, a
 * version row, and separate logged-in and logged-out panels. createContentView inflates the layout
 * and binds every view field. Bound fields are dereferenced by initView, initListeners and the
 * public setters, so those must not run before binding. Clicks are forwarded to MinePresenter:
 * each row maps to an ActivityType passed to openActivity, and quitting calls logout.
 * onDestroyView unbinds, which nulls the fields again.
 */
package com.cyralin.shenqi.project.mine.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseFragment;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.project.mine.presenter.MinePresenter;
import com.cyralin.uicore.roundedimageview.CircleImageView;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 作用：我的
 */
@RequiresPresenter(MinePresenter.class)
public class MineFragment extends BaseFragment<MinePresenter> {
    /**
     * Fields are protected rather than private so the binder in this package can assign them.
     */
    @Bind(R.id.iv_headpic)
    protected CircleImageView ivHeadpic;
    @Bind(R.id.tv_nickname)
    protected TextView tvNickname;
    @Bind(R.id.tv_maobi_balance)
    protected TextView tvMaobiBalance;
    @Bind(R.id.tv_charge)
    protected TextView tvCharge;
    @Bind(R.id.ll_maobi)
    protected LinearLayout llMaobi;
    @Bind(R.id.tv_leaguerlprivilege)
    protected TextView tvLeaguerlprivilege;
    @Bind(R.id.ll_leaguerlprivilege)
    protected LinearLayout llLeaguerlprivilege;
    @Bind(R.id.rl_makerecord)
    protected RelativeLayout rlMakerecord;
    @Bind(R.id.rl_invitefriends)
    protected RelativeLayout rlInvitefriends;
    @Bind(R.id.rl_feedback)
    protected RelativeLayout rlFeedback;
    @Bind(R.id.rl_aboutus)
    protected RelativeLayout rlAboutus;
    @Bind(R.id.tv_versionname)
    protected TextView tvVersionname;
    @Bind(R.id.rl_versionname)
    protected RelativeLayout rlVersionname;

    @Bind(R.id.rl_unlogin_feedback)
    protected RelativeLayout rlUnloginFeedback;

    @Bind(R.id.rl_unlogin_aboutus)
    protected RelativeLayout rlUnloginAboutus;

    @Bind(R.id.rl_unlogin_versionname)
    protected RelativeLayout rlUnloginVersionname;
    @Bind(R.id.tv_unlogin_versionname)
    protected TextView tvUnloginVersionname;

    @Bind(R.id.tv_login)
    protected TextView tvLogin;
    @Bind(R.id.tv_quitlogin)
    protected TextView tvQuitlogin;

    /**
     * llLoginview and llUnloginview are the two mutually exclusive panels switched by
     * setLoginState.
     */
    @Bind(R.id.ll_loginview)
    protected LinearLayout llLoginview;
    @Bind(R.id.ll_unloginview)
    protected LinearLayout llUnloginview;

    /**
     * Both fields are set in createContentView and stay null before it runs; hostActivity is
     * reused later by showVersionName.
     */
    private View rootView;
    private FragmentActivity hostActivity;

    @Override
    protected View createContentView(ViewGroup container, Bundle savedInstanceState) {
        hostActivity = getActivity();

        // Inflating with a null parent means the layout root's own layout params are not resolved
        // against any container.
        rootView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_mine, null);
        // Binding happens before the view is returned, so every bound field is set by the time
        // later setup methods use it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View rootView) {
        // The version is written into both panels, so it shows whichever login state is active.
        showVersionName();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {
        llLeaguerlprivilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openActivity(MinePresenter.ActivityType.ACTIVITY_LEAGUERLPRIVILEGE);
            }
        });

        rlInvitefriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openActivity(MinePresenter.ActivityType.ACTIVITY_REWARDCENTER);
            }
        });

        rlAboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openActivity(MinePresenter.ActivityType.ACTIVITY_ABOUTUS);
            }
        });

        rlUnloginAboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openActivity(MinePresenter.ActivityType.ACTIVITY_ABOUTUS);
            }
        });

        rlUnloginFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openActivity(MinePresenter.ActivityType.ACTIVITY_FEEDBACK);
            }
        });

        rlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openActivity(MinePresenter.ActivityType.ACTIVITY_FEEDBACK);
            }
        });

        rlMakerecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openActivity(MinePresenter.ActivityType.ACTIVITY_MAKERECORD);
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openActivity(MinePresenter.ActivityType.ACTIVITY_LOGIN);
            }
        });

        tvQuitlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out is the only click here that does not go through openActivity.
                getPresenter().logout();
            }
        });

        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openActivity(MinePresenter.ActivityType.ACTIVITY_RECHARGE);
            }
        });

    }

    private void showVersionName() {
        // The "V " prefix is added before the emptiness check, so the text passed on is never
        // empty; a version of 1.2 gives "V 1.2".
        String versionName = CommonUtils.getVersionName(hostActivity);
        setTextIfNotEmpty(tvVersionname, "V " + versionName);
        setTextIfNotEmpty(tvUnloginVersionname, "V " + versionName);
    }

    /**
     * One boolean drives both panels in opposite directions, so exactly one is visible. GONE,
     * unlike INVISIBLE, frees the hidden panel's space.
     */
    public void setLoginState(boolean isLogin) {
        llLoginview.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        llUnloginview.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    public void setNickname(String userName) {
        setTextIfNotEmpty(tvNickname, userName);
    }

    /**
     * StringUtils.isEmpty decides whether anything changes; when it skips, the previous text and
     * visibility stay as they were.
     */
    public void setMaobiBalance(String maobiBalance) {
        if (!StringUtils.isEmpty(maobiBalance)) {
            // NumberUtils.toLong returns 0 when the text does not parse, so "abc" shows 0 with the
            // suffix. Parsing also normalises the text, so "007" shows as 7.
            long maobiBalanceLong = NumberUtils.toLong(maobiBalance);
            if (maobiBalanceLong < 0) {
                // A negative value such as "-5" hides the text with INVISIBLE, which keeps its
                // space in the row, and leaves the old text in place.
                tvMaobiBalance.setVisibility(View.INVISIBLE);
            } else {
                // The number is followed by a fixed suffix; "120" becomes 120 plus that suffix.
                // The view is made visible again in case an earlier negative value hid it.
                tvMaobiBalance.setText(maobiBalanceLong + "\u732b\u5e01");
                tvMaobiBalance.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setPrivilegeEndTime(String privilegeEndTime) {
        // The colour depends on StringUtils.equals applied to a fixed literal and the input: light
        // when it returns true, red otherwise. The colour is set even if the text is left
        // unchanged.
        tvLeaguerlprivilege.setTextColor(StringUtils.equals("\u672a\u5f00\u901a", privilegeEndTime) ? getResources().getColor(R.color.main_text_light) : getResources().getColor(R.color.main_button_text_red));
        setTextIfNotEmpty(tvLeaguerlprivilege, privilegeEndTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}

/*
 * Shows the account settings screen with the version label, logout icon, avatar, membership expiry
 * and points balance. onCreate inflates the layout, binds the view fields, fills the values known
 * locally, asks the SettingPresenter to refresh, then wires the click listeners. Each row click is
 * forwarded to the presenter with an ActivityType, and the logout icon calls the presenter's
 * logout. The public show and set methods turn values passed in into view text or images and hold
 * the fallbacks for empty input.
 */
package com.cyralin.shenqi.project.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.bean.UserVip;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.mine.presenter.SettingPresenter;
import com.cyralin.uicore.roundedimageview.CircleImageView;

import java.util.Date;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 个人设置的界面
 */
@RequiresPresenter(SettingPresenter.class)
public class SettingActivity extends BaseActivity<SettingPresenter> {

    /**
     * These field names must match the ones SettingActivity$$ViewBinder assigns and clears. They
     * are package-visible so that binder can set them.
     */
    @Bind(R.id.iv_quit_login)
    ImageView ivQuitLogin;
    @Bind(R.id.cv_headpic)
    CircleImageView cvHeadpic;
    @Bind(R.id.rl_headpic)
    RelativeLayout rlHeadpic;
    @Bind(R.id.tv_leaguerlprivilege)
    TextView tvLeaguerlprivilege;
    @Bind(R.id.ll_leaguerlprivilege)
    LinearLayout llLeaguerlprivilege;
    @Bind(R.id.tv_maobi_balance)
    TextView tvMaobiBalance;
    @Bind(R.id.tv_charge)
    TextView tvCharge;
    @Bind(R.id.iv_maobi_arrow)
    ImageView ivMaobiArrow;
    @Bind(R.id.ll_maobi)
    LinearLayout llMaobi;
    @Bind(R.id.tv_rewardcenter)
    TextView tvRewardcenter;
    @Bind(R.id.ll_rewardcenter)
    LinearLayout llRewardcenter;
    @Bind(R.id.ll_feedback)
    LinearLayout llFeedback;
    @Bind(R.id.ll_aboutus)
    LinearLayout llAboutus;
    @Bind(R.id.tv_versionname)
    TextView tvVersionname;
    @Bind(R.id.rl_versionname)
    RelativeLayout rlVersionname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding, or every required lookup would fail.
        setContentView(R.layout.activity_setting);
        // Binding comes before initData and bindClickListeners, which both use the view fields and
        // would hit null references otherwise.
        ButterKnife.bind(this);
        initData();
        // 加载用户的信息
        this.loadUserInfo();
        // 绑定监听器
        this.bindClickListeners();
    }

    //初始化数据
    private void initData() {
        initTitleBar();
        showVersionName();
        // The logout icon is shown only when UserPrefs reports a stored nickname, which is taken
        // here as the sign of a logged-in user.
        setQuitLoginVisible(UserPrefs.hasNickName(this));
    }

    private void loadUserInfo() {
        // Only hands the refresh to the presenter. This class has no code that reads user data
        // itself.
        getPresenter().refreshAll();
    }

    @Override
    protected void onSetupViews() {
        // Override of a BaseActivity hook that fills the title bar with the back icon, the title
        // and the back label.
        setBackIcon(R.drawable.img_back_title);
        setTitleText("账号管理");
        setBackText("返回");
    }

    /**
     * Each listener only forwards to the presenter, so what a row opens is decided by how
     * SettingPresenter handles the ActivityType. tvCharge and rlVersionname get no listener.
     */
    private void bindClickListeners() {
        //更换头像
        rlHeadpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().pickAvatar();
            }
        });
        //会员特权
        llLeaguerlprivilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openActivity(SettingPresenter.ActivityType.ACTIVITY_LEAGUERLPRIVILEGE);
            }
        });

        //猫币余额详情
        llMaobi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openActivity(SettingPresenter.ActivityType.ACTIVITY_MAOBI);
            }
        });

        //关于我们
        llAboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().openActivity(SettingPresenter.ActivityType.ACTIVITY_ABOUTUS);
            }
        });

        //奖励中心
        llRewardcenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().openActivity(SettingPresenter.ActivityType.ACTIVITY_REWARDCENTER);
            }
        });

        //意见反馈
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().openActivity(SettingPresenter.ActivityType.ACTIVITY_FEEDBACK);
            }
        });

        //退出账号
        ivQuitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().logout();
            }
        });
    }

    private void showVersionName() {
        String versionName = CommonUtils.getVersionName(this);
        // A version name of 2.3.1 shows as V 2.3.1. The prefix is added before setTextIfNotEmpty
        // checks the text.
        setTextIfNotEmpty(tvVersionname, "V " + versionName);
    }

    public void setQuitLoginVisible(boolean isLogin) {
        // GONE takes the icon out of the layout entirely instead of leaving an empty gap as
        // INVISIBLE would.
        ivQuitLogin.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    public void showHeadPic(String path) {
        // The image is loaded only when StringUtils.isEmpty(path) is false. Otherwise the current
        // head picture stays as it is.
        if (!StringUtils.isEmpty(path)) {
            // Prepares displayOptions with a default drawable and a failure drawable before the
            // image loader uses them on the next line.
            initDisplayOptions(R.drawable.img_headpic_default, R.drawable.img_headpic_onfail);
            ImageLoader.getInstance().displayImage(path, cvHeadpic, displayOptions);
        }
    }

    public void showBalance(String balance) {
        // Unit text is always appended. "120" shows as "120 猫币", and the StringUtils.isEmpty case
        // shows "0 猫币".
        tvMaobiBalance.setText(StringUtils.isEmpty(balance) ? "0 猫币" : balance + " 猫币");
    }

    public void showVipExpiry(UserVip userVip) {
        // A null UserVip and an empty expiry time both mean no membership, shown as 未开通.
        if (ArrayUtils.isNull(userVip) || StringUtils.isEmpty(userVip.getExpireTime())) {
            tvLeaguerlprivilege.setText("未开通");
        } else {
            // The expiry time is read as milliseconds since the epoch and formatted as yyyy-MM-dd.
            // A value that is not a whole number makes Long.parseLong throw NumberFormatException
            // here.
            String dateFormat = CommonUtils.formatDate("yyyy-MM-dd", new Date(Long.parseLong(userVip.getExpireTime())));
            // If formatting yields a value that StringUtils.isEmpty accepts, the label falls back
            // to "未开通". Otherwise the date is shown after "截止".
            tvLeaguerlprivilege.setText(StringUtils.isEmpty(dateFormat) ? "未开通" : "截止" + dateFormat);
        }
    }
}

/*
 * Shows a reward screen with a title bar, a content container and two tabs, sign and invite. The
 * shown panel logic lives in RewardCenterPresenter. onCreate sets the layout, binds views, asks
 * the presenter for the initial panel and then wires clicks. Public getters expose the container
 * and both tab views to code outside the activity.
 */
package com.cyralin.shenqi.project.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.project.mine.presenter.RewardCenterPresenter;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

@RequiresPresenter(RewardCenterPresenter.class)
public class RewardCenterActivity extends BaseActivity<RewardCenterPresenter> {
    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.tv_title_back_content)
    TextView tvTitleBackContent;
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.ll_title_center)
    LinearLayout llTitleCenter;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.tv_invite)
    TextView tvInvite;

    public LinearLayout getContentLayout() {
        return llContent;
    }

    public TextView getSignView() {
        return tvSign;
    }

    public TextView getInviteView() {
        return tvInvite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reward_center);
        ButterKnife.bind(this);

        loadRewards();
        setListeners();
    }

    private void loadRewards() {
        // Runs once at creation, before any tab listener exists, so the first panel comes from the
        // presenter alone.
        getPresenter().showPanel();
    }

    private void setListeners() {
        llTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title back area behaves like the system back key.
                onBackPressed();
            }
        });

        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tabs call the same switchPanel method: the sign tab passes true and the
                // invite tab passes false.
                getPresenter().switchPanel(true);
            }
        });

        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().switchPanel(false);
            }
        });
    }

}

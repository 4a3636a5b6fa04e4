/*
 * Shows a balance in one of two full-screen layouts, chosen by the int extra "type". 0 shows the
 * rl_weixin layout and 1 shows the rl_zfb layout. The "money" string extra is formatted
 * differently for each layout. onCreate binds the views, reads the intent, and only then renders,
 * because showBalance depends on the type and money fields that parseIntent fills in. Both
 * layouts' back controls go through onBackPressed. Each window focus change reapplies the system
 * bar color to the content root.
 */
package com.cyralin.shenqi.project.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.project.video.presenter.ShowMoneyPresenter;
import com.cyralin.uicore.autofittextview.AutofitTextView;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import org.apache.commons.lang3.StringUtils;

@RequiresPresenter(ShowMoneyPresenter.class)
public class ShowMoenyActivity extends BaseActivity<ShowMoneyPresenter> {

    @Bind(R.id.iv_weixin_title_back)
    ImageView ivWeixinTitleBack;
    @Bind(R.id.tv_weixin_title_content)
    TextView tvWeixinTitleContent;
    @Bind(R.id.rl_weixin_title_back)
    LinearLayout rlWeixinTitleBack;
    @Bind(R.id.tv_weixin_title_right_content)
    TextView tvWeixinTitleRightContent;
    @Bind(R.id.rl_weixin_title_right)
    RelativeLayout rlWeixinTitleRight;
    @Bind(R.id.ll_weixin_title)
    LinearLayout llWeixinTitle;
    @Bind(R.id.autofit_tv_weixin_balance)
    TextView autofitTvWeixinBalance;
    @Bind(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @Bind(R.id.tv_zfb_title_back_content)
    TextView tvZfbTitleBackContent;
    @Bind(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @Bind(R.id.tv_zfb_title_center_content)
    TextView tvZfbTitleCenterContent;
    @Bind(R.id.rl_zfb_title_center)
    RelativeLayout rlZfbTitleCenter;
    @Bind(R.id.tv_zfb_title_right_content)
    TextView tvZfbTitleRightContent;
    @Bind(R.id.rl_zfb_title_right)
    RelativeLayout rlZfbTitleRight;
    @Bind(R.id.autofit_tv_zfb_balance)
    AutofitTextView autofitTvZfbBalance;
    @Bind(R.id.rl_zfb)
    RelativeLayout rlZfb;

    /**
     * Callers starting this screen put the layout selector under EXTRA_TYPE as an int and the
     * amount under EXTRA_MONEY as a string.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MONEY = "money";

    /**
     * Stays 0 when the extra is missing, so the first layout is the default. Any value other than
     * 0 or 1 leaves both layouts at their XML visibility with no text set.
     */
    private int type;//0微信  1支付宝
    /**
     * Null when the extra is absent; it is passed to the formatters as is.
     */
    private String money;//余额


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_money);
        ButterKnife.bind(this);
        parseIntent();
        showBalance();
        setupBackListeners();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // When this check fails, neither field is assigned, so type keeps 0 and money keeps null.
        if (!ArrayUtils.isEmpty(intent)) {
            // getIntExtra returns the default 0 when EXTRA_TYPE is absent.
            type = intent.getIntExtra(EXTRA_TYPE, 0);
            money = intent.getStringExtra(EXTRA_MONEY);
        }
    }

    private void showBalance() {
        if (type == 0) {
            // Only one container is visible at a time. The other is set to GONE so it takes no
            // space in the layout.
            rlWeixin.setVisibility(View.VISIBLE);
            rlZfb.setVisibility(View.GONE);

            String weixinMoney = CommonUtils.padDecimalPlaces(money);
            LogConfigBuilder.log("shenqi---weixinMoney--" + weixinMoney);
            // When StringUtils.isEmpty is true, the text is "0.00" with no currency sign. Otherwise
            // a result of "12.50" shows as "¥12.50".
            autofitTvWeixinBalance.setText(StringUtils.isEmpty(weixinMoney) ? "0.00" : "¥" + weixinMoney);

            tvWeixinTitleContent.setText("零钱");
            tvWeixinTitleRightContent.setText("零钱明细");
        } else if (1 == type) {
            rlZfb.setVisibility(View.VISIBLE);
            rlWeixin.setVisibility(View.GONE);

            tvZfbTitleBackContent.setText("我的");
            tvZfbTitleCenterContent.setText("余额");
            tvZfbTitleRightContent.setText("明细");

            // Unlike the first branch, no "¥" is prepended here, so a non-empty formatter result
            // is shown exactly as returned.
            String zfbMoney = CommonUtils.formatPrice(money, false);
            LogConfigBuilder.log("shenqi---zfbMoney--" + zfbMoney);
            // An empty or null formatter result falls back to "0.00", so the balance view never
            // shows blank text.
            autofitTvZfbBalance.setText(StringUtils.isEmpty(zfbMoney) ? "0.00" : zfbMoney);
        }
    }

    private void setupBackListeners() {
        ivWeixinTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both back controls use onBackPressed rather than finish, so any back handling in
                // the class hierarchy still applies.
                onBackPressed();
            }
        });
        tvZfbTitleBackContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs on every focus gain and loss, so the system bar color set by the base class is
     * reapplied after dialogs or other windows take and return focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setSystemBarColor(findViewById(android.R.id.content));
    }
}

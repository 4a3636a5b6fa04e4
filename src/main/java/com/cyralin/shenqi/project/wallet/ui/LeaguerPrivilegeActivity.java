/*
 * Shows a grid of commodities, the selected one's discount and struck-through original price, the
 * user's expiry date, and two payment checkboxes that gate the pay button, where checking either
 * box clears the other. onCreate binds views, sets the starting button state, asks the presenter
 * to load commodities and membership info, attaches the adapter, and only then installs listeners.
 * The public show, refresh and getter methods let callers update the screen and read the payment
 * choice.
 */
package com.cyralin.shenqi.project.wallet.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.base.callback.ObjectCallback;
import com.cyralin.shenqi.common.base.callback.SafeClickListener;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.shenqi.common.bean.UserVip;
import com.cyralin.shenqi.project.adapter.LeaguerDateAdapter;
import com.cyralin.shenqi.project.wallet.presenter.LeaguerPrivilegePresenter;
import com.cyralin.uicore.widget.MyGridView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.utils.DateUtils;

import org.apache.commons.lang3.math.NumberUtils;

@RequiresPresenter(LeaguerPrivilegePresenter.class)
public class LeaguerPrivilegeActivity extends BaseActivity<LeaguerPrivilegePresenter> {
    @Bind(R.id.iv_leaguer_model)
    ImageView ivLeaguerModel;
    @Bind(R.id.tv_isleaguer)
    TextView tvIsleaguer;
    @Bind(R.id.tv_isopenleaguer)
    TextView tvIsopenleaguer;
    @Bind(R.id.gv_leaguer)
    MyGridView gvLeaguer;
    /**
     * The same instance is handed to the adapter and returned by getCommodities; after its
     * contents change, refreshAdapter must run for the grid to redraw.
     */
    private ArrayList<Commodity> commodities = new ArrayList<>();
    @Bind(R.id.tv_price_discount)
    TextView tvPriceDiscount;
    @Bind(R.id.tv_price_original)
    TextView tvPriceOriginal;
    @Bind(R.id.cb_weixin)
    CheckBox cbWeixin;
    @Bind(R.id.cb_alipay)
    CheckBox cbAlipay;
    @Bind(R.id.btn_pay)
    Button btnPay;

    @Bind(R.id.activity_leaguer_privilege)
    LinearLayout activityLeaguerPrivilege;
    private LeaguerDateAdapter adapter;

    public CheckBox getCbWeixin() {
        return cbWeixin;
    }

    public CheckBox getCbAlipay() {
        return cbAlipay;
    }

    public ArrayList<Commodity> getCommodities() {
        return commodities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaguer_privilege);
        ButterKnife.bind(this);
        initTitleBar();
        // Runs before bindListeners, so this call alone sets the starting state: pay is enabled
        // only if the layout already checks a box.
        refreshPayState();
        setupAdapter();
        bindListeners();
    }

    private void refreshPayState() {
        updatePayButton();
    }

    @Override
    protected void onSetupViews() {
        setTitleText("会员特权");
        setBackIcon(R.drawable.img_back_title);
    }

    private void setupAdapter() {
        getPresenter().loadCommodities();
        getPresenter().loadVipInfo();
        // A presenter that does not implement ObjectCallback throws ClassCastException on this
        // cast.
        adapter = new LeaguerDateAdapter(this, commodities, (ObjectCallback) getPresenter());
        gvLeaguer.setAdapter(adapter);
        // With no selected commodity yet this passes null, and showPrice leaves the price views
        // unchanged.
        showPrice(getSelectedCommodity());
    }

    private void updatePayButton() {
        btnPay.setEnabled(cbAlipay.isChecked() || cbWeixin.isChecked());
    }


    public void showVipInfo(UserVip data) {
        String vipTime = data.getExpireTime();
        // NumberUtils.toLong returns 0 for a null or non-numeric expiry, so such a value is still
        // formatted, as timestamp 0, instead of failing; a null data argument itself throws.
        tvIsleaguer.setText("有效至 " + DateUtils.formatDateTimeWith(NumberUtils.toLong(vipTime), "yyyy-MM-dd"));
        tvIsleaguer.setTextColor(getResources().getColor(R.color.main_text_red));
        tvIsopenleaguer.setText("会员续费");
    }

    private void bindListeners() {
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking this box unchecks cbWeixin, whose listener then sees false, leaves this
                // box alone and recalculates the button, so the two handlers do not loop.
                if (cbAlipay.isChecked()) {
                    cbWeixin.setChecked(false);
                }
                updatePayButton();
            }
        });
        cbWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbWeixin.isChecked()) {
                    cbAlipay.setChecked(false);
                }
                updatePayButton();
            }
        });
        btnPay.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (btnPay.isEnabled()) {
                    getPresenter().pay();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Afterwards the view fields are null, so show calls arriving later would throw;
        // refreshAdapter checks only the adapter.
        ButterKnife.unbind(this);
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showPrice(Commodity commodity) {
        if (commodity != null) {
            // Prices are divided by 10 as floats: 125 shows as "¥12.5" and 100 as "¥10.0".
            tvPriceDiscount.setText("¥" + commodity.getDiscountPrice() / 10f);
            tvPriceOriginal.setText("¥" + commodity.getOriginalPrice() / 10f);
            // setFlags replaces the whole flag set with strike-through alone, clearing
            // anti-aliasing, so the next line restores it.
            tvPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPriceOriginal.getPaint().setAntiAlias(true);
        }
    }

    public Commodity getSelectedCommodity() {
        return adapter == null ? null : adapter.getSelectedCommodity();
    }
}

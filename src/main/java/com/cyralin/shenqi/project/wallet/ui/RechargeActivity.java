/*
 * Shows the balance in "猫币", a grid of commodities with the selected one's discount and
 * struck-through original price, and two payment checkboxes that gate the pay button, where
 * checking either box clears the other. onCreate binds views, sets the starting button state, asks
 * the presenter to load commodities and balance, attaches the adapter, then installs listeners.
 * showBalance, showPrice and refreshAdapter update the screen, and the getters expose the list and
 * the checkboxes.
 */
package com.cyralin.shenqi.project.wallet.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.base.callback.ObjectCallback;
import com.cyralin.shenqi.common.base.callback.SafeClickListener;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.shenqi.common.bean.Wallet;
import com.cyralin.shenqi.project.adapter.LeaguerDateAdapter;
import com.cyralin.shenqi.project.wallet.presenter.RechargePresenter;
import com.cyralin.uicore.widget.MyGridView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

import org.apache.commons.lang3.StringUtils;

@RequiresPresenter(RechargePresenter.class)
public class RechargeActivity extends BaseActivity<RechargePresenter> {
    @Bind(R.id.tv_maobi_balance)
    protected TextView tvMaobiBalance;
    @Bind(R.id.gv_leaguer)
    protected MyGridView gvLeaguer;
    /**
     * Shared by reference with the adapter and getCommodities; changes to it only reach the grid
     * after refreshAdapter.
     */
    private ArrayList<Commodity> commodities = new ArrayList<>();
    @Bind(R.id.tv_price_discount)
    protected TextView tvPriceDiscount;
    @Bind(R.id.tv_price_original)
    protected TextView tvPriceOriginal;
    @Bind(R.id.cb_weixin)
    protected CheckBox cbWeixin;
    @Bind(R.id.cb_alipay)
    protected CheckBox cbAlipay;
    @Bind(R.id.btn_pay)
    protected Button btnPay;
    @Bind(R.id.activity_recharge)
    protected RelativeLayout activityRecharge;

    private LeaguerDateAdapter adapter;

    public ArrayList<Commodity> getCommodities() {
        return commodities;
    }

    public CheckBox getCbWeixin() {
        return cbWeixin;
    }

    public CheckBox getCbAlipay() {
        return cbAlipay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initTitleBar();
        // Before any listener exists, this sets the button from the layout's checkbox states.
        refreshPayState();
        setupAdapter();
        bindListeners();
    }

    private void refreshPayState() {
        updatePayButton();
    }

    @Override
    protected void onSetupViews() {
        setTitleText("充值");
        setBackIcon(R.drawable.img_back_title);
    }

    private void setupAdapter() {
        getPresenter().loadCommodities();
        getPresenter().loadBalance();
        // The cast throws ClassCastException if the presenter does not implement ObjectCallback.
        adapter = new LeaguerDateAdapter(this, commodities, (ObjectCallback) getPresenter());
        gvLeaguer.setAdapter(adapter);
        // A null selection leaves the price views as laid out, since showPrice ignores null.
        showPrice(getSelectedCommodity());
    }

    private void bindListeners() {
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking clears cbWeixin; that box's listener sees false, so it only
                // recalculates and does not touch this box, and the handlers stop there.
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
                if(btnPay.isEnabled()) {
                    getPresenter().pay();
                }
            }
        });
    }

    private void updatePayButton() {
        // True when either box is checked; once a box is clicked, the listeners keep the other one
        // clear.
        btnPay.setEnabled(cbAlipay.isChecked() || cbWeixin.isChecked());
    }


    public void showBalance(Wallet data) {
        // A null wallet leaves the old text; a null or empty balance shows as "0猫币", and a balance
        // of "35" shows as "35猫币".
        if (data != null) {
            String balance = StringUtils.isEmpty(data.getBalance()) ? "0" : data.getBalance();
            tvMaobiBalance.setText(balance + "猫币");
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showPrice(Commodity commodity) {
        if (commodity != null) {
            // Divided by 10 as floats: 125 shows as "¥12.5" and 100 as "¥10.0".
            tvPriceDiscount.setText("¥" + commodity.getDiscountPrice() / 10f);
            tvPriceOriginal.setText("¥" + commodity.getOriginalPrice() / 10f);
            // setFlags replaces every paint flag, dropping anti-aliasing, which the next line sets
            // again.
            tvPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPriceOriginal.getPaint().setAntiAlias(true);
        }
    }

    public Commodity getSelectedCommodity() {
        return adapter == null ? null : adapter.getSelectedCommodity();
    }
}

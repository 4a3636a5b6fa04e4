package com.cyralin.shenqi.project.pay.ui;

import android.content.Intent;
import android.os.Bundle;

import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.shenqi.project.pay.presenter.PayPresenter;
import com.cyralin.uicore.DialogUtil;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

@RequiresPresenter(PayPresenter.class)
public class PayActivity extends BaseActivity<PayPresenter> {
    public final static String EXTRA_COMMODITY = "commodity";
    public final static String EXTRA_PAY_TYPE = "pay_type";
    private static final String TAG = PayActivity.class.getSimpleName();
    Commodity commodity;
    String payType;
    private Intent intent;

    public Commodity getCommodity() {
        return commodity;
    }

    public String getPayType() {
        return payType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        if (ArrayUtils.isNull(intent)) {
            DialogUtil.showMessage(appContext, "");
            finish();
        } else {
            commodity = intent.getParcelableExtra(EXTRA_COMMODITY);
            payType = intent.getStringExtra(EXTRA_PAY_TYPE);
            getPresenter().pay();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}

/*
 * Screen that carries one payment. start puts the commodity and a pay type string into the intent,
 * and onCreate copies both into fields and calls pay on the presenter right away. The presenter
 * reads the fields back through the getters.
 */
package com.cyralin.shenqi.project.pay.ui;

import android.app.Activity;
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
    /**
     * Values of EXTRA_PAY_TYPE, as PayPresenter.pay reads them.
     */
    public final static String PAY_TYPE_ALIPAY = "1";
    public final static String PAY_TYPE_WECHAT = "2";
    private static final String TAG = PayActivity.class.getSimpleName();
    /**
     * Set in onCreate before pay runs, and read by the presenter only through the getters.
     */
    Commodity commodity;
    String payType;
    private Intent intent;

    /**
     * Opens the pay screen, which orders the commodity at once and pays it by Alipay when that box
     * is ticked, else by WeChat.
     */
    public static void start(Activity activity, Commodity commodity, boolean alipay) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(EXTRA_COMMODITY, commodity);
        intent.putExtra(EXTRA_PAY_TYPE, alipay ? PAY_TYPE_ALIPAY : PAY_TYPE_WECHAT);
        activity.startActivity(intent);
    }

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
        // Without an intent, shows a message and finishes without starting a payment.
        if (ArrayUtils.isNull(intent)) {
            DialogUtil.showMessage(appContext, "");
            finish();
        } else {
            commodity = intent.getParcelableExtra(EXTRA_COMMODITY);
            payType = intent.getStringExtra(EXTRA_PAY_TYPE);
            // Must follow the two reads above, since pay fails the payment when commodity or
            // payType is missing.
            getPresenter().pay();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent. The fields are not reread and no new payment starts, so
        // relaunching this instance keeps the first order.
        setIntent(intent);
    }
}

/*
 * Runs a payment call from the com.alipay.sdk package on a new background thread, then posts the
 * returned map to the caller's Handler as a Message tagged SDK_PAY_FLAG.
 */
package com.cyralin.shenqi.common.utils.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.b;

import java.util.Map;

public class AlipayHelper {
    public static final String PARTNER = "";
    public static final String SELLER = "";
    private static final String RSA_KEY = "";
    //商户私钥
    public static final String RSA_PRIVATE = "";
    //支付宝公钥
    public static final String RSA_PUBLIC = "";
    /**
     * Handlers should check msg.what against this value before casting msg.obj to Map<String,
     * String>.
     */
    public static final int SDK_PAY_FLAG = 1;
    private Activity activity;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(final String orderInfo, final Handler handler) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造支付任务对象
                b alipay = new b(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.b(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // sendMessage queues the message on the handler's Looper, so the result is handled
                // on that thread, not on the worker thread.
                handler.sendMessage(msg);
            }
        };
        // 在子线程中执行支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}

/*
 * Runs one payment for the commodity held by PayActivity. pay reads the pay type, and both
 * payWithAlipay and payWithWechat take the current time and call createOrder, which signs a
 * PreOrder and sends it through PayManager. When the server returns a non-empty order string, type
 * 1 passes it to AlipayHelper with handler as the result target, and type 2 parses it into a
 * WeChat PayReq. Results go out on the shared eventBus through the inherited customerEventManager,
 * and WeChat outcomes come back through onEventMainThread. The presenter registers on the bus in
 * onCreate and unregisters in onDestroy.
 */
package com.cyralin.shenqi.project.pay.presenter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.base.EventHolder;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.shenqi.common.bean.PreOrder;
import com.cyralin.shenqi.common.enumparams.EventEnum;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerOrder;
import com.cyralin.shenqi.common.serverbean.TimeStamp;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.common.utils.payment.AlipayHelper;
import com.cyralin.shenqi.common.utils.payment.PayResult;
import com.cyralin.shenqi.project.pay.order.PayManager;
import com.cyralin.shenqi.project.pay.ui.PayActivity;
import com.cyralin.uicore.DialogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.SignHelper;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class PayPresenter extends BaseDisplayPage<PayActivity> {
    /**
     * Set only by payWithWechat. If createOrder reaches the WeChat branch another way, such as
     * through requestTimeStamp, this is null and sendWxPayRequest calls postErrorAndFinish.
     */
    private IWXAPI wxApi;
    // AliPay
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();

                    LogConfigBuilder.d("myAccount--mHandler--resultStatus" + payResult);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DialogUtil.showMessage(getView(), "");
                        // Both posts reuse the one customerEventManager object and change only its
                        // eventType between them.
                        postPayStatus(EventEnum.PAY_ALIPAY_SUCCESS);
                        postPayStatus(EventEnum.ACTIVITY_VIRTUAL_CURRENCY_SUCCESS);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000" 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
                        DialogUtil.showMessage(getView(), "");
                        postPayStatus(EventEnum.PAY_ALIPAY_HANDING);
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        DialogUtil.showMessage(getView(), "");
                        postPayStatus(EventEnum.PAY_ALIPAY_ERROR);
                    }
                    break;
                }
            }
        }

    };

    /**
     * Routes by the pay type text: "1" goes to Alipay and "2" to WeChat. Any other value does
     * nothing and leaves the screen open, including text that NumberUtils.toInt turns into 0. A
     * missing commodity or empty type instead posts an error and finishes.
     */
    public void pay() {
        Commodity commodity = getView().getCommodity();
        String payType = getView().getPayType();
        if (ArrayUtils.isNull(commodity)
                || ArrayUtils.isEmpty(payType)) {
            postErrorAndFinish();
        } else {
            LogConfigBuilder.d("commodity:" + commodity + "payType:" + payType);
            switch (NumberUtils.toInt(payType)) {
                case 1:
                    payWithAlipay();
                    break;
                case 2:
                    payWithWechat();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The API is created and registered before the order is sent, so sendWxPayRequest finds it
     * when the server replies. Local milliseconds serve as the signing timestamp.
     */
    public void payWithWechat() {
        wxApi = WXAPIFactory.createWXAPI(getView(), "", false);
        wxApi.registerApp("");
        String newTs = System.currentTimeMillis() + "";
        createOrder(newTs);
    }

    public void payWithAlipay() {
        String newTs = System.currentTimeMillis() + "";
        createOrder(newTs);
    }

    public void sendWxPayRequest(PreOrder order) {
        if (ArrayUtils.isNotNull(order) && wxApi != null) {
            // Compares the installed WeChat app's supported API level with a fixed minimum. A
            // lower level ends the screen with an error.
            if (wxApi.getWXAppSupportAPI() >= 570425345) {
                PayReq req = new PayReq();
                req.appId = order.getAppId();
                req.prepayId = order.getPrepayId();
                req.partnerId = order.getPartnerId();
                // 固定值
                req.packageValue = order.getPackageValue();
                req.nonceStr = order.getNonceStr();
                req.timeStamp = order.getTimeStamp();
                req.sign = order.getSign();// 签名
                wxApi.sendReq(req);

            } else {
                postErrorAndFinish();
            }
        } else {
            postErrorAndFinish();
        }
    }

    /**
     * Takes the timestamp from the server instead of the local clock. ts goes through
     * CommonUtils.removeLastChars with sublength parsed as an int, which is 0 if unparsable. Null
     * data or an empty ts does nothing and leaves the screen open; only a request failure finishes
     * it.
     */
    public void requestTimeStamp() {
        PayManager.getInstance().fetchTimeStamp(getView(), new SimpleCallback<TimeStamp, TimeStamp>() {
            @Override
            public void onSuccess(TimeStamp data, TimeStamp serverData, @Nullable Response response) {
                if (ArrayUtils.isNotNull(data)) {
                    TimeStamp timeStamp = data;
                    if (!TextUtils.isEmpty(timeStamp.ts)) {
                        String newTs = CommonUtils.removeLastChars(timeStamp.ts, NumberUtils.toInt(timeStamp.sublength));
                        createOrder(newTs);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                postErrorAndFinish();
            }

        });
    }

    /**
     * Sorts six fixed parameters by key (accid, appid, body, paymenttype, subject, total_fee) and
     * joins each as key=value with no separator. It then appends the timestamp and & and signs the
     * result with SignHelper. An empty user id or timestamp returns the empty sign without
     * signing.
     */
    private String buildSign(int payType, float money, String subject, String newTs) {
        // 签名
        String sign = "";
        String userId = UserPrefs.getUserId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(String.valueOf(money))
                || TextUtils.isEmpty(String.valueOf(subject)) || TextUtils.isEmpty(newTs)) {
            return sign;
        }

        Map<String, String> treeMap = new HashMap<String, String>();
        treeMap.put("accid", userId + "&");
        treeMap.put("paymenttype", payType + "&");
        treeMap.put("total_fee", money + "&");
        treeMap.put("subject", subject);
        treeMap.put("body", money + "" + subject);
        treeMap.put("appid", "");

        String content = "";

        List<Map.Entry<String, String>> entries = new ArrayList<>(treeMap.entrySet());

        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1,
                               Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        // Take user 42, type 1, money 1.5 and subject Gold. This gives accid=42& followed by the
        // appid pair, then body=1.5Goldpaymenttype=1&subject=Goldtotal_fee=1.5&. An & appears only
        // where the value itself carries one.
        for (Map.Entry<String, String> entry : entries) {

            content += entry.getKey() + "=" + entry.getValue();
        }
        content += "" + newTs + "&";

        content += "";
        LogConfigBuilder.d("myaccount------getsign--content", content);
        sign = SignHelper.getInstance().sign(content);
        LogConfigBuilder.d("myaccount------getsign", sign);
        return sign;
    }

    /**
     * Requires a non-null commodity on the view; pay checks this before calling. The amount is
     * totalMoney divided by 10 as a float, so 15 gives 1.5 and 10 gives 1.0. That same text fills
     * body, total_fee and the signature.
     */
    public void createOrder(String newTs) {
        Commodity commodity = getView().getCommodity();
        final int payType = NumberUtils.toInt(getView().getPayType());
        // 保存 订单
        PreOrder order = new PreOrder();
        float money = commodity.getTotalMoney() / 10.0f;
        String subject = commodity.getTitle();
        order.setAccId("");
        order.setAppId("");
        order.setSign(buildSign(payType, money, subject, newTs));
        order.setBody(money + "" + subject);
        order.setPaymentType(payType + "");
        order.setSubject(subject);
        order.setTotalFee(money + "");

        PayManager.getInstance().createOrder(getView(), order, new SimpleCallback<ServerOrder, PreOrder>() {
            @Override
            public void onSuccess(PreOrder data, ServerOrder serverData, @Nullable Response response) {
                // With no order string, shows the server's msg, posts nothing and leaves the
                // screen open.
                if (ArrayUtils.isEmpty(data.getOrderInfo())) {
                    DialogUtil.showMessage(getView(), serverData.msg);
                } else {
                    LogConfigBuilder.d("orderinfo>>>" + data.getOrderInfo());
                    // For WeChat, the order string is parsed into the same PreOrder that was sent,
                    // and its appId and sign are overwritten with the server's values.
                    if (payType == 1) {
                        // 支付宝 支付 创建订单
                        AlipayHelper alipayUtils = new AlipayHelper(getView());
                        alipayUtils.pay(data.getOrderInfo(), handler);
                    } else if (payType == 2) {
                        //微信 支付 创建订单
                        sendWxPayRequest(parseWxOrder(order, data.getOrderInfo()));
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                DialogUtil.showMessage(getView(), msg);
                postErrorAndFinish();
            }
        });

    }

    // 将 微信返回为 字符串的 订单信息转换为map
    private PreOrder parseWxOrder(PreOrder order, String orderStr) {
        // A pair with no = leaves kvStr with one element, so reading kvStr[1] throws
        // ArrayIndexOutOfBoundsException. A value containing = keeps only the text up to its next
        // =, so a=b=c stores b. A repeated key keeps its last value.
        String[] filedStrs = orderStr.split("&");
        Map<String, String> mapStr = new HashMap<>();
        for (int i = 0; i < filedStrs.length; i++) {
            String[] kvStr = filedStrs[i].split("=");
            mapStr.put(kvStr[0], kvStr[1]);
        }
        order.setAppId(mapStr.get("appid"));
        order.setPrepayId(mapStr.get("prepayid"));
        order.setPartnerId(mapStr.get("partnerid"));
        order.setPackageValue("Sign=WXPay");// 固定值
        order.setNonceStr(mapStr.get("noncestr"));
        order.setTimeStamp(mapStr.get("timestamp"));
        order.setSign(mapStr.get("sign"));
        return order;
    }

    /**
     * Leaves the bus before the base class releases the view. The isRegistered checks here and in
     * onCreate skip a second unregister or register.
     */
    @Override
    protected void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.releaseView();
    }

    @Override
    protected void onCreate() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onCreate();
    }

    /**
     * Any event type other than the three WeChat ones finishes the view. WeChat cancel and error
     * only show their tag when it is non-empty, and keep the screen open. The tag must be a String
     * or null for the cast.
     */
    @Override
    public void onEventMainThread(EventHolder customerEvent) {
        switch (customerEvent.eventType) {
            case PAY_WX_SUCCESS:
                DialogUtil.showMessage(getView(), "");
                postPayStatus(EventEnum.ACTIVITY_VIRTUAL_CURRENCY_SUCCESS);
                break;
            case PAY_WX_CANCLE:
                String cancleMsg = (String) customerEvent.tag;
                if (!StringUtils.isEmpty(cancleMsg)) {
                    DialogUtil.showMessage(getView(), cancleMsg);
                }
                break;
            case PAY_WX_ERROR:
                String errorMsg = (String) customerEvent.tag;
                if (!StringUtils.isEmpty(errorMsg)) {
                    DialogUtil.showMessage(getView(), errorMsg);
                }
                break;
            default:
                getView().finish();
                break;
        }
    }

    // eventBus 发送支付结果
    private void postPayStatus(EventEnum payAlipayStatus) {
        // Sets only eventType, so a tag left by an earlier postErrorAndFinish stays on the shared
        // object.
        customerEventManager.eventType = payAlipayStatus;
        eventBus.post(customerEventManager);
    }

    // eventBus支付失败消息处理
    private void postErrorAndFinish() {
        String message = "";
        // Pay type 2 gives PAY_WX_ERROR. Anything else, including unparsable text, gives
        // PAY_ALIPAY_ERROR.
        customerEventManager.eventType = NumberUtils.toInt(getView().getPayType()) == 2 ? EventEnum.PAY_WX_ERROR : EventEnum.PAY_ALIPAY_ERROR;
        customerEventManager.tag = message;
        eventBus.post(customerEventManager);
        // 销毁界面
        getView().finish();
    }
}

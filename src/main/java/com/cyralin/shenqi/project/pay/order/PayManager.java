/*
 * Sends payment requests for the current user. createOrder issues a GET that creates an order from
 * a PreOrder, and exchangePoints POSTs a points exchange for a template or a membership. Both
 * methods read the user id from UserPrefs, fill a parameter map held by the instance that is
 * cleared first, tag the request with the calling Activity, and report through the SimpleCallback
 * with onResult or onFailure. When an input check fails, onFailure is called with all arguments
 * null and no request is sent.
 */
package com.cyralin.shenqi.project.pay.order;

import android.app.Activity;

import com.cyralin.shenqi.common.base.manager.BaseManager;
import com.cyralin.shenqi.common.bean.PreOrder;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.net.ApiUrls;
import com.cyralin.shenqi.common.net.callback.JsonCallbackWithoutLoading;
import com.cyralin.shenqi.common.serverbean.ServerOrder;
import com.cyralin.shenqi.common.serverbean.ServerState;
import com.cyralin.shenqi.common.serverbean.TimeStamp;
import com.cyralin.shenqi.common.utils.ServerBeanConverter;
import com.cyralin.shenqi.common.utils.RequestUtils;
import com.cyralin.shenqi.common.utils.UserPrefs;

import java.util.HashMap;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * 下单,猫币兑换,获取时间戳等
 */

public class PayManager extends BaseManager {

    /**
     * Reused for every createOrder call and cleared at its start, so values from an earlier order
     * never carry over.
     */
    private HttpParams orderParams = new HttpParams();
    /**
     * Holds the exchangePoints parameters between clear and buildRequestBody. Like orderParams, it
     * is shared by all calls on this instance.
     */
    private HashMap<String, String> exchangeParams = new HashMap<>();
    /**
     * These two values are the only exchange types that add a field check in exchangePoints.
     */
    public static final String MEMBER_TYPE = "member";//会员的兑换
    public static final String ITEM_TYPE = "item";//模板的兑换

    public static PayManager getInstance() {
        // Delegates to BaseManager.obtain with this class.
        return obtain(PayManager.class);
    }

    /**
     * 创建订单,返回订单
     */
    public void createOrder(final Activity activity, final PreOrder preOrder, final SimpleCallback<ServerOrder, PreOrder> requestDataListener) {
        // A null PreOrder fails immediately with all-null arguments, so callers must handle a null
        // errorCode and message.
        if (ArrayUtils.isNull(preOrder)) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }
        orderParams.clear();
        orderParams.put("accid", UserPrefs.getUserId());
        orderParams.put("paymenttype", preOrder.getPaymentType());
        orderParams.put("total_fee", preOrder.getTotalFee());
        orderParams.put("subject", preOrder.getSubject());
        orderParams.put("body", preOrder.getBody());
        orderParams.put("appid", preOrder.getAppId());

        // The request is tagged with the calling activity. Because setShowErrorToast is true,
        // errors on this call also show a toast.
        OkHttpInitializer.get(ApiUrls.CREATE_ORDER_URL)
                .tag(activity)
                .params(orderParams).execute(new JsonCallbackWithoutLoading<ServerOrder>() {
            @Override
            public void onSuccess(ServerOrder serverData, Call call, Response response) {
                // The listener receives both the converted PreOrder and the raw ServerOrder.
                PreOrder preOrder = ServerBeanConverter.toPreOrder(serverData);
                requestDataListener.onResult(preOrder, serverData, response);
            }

            @Override
            public void onError(String errorCode, String message, Call call, Response response, Exception e) {
                requestDataListener.onFailure(errorCode, message, response, e);
            }
        }.setShowErrorToast(true));
    }

    /**
     * 获取时间戳,当前为空实现
     */
    public void fetchTimeStamp(final Activity activity, final SimpleCallback<TimeStamp, TimeStamp> requestDataListener){

    }

    /**
     * 猫币兑换
     *
     * @param allPoints 金币
     * @param itemId   模板的id
     * @param day      会员兑换的天数
     * @param exchange 兑换的类型  item ：模板   member ： 会员
     */
    public void exchangePoints(final Activity activity, final String allPoints, final String itemId, final String day, final String exchange, final SimpleCallback<ServerState, String> requestDataListener) {
        // allPoints and exchange are required for every type. The other fields are checked only
        // for the matching type below.
        if (ArrayUtils.isEmpty(allPoints) || ArrayUtils.isEmpty(exchange)) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }

        String detailed = "购买";
        // With exchange item, itemId must be non-empty and the memo becomes 购买模板. With member, day
        // is required and the memo becomes 购买会员. Any other exchange value skips both checks and
        // keeps the memo 购买.
        if (StringUtils.equals(exchange, ITEM_TYPE)) {
            detailed += "模板";
            if (StringUtils.isEmpty(itemId)) {
                requestDataListener.onFailure(null, null, null, null);
                return;
            }
        } else if (StringUtils.equals(exchange, MEMBER_TYPE)) {
            detailed += "会员";
            if (StringUtils.isEmpty(day)) {
                requestDataListener.onFailure(null, null, null, null);
                return;
            }
        }


        // itemId and day are put even when their type does not use them, so a null or empty value
        // can go into the map. What happens to it is up to RequestUtils.buildRequestBody.
        exchangeParams.clear();
        exchangeParams.put("accid", UserPrefs.getUserId());            //用户id
        exchangeParams.put("allpoints", allPoints);        //金币
        exchangeParams.put("itemid", itemId);              //购买模板的id
        exchangeParams.put("memo", detailed);              //描述
        exchangeParams.put("day", day);                    //天数
        exchangeParams.put("exchange", exchange);          //兑换的种类
        RequestBody changePoints = RequestUtils.buildRequestBody(exchangeParams, true);
        // A null body fails the same way as the input checks, before any request is sent.
        if(ArrayUtils.isNull(changePoints)){
            requestDataListener.onFailure(null, null, null, null);
            return;
        }

        OkHttpInitializer.post(ApiUrls.BUY_URL)
                .tag(activity)
                .upRequestBody(changePoints)
                .execute(new JsonCallbackWithoutLoading<ServerState>() {

                    @Override
                    public void onSuccess(ServerState serverSate, Call call, Response response) {
                        // A successful response is not enough: only a code of exactly 0 counts as
                        // success. An empty or other code reports failure with only the response
                        // set, so the server's msg is not passed on.
                        String code = serverSate.code;
                        if (StringUtils.isEmpty(code) || !StringUtils.equals("0", code)) {
                            requestDataListener.onFailure(null, null, response, null);
                            return;
                        }
                        // On success the server message is the first argument and the whole
                        // ServerState the second.
                        requestDataListener.onResult(serverSate.msg, serverSate,  response);
                    }

                    @Override
                    public void onError(String errorCode, String message, Call call, Response response, Exception e) {
                        // Network and parse errors pass the callback's errorCode, message,
                        // response and exception straight through to the listener.
                        requestDataListener.onFailure(errorCode, message, response, e);
                    }
                });

    }

}

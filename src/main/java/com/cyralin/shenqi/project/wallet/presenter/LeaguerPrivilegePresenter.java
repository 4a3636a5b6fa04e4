/*
 * Four things are tied together here: fixed period arrays that loadCommodities turns into the
 * screen's list, a server request for the current membership, the grid callback that shows a
 * tapped period's price, and payment events from the bus that repeat that request. pay reads the
 * chosen commodity and the state of the Alipay box from the view and passes both to PayActivity.
 */
package com.cyralin.shenqi.project.wallet.presenter;

import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.base.EventHolder;
import com.cyralin.shenqi.common.base.callback.ObjectCallback;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.shenqi.common.bean.UserVip;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerAccount;
import com.cyralin.shenqi.project.mine.data.MineDataManager;
import com.cyralin.shenqi.project.pay.ui.PayActivity;
import com.cyralin.shenqi.project.wallet.ui.LeaguerPrivilegeActivity;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

/**
 * Presenter for LeaguerPrivilegeActivity: the membership periods to buy, the membership expiry
 * from the server, and the payment of the chosen period through PayActivity. It is also the
 * grid's click callback: the period tapped shows its price.
 */
public class LeaguerPrivilegePresenter extends BaseDisplayPage<LeaguerPrivilegeActivity> implements ObjectCallback<Boolean> {

    /**
     * The periods, priced in coins (the screen shows yuan, a tenth of it): grid label, order
     * subject, price and the struck-through original price. The first one starts selected.
     */
    private String[] types = {"1个月", "3个月", "6个月", "12个月"};
    /**
     * These share an index with types. Index 1, for example, pairs "3个月" with "会员3个月", price 280
     * and original price 450.
     */
    private String[] titles = {"会员1个月", "会员3个月", "会员6个月", "会员12个月"};
    /**
     * At the tenth the screen shows, 280 appears as 28 yuan against 45 struck through.
     */
    private int[] prices = {100, 280, 500, 880};
    private int[] originalPrices = {150, 450, 900, 1800};

    /**
     * Registered from creation to destruction, so a payment result posted while the pay screen
     * covers this one still arrives.
     */
    @Override
    public void onCreate() {
        // The check keeps a repeated onCreate from registering this presenter twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Fills the screen's list with the periods, the first one selected.
     */
    public void loadCommodities() {
        // The activity's own list is refilled in place and then redrawn, so repeated calls do not
        // duplicate the periods.
        CommodityPackages.fill(getView().getCommodities(), types, titles, prices, originalPrices);
        getView().refreshAdapter();
    }

    /**
     * Asks the server for the membership. A member sees the expiry date; without a membership
     * (no data) or on failure the screen keeps its texts.
     */
    public void loadVipInfo() {
        // The activity is passed as the context of the request.
        MineDataManager.getInstance().getUserVipInfo(getView(), new SimpleCallback<ServerAccount, UserVip>() {
            @Override
            public void onSuccess(UserVip data, ServerAccount serverData, @Nullable Response response) {
                if (ArrayUtils.isNotEmpty(data)) {
                    getView().showVipInfo(data);
                }
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                // The error is only logged, so the user sees no error and the screen keeps what it
                // showed before.
                LogConfigBuilder.d("leaguer--vip--error--" + msg);
            }
        });
    }

    /**
     * Pays the selected period the way the ticked box says.
     */
    public void pay() {
        // The third argument is the checked state of the Alipay box, read at the moment of the
        // tap.
        PayActivity.start(getView(), getView().getSelectedCommodity(), getView().getCbAlipay().isChecked());
    }

    /**
     * A period was tapped in the grid: its price is shown.
     */
    @Override
    public void onObject(int position, Boolean selected, Object commodity) {
        // position and selected are not used. The cast requires the grid to pass the Commodity it
        // shows as the last argument.
        getView().showPrice((Commodity) commodity);
    }

    /**
     * A payment that went through changes the membership, so it is asked for again.
     */
    @Override
    public void onEventMainThread(EventHolder customerEvent) {
        // Any other event type is ignored.
        switch (customerEvent.eventType) {
            case PAY_ALIPAY_SUCCESS:
            case PAY_WX_SUCCESS:
            case ACTIVITY_BUY_MEMBER_COMPLETE:
                loadVipInfo();
                break;
            default:
                break;
        }
    }
}

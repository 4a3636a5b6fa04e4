/*
 * Drives the recharge screen: it fills the package list from four parallel arrays, fetches the
 * coin balance through MineDataManager, opens the pay screen for the chosen package, and shows the
 * price of whichever package the grid reports as tapped. The page listens on the shared event bus
 * for its whole life. Any successful payment event triggers a fresh balance request, so the shown
 * balance follows the server rather than being adjusted locally. Every method reaches the screen
 * through getView().
 */
package com.cyralin.shenqi.project.wallet.presenter;

import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.base.EventHolder;
import com.cyralin.shenqi.common.base.callback.ObjectCallback;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.shenqi.common.bean.Wallet;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerWallet;
import com.cyralin.shenqi.project.mine.data.MineDataManager;
import com.cyralin.shenqi.project.pay.ui.PayActivity;
import com.cyralin.shenqi.project.wallet.ui.RechargeActivity;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;

import okhttp3.Response;

/**
 * Presenter for RechargeActivity: the coin packages to buy, the balance from the server, and the
 * payment of the chosen package through PayActivity. It is also the grid's click callback: the
 * package tapped shows its price.
 */
public class RechargePresenter extends BaseDisplayPage<RechargeActivity> implements ObjectCallback<Boolean> {

    /**
     * The packages, in coins (the screen shows yuan, a tenth of it): grid label, order subject,
     * price and the struck-through original price. The first one starts selected.
     */
    private String[] types = {"100猫币", "300猫币", "500猫币", "1000猫币"};
    /**
     * titles, prices and originalPrices are read index by index alongside types, so all four
     * arrays must keep the same length and order; adding a package means adding one entry to each.
     */
    private String[] titles = {"充值100猫币", "充值300猫币", "充值500猫币", "充值1000猫币"};
    private int[] prices = {100, 300, 500, 1000};
    private int[] originalPrices = {100, 300, 500, 1000};

    /**
     * Registered from creation to destruction, so a payment result posted while the pay screen
     * covers this one still arrives.
     */
    @Override
    public void onCreate() {
        // The guard stops a repeated onCreate from registering the same subscriber twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops payment events from reaching a destroyed page, whose view could
        // no longer show the balance.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Fills the screen's list with the packages, the first one selected.
     */
    public void loadCommodities() {
        // refreshAdapter follows the fill so that the grid redraws with the new list contents.
        CommodityPackages.fill(getView().getCommodities(), types, titles, prices, originalPrices);
        getView().refreshAdapter();
    }

    /**
     * Asks the server for the coin balance and shows it. A failure keeps the text shown.
     */
    public void loadBalance() {
        // The view is passed along with a callback that receives both the converted Wallet and the
        // raw ServerWallet; only the Wallet is shown.
        MineDataManager.getInstance().getUserBalance(getView(), new SimpleCallback<ServerWallet, Wallet>() {
            @Override
            public void onSuccess(Wallet data, ServerWallet serverData, @Nullable Response response) {
                getView().showBalance(data);
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                // The failure is only logged. The balance text keeps whatever it showed before,
                // and nothing retries until the next payment event or another call.
                LogConfigBuilder.d("recharge--balance--error--" + msg);
            }
        });
    }

    /**
     * Pays the selected package the way the ticked box says.
     */
    public void pay() {
        // The package paid is whatever the view reports as selected, and the last argument is
        // false whenever the Alipay box is unticked.
        PayActivity.start(getView(), getView().getSelectedCommodity(), getView().getCbAlipay().isChecked());
    }

    /**
     * A package was tapped in the grid: its price is shown.
     */
    @Override
    public void onObject(int position, Boolean selected, Object commodity) {
        // The position and selected flag are ignored; the third argument is cast to Commodity, so
        // the grid must pass the package object itself.
        getView().showPrice((Commodity) commodity);
    }

    /**
     * A payment that went through changes the balance, so it is asked for again.
     */
    @Override
    public void onEventMainThread(EventHolder customerEvent) {
        // PAY_ALIPAY_SUCCESS, PAY_WX_SUCCESS and ACTIVITY_VIRTUAL_CURRENCY_SUCCESS share one
        // reload through fall-through; every other event type is ignored.
        switch (customerEvent.eventType) {
            case PAY_ALIPAY_SUCCESS:
            case PAY_WX_SUCCESS:
            case ACTIVITY_VIRTUAL_CURRENCY_SUCCESS:
                loadBalance();
                break;
            default:
                break;
        }
    }
}

/*
 * Event-bus registration runs from onCreate to onDestroy, so a payment result posted while the pay
 * screen is on top still reaches onEventMainThread. pay does nothing unless the view reports a
 * price, and only the two payment-success events close the screen.
 */
package com.cyralin.shenqi.project.wallet.presenter;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.base.EventHolder;
import com.cyralin.shenqi.project.pay.ui.PayActivity;
import com.cyralin.shenqi.project.wallet.ui.OrderConfirmActivity;

/**
 * Presenter for OrderConfirmActivity: pays the template's commodity through PayActivity, and
 * closes the screen once the payment went through.
 */
public class OrderConfirmPresenter extends BaseDisplayPage<OrderConfirmActivity> {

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
     * Pays the video's commodity the way the ticked box says. A video without a valid commodity
     * (hasPrice false) has nothing to pay.
     */
    public void pay() {
        // It returns silently, so the user gets no message and PayActivity is not started.
        if (!getView().hasPrice()) {
            return;
        }
        // The third argument is the checked state of the Alipay box when the user taps pay.
        PayActivity.start(getView(), getView().getVideo().getCommodity(), getView().getCbAlipay().isChecked());
    }

    /**
     * The template is paid: the order is done, and the details screen behind refreshes on the same
     * event.
     */
    @Override
    public void onEventMainThread(EventHolder customerEvent) {
        // Success from either channel closes the screen, and any other event leaves it open.
        switch (customerEvent.eventType) {
            case PAY_ALIPAY_SUCCESS:
            case PAY_WX_SUCCESS:
                getView().closeActivity(true);
                break;
            default:
                break;
        }
    }
}

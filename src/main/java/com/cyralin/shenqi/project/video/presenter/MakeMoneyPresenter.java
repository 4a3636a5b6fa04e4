/*
 * payType holds the chosen payment channel, and the activity mirrors it: each choice swaps the
 * channel icons' backgrounds and the colors of the balance notes. The presenter is on the event
 * bus only between onStart and onStop. openShowMoney passes the typed amount and payType on to
 * ShowMoenyActivity, and it refuses when either one is missing.
 */
package com.cyralin.shenqi.project.video.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.project.video.ui.MakeMoenyActivity;
import com.cyralin.shenqi.project.video.ui.ShowMoenyActivity;
import com.cyralin.uicore.DialogUtil;

/**
 * Desc: MakeMoenyActivityPresentor
 */
public class MakeMoneyPresenter  extends BaseDisplayPage<MakeMoenyActivity> {

    /** 支付方式：0 微信，1 支付宝，NONE 未选择 */
    private int payType = 0;
    /**
     * This marks that no channel is chosen. openShowMoney will not continue while payType holds
     * it.
     */
    public static final int NONE = -1;

    @Override
    public void onStart() {
        // The check stops a repeated onStart from registering the same presenter a second time.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // It unregisters only if registered, so an onStop without a matching onStart does not
        // fail.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    /**
     * This sets only the WeChat icon and note to the selected look. The Alipay views are left as
     * they are.
     */
    public void selectWeixin(){
        payType=0;
        getView().getIvWeixin().setBackgroundResource(R.drawable.img_weixin_selected);
        getView().getTvWeixinBalanceNote().setTextColor(getView().getResources().getColor(R.color.main_money_make_text_selected));
    }

    /**
     * 支付渠道选择
     */
    public void selectPayWay(boolean isWeixin) {
        // Example: with payType 1, tapping WeChat shows WeChat as selected, puts Alipay back to
        // normal and sets payType to 0. Tapping the channel that is already chosen changes
        // nothing.
        if (isWeixin) {
            if (payType != 0) {
                getView().getIvWeixin().setBackgroundResource((payType == 0) ? R.drawable.img_weixin_normal : R.drawable.img_weixin_selected);
                getView().getIvZfb().setBackgroundResource(R.drawable.img_zfb_normal);
                getView().getTvWeixinBalanceNote().setTextColor((payType==0)?getView().getResources().getColor(R.color.main_money_make_text_normal):getView().getResources().getColor(R.color.main_money_make_text_selected));
                getView().getTvZfbBalanceNote().setTextColor(getView().getResources().getColor(R.color.main_money_make_text_normal));
                payType = (payType == 0) ? NONE : 0;
            }
        } else {
            // The same applies the other way: from payType 0 or NONE, tapping Alipay selects
            // Alipay, puts WeChat back to normal and sets payType to 1.
            if (payType != 1) {
                getView().getIvZfb().setBackgroundResource((payType == 1) ? R.drawable.img_zfb_normal : R.drawable.img_zfb_selected);
                getView().getIvWeixin().setBackgroundResource(R.drawable.img_weixin_normal);
                getView().getTvZfbBalanceNote().setTextColor((payType==1)?getView().getResources().getColor(R.color.main_money_make_text_normal):getView().getResources().getColor(R.color.main_money_make_text_selected));
                getView().getTvWeixinBalanceNote().setTextColor(getView().getResources().getColor(R.color.main_money_make_text_normal));
                payType = (payType == 1) ? NONE : 1;
            }
        }

    }

    /**
     * 打开页面
     */
    public void openShowMoney(ActivityType type) {
        Intent i = new Intent();
        switch (type) {
            case ACTIVITY_SHOWMONEY:
                // The amount is passed on as the raw text and is not parsed or range-checked here.
                String str=getView().getEtMoney().getText().toString();
                // Either an empty amount or no chosen channel shows a dialog and does not open the
                // next screen.
                if(TextUtils.isEmpty(str)||payType==NONE){
                    DialogUtil.showMessage(getView(),"");
                }else {
                    i.setClass(getContext(), ShowMoenyActivity.class);
                    // At this point "type" is always 0 or 1, never NONE, and "money" is the typed
                    // text.
                    i.putExtra("type", payType);
                    i.putExtra("money",str);
                    startActivity(i);
                }
                break;
            default:
                break;
        }
    }

    public enum ActivityType {
        ACTIVITY_SHOWMONEY
    }

}

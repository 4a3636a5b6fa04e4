/*
 * Names the event kinds sent for lifecycle, login, payment, purchase, avatar and version-update
 * notices. The constants carry no fields, so any data about an event has to travel alongside it.
 */
package com.cyralin.shenqi.common.enumparams;

/**
 * 各种事件类型枚举
 */
public enum EventEnum {

    ACTIVITY_LIFE_CYCLE_FINISH,//ライフサイクル（Activity、Fragment） 結束したイベント
    ACTIVITY_LOGIN_SUCESS,//登陆成功之后
    ACTIVITY_REGISTER_SUCESS,//注册成功之后
    PAY_WX_SUCCESS,//微信付款成功后
    PAY_WX_ERROR,//微信付失败后
    PAY_WX_CANCLE,//微信付款取消后
    PAY_ALIPAY_SUCCESS,//支付宝付款成功后
    PAY_ALIPAY_HANDING,//支付宝付款处理中
    PAY_ALIPAY_ERROR,//支付宝付失败后
    ACTIVITY_VIRTUAL_CURRENCY_SUCCESS,//充值成功
    ACTIVITY_BUY_ITEM_COMPLETE,//购买完成
    ACTIVITY_BUY_MEMBER_COMPLETE,//购买会员完成
    ACTIVITY_CHANGE_HEADPIC,//修改头像
    UPDATE_APP_VERSION,//更新版本

}

/*
 * Connects RechargeActivity's eight view fields to the layout for ButterKnife: bind finds each id
 * in the source, casts it to its field's type and stores it, and unbind nulls the same fields. The
 * fields are protected, and the binder reaches them because it sits in the same package.
 */
package com.cyralin.shenqi.project.wallet.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.uicore.widget.MyGridView;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout set
    // by setContentView must contain all eight ids.
    view = finder.findRequiredView(source, R.id.tv_maobi_balance, "field 'tvMaobiBalance'");
    target.tvMaobiBalance = finder.castView(view, R.id.tv_maobi_balance, "field 'tvMaobiBalance'");
    view = finder.findRequiredView(source, R.id.gv_leaguer, "field 'gvLeaguer'");
    target.gvLeaguer = finder.castView(view, R.id.gv_leaguer, "field 'gvLeaguer'");
    view = finder.findRequiredView(source, R.id.tv_price_discount, "field 'tvPriceDiscount'");
    target.tvPriceDiscount = finder.castView(view, R.id.tv_price_discount, "field 'tvPriceDiscount'");
    view = finder.findRequiredView(source, R.id.tv_price_original, "field 'tvPriceOriginal'");
    target.tvPriceOriginal = finder.castView(view, R.id.tv_price_original, "field 'tvPriceOriginal'");
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin'");
    target.cbWeixin = finder.castView(view, R.id.cb_weixin, "field 'cbWeixin'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // The root view must be a RelativeLayout, as castView otherwise fails on the field's type.
    view = finder.findRequiredView(source, R.id.activity_recharge, "field 'activityRecharge'");
    target.activityRecharge = finder.castView(view, R.id.activity_recharge, "field 'activityRecharge'");
  }

  @Override public void unbind(T target) {
    target.tvMaobiBalance = null;
    target.gvLeaguer = null;
    target.tvPriceDiscount = null;
    target.tvPriceOriginal = null;
    target.cbWeixin = null;
    target.cbAlipay = null;
    target.btnPay = null;
    target.activityRecharge = null;
  }
}

/*
 * Connects OrderConfirmActivity's seven view fields to the layout for ButterKnife: bind finds and
 * casts each id in the source and stores it in its field, and unbind sets the same fields back to
 * null so the activity keeps no view references.
 */
package com.cyralin.shenqi.project.wallet.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when the id is missing or when the
    // view's type does not match the field, such as ImageView for ivThump.
    view = finder.findRequiredView(source, R.id.iv_thump, "field 'ivThump'");
    target.ivThump = finder.castView(view, R.id.iv_thump, "field 'ivThump'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin'");
    target.cbWeixin = finder.castView(view, R.id.cb_weixin, "field 'cbWeixin'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields bind set; reading them after this gives null.
    target.ivThump = null;
    target.tvTitle = null;
    target.tvBalance = null;
    target.tvPrice = null;
    target.cbWeixin = null;
    target.cbAlipay = null;
    target.btnPay = null;
  }
}

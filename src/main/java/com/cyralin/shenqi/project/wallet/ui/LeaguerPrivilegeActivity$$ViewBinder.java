/*
 * Wires LeaguerPrivilegeActivity's view fields to the views of a layout for ButterKnife. bind
 * looks up ten ids in the source one at a time and stores each cast view in the matching field,
 * and unbind clears those same fields. ButterKnife.bind(this) in the activity reaches bind, and
 * ButterKnife.unbind(this) reaches unbind, so the fields hold views only between those two calls.
 */
package com.cyralin.shenqi.project.wallet.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.uicore.widget.MyGridView;

public class LeaguerPrivilegeActivity$$ViewBinder<T extends LeaguerPrivilegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // source, so every id listed here must exist in the layout the activity set before binding.
    view = finder.findRequiredView(source, R.id.iv_leaguer_model, "field 'ivLeaguerModel'");
    // castView returns the view as the field's declared type, for example MyGridView for
    // gvLeaguer, and fails naming the field if the layout's view has another type.
    target.ivLeaguerModel = finder.castView(view, R.id.iv_leaguer_model, "field 'ivLeaguerModel'");
    view = finder.findRequiredView(source, R.id.tv_isleaguer, "field 'tvIsleaguer'");
    target.tvIsleaguer = finder.castView(view, R.id.tv_isleaguer, "field 'tvIsleaguer'");
    view = finder.findRequiredView(source, R.id.tv_isopenleaguer, "field 'tvIsopenleaguer'");
    target.tvIsopenleaguer = finder.castView(view, R.id.tv_isopenleaguer, "field 'tvIsopenleaguer'");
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
    view = finder.findRequiredView(source, R.id.activity_leaguer_privilege, "field 'activityLeaguerPrivilege'");
    target.activityLeaguerPrivilege = finder.castView(view, R.id.activity_leaguer_privilege, "field 'activityLeaguerPrivilege'");
  }

  @Override public void unbind(T target) {
    // Releases every reference set in bind, so the activity holds no views once unbound and
    // reading a field afterward gives null.
    target.ivLeaguerModel = null;
    target.tvIsleaguer = null;
    target.tvIsopenleaguer = null;
    target.gvLeaguer = null;
    target.tvPriceDiscount = null;
    target.tvPriceOriginal = null;
    target.cbWeixin = null;
    target.cbAlipay = null;
    target.btnPay = null;
    target.activityLeaguerPrivilege = null;
  }
}

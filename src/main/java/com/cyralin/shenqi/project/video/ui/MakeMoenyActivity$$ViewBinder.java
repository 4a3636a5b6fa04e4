/*
 * Looks up each of the six views that MakeMoenyActivity marks with @Bind and stores it in the
 * matching field, then clears those fields again on unbind. Each lookup uses findRequiredView, so
 * a missing id fails during binding with the quoted field name in the message. castView converts
 * the found View to the field's declared type.
 */
package com.cyralin.shenqi.project.video.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class MakeMoenyActivity$$ViewBinder<T extends MakeMoenyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.bt_show, "field 'btShow'");
    target.btShow = finder.castView(view, R.id.bt_show, "field 'btShow'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.iv_zfb, "field 'ivZfb'");
    target.ivZfb = finder.castView(view, R.id.iv_zfb, "field 'ivZfb'");
    view = finder.findRequiredView(source, R.id.tv_weixin_balance_note, "field 'tvWeixinBalanceNote'");
    target.tvWeixinBalanceNote = finder.castView(view, R.id.tv_weixin_balance_note, "field 'tvWeixinBalanceNote'");
    view = finder.findRequiredView(source, R.id.tv_zfb_balance_note, "field 'tvZfbBalanceNote'");
    target.tvZfbBalanceNote = finder.castView(view, R.id.tv_zfb_balance_note, "field 'tvZfbBalanceNote'");
  }

  /**
   * After this runs, the activity's public getters return null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.etMoney = null;
    target.btShow = null;
    target.ivWeixin = null;
    target.ivZfb = null;
    target.tvWeixinBalanceNote = null;
    target.tvZfbBalanceNote = null;
  }
}

/*
 * Fills the sign holder's four view fields from the inflated row by id, and empties them again.
 * bind uses findRequiredView, which reports a missing view using the quoted field description,
 * then castView to fit each field's type. unbind resets every field to null.
 */
package com.cyralin.shenqi.project.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class SignAdapter$ViewHolder$$ViewBinder<T extends SignAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sign_money, "field 'tvSignMoney'");
    target.tvSignMoney = finder.castView(view, R.id.tv_sign_money, "field 'tvSignMoney'");
    view = finder.findRequiredView(source, R.id.rl_sign_bg, "field 'rlSignBg'");
    target.rlSignBg = finder.castView(view, R.id.rl_sign_bg, "field 'rlSignBg'");
    view = finder.findRequiredView(source, R.id.tv_sign_day, "field 'tvSignDay'");
    target.tvSignDay = finder.castView(view, R.id.tv_sign_day, "field 'tvSignDay'");
    view = finder.findRequiredView(source, R.id.ll_sign_item, "field 'llSignItem'");
    target.llSignItem = finder.castView(view, R.id.ll_sign_item, "field 'llSignItem'");
  }

  /**
   * Clears exactly the four fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.tvSignMoney = null;
    target.rlSignBg = null;
    target.tvSignDay = null;
    target.llSignItem = null;
  }
}

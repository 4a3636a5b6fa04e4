/*
 * Attaches the login screen's thirteen view fields to a LoginActivity and detaches them again.
 * bind looks up each id in the source and stores the view in the matching field of the target,
 * cast to that field's declared type. unbind sets all thirteen fields back to null.
 * ButterKnife.bind and ButterKnife.unbind in the activity drive these two calls, so every id here
 * must exist in the layout the activity has already set.
 */
package com.cyralin.shenqi.project.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.utils.TimerTextView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and the quoted field text names
   * the field in that failure. castView fails when the found view does not fit the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_smscode, "field 'etSmsCode'");
    target.etSmsCode = finder.castView(view, R.id.et_smscode, "field 'etSmsCode'");
    view = finder.findRequiredView(source, R.id.iv_smscode_close, "field 'ivSmsCodeClose'");
    target.ivSmsCodeClose = finder.castView(view, R.id.iv_smscode_close, "field 'ivSmsCodeClose'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin'");
    target.tvWeixin = finder.castView(view, R.id.tv_weixin, "field 'tvWeixin'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = finder.findRequiredView(source, R.id.tv_sina, "field 'tvSina'");
    target.tvSina = finder.castView(view, R.id.tv_sina, "field 'tvSina'");
    view = finder.findRequiredView(source, R.id.et_image_code, "field 'etImageCode'");
    target.etImageCode = finder.castView(view, R.id.et_image_code, "field 'etImageCode'");
    view = finder.findRequiredView(source, R.id.iv_image_code, "field 'ivImageCode'");
    target.ivImageCode = finder.castView(view, R.id.iv_image_code, "field 'ivImageCode'");
    // The id rl_refresh_image_code fills the field rlImageCode, whose size showImageCode later
    // changes.
    view = finder.findRequiredView(source, R.id.rl_refresh_image_code, "field 'rlImageCode'");
    target.rlImageCode = finder.castView(view, R.id.rl_refresh_image_code, "field 'rlImageCode'");
    view = finder.findRequiredView(source, R.id.ll_image_code, "field 'llImageCode'");
    target.llImageCode = finder.castView(view, R.id.ll_image_code, "field 'llImageCode'");
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin'");
    target.rlWeixin = finder.castView(view, R.id.rl_weixin, "field 'rlWeixin'");
    // This view must be a TimerTextView, since the target field has that type.
    view = finder.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendcode'");
    target.tvSendcode = finder.castView(view, R.id.tv_sendcode, "field 'tvSendcode'");
  }

  /**
   * After this, every view field of the target is null, so code touching them after unbind would
   * throw.
   */
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etSmsCode = null;
    target.ivSmsCodeClose = null;
    target.btnNext = null;
    target.tvWeixin = null;
    target.tvQq = null;
    target.tvSina = null;
    target.etImageCode = null;
    target.ivImageCode = null;
    target.rlImageCode = null;
    target.llImageCode = null;
    target.rlWeixin = null;
    target.tvSendcode = null;
  }
}

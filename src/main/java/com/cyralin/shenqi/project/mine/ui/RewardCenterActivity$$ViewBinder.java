/*
 * Fills RewardCenterActivity's seven view fields and nulls them again in unbind. The activity
 * calls ButterKnife.bind(this), so source here is the activity, and each id is searched in its
 * content view. Any missing id or mismatched type makes findRequiredView or castView throw. unbind
 * clears the same fields in the same order.
 */
package com.cyralin.shenqi.project.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

/**
 * The fields are package-private, so the binder must stay in the activity's package.
 */
public class RewardCenterActivity$$ViewBinder<T extends com.cyralin.shenqi.project.mine.ui.RewardCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These first four views form the title bar; only llTitleBack gets a listener in the activity.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    view = finder.findRequiredView(source, R.id.tv_title_back_content, "field 'tvTitleBackContent'");
    target.tvTitleBackContent = finder.castView(view, R.id.tv_title_back_content, "field 'tvTitleBackContent'");
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    view = finder.findRequiredView(source, R.id.ll_title_center, "field 'llTitleCenter'");
    target.llTitleCenter = finder.castView(view, R.id.ll_title_center, "field 'llTitleCenter'");
    // llContent, tvSign and tvInvite are also handed out through the activity's public getters.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'");
    target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
  }

  @Override
  public void unbind(T target) {
    target.ivTitleBack = null;
    target.tvTitleBackContent = null;
    target.llTitleBack = null;
    target.llTitleCenter = null;
    target.llContent = null;
    target.tvSign = null;
    target.tvInvite = null;
  }
}

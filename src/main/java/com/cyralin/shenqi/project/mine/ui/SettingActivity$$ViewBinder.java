/*
 * Fills the view fields of a SettingActivity from its layout and clears them again. bind looks up
 * each of fifteen views by resource id through the Finder and casts it to the field's declared
 * type. unbind sets the same fifteen fields to null. bind must run before the activity touches
 * those fields, and the fields are null again after unbind.
 */
package com.cyralin.shenqi.project.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.uicore.roundedimageview.CircleImageView;

/**
 * Typed on SettingActivity or a subclass so it can assign the activity's package-visible view
 * fields directly from this same package.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for the views. Every view is required, so an id
   * missing from the layout stops binding with an error that quotes the field description passed
   * beside it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds the view, then casts it to
    // the type of the target field.
    View view;
    // The quoted description only appears in error messages, so it must name the field on the same
    // line for a failed lookup or cast to point at the right view.
    view = finder.findRequiredView(source, R.id.iv_quit_login, "field 'ivQuitLogin'");
    target.ivQuitLogin = finder.castView(view, R.id.iv_quit_login, "field 'ivQuitLogin'");
    view = finder.findRequiredView(source, R.id.cv_headpic, "field 'cvHeadpic'");
    target.cvHeadpic = finder.castView(view, R.id.cv_headpic, "field 'cvHeadpic'");
    view = finder.findRequiredView(source, R.id.rl_headpic, "field 'rlHeadpic'");
    target.rlHeadpic = finder.castView(view, R.id.rl_headpic, "field 'rlHeadpic'");
    view = finder.findRequiredView(source, R.id.tv_leaguerlprivilege, "field 'tvLeaguerlprivilege'");
    target.tvLeaguerlprivilege = finder.castView(view, R.id.tv_leaguerlprivilege, "field 'tvLeaguerlprivilege'");
    view = finder.findRequiredView(source, R.id.ll_leaguerlprivilege, "field 'llLeaguerlprivilege'");
    target.llLeaguerlprivilege = finder.castView(view, R.id.ll_leaguerlprivilege, "field 'llLeaguerlprivilege'");
    view = finder.findRequiredView(source, R.id.tv_maobi_balance, "field 'tvMaobiBalance'");
    target.tvMaobiBalance = finder.castView(view, R.id.tv_maobi_balance, "field 'tvMaobiBalance'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.iv_maobi_arrow, "field 'ivMaobiArrow'");
    target.ivMaobiArrow = finder.castView(view, R.id.iv_maobi_arrow, "field 'ivMaobiArrow'");
    view = finder.findRequiredView(source, R.id.ll_maobi, "field 'llMaobi'");
    target.llMaobi = finder.castView(view, R.id.ll_maobi, "field 'llMaobi'");
    view = finder.findRequiredView(source, R.id.tv_rewardcenter, "field 'tvRewardcenter'");
    target.tvRewardcenter = finder.castView(view, R.id.tv_rewardcenter, "field 'tvRewardcenter'");
    view = finder.findRequiredView(source, R.id.ll_rewardcenter, "field 'llRewardcenter'");
    target.llRewardcenter = finder.castView(view, R.id.ll_rewardcenter, "field 'llRewardcenter'");
    view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback'");
    target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
    view = finder.findRequiredView(source, R.id.ll_aboutus, "field 'llAboutus'");
    target.llAboutus = finder.castView(view, R.id.ll_aboutus, "field 'llAboutus'");
    view = finder.findRequiredView(source, R.id.tv_versionname, "field 'tvVersionname'");
    target.tvVersionname = finder.castView(view, R.id.tv_versionname, "field 'tvVersionname'");
    view = finder.findRequiredView(source, R.id.rl_versionname, "field 'rlVersionname'");
    target.rlVersionname = finder.castView(view, R.id.rl_versionname, "field 'rlVersionname'");
  }

  /**
   * Drops every reference taken in bind so the activity no longer holds its views. A field added
   * to bind needs a matching null assignment here.
   */
  @Override
  public void unbind(T target) {
    target.ivQuitLogin = null;
    target.cvHeadpic = null;
    target.rlHeadpic = null;
    target.tvLeaguerlprivilege = null;
    target.llLeaguerlprivilege = null;
    target.tvMaobiBalance = null;
    target.tvCharge = null;
    target.ivMaobiArrow = null;
    target.llMaobi = null;
    target.tvRewardcenter = null;
    target.llRewardcenter = null;
    target.llFeedback = null;
    target.llAboutus = null;
    target.tvVersionname = null;
    target.rlVersionname = null;
  }
}

/*
 * Fills the view fields that MineFragment needs from an inflated layout, and clears them again.
 * bind looks up each id in source through the Finder and casts the result to the field's declared
 * type. unbind nulls the same 21 fields in the same order. The two lists mirror each other field
 * for field, so a view added to or removed from the fragment must be changed in both methods.
 */
package com.cyralin.shenqi.project.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

/**
 * The bound on T lets the binder assign MineFragment's protected fields directly; that works
 * because both classes share a package.
 */
public class MineFragment$$ViewBinder<T extends com.cyralin.shenqi.project.mine.ui.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable holds each found view until it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.iv_headpic, "field 'ivHeadpic'");
    target.ivHeadpic = finder.castView(view, R.id.iv_headpic, "field 'ivHeadpic'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_maobi_balance, "field 'tvMaobiBalance'");
    target.tvMaobiBalance = finder.castView(view, R.id.tv_maobi_balance, "field 'tvMaobiBalance'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    // llMaobi and llLeaguerlprivilege are bound but never read by the shown fragment code; they
    // are still required, so removing them from the layout breaks binding.
    view = finder.findRequiredView(source, R.id.ll_maobi, "field 'llMaobi'");
    target.llMaobi = finder.castView(view, R.id.ll_maobi, "field 'llMaobi'");
    view = finder.findRequiredView(source, R.id.tv_leaguerlprivilege, "field 'tvLeaguerlprivilege'");
    target.tvLeaguerlprivilege = finder.castView(view, R.id.tv_leaguerlprivilege, "field 'tvLeaguerlprivilege'");
    view = finder.findRequiredView(source, R.id.ll_leaguerlprivilege, "field 'llLeaguerlprivilege'");
    target.llLeaguerlprivilege = finder.castView(view, R.id.ll_leaguerlprivilege, "field 'llLeaguerlprivilege'");
    view = finder.findRequiredView(source, R.id.rl_makerecord, "field 'rlMakerecord'");
    target.rlMakerecord = finder.castView(view, R.id.rl_makerecord, "field 'rlMakerecord'");
    view = finder.findRequiredView(source, R.id.rl_invitefriends, "field 'rlInvitefriends'");
    target.rlInvitefriends = finder.castView(view, R.id.rl_invitefriends, "field 'rlInvitefriends'");
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view = finder.findRequiredView(source, R.id.rl_aboutus, "field 'rlAboutus'");
    target.rlAboutus = finder.castView(view, R.id.rl_aboutus, "field 'rlAboutus'");
    view = finder.findRequiredView(source, R.id.tv_versionname, "field 'tvVersionname'");
    target.tvVersionname = finder.castView(view, R.id.tv_versionname, "field 'tvVersionname'");
    view = finder.findRequiredView(source, R.id.rl_versionname, "field 'rlVersionname'");
    target.rlVersionname = finder.castView(view, R.id.rl_versionname, "field 'rlVersionname'");
    // The logged-out panel repeats the feedback, about and version rows under separate ids. Both
    // panels must exist in the layout at once, since every id is required even though
    // setLoginState shows only one panel.
    view = finder.findRequiredView(source, R.id.rl_unlogin_feedback, "field 'rlUnloginFeedback'");
    target.rlUnloginFeedback = finder.castView(view, R.id.rl_unlogin_feedback, "field 'rlUnloginFeedback'");
    view = finder.findRequiredView(source, R.id.rl_unlogin_aboutus, "field 'rlUnloginAboutus'");
    target.rlUnloginAboutus = finder.castView(view, R.id.rl_unlogin_aboutus, "field 'rlUnloginAboutus'");
    view = finder.findRequiredView(source, R.id.rl_unlogin_versionname, "field 'rlUnloginVersionname'");
    target.rlUnloginVersionname = finder.castView(view, R.id.rl_unlogin_versionname, "field 'rlUnloginVersionname'");
    view = finder.findRequiredView(source, R.id.tv_unlogin_versionname, "field 'tvUnloginVersionname'");
    target.tvUnloginVersionname = finder.castView(view, R.id.tv_unlogin_versionname, "field 'tvUnloginVersionname'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.tv_quitlogin, "field 'tvQuitlogin'");
    target.tvQuitlogin = finder.castView(view, R.id.tv_quitlogin, "field 'tvQuitlogin'");
    view = finder.findRequiredView(source, R.id.ll_loginview, "field 'llLoginview'");
    target.llLoginview = finder.castView(view, R.id.ll_loginview, "field 'llLoginview'");
    view = finder.findRequiredView(source, R.id.ll_unloginview, "field 'llUnloginview'");
    target.llUnloginview = finder.castView(view, R.id.ll_unloginview, "field 'llUnloginview'");
  }

  /**
   * Called through ButterKnife.unbind from MineFragment.onDestroyView. Nulling the fields keeps
   * the fragment, which can outlive its view, from holding the destroyed hierarchy. From then on,
   * any fragment method that touches these fields, such as setLoginState, throws
   * NullPointerException until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.ivHeadpic = null;
    target.tvNickname = null;
    target.tvMaobiBalance = null;
    target.tvCharge = null;
    target.llMaobi = null;
    target.tvLeaguerlprivilege = null;
    target.llLeaguerlprivilege = null;
    target.rlMakerecord = null;
    target.rlInvitefriends = null;
    target.rlFeedback = null;
    target.rlAboutus = null;
    target.tvVersionname = null;
    target.rlVersionname = null;
    target.rlUnloginFeedback = null;
    target.rlUnloginAboutus = null;
    target.rlUnloginVersionname = null;
    target.tvUnloginVersionname = null;
    target.tvLogin = null;
    target.tvQuitlogin = null;
    target.llLoginview = null;
    target.llUnloginview = null;
  }
}

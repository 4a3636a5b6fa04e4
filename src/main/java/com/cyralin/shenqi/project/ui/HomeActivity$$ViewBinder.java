/*
 * Wires the twenty view fields of a HomeActivity to the views of its layout and releases them
 * again. bind resolves each id through findRequiredView, which throws when the id is absent.
 * castView then converts the view to the field's declared type, so a mismatch between the layout
 * and a field also fails here. unbind nulls the same twenty fields, leaving the activity without
 * view references.
 */
package com.cyralin.shenqi.project.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A failing lookup aborts partway: fields assigned before it stay set and the later ones stay
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines below handles exactly one field.
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gvTag'");
    target.gvTag = finder.castView(view, R.id.gv_tag, "field 'gvTag'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.iv_login_headpic, "field 'ivLoginHeadpic'");
    // This view is cast to the activity's CircleImageView field, so the layout must supply a
    // compatible view under this id.
    target.ivLoginHeadpic = finder.castView(view, R.id.iv_login_headpic, "field 'ivLoginHeadpic'");
    view = finder.findRequiredView(source, R.id.tv_login_username, "field 'tvLoginUsername'");
    target.tvLoginUsername = finder.castView(view, R.id.tv_login_username, "field 'tvLoginUsername'");
    view = finder.findRequiredView(source, R.id.iv_login_vip, "field 'ivLoginVip'");
    target.ivLoginVip = finder.castView(view, R.id.iv_login_vip, "field 'ivLoginVip'");
    view = finder.findRequiredView(source, R.id.tv_login_vip, "field 'tvLoginVip'");
    target.tvLoginVip = finder.castView(view, R.id.tv_login_vip, "field 'tvLoginVip'");
    view = finder.findRequiredView(source, R.id.tv_login_maobi_balance, "field 'tvLoginMaobiBalance'");
    target.tvLoginMaobiBalance = finder.castView(view, R.id.tv_login_maobi_balance, "field 'tvLoginMaobiBalance'");
    view = finder.findRequiredView(source, R.id.ll_home_login, "field 'llHomeLogin'");
    // llHomeLogin is the whole logged-in panel that showLoginState shows or hides, while
    // llLoginVip and llLoginMaobiBalance inside it carry their own click actions.
    target.llHomeLogin = finder.castView(view, R.id.ll_home_login, "field 'llHomeLogin'");
    view = finder.findRequiredView(source, R.id.ll_login_vip, "field 'llLoginVip'");
    target.llLoginVip = finder.castView(view, R.id.ll_login_vip, "field 'llLoginVip'");
    view = finder.findRequiredView(source, R.id.ll_login_maobi_balance, "field 'llLoginMaobiBalance'");
    target.llLoginMaobiBalance = finder.castView(view, R.id.ll_login_maobi_balance, "field 'llLoginMaobiBalance'");
    view = finder.findRequiredView(source, R.id.iv_login_headpic_default1, "field 'ivLoginHeadpicDefault1'");
    // The two default headpic images of the logged-in state are handed out through HomeActivity
    // getters.
    target.ivLoginHeadpicDefault1 = finder.castView(view, R.id.iv_login_headpic_default1, "field 'ivLoginHeadpicDefault1'");
    view = finder.findRequiredView(source, R.id.iv_login_headpic_default2, "field 'ivLoginHeadpicDefault2'");
    target.ivLoginHeadpicDefault2 = finder.castView(view, R.id.iv_login_headpic_default2, "field 'ivLoginHeadpicDefault2'");
    view = finder.findRequiredView(source, R.id.fl_login_headpic, "field 'flLoginHeadpic'");
    target.flLoginHeadpic = finder.castView(view, R.id.fl_login_headpic, "field 'flLoginHeadpic'");
    view = finder.findRequiredView(source, R.id.tv_unlogin, "field 'tvUnlogin'");
    target.tvUnlogin = finder.castView(view, R.id.tv_unlogin, "field 'tvUnlogin'");
    // rlHomeUnloginCenter is the click target that opens login; rlHomeUnlogin is the container
    // toggled by showLoginState.
    view = finder.findRequiredView(source, R.id.rl_home_unlogin_center, "field 'rlHomeUnloginCenter'");
    target.rlHomeUnloginCenter = finder.castView(view, R.id.rl_home_unlogin_center, "field 'rlHomeUnloginCenter'");
    view = finder.findRequiredView(source, R.id.rl_home_unlogin, "field 'rlHomeUnlogin'");
    target.rlHomeUnlogin = finder.castView(view, R.id.rl_home_unlogin, "field 'rlHomeUnlogin'");
    view = finder.findRequiredView(source, R.id.iv_unlogin_headpic_default1, "field 'ivUnloginHeadpicDefault1'");
    // Same pair for the logged-out state, also reachable through HomeActivity getters.
    target.ivUnloginHeadpicDefault1 = finder.castView(view, R.id.iv_unlogin_headpic_default1, "field 'ivUnloginHeadpicDefault1'");
    view = finder.findRequiredView(source, R.id.iv_unlogin_headpic_default2, "field 'ivUnloginHeadpicDefault2'");
    target.ivUnloginHeadpicDefault2 = finder.castView(view, R.id.iv_unlogin_headpic_default2, "field 'ivUnloginHeadpicDefault2'");
    view = finder.findRequiredView(source, R.id.fl_unlogin_headpic, "field 'flUnloginHeadpic'");
    target.flUnloginHeadpic = finder.castView(view, R.id.fl_unlogin_headpic, "field 'flUnloginHeadpic'");
  }

  /**
   * Mirrors bind field for field; order does not matter here since each line only drops one
   * reference.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.gvTag = null;
    target.ivLogo = null;
    target.ivLoginHeadpic = null;
    target.tvLoginUsername = null;
    target.ivLoginVip = null;
    target.tvLoginVip = null;
    target.tvLoginMaobiBalance = null;
    target.llHomeLogin = null;
    target.llLoginVip = null;
    target.llLoginMaobiBalance = null;
    target.ivLoginHeadpicDefault1 = null;
    target.ivLoginHeadpicDefault2 = null;
    target.flLoginHeadpic = null;
    target.tvUnlogin = null;
    target.rlHomeUnloginCenter = null;
    target.rlHomeUnlogin = null;
    target.ivUnloginHeadpicDefault1 = null;
    target.ivUnloginHeadpicDefault2 = null;
    target.flUnloginHeadpic = null;
  }
}

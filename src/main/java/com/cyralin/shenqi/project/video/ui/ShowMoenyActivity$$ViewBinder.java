/*
 * Binds the sixteen views of ShowMoenyActivity and clears them in unbind. The views form two
 * groups: title pieces and balance text for the first layout, and title pieces and balance text
 * for the second. Each view is found with findRequiredView, so a missing id stops binding with the
 * quoted field name in the error. Each found view is then passed through castView to match the
 * field's declared type, which ranges from ImageView and TextView to LinearLayout, RelativeLayout
 * and AutofitTextView. The order of the lookups carries no meaning, since each one only reads from
 * source and writes one field.
 */
package com.cyralin.shenqi.project.video.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class ShowMoenyActivity$$ViewBinder<T extends ShowMoenyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This group of eight lookups covers the rl_weixin container and the title and balance views
    // used when type is 0.
    view = finder.findRequiredView(source, R.id.iv_weixin_title_back, "field 'ivWeixinTitleBack'");
    target.ivWeixinTitleBack = finder.castView(view, R.id.iv_weixin_title_back, "field 'ivWeixinTitleBack'");
    view = finder.findRequiredView(source, R.id.tv_weixin_title_content, "field 'tvWeixinTitleContent'");
    target.tvWeixinTitleContent = finder.castView(view, R.id.tv_weixin_title_content, "field 'tvWeixinTitleContent'");
    view = finder.findRequiredView(source, R.id.rl_weixin_title_back, "field 'rlWeixinTitleBack'");
    target.rlWeixinTitleBack = finder.castView(view, R.id.rl_weixin_title_back, "field 'rlWeixinTitleBack'");
    view = finder.findRequiredView(source, R.id.tv_weixin_title_right_content, "field 'tvWeixinTitleRightContent'");
    target.tvWeixinTitleRightContent = finder.castView(view, R.id.tv_weixin_title_right_content, "field 'tvWeixinTitleRightContent'");
    view = finder.findRequiredView(source, R.id.rl_weixin_title_right, "field 'rlWeixinTitleRight'");
    target.rlWeixinTitleRight = finder.castView(view, R.id.rl_weixin_title_right, "field 'rlWeixinTitleRight'");
    view = finder.findRequiredView(source, R.id.ll_weixin_title, "field 'llWeixinTitle'");
    target.llWeixinTitle = finder.castView(view, R.id.ll_weixin_title, "field 'llWeixinTitle'");
    // The field is declared as TextView, so castView only requires a TextView here, even though
    // the id's name suggests an autofit view.
    view = finder.findRequiredView(source, R.id.autofit_tv_weixin_balance, "field 'autofitTvWeixinBalance'");
    target.autofitTvWeixinBalance = finder.castView(view, R.id.autofit_tv_weixin_balance, "field 'autofitTvWeixinBalance'");
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin'");
    target.rlWeixin = finder.castView(view, R.id.rl_weixin, "field 'rlWeixin'");
    // This group of eight lookups covers the rl_zfb container and the title and balance views used
    // when type is 1.
    view = finder.findRequiredView(source, R.id.tv_zfb_title_back_content, "field 'tvZfbTitleBackContent'");
    target.tvZfbTitleBackContent = finder.castView(view, R.id.tv_zfb_title_back_content, "field 'tvZfbTitleBackContent'");
    view = finder.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack'");
    target.rlTitleBack = finder.castView(view, R.id.rl_title_back, "field 'rlTitleBack'");
    view = finder.findRequiredView(source, R.id.tv_zfb_title_center_content, "field 'tvZfbTitleCenterContent'");
    target.tvZfbTitleCenterContent = finder.castView(view, R.id.tv_zfb_title_center_content, "field 'tvZfbTitleCenterContent'");
    view = finder.findRequiredView(source, R.id.rl_zfb_title_center, "field 'rlZfbTitleCenter'");
    target.rlZfbTitleCenter = finder.castView(view, R.id.rl_zfb_title_center, "field 'rlZfbTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_zfb_title_right_content, "field 'tvZfbTitleRightContent'");
    target.tvZfbTitleRightContent = finder.castView(view, R.id.tv_zfb_title_right_content, "field 'tvZfbTitleRightContent'");
    view = finder.findRequiredView(source, R.id.rl_zfb_title_right, "field 'rlZfbTitleRight'");
    target.rlZfbTitleRight = finder.castView(view, R.id.rl_zfb_title_right, "field 'rlZfbTitleRight'");
    // Unlike the first balance view, this field is declared as AutofitTextView, so the view in the
    // layout must be that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.autofit_tv_zfb_balance, "field 'autofitTvZfbBalance'");
    target.autofitTvZfbBalance = finder.castView(view, R.id.autofit_tv_zfb_balance, "field 'autofitTvZfbBalance'");
    view = finder.findRequiredView(source, R.id.rl_zfb, "field 'rlZfb'");
    target.rlZfb = finder.castView(view, R.id.rl_zfb, "field 'rlZfb'");
  }

  /**
   * Clears all sixteen fields in the same order they were bound, dropping the target's references
   * to the view tree.
   */
  @Override public void unbind(T target) {
    target.ivWeixinTitleBack = null;
    target.tvWeixinTitleContent = null;
    target.rlWeixinTitleBack = null;
    target.tvWeixinTitleRightContent = null;
    target.rlWeixinTitleRight = null;
    target.llWeixinTitle = null;
    target.autofitTvWeixinBalance = null;
    target.rlWeixin = null;
    target.tvZfbTitleBackContent = null;
    target.rlTitleBack = null;
    target.tvZfbTitleCenterContent = null;
    target.rlZfbTitleCenter = null;
    target.tvZfbTitleRightContent = null;
    target.rlZfbTitleRight = null;
    target.autofitTvZfbBalance = null;
    target.rlZfb = null;
  }
}

/*
 * Fills an EditImageColorAdapter.ViewHolder from an inflated item view: bind finds the iv_choose
 * and rl_bg views in source, casts them into ivChoose and rlBg, and fails if either id is missing.
 */
package com.cyralin.shenqi.project.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class EditImageColorAdapter$ViewHolder$$ViewBinder<T extends EditImageColorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose'");
    target.ivChoose = finder.castView(view, R.id.iv_choose, "field 'ivChoose'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = finder.castView(view, R.id.rl_bg, "field 'rlBg'");
  }

  /**
   * Nulls both fields so the holder no longer points at the item views.
   */
  @Override
  public void unbind(T target) {
    target.ivChoose = null;
    target.rlBg = null;
  }
}

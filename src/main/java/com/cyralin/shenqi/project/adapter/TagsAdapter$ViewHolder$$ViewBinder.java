/*
 * Links the tag holder's four view fields to views in the inflated row by id and clears them again
 * in unbind. Each id is looked up with findRequiredView, which reports a missing view using the
 * quoted description. vLine is kept as a plain View, while the other fields pass through castView.
 */
package com.cyralin.shenqi.project.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class TagsAdapter$ViewHolder$$ViewBinder<T extends TagsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'ivTag'");
    target.ivTag = finder.castView(view, R.id.iv_tag, "field 'ivTag'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
  }

  @Override public void unbind(T target) {
    target.vLine = null;
    target.ivTag = null;
    target.tvTitle = null;
    target.tvDescribe = null;
  }
}

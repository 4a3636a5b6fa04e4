/*
 * Binds QixiActivity's two fields. addPhoto is found and cast to ImageView. titleBack is declared
 * as a plain View, so the found view is assigned without a cast. unbind nulls both.
 */
package com.cyralin.shenqi.project.video.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class QixiActivity$$ViewBinder<T extends QixiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_add_photo, "field 'addPhoto'");
    target.addPhoto = finder.castView(view, R.id.iv_add_photo, "field 'addPhoto'");
    view = finder.findRequiredView(source, R.id.ly_title_back, "field 'titleBack'");
    target.titleBack = view;
  }

  @Override public void unbind(T target) {
    target.addPhoto = null;
    target.titleBack = null;
  }
}

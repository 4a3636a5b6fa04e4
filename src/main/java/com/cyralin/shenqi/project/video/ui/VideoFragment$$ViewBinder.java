/*
 * Binds the fragment's multi-column list view from the inflated root into xmlv, and sets it back
 * to null on unbind.
 */
package com.cyralin.shenqi.project.video.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xmlv, "field 'xmlv'");
    target.xmlv = finder.castView(view, R.id.xmlv, "field 'xmlv'");
  }

  @Override public void unbind(T target) {
    target.xmlv = null;
  }
}

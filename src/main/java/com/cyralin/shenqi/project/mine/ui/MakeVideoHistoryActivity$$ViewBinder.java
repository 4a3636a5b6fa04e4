/*
 * Connects MakeVideoHistoryActivity's list and empty-text views to its layout, failing with the
 * quoted field name if either is missing or of the wrong class. unbind nulls both fields again.
 */
package com.cyralin.shenqi.project.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.uicore.pulltorefresh.widget.XListView;

public class MakeVideoHistoryActivity$$ViewBinder<T extends MakeVideoHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlv, "field 'xlv'");
    target.xlv = finder.castView(view, R.id.xlv, "field 'xlv'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.xlv = null;
    target.tvEmpty = null;
  }
}

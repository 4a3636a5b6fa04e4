/*
 * Fills the four view fields of a SearchActivity from its inflated layout and clears them again.
 * bind looks up each id with findRequiredView, which throws when the view is absent, then castView
 * converts it to the field's type. unbind sets the same four fields back to null.
 */
package com.cyralin.shenqi.project.search.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * After this runs, any code that still reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.ivTitleBack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.llContent = null;
  }
}

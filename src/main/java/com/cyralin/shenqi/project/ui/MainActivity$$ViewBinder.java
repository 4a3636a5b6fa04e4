/*
 * Fills MainActivity's fragment container, two tab labels and tab bar from the layout, throwing if
 * an id is missing or of the wrong type. unbind nulls them again, and MainActivity calls it from
 * onDestroy.
 */
package com.cyralin.shenqi.project.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If a later lookup fails, fields already assigned stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = finder.castView(view, R.id.framelayout, "field 'framelayout'");
    view = finder.findRequiredView(source, R.id.tab_video, "field 'tabVideo'");
    target.tabVideo = finder.castView(view, R.id.tab_video, "field 'tabVideo'");
    view = finder.findRequiredView(source, R.id.tab_mine, "field 'tabMine'");
    target.tabMine = finder.castView(view, R.id.tab_mine, "field 'tabMine'");
    view = finder.findRequiredView(source, R.id.ll_home_tabs, "field 'llHomeTabs'");
    target.llHomeTabs = finder.castView(view, R.id.ll_home_tabs, "field 'llHomeTabs'");
  }

  @Override public void unbind(T target) {
    target.framelayout = null;
    target.tabVideo = null;
    target.tabMine = null;
    target.llHomeTabs = null;
  }
}

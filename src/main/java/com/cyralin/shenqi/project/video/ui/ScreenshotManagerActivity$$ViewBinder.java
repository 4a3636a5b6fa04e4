/*
 * Binds the single grid view of ScreenshotManagerActivity and casts it to GridView. unbind clears
 * the field, and ScreenshotManagerActivity calls unbind in onDestroy.
 */
package com.cyralin.shenqi.project.video.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class ScreenshotManagerActivity$$ViewBinder<T extends ScreenshotManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_type, "field 'gvType'");
    target.gvType = finder.castView(view, R.id.gv_type, "field 'gvType'");
  }

  @Override public void unbind(T target) {
    target.gvType = null;
  }
}

/*
 * Wires WelcomeGuideActivity's three view fields to the views with matching ids when ButterKnife
 * binds the activity, and sets the same fields back to null on unbind.
 */
package com.cyralin.shenqi.project.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class WelcomeGuideActivity$$ViewBinder<T extends com.cyralin.shenqi.project.ui.WelcomeGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, so all three views must exist
    // in the activity's layout; castView then casts each view to the type of the field it is
    // stored in.
    view = finder.findRequiredView(source, R.id.iv_jump, "field 'ivJump'");
    target.ivJump = finder.castView(view, R.id.iv_jump, "field 'ivJump'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.iv_taste, "field 'ivTaste'");
    target.ivTaste = finder.castView(view, R.id.iv_taste, "field 'ivTaste'");
  }

  @Override
  public void unbind(T target) {
    target.ivJump = null;
    target.viewpager = null;
    target.ivTaste = null;
  }
}

/*
 * Fills the activity's llContent field with the view whose id is ll_content when bind runs,
 * failing if the layout has no such view, and sets the field back to null on unbind so the view is
 * no longer held.
 */
package com.cyralin.shenqi.project.image.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class EditImageActivity$$ViewBinder<T extends EditImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  @Override public void unbind(T target) {
    target.llContent = null;
  }
}

/*
 * Connects AboutUsActivity's five view fields to the views in its layout and releases them again.
 * bind looks up each id in the source and fails with a message naming the field if the view is
 * absent. It then casts the view to the field's declared type before assigning it. unbind sets the
 * same five fields back to null.
 */
package com.cyralin.shenqi.project.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.uicore.roundedimageview.RoundedImageView;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find is paired with a cast on the same id, so a view of the wrong class also fails with
    // the quoted field name.
    view = finder.findRequiredView(source, R.id.iv_launcher, "field 'ivLauncher'");
    target.ivLauncher = finder.castView(view, R.id.iv_launcher, "field 'ivLauncher'");
    view = finder.findRequiredView(source, R.id.tv_appname, "field 'tvAppname'");
    target.tvAppname = finder.castView(view, R.id.tv_appname, "field 'tvAppname'");
    view = finder.findRequiredView(source, R.id.tv_versionname, "field 'tvVersionname'");
    target.tvVersionname = finder.castView(view, R.id.tv_versionname, "field 'tvVersionname'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    view = finder.findRequiredView(source, R.id.tv_copyright, "field 'tvCopyright'");
    target.tvCopyright = finder.castView(view, R.id.tv_copyright, "field 'tvCopyright'");
  }

  @Override
  public void unbind(T target) {
    target.ivLauncher = null;
    target.tvAppname = null;
    target.tvVersionname = null;
    target.tvDescribe = null;
    target.tvCopyright = null;
  }
}

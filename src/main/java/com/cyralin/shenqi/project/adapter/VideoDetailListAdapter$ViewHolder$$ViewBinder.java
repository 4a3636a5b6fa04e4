/*
 * Copies the nine views of a video detail row into the matching fields of a
 * VideoDetailListAdapter.ViewHolder, looking each one up by its resource id in the source view,
 * and clears those same fields again in unbind. Each lookup uses findRequiredView, so a layout
 * that lacks any of these ids fails while binding, with the quoted field name in the message.
 * Typed fields are then passed through castView to reach their declared widget type.
 */
package com.cyralin.shenqi.project.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class VideoDetailListAdapter$ViewHolder$$ViewBinder<T extends VideoDetailListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // vLine and wordPicDivider are declared as plain View, so the found view is cast directly with
    // no castView step.
    target.vLine = (View) view;
    view = finder.findRequiredView(source, R.id.word_pic_drivline, "field 'wordPicDivider'");
    target.wordPicDivider = (View) view;
    view = finder.findRequiredView(source, R.id.ll_word, "field 'llWord'");
    target.llWord = finder.castView(view, R.id.ll_word, "field 'llWord'");
    view = finder.findRequiredView(source, R.id.et_word, "field 'etWord'");
    target.etWord = finder.castView(view, R.id.et_word, "field 'etWord'");
    view = finder.findRequiredView(source, R.id.iv_edit_colse, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_edit_colse, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.ll_pic, "field 'llPic'");
    target.llPic = finder.castView(view, R.id.ll_pic, "field 'llPic'");
    view = finder.findRequiredView(source, R.id.tv_uploadpic, "field 'tvUploadpic'");
    target.tvUploadpic = finder.castView(view, R.id.tv_uploadpic, "field 'tvUploadpic'");
    view = finder.findRequiredView(source, R.id.tv_ratio, "field 'tvRatio'");
    target.tvRatio = finder.castView(view, R.id.tv_ratio, "field 'tvRatio'");
    view = finder.findRequiredView(source, R.id.iv_uploadpic, "field 'ivUploadpic'");
    target.ivUploadpic = finder.castView(view, R.id.iv_uploadpic, "field 'ivUploadpic'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the holder stops referring to the row's views after
    // unbinding.
    target.vLine = null;
    target.wordPicDivider = null;
    target.llWord = null;
    target.etWord = null;
    target.ivClose = null;
    target.llPic = null;
    target.tvUploadpic = null;
    target.tvRatio = null;
    target.ivUploadpic = null;
  }
}

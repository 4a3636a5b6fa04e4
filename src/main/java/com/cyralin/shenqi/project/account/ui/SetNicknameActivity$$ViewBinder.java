/*
 * Attaches the nickname screen's three view fields (the text field, the close icon and the next
 * button) to a SetNicknameActivity by id, and clears them on unbind.
 */
package com.cyralin.shenqi.project.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class SetNicknameActivity$$ViewBinder<T extends SetNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails when the id is missing from the source, and castView fails when the view
    // does not fit the field type.
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override
  public void unbind(T target) {
    target.etNickname = null;
    target.ivClose = null;
    target.btnNext = null;
  }
}

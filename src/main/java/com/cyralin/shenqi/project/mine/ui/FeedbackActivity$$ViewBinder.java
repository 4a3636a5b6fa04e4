/*
 * Connects FeedbackActivity's six views to its layout: the character counter, the feedback and
 * contact inputs, the image view, the submit button and the container. bind finds each id in the
 * source and fails with the quoted field name if a view is missing or of the wrong class;
 * otherwise it assigns the view. unbind clears all six fields to null.
 */
package com.cyralin.shenqi.project.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The fields are bound in a different order from their declarations in the activity; each
    // assignment is independent, so the order does not matter.
    view = finder.findRequiredView(source, R.id.tv_textnumber, "field 'tvTextnumber'");
    target.tvTextnumber = finder.castView(view, R.id.tv_textnumber, "field 'tvTextnumber'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.iv_submit, "field 'ivSubmit'");
    target.ivSubmit = finder.castView(view, R.id.iv_submit, "field 'ivSubmit'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = finder.castView(view, R.id.et_contact, "field 'etContact'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback'");
    target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
  }

  @Override
  public void unbind(T target) {
    target.tvTextnumber = null;
    target.etFeedback = null;
    target.ivSubmit = null;
    target.etContact = null;
    target.btSubmit = null;
    target.llFeedback = null;
  }
}

/*
 * Assigns the video holder's cover, title and badge fields from the inflated row by id. It uses
 * findRequiredView, which names the field when the view is missing, and castView for each field's
 * type. unbind sets the three fields back to null.
 */
package com.cyralin.shenqi.project.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class VideoAdapter$ViewHolder$$ViewBinder<T extends VideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_isfree, "field 'tvIsfree'");
    target.tvIsfree = finder.castView(view, R.id.tv_isfree, "field 'tvIsfree'");
  }

  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvIsfree = null;
  }
}

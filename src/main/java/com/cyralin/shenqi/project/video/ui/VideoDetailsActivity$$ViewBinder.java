/*
 * Copies views out of the activity's layout into its bound fields, and clears them again. bind
 * looks up each id with findRequiredView, then casts the view to the field's declared type with
 * castView. The quoted field name is used only in the error text when a view is missing or has the
 * wrong type. unbind sets the same fields back to null so the activity no longer holds the view
 * tree.
 */
package com.cyralin.shenqi.project.video.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

public class VideoDetailsActivity$$ViewBinder<T extends VideoDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once the layout is in place, with source as the object searched for the ids. Any id
   * absent from the layout makes the required lookup fail instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mylistview, "field 'mylistview'");
    target.mylistview = finder.castView(view, R.id.mylistview, "field 'mylistview'");
    view = finder.findRequiredView(source, R.id.bt_makevideo, "field 'btMakeVideo'");
    target.btMakeVideo = finder.castView(view, R.id.bt_makevideo, "field 'btMakeVideo'");
    view = finder.findRequiredView(source, R.id.ll_showpicandword, "field 'llShowpicandword'");
    target.llShowpicandword = finder.castView(view, R.id.ll_showpicandword, "field 'llShowpicandword'");
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view = finder.findRequiredView(source, R.id.rl_download, "field 'rlDownload'");
    target.rlDownload = finder.castView(view, R.id.rl_download, "field 'rlDownload'");
    view = finder.findRequiredView(source, R.id.rpb_download, "field 'rpbDownload'");
    target.rpbDownload = finder.castView(view, R.id.rpb_download, "field 'rpbDownload'");
    view = finder.findRequiredView(source, R.id.rl_showshareanddownload, "field 'rlShowshareanddownload'");
    target.rlShowshareanddownload = finder.castView(view, R.id.rl_showshareanddownload, "field 'rlShowshareanddownload'");
    view = finder.findRequiredView(source, R.id.jcvp_video, "field 'jcvpVideo'");
    target.jcvpVideo = finder.castView(view, R.id.jcvp_video, "field 'jcvpVideo'");
    view = finder.findRequiredView(source, R.id.tv_video_type, "field 'tvVideoType'");
    target.tvVideoType = finder.castView(view, R.id.tv_video_type, "field 'tvVideoType'");
    view = finder.findRequiredView(source, R.id.tg_video, "field 'tgVideo'");
    target.tgVideo = finder.castView(view, R.id.tg_video, "field 'tgVideo'");
    view = finder.findRequiredView(source, R.id.tv_leaguerlprivilege, "field 'tvLeaguerlprivilege'");
    target.tvLeaguerlprivilege = finder.castView(view, R.id.tv_leaguerlprivilege, "field 'tvLeaguerlprivilege'");
    view = finder.findRequiredView(source, R.id.ll_leaguerlprivilege, "field 'llLeaguerlprivilege'");
    target.llLeaguerlprivilege = finder.castView(view, R.id.ll_leaguerlprivilege, "field 'llLeaguerlprivilege'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // No cast is needed here because vLine is declared as a plain View.
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'tvFileSize'");
    target.tvFileSize = finder.castView(view, R.id.tv_file_size, "field 'tvFileSize'");
    // The layout id and the field name differ; the message names rlProgress, the field the
    // activity actually reads.
    view = finder.findRequiredView(source, R.id.layout_progress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.layout_progress, "field 'rlProgress'");
  }

  /**
   * Must clear the same fifteen fields that bind set; a field added to bind but left out here
   * keeps its view reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.mylistview = null;
    target.btMakeVideo = null;
    target.llShowpicandword = null;
    target.rlShare = null;
    target.rlDownload = null;
    target.rpbDownload = null;
    target.rlShowshareanddownload = null;
    target.jcvpVideo = null;
    target.tvVideoType = null;
    target.tgVideo = null;
    target.tvLeaguerlprivilege = null;
    target.llLeaguerlprivilege = null;
    target.vLine = null;
    target.tvFileSize = null;
    target.rlProgress = null;
  }
}

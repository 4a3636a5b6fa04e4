package com.cyralin.shenqi.project.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;

/**
 * Links tvLeaguerdate and ivCommodityChecked to their layout ids. Binding fails if either id is
 * missing, and unbind nulls both fields afterwards.
 */
public class LeaguerDateAdapter$ViewHolder$$ViewBinder<T extends LeaguerDateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_leaguerdate, "field 'tvLeaguerdate'");
    target.tvLeaguerdate = finder.castView(view, R.id.tv_leaguerdate, "field 'tvLeaguerdate'");
    view = finder.findRequiredView(source, R.id.iv_commity_checked, "field 'ivCommodityChecked'");
    target.ivCommodityChecked = finder.castView(view, R.id.iv_commity_checked, "field 'ivCommodityChecked'");
  }

  @Override
  public void unbind(T target) {
    target.tvLeaguerdate = null;
    target.ivCommodityChecked = null;
  }
}

/*
 * Shows Commodity items as text cells in a grid, with a tick on the selected one. Each getView
 * call stores the position in the text view's tag and installs a click listener. A click on an
 * unselected cell selects it, clears the other items through updateSelection and redraws, then
 * reports to the ObjectCallback. getSelectedCommodity reads the flags back for the caller.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.callback.ObjectCallback;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.uicore.widget.MyGridView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.base.BaseListAdapter;

public class LeaguerDateAdapter extends BaseListAdapter<Commodity, MyGridView> {

    private ObjectCallback listener;

    public LeaguerDateAdapter(Context context, ArrayList<Commodity> arrayList, ObjectCallback listener) {
        super(context, arrayList);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_leaguer_date, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Commodity commodity = mList.get(position);
        holder.tvLeaguerdate.setText(commodity.getType());
        holder.tvLeaguerdate.setSelected(commodity.isSelected());
        holder.ivCommodityChecked.setVisibility(commodity.isSelected() ? View.VISIBLE : View.GONE);
        // On click the position is read back from this tag, so it matches the row this view was
        // last bound to even after the view is recycled.
        holder.tvLeaguerdate.setTag(position);
        holder.tvLeaguerdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPosition = (Integer) holder.tvLeaguerdate.getTag();
                // A click on a cell that is already selected leaves the flags unchanged. Only an
                // unselected cell flips to selected, so this path always passes true to
                // updateSelection.
                if (!holder.tvLeaguerdate.isSelected()) {
                    holder.tvLeaguerdate.setSelected(!holder.tvLeaguerdate.isSelected());
                    updateSelection(holder.tvLeaguerdate.isSelected(), clickedPosition);
                }
                // Runs on every click, including repeat clicks on the selected cell, and passes
                // the position, a selected state that is always true by now, and the bound
                // commodity.
                if (listener != null) {
                    listener.onObject(clickedPosition, holder.tvLeaguerdate.isSelected(), commodity);
                }
            }
        });
        return convertView;
    }

    //更新被选择的item
    private void updateSelection(boolean selected, int position) {
        // With selected true, every other item is cleared, which leaves exactly one selected item.
        mList.get(position).setSelected(selected);
        if (selected) {
            for (int i = 0; i < mList.size(); i++) {
                if (i != position) {
                    mList.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    //获取选中的商品
    public Commodity getSelectedCommodity() {
        // Scans the whole list and keeps the last selected item it finds. Returns null for an
        // empty list or when nothing is selected.
        Commodity commodity = null;
        for (Commodity obj : mList) {
            if (obj.isSelected()) {
                commodity = obj;
            }
        }
        return commodity;
    }

    static class ViewHolder {
        @Bind(R.id.tv_leaguerdate)
        TextView tvLeaguerdate;
        @Bind(R.id.iv_commity_checked)
        ImageView ivCommodityChecked;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

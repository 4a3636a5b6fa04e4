/*
 * Shows a horizontal list of BqxEmoji covers, with a highlight box on the selected one. getView
 * reuses item views through a ViewHolder, loads each cover URL into ivTitle with the inherited
 * displayOptions, and sets or clears the highlight from the item's flag. selectItem keeps one flag
 * set and calls notifyDataSetChanged so every visible cell repaints.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.BqxEmoji;
import com.cyralin.uicore.widget.MyHorizontalListView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.base.BaseListAdapter;

public class EditImageOrnamentTitleAdapter extends BaseListAdapter<BqxEmoji, MyHorizontalListView> {


    public EditImageOrnamentTitleAdapter(Context context, ArrayList<BqxEmoji> arrayList) {
        super(context, arrayList);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_edit_iamge_ornament_title, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BqxEmoji emoji = mList.get(position);
        // The cover URL is passed as given, with no scheme added, so it must already be in a form
        // the image loader accepts.
        ImageLoader.getInstance().displayImage(emoji.getCoverUrl(), holder.ivTitle, displayOptions);
        // Setting null when the item is unselected removes a highlight that a recycled view may
        // still hold.
        holder.rlBg.setBackgroundDrawable(emoji.isSelected() ? mContext.getResources().getDrawable(R.drawable.shape_editimage_selected) : null);
        return convertView;
    }

    /**
     * Keeps exactly one selected flag, at position, and then redraws. A position outside the list
     * throws before anything changes.
     */
    public void selectItem(int position) {
        mList.get(position).setSelected(true);
        for (int i = 0; i < mList.size(); i++) {
            if (position != i) {
                mList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.rl_bg)
        RelativeLayout rlBg;
        @Bind(R.id.iv_title)
        ImageView ivTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

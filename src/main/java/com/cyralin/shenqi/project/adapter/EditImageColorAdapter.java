/*
 * Feeds a horizontal strip of icon choices, with each Type drawn as a square cell and a highlight
 * behind the selected one. getView reuses item views through a ViewHolder, sizes each cell from
 * the parent's measured width, and paints the icon and highlight from the item's resId and
 * selected flag. selectItem changes the flags in mList and asks for a redraw, so the highlight
 * follows the last chosen position.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Type;
import com.cyralin.uicore.widget.MyHorizontalListView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.base.BaseListAdapter;
import net.jalvavan.easttv.framework.utils.DensityUtils;

public class EditImageColorAdapter extends BaseListAdapter<Type, MyHorizontalListView> {

    public EditImageColorAdapter(Context context, ArrayList<Type> arrayList) {
        super(context, arrayList);
    }

    /**
     * Marks only the given position as selected and clears the rest, so at most one item shows the
     * highlight. A position outside the list throws before any flag changes.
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


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_edit_iamge_color, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Divides by at least 7, so a short list keeps the same cell size instead of stretching,
        // while a longer list shrinks its cells to fit every item. Example: with the parent at
        // 1000 px and dip2px returning 90, 4 items give (1000-90)/7 = 130 px per cell and 10 items
        // give 91 px.
        int count = 7;
        if (mList.size() >= 7) {
            count = mList.size();
        }
        int width = (parent.getMeasuredWidth() - DensityUtils.dip2px(mContext, 30.0F)) / count;
        AbsListView.LayoutParams itemParam = new AbsListView.LayoutParams(width, width);
        convertView.setLayoutParams(itemParam);
        Type type = mList.get(position);
        holder.ivChoose.setImageResource(type.getResId());
        // Clears the background when the item is not selected, since a recycled view may still
        // carry the highlight of another item.
        holder.rlBg.setBackgroundDrawable(type.isSelected() ? mContext.getResources().getDrawable(R.drawable.img_select_bg_color) : null);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_choose)
        ImageView ivChoose;
        @Bind(R.id.rl_bg)
        RelativeLayout rlBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

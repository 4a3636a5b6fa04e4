/*
 * Row views are recycled through a holder kept in each view's tag. findViewById therefore runs
 * only once per inflated row, and scrolling only rebinds the title text.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Tag;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.base.BaseListAdapter;

/**
 * The hot-search words of the search panels, one row a tag, showing the tag's title.
 */
public class HotSearchAdapter extends BaseListAdapter<Tag, ListView> {

    public HotSearchAdapter(Context context, ArrayList<Tag> tags) {
        super(context, tags);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the root layout parameters in item_hot_search are not applied
            // when the view is inflated.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder that was set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // mList and mContext are fields of BaseListAdapter, and position must lie inside the list.
        holder.tvHotword.setText(mList.get(position).getTitle());
        return convertView;
    }

    static class ViewHolder {
        TextView tvHotword;

        ViewHolder(View view) {
            tvHotword = (TextView) view.findViewById(R.id.tv_hotword);
        }
    }
}

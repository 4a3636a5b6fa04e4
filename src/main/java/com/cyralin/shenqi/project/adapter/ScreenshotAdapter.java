/*
 * A holder kept in each cell's tag saves the view lookups. Each bind sets the picture directly
 * from the Video's drawable resource id, with no image loading from the network, and then sets the
 * description text.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Video;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.base.BaseListAdapter;

/**
 * The screenshot kinds of the screenshot screen: each cell shows the kind's picture, a drawable
 * resource, and its description.
 */
public class ScreenshotAdapter extends BaseListAdapter<Video, GridView> {

    public ScreenshotAdapter(Context context, ArrayList<Video> videos) {
        super(context, videos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the root layout parameters of item_screenshot are not applied to
            // the cell.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_screenshot, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Video video = mList.get(position);
        // getImageRes must be a valid drawable id. setImageResource decodes it on the UI thread
        // during the bind.
        holder.ivCover.setImageResource(video.getImageRes());
        holder.tvDescribe.setText(video.getDescription());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivCover;
        TextView tvDescribe;

        ViewHolder(View view) {
            ivCover = (ImageView) view.findViewById(R.id.iv_cover);
            tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
        }
    }
}

/*
 * The display options, with a loading and a failure placeholder, are set up once in the
 * constructor. Each row then rebinds a recycled holder: the cover URL goes to ImageLoader with
 * those options, and the title goes to the text view.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.uicore.pulltorefresh.widget.XListView;

import java.util.List;

import net.jalvavan.easttv.framework.base.BaseListAdapter;

/**
 * Rows of the bought-templates list (MakeVideoHistoryActivity): each template's cover and title.
 */
public class MakeVideoHistoryAdapter extends BaseListAdapter<Video, XListView> {

    public MakeVideoHistoryAdapter(Context context, List<Video> datas) {
        super(context, datas);
        // This is called in the constructor, so the options are ready before the first row is
        // bound in getView.
        initDisplayOptions(R.drawable.img_default_bg_onloading_video_home_item, R.drawable.img_default_bg_onfali_video_home_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_makerecord, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Video video = list.get(position);
        // The load is started on every bind, because a recycled ImageView must show this row's
        // cover and not the cover of its previous row. The loading placeholder stays until the
        // image arrives.
        ImageLoader.getInstance().displayImage(video.getCover(), holder.ivCover, displayOptions);
        holder.tvTitle.setText(video.getTitle());
        return convertView;
    }

    static class ViewHolder {

        ImageView ivCover;
        TextView tvTitle;

        ViewHolder(View view) {
            ivCover = (ImageView) view.findViewById(R.id.iv_cover);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}

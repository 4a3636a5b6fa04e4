/*
 * Lays out tags in a grid whose rows together fill the parent's height, two columns per row.
 * getView works out the row count and row heights from the list size and the parent's measured
 * height, and sets them on each cell. It then shows the tag's title and icon.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Tag;
import com.cyralin.uicore.roundedimageview.CircleImageView;
import com.cyralin.uicore.widget.MyGridView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.base.BaseListAdapter;
import net.jalvavan.easttv.framework.utils.DensityUtils;

public class TagsAdapter extends BaseListAdapter<Tag, MyGridView> {

    /**
     * Fixed at two; the row math in getView depends on it.
     */
    private int columnCount = 2;

    public TagsAdapter(Context context, ArrayList<Tag> datas) {
        super(context, datas);
        initDisplayOptions(R.drawable.img_default_bg_onloading_video_home_item, R.drawable.img_default_bg_onfali_video_home_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_tags, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row count rounds up, so 5 tags in 2 columns give 3 rows.
        int rowCount=0;
        if(list.size()%columnCount==0){
            rowCount=list.size()/columnCount;
        }else{
            rowCount=list.size()/columnCount+1;
        }

        // The height, less 5 dp per gap between rows, is split by the row count: 600 px, 3 rows
        // and 15 px gaps give (600 - 30) / 3 = 190.
        int firstHeight=(parent.getMeasuredHeight()-(rowCount-1)*DensityUtils.dip2px(context,5.0F))/rowCount;
        // 只有一行时没有其余行，避免除以0
        int otherRowHeight=rowCount>1?(parent.getMeasuredHeight()-firstHeight)/(rowCount-1):firstHeight;
        // Positions 0 and 1 form the first row and get firstHeight; later rows share what is left,
        // which is (600 - 190) / 2 = 205 in the same example.
        int rowHeight=rowCount<=1?firstHeight: position<=columnCount-1 ? firstHeight : otherRowHeight;

        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,rowHeight);
        // Only rows after the first show the separator line.
        holder.vLine.setVisibility(position >columnCount-1 ? View.VISIBLE : View.GONE);
        convertView.setLayoutParams(param);

        Tag tag = list.get(position);

        tag.getTypeId();
        String title = tag.getTitle();
        tag.getDesc();
        tag.getPicUrl();
        int iconResId = tag.getIconResId();

        holder.tvTitle.setText(title);
        // The icon resource id is used directly as the icon background.
        holder.ivTag.setBackgroundResource(iconResId);
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.iv_tag)
        CircleImageView ivTag;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_describe)
        TextView tvDescribe;
        @Bind(R.id.v_line)
        View vLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

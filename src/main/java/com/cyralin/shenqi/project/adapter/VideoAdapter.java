/*
 * Shows videos as cards in a multi-column list, each with a cover loaded by ImageLoader, a title
 * and an optional badge. getView reuses rows through ViewHolder and fills them from the Video at
 * that position. The showType flag given to the constructor decides whether any badge can appear.
 * When it can, the badge reflects the purchase state first and then the VIP type.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.uicore.pulltorefresh.widget.XMultiColumnListView;
import com.cyralin.uicore.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.base.BaseListAdapter;

import org.apache.commons.lang3.StringUtils;

public class VideoAdapter extends BaseListAdapter<Video, XMultiColumnListView> {

    /**
     * Fixed at construction; false hides the badge on every row.
     */
    private boolean showType;

    public VideoAdapter(Context context, ArrayList<Video> datas, boolean showType) {
        super(context, datas);
        this.showType = showType;
        initDisplayOptions(R.drawable.img_default_bg_onloading_video_home_item, R.drawable.img_default_bg_onfali_video_home_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Video video = list.get(position);

        video.getTypeId();
        String picUrl = video.getCover();
        String title = video.getTitle();
        video.getCount();
        // The options set up in the constructor apply to every cover.
        ImageLoader.getInstance().displayImage(picUrl, holder.ivCover, displayOptions);
        holder.tvTitle.setText(title);
        // Purchase wins over VIP type, so a bought video with vipType "2" still shows the bought
        // badge. A vipType of "1" or "2" each gets its own text and background, and any other
        // value, null included, hides the badge.
        if(showType){
            if(video.isBought()){
                holder.tvIsfree.setText("已购");
                holder.tvIsfree.setBackgroundResource(R.drawable.shape_bg_video_type_buy);
                holder.tvIsfree.setVisibility(View.VISIBLE);
            }else if(StringUtils.equals(video.getVipType(),"1")){
                holder.tvIsfree.setText("付费");
                holder.tvIsfree.setBackgroundResource(R.drawable.shape_bg_video_type_pay);
                holder.tvIsfree.setVisibility(View.VISIBLE);
            }else if(StringUtils.equals(video.getVipType(),"2")){
                holder.tvIsfree.setText("会员");
                holder.tvIsfree.setBackgroundResource(R.drawable.shape_bg_video_type_leaguer);
                holder.tvIsfree.setVisibility(View.VISIBLE);
            }else{
                // Every branch sets visibility, so a reused row never keeps an earlier row's
                // badge.
                holder.tvIsfree.setVisibility(View.GONE);
            }
        }else{
            holder.tvIsfree.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.iv_cover)
        RoundedImageView ivCover;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_isfree)
        TextView tvIsfree;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

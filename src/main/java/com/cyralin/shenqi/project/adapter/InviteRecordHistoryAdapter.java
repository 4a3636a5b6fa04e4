/*
 * Each Sign is bound to a recycled row. The reward day is parsed to a long and printed as a
 * calendar day, and the reward amount is shown with a leading plus sign.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Sign;
import com.cyralin.uicore.widget.MyListView;

import java.util.List;

import net.jalvavan.easttv.framework.base.BaseListAdapter;
import net.jalvavan.easttv.framework.utils.DateUtils;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Rows of the invite reward history (InvitePanel): the day of each reward, held in rewardDay as
 * epoch milliseconds, and the coins it brought.
 */
public class InviteRecordHistoryAdapter extends BaseListAdapter<Sign, MyListView> {

    public InviteRecordHistoryAdapter(Context context, List<Sign> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // This adapter reads the base class fields context and list. The other adapters use
            // mContext and mList.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invite_record_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Sign sign = list.get(position);
        // NumberUtils.toLong returns 0 for a null or non-numeric rewardDay, so such a row shows
        // the day of epoch millisecond 0 instead of throwing. A numeric string is read as that
        // many milliseconds and then cut down to year, month and day.
        holder.tvDate.setText(DateUtils.formatDateTimeWith(NumberUtils.toLong(sign.getRewardDay()), "yyyy-MM-dd"));
        // String concatenation prints the amount as it is, so a reward of 20 shows as "+20".
        holder.tvMaobi.setText("+" + sign.getRewardMoney());
        return convertView;
    }

    static class ViewHolder {

        TextView tvDate;
        TextView tvMaobi;

        ViewHolder(View view) {
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvMaobi = (TextView) view.findViewById(R.id.tv_maobi);
        }
    }
}

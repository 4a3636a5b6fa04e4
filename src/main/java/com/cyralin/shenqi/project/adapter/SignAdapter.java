/*
 * Lays out sign-in rewards as equal-width cells in a horizontal list and switches each cell
 * between a signed and an unsigned look. getView sizes every cell from the parent's measured
 * width, then shows the day and reward money of its Sign. updateSignState rewrites all signed
 * flags from a given position and redraws the list.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Sign;
import com.cyralin.uicore.widget.MyHorizontalListView;

import java.util.List;

import net.jalvavan.easttv.framework.base.BaseListAdapter;
import net.jalvavan.easttv.framework.utils.DensityUtils;

public class SignAdapter extends BaseListAdapter<Sign, MyHorizontalListView> {

    public SignAdapter(Context context, List<Sign> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cells split the parent's width equally, so 1080 px over 7 items gives 154 px each.
        int itemWidth=parent.getMeasuredWidth()/list.size();
        ViewGroup.LayoutParams params = holder.rlSignBg.getLayoutParams();
        // The background becomes a square 15 dp narrower than its cell.
        params.width = params.height = itemWidth - DensityUtils.dip2px(context, 15.0F);

        // The cell's own width is set to match, at the full height of the list.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(itemWidth ,
                ViewGroup.LayoutParams.MATCH_PARENT);
        convertView.setLayoutParams(param);

        Sign sign = list.get(position);
        holder.tvSignMoney.setText("+"+sign.getRewardMoney());
        // The reward amount is hidden once that day is signed.
        holder.tvSignMoney.setVisibility(sign.isSignInStat()?View.GONE:View.VISIBLE);
        holder.tvSignDay.setText(sign.getRewardDay()+"天");
        holder.rlSignBg.setBackgroundResource(sign.isSignInStat()?R.drawable.img_selector_sign : R.drawable.img_selector_unsign);

        return convertView;
    }

    /**
     * Marks every item before position as signed and the rest as unsigned. For example, position 3
     * signs indices 0 to 2, position 0 signs none, and size or more signs all. The list is then
     * redrawn.
     */
    public void updateSignState(int position)
    {
        for (int i=0;i<list.size();i++)
        {
            if(i<position)
            {
                list.get(i).setSignInStat(true);
            }else
            {
                list.get(i).setSignInStat(false);
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {

        @Bind(R.id.tv_sign_money)
        TextView tvSignMoney;
        @Bind(R.id.rl_sign_bg)
        RelativeLayout rlSignBg;
        @Bind(R.id.tv_sign_day)
        TextView tvSignDay;
        @Bind(R.id.ll_sign_item)
        LinearLayout llSignItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

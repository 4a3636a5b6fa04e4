/*
 * Header that inflates view_sinaheader and drives its arrow, spinner and hint from the IHeaderView
 * callbacks. While dragged, onPullingDown shows the arrow and picks both the hint and the arrow
 * direction according to whether the pull has reached the refresh point. startAnim swaps the arrow
 * for the spinner, and onFinish returns everything to the pull-down look. setArrowResource and
 * setTextColor only restyle views, so they can be called in any state.
 */
package com.cyralin.uicore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyralin.uicore.R;
import com.cyralin.uicore.tkrefreshlayout.IHeaderView;

/**
 * Refresh header of a {@link com.cyralin.uicore.tkrefreshlayout.TwinklingRefreshLayout}: an arrow
 * and a hint while pulled ("下拉刷新", then "松开刷新数据" past the refresh point, with the arrow
 * turned up), a spinner and "正在加载..." while refreshing.
 */
public class SinaRefreshView extends FrameLayout implements IHeaderView {

    private final ImageView arrowView;
    private final ProgressBar loadingView;
    private final TextView hintView;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinaRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, and the three ids are looked up inside it.
        LayoutInflater.from(context).inflate(R.layout.view_sinaheader, this, true);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        loadingView = (ProgressBar) findViewById(R.id.iv_loading);
        hintView = (TextView) findViewById(R.id.tv);
    }

    /**
     * Sets the arrow image shown while pulling; it should point down.
     */
    public void setArrowResource(int resId) {
        arrowView.setImageResource(resId);
    }

    /**
     * Sets the hint text color as an ARGB value.
     */
    public void setTextColor(int color) {
        hintView.setTextColor(color);
    }

    @Override
    public void onPullingDown(float fraction) {
        arrowView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        // Below 1 the pull has not reached the header height, so the arrow is shown as drawn; from
        // 1 on it is turned half round.
        if (fraction < 1f) {
            hintView.setText(R.string.header_hint_refresh_normal);
            arrowView.setRotation(0f);
        } else {
            hintView.setText(R.string.header_hint_refresh_ready);
            arrowView.setRotation(180f);
        }
    }

    @Override
    public void startAnim() {
        arrowView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.header_hint_refresh_loading);
    }

    @Override
    public void onFinish() {
        loadingView.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        // Resets the rotation so the next pull starts with the arrow as drawn.
        arrowView.setRotation(0f);
        hintView.setText(R.string.header_hint_refresh_normal);
    }
}

/*
 * Bottom view that shows a spinner and a hint side by side and switches them through the three
 * IBottomView callbacks. The layout calls onPullingUp on every drag step, startAnim once loading
 * begins, and onFinish when loading ends or a short pull is dropped. The spinner is therefore
 * shown only between startAnim and the next onFinish or pull. All child views are built in code,
 * so no layout resource is used.
 */
package com.cyralin.uicore.tkrefreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyralin.uicore.R;
import com.cyralin.uicore.tkrefreshlayout.IBottomView;

/**
 * Bottom view of a {@link com.cyralin.uicore.tkrefreshlayout.TwinklingRefreshLayout}: a hint
 * while pulled up ("查看更多", then "松开载入更多" past the load point), a spinner and
 * "正在加载..." while loading.
 */
public class LoadingView extends LinearLayout implements IBottomView {

    private final ProgressBar progressBar;
    private final TextView hintView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // A 24 dp spinner, which is 48 px at density 2.
        int spinnerSize = (int) (24 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(spinnerSize, spinnerSize));
        hintView = new TextView(context);
        hintView.setText(R.string.footer_hint_load_normal);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // A 10 dp gap separates the hint from the spinner, which is still counted in the layout
        // while it is hidden.
        textParams.leftMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(hintView, textParams);
    }

    @Override
    public void onPullingUp(float fraction) {
        progressBar.setVisibility(View.GONE);
        // A fraction of exactly 1 means the pull has reached the bottom height, so the ready hint
        // appears at that point.
        hintView.setText(fraction < 1f ? R.string.footer_hint_load_normal
                : R.string.footer_hint_load_ready);
    }

    @Override
    public void startAnim() {
        progressBar.setVisibility(View.VISIBLE);
        hintView.setText(R.string.header_hint_refresh_loading);
    }

    @Override
    public void onFinish() {
        progressBar.setVisibility(View.GONE);
        hintView.setText(R.string.footer_hint_load_normal);
    }
}

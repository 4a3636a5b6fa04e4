/*
 * Shows the list's pull-to-refresh header. The pull distance is stored as the layout height of an
 * inflated content view, which starts at 0. The list sets that height directly while dragging and
 * animates it in animateTo. setState switches the arrow, spinner and hint, and ignores a state
 * equal to the current one. fullHeight is the threshold the list compares against when the finger
 * is released. When animateTo brings the height to 0 and no refresh is running, the header returns
 * to the normal state, so the arrow points the right way for the next pull.
 */
package com.cyralin.uicore.pulltorefresh.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyralin.uicore.R;

/**
 * Pull-to-refresh header shared by {@link XListView} and {@link XMultiColumnListView}. Its shown
 * height follows the pull; the hint, arrow and spinner follow its state.
 */
class XListViewHeader extends LinearLayout {

    /** How long the header and the footer take to spring back, in ms. */
    static final int RESET_DURATION = 300;

    /**
     * READY means the header is pulled past fullHeight. REFRESHING lasts until the list's
     * stopRefresh.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    private final View content;
    private final ImageView arrow;
    private final ProgressBar progressBar;
    private final TextView hintText;
    private final TextView timeText;
    /**
     * Height of the header once fully shown, from @dimen/header_height.
     */
    private final int fullHeight;
    /**
     * Starting at NORMAL makes setState(STATE_NORMAL) on a fresh header a no-op, so the first hint
     * and arrow come from the inflated layout.
     */
    private int state = STATE_NORMAL;

    private ValueAnimator animator;

    XListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The view is inflated without attaching it, so addView can give it its own layout params
        // with height 0.
        content = LayoutInflater.from(context).inflate(R.layout.vw_header, this, false);
        // Starts hidden: the pull grows the content's height from 0.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        arrow = (ImageView) content.findViewById(R.id.header_arrow);
        progressBar = (ProgressBar) content.findViewById(R.id.header_progressbar);
        hintText = (TextView) content.findViewById(R.id.header_hint_text);
        timeText = (TextView) content.findViewById(R.id.header_hint_time);
        // The dimension resource is already converted to whole pixels.
        fullHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
    }

    /**
     * Height at which releasing the pull starts a refresh.
     */
    int getFullHeight() {
        return fullHeight;
    }

    int getState() {
        return state;
    }

    void setState(int newState) {
        // updateHeaderHeight calls this on every move event, so skipping repeats avoids resetting
        // the text and rotation each time.
        if (newState == state) {
            return;
        }
        switch (newState) {
            case STATE_REFRESHING:
                arrow.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                hintText.setText(R.string.header_hint_refresh_loading);
                break;
            case STATE_READY:
                arrow.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                // The arrow turns 180 degrees once past the threshold. The normal state turns it
                // back to 0.
                arrow.setRotation(180f);
                hintText.setText(R.string.header_hint_refresh_ready);
                break;
            default:
                arrow.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                arrow.setRotation(0f);
                hintText.setText(R.string.header_hint_refresh_normal);
                break;
        }
        state = newState;
    }

    void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Heights below zero clamp to 0, e.g. -30 gives 0. The layout params are only reassigned
        // on a change, which triggers a relayout.
        int newHeight = Math.max(0, height);
        if (lp.height != newHeight) {
            lp.height = newHeight;
            content.setLayoutParams(lp);
        }
    }

    int getVisibleHeight() {
        // Never negative: the constructor starts it at 0 and setVisibleHeight only writes values
        // of 0 or more.
        return content.getLayoutParams().height;
    }

    /**
     * Shows "last refreshed" with the given time; an empty time hides the line.
     */
    void setRefreshTime(String time) {
        if (TextUtils.isEmpty(time)) {
            timeText.setVisibility(View.GONE);
        } else {
            // The time is appended after the resource prefix with no separator added.
            timeText.setText(getResources().getString(R.string.header_hint_refresh_time) + time);
            timeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates the visible height to target. At 0, unless refreshing, the header is back in its
     * normal state.
     */
    void animateTo(final boolean refreshing, int target) {
        // Any running spring-back is cancelled before a new one starts from the current height.
        stopAnimation();
        int from = getVisibleHeight();
        if (from == target) {
            // Even with nothing to animate, reaching 0 outside a refresh still resets the state.
            if (target == 0 && !refreshing) {
                setState(STATE_NORMAL);
            }
            return;
        }
        // refreshing is final because the update listener reads it on every frame after this
        // method returns.
        animator = ValueAnimator.ofInt(from, target);
        animator.setDuration(RESET_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setVisibleHeight(value);
                // Example: stopRefresh animates from fullHeight to 0 with refreshing false. The
                // frame that reaches 0 resets the header to NORMAL and the arrow to 0 degrees.
                // While refreshing is true, no frame resets the state.
                if (value == 0 && !refreshing) {
                    setState(STATE_NORMAL);
                }
            }
        });
        animator.start();
    }

    void stopAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}

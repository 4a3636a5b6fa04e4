/*
 * Shows the list's load-more footer: a vertical LinearLayout wrapping one inflated content view.
 * Its bottom padding stands for the pull distance. The list sets that padding directly while the
 * finger drags, and animateTo springs it back afterwards. setState swaps between the hint text and
 * the spinner, and stores the state so the list can read it back. Code that sets the padding by
 * hand calls stopAnimation first, so a running animator cannot overwrite the value on its next
 * frame.
 */
package com.cyralin.uicore.pulltorefresh.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyralin.uicore.R;

/**
 * Load-more footer shared by {@link XListView} and {@link XMultiColumnListView}. Pulling up
 * grows its bottom padding, so the pull shows even while the content is hidden.
 */
class XListViewFooter extends LinearLayout {

    /**
     * In the list, READY means the padding is past its load threshold and LOADING lasts until the
     * list's stopLoadMore.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;

    private final View content;
    private final ProgressBar progressBar;
    private final TextView hintText;
    private int state = STATE_NORMAL;

    private ValueAnimator animator;

    XListViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        content = LayoutInflater.from(context).inflate(R.layout.vw_footer, this, false);
        addView(content);
        progressBar = (ProgressBar) content.findViewById(R.id.footer_progressbar);
        hintText = (TextView) content.findViewById(R.id.footer_hint_text);
    }

    int getState() {
        return state;
    }

    /**
     * Unlike the header, a repeated state is not skipped, so the views and hint are reapplied on
     * every call. Any value other than READY or LOADING shows the normal hint but is stored
     * unchanged.
     */
    void setState(int newState) {
        switch (newState) {
            case STATE_LOADING:
                hintText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_READY:
                hintText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                hintText.setText(R.string.footer_hint_load_ready);
                break;
            default:
                hintText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                hintText.setText(R.string.footer_hint_load_normal);
                break;
        }
        state = newState;
    }

    void setBottomPadding(int padding) {
        // A pull dragged back past zero clamps to 0, e.g. -12 gives 0. setPadding is only called
        // when the value actually changes.
        int newPadding = Math.max(0, padding);
        if (newPadding != getPaddingBottom()) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), newPadding);
        }
    }

    int getBottomPadding() {
        return getPaddingBottom();
    }

    /**
     * Shows or hides the footer's content; the footer itself stays in place.
     */
    void setContentVisibility(int visibility) {
        content.setVisibility(visibility);
    }

    /**
     * Animates the bottom padding to target.
     */
    void animateTo(int target) {
        // Cancelling first means two animators never write the padding at once.
        stopAnimation();
        int from = getBottomPadding();
        // When the padding is already at target, no animator is created, e.g. padding 0 with
        // target 0.
        if (from == target) {
            return;
        }
        animator = ValueAnimator.ofInt(from, target);
        // Uses the header's duration, so header and footer spring back at the same pace.
        animator.setDuration(XListViewHeader.RESET_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setBottomPadding((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    void stopAnimation() {
        // A cancelled animation leaves the padding wherever its last frame put it.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}

/*
 * Moves one scrolling child and two holder frames together by a single signed offset, so a pull
 * down past the child's top reveals the header and a pull up past its end reveals the bottom view.
 * onInterceptTouchEvent claims a vertical drag only when the child can scroll no further in that
 * direction. onTouchEvent then turns finger travel into the offset through pullTo, and releasePull
 * chooses between refresh, load and spring back. The refreshing and loadingMore flags keep the two
 * modes exclusive and freeze dragging while either is set. Every position change ends in
 * applyOffset, either directly or from a single ValueAnimator.
 */
package com.cyralin.uicore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.cyralin.uicore.R;
import com.cyralin.uicore.tkrefreshlayout.footer.LoadingView;
import com.cyralin.uicore.tkrefreshlayout.header.SinaRefreshView;

/**
 * A layout wrapping one scrolling child (a list, grid or scroll view) with a header pulled out
 * above it and a bottom view pulled out below it.
 * <p>
 * Dragging down while the child is at its top pulls the header out; releasing it past the header
 * height calls {@link RefreshListenerAdapter#onRefresh}. Dragging up while the child is at its end
 * pulls the bottom view out; releasing it past the bottom height calls
 * {@link RefreshListenerAdapter#onLoadMore}, as does scrolling the child to its end when auto
 * load more is on. The layout stays refreshing or loading until {@link #finishRefreshing()} or
 * {@link #finishLoadmore()}.
 * <p>
 * Header and bottom views that implement {@link IHeaderView} / {@link IBottomView} are told of
 * the pull and the refresh; by default they are a {@link SinaRefreshView} and a
 * {@link LoadingView}. Heights are set in XML (tr_head_height, tr_max_head_height,
 * tr_bottom_height, tr_max_bottom_height) or, for the maximum header height, in dp by
 * {@link #setMaxHeadHeight(float)}.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    /**
     * Default heights in dp; the constructor turns them into pixels with the display density
     * unless XML sets them.
     */
    private static final float DEFAULT_HEAD_HEIGHT_DP = 60f;
    private static final float DEFAULT_MAX_HEAD_HEIGHT_DP = 120f;
    private static final float DEFAULT_BOTTOM_HEIGHT_DP = 50f;
    private static final float DEFAULT_MAX_BOTTOM_HEIGHT_DP = 100f;
    /**
     * The header moves this fraction of the finger's travel.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in ms of every offset animation: springing back, opening to the refresh or load
     * point, and closing after a finish call.
     */
    private static final int ANIM_DURATION = 300;

    /**
     * Each holder is as tall as the maximum pull, and the view inside sits at the edge next to the
     * content, so a pull beyond the trigger height shows empty holder space past the view.
     */
    private final FrameLayout headerContainer;
    private final FrameLayout bottomContainer;
    private View headerView;
    private View bottomView;

    /**
     * Heights in pixels. Each maximum is raised to at least its trigger height, and a drag is
     * clamped to the maximum.
     */
    private float headHeight;
    private float maxHeadHeight;
    private float bottomHeight;
    private float maxBottomHeight;

    /**
     * refreshing and loadingMore are never both true, because each start method returns early
     * while either one is set.
     */
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    private RefreshListenerAdapter refreshListener;

    /**
     * Current pull: above 0 the header shows by this many pixels, below 0 the bottom view does.
     */
    private float offset = 0f;
    /**
     * The running offset animation, if any. A new animation or a finger drag cancels it first, so
     * only one source writes the offset at a time.
     */
    private ValueAnimator offsetAnimator;

    /**
     * Minimum finger travel in pixels before a drag counts as a pull, taken from the system's
     * scaled touch slop.
     */
    private final int touchSlop;
    /**
     * downY is where the gesture began and decides interception; lastY is the previous move
     * position, so each move adds only its own travel.
     */
    private float downY;
    private float lastY;
    /**
     * Whether the child was at its end at the last scroll callback, so auto load fires once on
     * reaching the end and not again until the child leaves it.
     */
    private boolean childAtEnd = false;

    /**
     * Fires on any scroll in the view tree, not only the child's, so checkAutoLoadMore reads the
     * child's scroll state itself instead of trusting the event.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkAutoLoadMore();
                }
            };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pixel size is dp times density; at density 2, for example, the header triggers at 120 px
        // and can be pulled to 240 px.
        float density = getResources().getDisplayMetrics().density;
        headHeight = DEFAULT_HEAD_HEIGHT_DP * density;
        maxHeadHeight = DEFAULT_MAX_HEAD_HEIGHT_DP * density;
        bottomHeight = DEFAULT_BOTTOM_HEIGHT_DP * density;
        maxBottomHeight = DEFAULT_MAX_BOTTOM_HEIGHT_DP * density;
        // XML dimensions are already in pixels; each one falls back to the density-scaled default.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwinklingRefreshLayout,
                    defStyleAttr, 0);
            headHeight = typedArray.getDimension(R.styleable.TwinklingRefreshLayout_tr_head_height,
                    headHeight);
            maxHeadHeight = typedArray.getDimension(R.styleable.TwinklingRefreshLayout_tr_max_head_height,
                    maxHeadHeight);
            bottomHeight = typedArray.getDimension(R.styleable.TwinklingRefreshLayout_tr_bottom_height,
                    bottomHeight);
            maxBottomHeight = typedArray.getDimension(
                    R.styleable.TwinklingRefreshLayout_tr_max_bottom_height, maxBottomHeight);
            enableRefresh = typedArray.getBoolean(R.styleable.TwinklingRefreshLayout_tr_enable_refresh,
                    enableRefresh);
            enableLoadmore = typedArray.getBoolean(R.styleable.TwinklingRefreshLayout_tr_enable_loadmore,
                    enableLoadmore);
            autoLoadMore = typedArray.getBoolean(R.styleable.TwinklingRefreshLayout_tr_autoLoadMore,
                    autoLoadMore);
            typedArray.recycle();
        }
        // Keeps the maximum at least the trigger height so a pull can always reach the refresh or
        // load point. A 150 dp head height with the maximum left at 120 dp lifts the maximum to
        // 150 dp.
        maxHeadHeight = Math.max(maxHeadHeight, headHeight);
        maxBottomHeight = Math.max(maxBottomHeight, bottomHeight);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Both holders are added here, ahead of any child from the layout. getContentView skips
        // them, so the content is the first other child.
        headerContainer = new FrameLayout(context);
        addView(headerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) maxHeadHeight, Gravity.TOP));
        bottomContainer = new FrameLayout(context);
        addView(bottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) maxBottomHeight, Gravity.BOTTOM));

        // Defaults that implement the pull callbacks; setHeaderView and setBottomView replace
        // them.
        setHeaderView(new SinaRefreshView(context));
        setBottomView(new LoadingView(context));
        // Moves both holders off screen and hides them before the first layout.
        applyOffset(0f);
    }

    /**
     * Replaces the view pulled out above the content.
     */
    public void setHeaderView(View header) {
        // Null keeps the current header.
        if (header == null) {
            return;
        }
        // The holder contains only one view, so the old header is dropped.
        headerContainer.removeAllViews();
        headerView = header;
        // Sized to the trigger height and pinned to the holder's bottom, so it is the first part
        // shown as the content moves down.
        headerContainer.addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) headHeight, Gravity.BOTTOM));
    }

    /**
     * Replaces the view pulled out below the content.
     */
    public void setBottomView(View bottom) {
        if (bottom == null) {
            return;
        }
        bottomContainer.removeAllViews();
        bottomView = bottom;
        // Pinned to the holder's top, right under the content, and as tall as the load trigger.
        bottomContainer.addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) bottomHeight, Gravity.TOP));
    }

    /**
     * Sets how far, in dp, the header can be pulled out. The header height is capped to it.
     */
    public void setMaxHeadHeight(float maxHeadHeightDp) {
        maxHeadHeight = maxHeadHeightDp * getResources().getDisplayMetrics().density;
        // If the trigger height exceeds the new maximum it is lowered as well, so a pull can still
        // reach the refresh point; the header view's height follows.
        if (headHeight > maxHeadHeight) {
            headHeight = maxHeadHeight;
            if (headerView != null) {
                ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                lp.height = (int) headHeight;
                headerView.setLayoutParams(lp);
            }
        }
        // The holder is resized so that applyOffset's offset minus maximum still places its bottom
        // edge at the content's top.
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = (int) maxHeadHeight;
        headerContainer.setLayoutParams(lp);
        // Pulls back an open header that is now beyond the maximum; a negative offset is left as
        // it is.
        applyOffset(Math.min(offset, maxHeadHeight));
    }

    /**
     * When on, scrolling the content to its end loads more without a pull.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        refreshListener = listener;
    }

    /**
     * Shows the header as refreshing and calls the listener's onRefresh.
     */
    public void startRefresh() {
        // A second call while either a refresh or a load is running does nothing.
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        if (headerView instanceof IHeaderView) {
            ((IHeaderView) headerView).startAnim();
        }
        // Opens the header to exactly its trigger height and holds it there until
        // finishRefreshing.
        animateOffsetTo(headHeight);
        // The listener is called after the state is set, so a finishRefreshing call from inside
        // onRefresh cancels the opening animation and closes the header at once.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Shows the bottom view as loading and calls the listener's onLoadMore.
     */
    public void startLoadMore() {
        if (loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        if (bottomView instanceof IBottomView) {
            ((IBottomView) bottomView).startAnim();
        }
        // An offset of minus the bottom height shows the whole bottom view under the content.
        animateOffsetTo(-bottomHeight);
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    /**
     * Ends the refresh and hides the header.
     */
    public void finishRefreshing() {
        // Does nothing unless a refresh is running, so extra calls have no effect.
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView instanceof IHeaderView) {
            ((IHeaderView) headerView).onFinish();
        }
        animateOffsetTo(0f);
    }

    /**
     * Ends the loading and hides the bottom view.
     */
    public void finishLoadmore() {
        // Does nothing unless a load is running.
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView instanceof IBottomView) {
            ((IBottomView) bottomView).onFinish();
        }
        animateOffsetTo(0f);
    }

    /**
     * The wrapped scrolling child: the first child that is not the header or bottom holder.
     */
    private View getContentView() {
        // Searched on every call, so a content child added or replaced later is found. With no
        // such child, a pull moves only the holders.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerContainer && child != bottomContainer) {
                return child;
            }
        }
        return null;
    }

    /**
     * canScrollVertically(-1) is true while the child can still scroll toward its top, meaning it
     * is not yet at its top.
     */
    private boolean canChildScrollUp() {
        View content = getContentView();
        return content != null && content.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        View content = getContentView();
        return content != null && content.canScrollVertically(1);
    }

    /**
     * A pull down may start only when refresh is enabled, nothing is running and the child is
     * already at its top.
     */
    private boolean canPullDown() {
        return enableRefresh && !refreshing && !loadingMore && !canChildScrollUp();
    }

    private boolean canPullUp() {
        return enableLoadmore && !loadingMore && !refreshing && !canChildScrollDown();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point and never claims the down event, so the child keeps its
                // taps and its own scrolling.
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last move, so travel builds up across
                // moves until it passes the slop.
                float dy = ev.getY() - downY;
                // With a slop of 8 px, a 10 px drag down while the child is at its top is claimed
                // as a pull; the same drag with the child scrolled away stays with the child.
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    // lastY restarts here so that the first move in onTouchEvent adds only travel
                    // beyond this point, not the slop already covered.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Reached when no child took the down event; returning true sends the following moves
            // here.
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel since the last event; a 40 px move down shifts the pull
                // by 20 px.
                float delta = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                // While refreshing or loading the gesture is consumed, but the offset stays where
                // it is.
                if (refreshing || loadingMore) {
                    return true;
                }
                // An open pull follows the finger in both directions, while a new one starts only
                // from zero in an allowed direction. The header side is clamped to
                // 0..maxHeadHeight, so pushing back past zero stops at zero instead of crossing to
                // the bottom side.
                if (offset > 0 || (offset == 0 && delta > 0 && canPullDown())) {
                    // A finger that catches a spring-back animation takes over from the current
                    // position.
                    cancelAnimation();
                    pullTo(Math.max(0f, Math.min(maxHeadHeight, offset + delta)));
                } else if (offset < 0 || (offset == 0 && delta < 0 && canPullUp())) {
                    cancelAnimation();
                    // The bottom side is clamped to -maxBottomHeight..0, mirroring the header
                    // side.
                    pullTo(Math.min(0f, Math.max(-maxBottomHeight, offset + delta)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like a lift, so an interrupted pull never stays half open.
                releasePull();
                return true;
            default:
                return true;
        }
    }

    private void releasePull() {
        if (refreshing || loadingMore) {
            return;
        }
        // The header is checked first. With a 120 px header, release at 130 px refreshes, while
        // release at 100 px springs back.
        if (offset >= headHeight && enableRefresh) {
            startRefresh();
        } else if (offset <= -bottomHeight && enableLoadmore) {
            startLoadMore();
        } else if (offset != 0) {
            if (offset > 0 && headerView instanceof IHeaderView) {
                ((IHeaderView) headerView).onFinish();
            } else if (offset < 0 && bottomView instanceof IBottomView) {
                ((IBottomView) bottomView).onFinish();
            }
            animateOffsetTo(0f);
        }
    }

    /**
     * Moves the pull by hand and tells the header or bottom view how far it is pulled.
     */
    private void pullTo(float newOffset) {
        applyOffset(newOffset);
        // The fraction is the offset over the trigger height: 90 px of a 120 px header gives 0.75,
        // and 120 px gives 1. At zero neither view is called.
        if (newOffset > 0 && headerView instanceof IHeaderView) {
            ((IHeaderView) headerView).onPullingDown(newOffset / headHeight);
        } else if (newOffset < 0 && bottomView instanceof IBottomView) {
            ((IBottomView) bottomView).onPullingUp(-newOffset / bottomHeight);
        }
    }

    private void applyOffset(float newOffset) {
        offset = newOffset;
        View content = getContentView();
        if (content != null) {
            // The content moves by the full offset.
            content.setTranslationY(offset);
        }
        // Puts the header holder's bottom edge at the content's top. At offset 0 it sits its full
        // height above the layout; at offset 120 with a 240 maximum it is at -120, showing its
        // lowest 120 px.
        headerContainer.setTranslationY(offset - maxHeadHeight);
        // The bottom holder starts its full height below the layout's bottom and rises as the
        // offset goes negative.
        bottomContainer.setTranslationY(maxBottomHeight + offset);
        // At zero both holders are hidden, so neither draws over the content.
        headerContainer.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        bottomContainer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private void animateOffsetTo(float target) {
        cancelAnimation();
        // The running animation is cancelled even when there is nothing new to animate.
        if (offset == target) {
            return;
        }
        offsetAnimator = ValueAnimator.ofFloat(offset, target);
        offsetAnimator.setDuration(ANIM_DURATION);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Animation frames go through applyOffset only, so the pull callbacks are not
                // called while animating.
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        offsetAnimator.start();
    }

    private void cancelAnimation() {
        if (offsetAnimator != null && offsetAnimator.isRunning()) {
            offsetAnimator.cancel();
        }
    }

    /**
     * Loads more once when the content, having scrolled, reaches its end.
     */
    private void checkAutoLoadMore() {
        // The end means the child has scrolled away from its top and can go no further down, so a
        // child too short to scroll never counts as being at its end.
        boolean atEnd = canChildScrollUp() && !canChildScrollDown();
        if (atEnd && !childAtEnd && autoLoadMore && enableLoadmore) {
            childAtEnd = true;
            startLoadMore();
        }
        // Updated on every callback, so leaving the end and reaching it again loads again. A load
        // refused because another is running still counts as having reached the end.
        childAtEnd = atEnd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Scroll callbacks are registered only while attached; onDetachedFromWindow removes them.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        // Stops a running animation so it no longer writes the offset after detach.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}

/*
 * Follows vertical drags itself in onTouchEvent, growing the header's visible height at the top or
 * the footer's bottom padding at the end. When the finger lifts, those sizes decide whether to
 * refresh, load more or spring back. The refreshing and loading flags make each action fire once
 * until the matching stop call. The view is its own scroll listener, which runs auto-load, and it
 * passes every scroll event on to the listener the app sets.
 */
package com.cyralin.uicore.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * A list with a pull-to-refresh header and a load-more footer.
 * <p>
 * Dragging down while the first row shows pulls the header out; releasing it past its full
 * height calls {@link OnRefreshListener#onRefresh()}. Dragging up while the last row shows pulls
 * the footer up; releasing it far enough, clicking it, or (with auto-load on) scrolling to the
 * last row calls {@link OnRefreshListener#onLoadMore()}. The list stays refreshing or loading
 * until {@link #stopRefresh()} or {@link #stopLoadMore()}.
 * <p>
 * The header is the list's first row and the footer its last, so item click positions count the
 * header, and both report an id of -1.
 */
public class XListView extends BaseXListView implements AbsListView.OnScrollListener {

    /**
     * Drag distance divided by this gives the pull distance, so pulls feel heavier than scrolls.
     */
    private static final float OFFSET_RATIO = 1.8f;
    /**
     * Footer pull, in dp, past which releasing loads more.
     */
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;

    /**
     * Created and added once in init; the header is always the first row and the footer the last.
     */
    private XListViewHeader header;
    private XListViewFooter footer;
    private OnRefreshListener listener;
    /**
     * The app's listener; the real scroll listener slot always holds this view.
     */
    private OnScrollListener userScrollListener;

    private boolean pullRefreshEnabled = true;
    /**
     * Off at start, which matches the footer content hidden in init.
     */
    private boolean pullLoadEnabled = false;
    private boolean autoLoadEnabled = false;
    private boolean refreshing = false;
    private boolean loading = false;

    /**
     * In pixels; for example, density 3 gives 150.
     */
    private int loadMoreDelta;
    /**
     * -1 means no drag point has been recorded yet.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Calls super so the override below does not store this view as the app's listener.
        super.setOnScrollListener(this);
        // The cast truncates; for example, density 2.625 gives 131.25 and then 131.
        loadMoreDelta = (int) (PULL_LOAD_MORE_DELTA_DP * getResources().getDisplayMetrics().density);

        header = new XListViewHeader(context);
        // false makes the header row unselectable, so it does not act as a clickable item.
        addHeaderView(header, null, false);

        footer = new XListViewFooter(context);
        addFooterView(footer, null, false);
        // Loading more is off until setPullLoadEnable(true).
        footer.setContentVisibility(View.GONE);
        // The click only loads when loading more is on; startLoadMore itself ignores clicks made
        // during a load.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pullLoadEnabled) {
                    startLoadMore();
                }
            }
        });
    }

    /**
     * The view keeps itself as the real listener and only remembers the app's listener, to forward
     * events to it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // A refresh in progress keeps its header until stopRefresh, which collapses it anyway.
        if (!enable && !refreshing) {
            header.stopAnimation();
            header.setVisibleHeight(0);
            header.setState(XListViewHeader.STATE_NORMAL);
        }
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable) {
            // Clearing loading lets the footer take a new load; stopLoadMore then finds nothing to
            // end for a load started before this call.
            loading = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
            footer.setContentVisibility(View.VISIBLE);
        } else {
            // Disabling drops any pulled padding at once, without animation.
            footer.stopAnimation();
            footer.setBottomPadding(0);
            footer.setContentVisibility(View.GONE);
        }
    }

    @Override
    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    @Override
    public void setXListViewListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRefreshTime(String time) {
        header.setRefreshTime(time);
    }

    @Override
    public void setFootViewVisibility(int visibility) {
        footer.setContentVisibility(visibility);
    }

    @Override
    public void startRefresh() {
        // Repeated calls during a refresh do not call onRefresh again.
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setState(XListViewHeader.STATE_REFRESHING);
        // The header is only animated open when pull refresh is on; onRefresh is called either
        // way.
        if (pullRefreshEnabled) {
            header.animateTo(refreshing, header.getFullHeight());
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void startLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // refreshing is already false here, so the header is asked to collapse to 0.
            header.animateTo(refreshing, 0);
        }
    }

    @Override
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no down seen starts from here with a delta of 0.
                if (lastY == -1) {
                    lastY = ev.getY();
                }
                float deltaY = ev.getY() - lastY;
                lastY = ev.getY();
                // The header wins over the footer. Once pulled out it keeps taking moves in both
                // directions, so dragging back up shrinks it. For example, 90 px of finger travel
                // adds 50 px of header.
                if (canPullHeader() && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                } else if (canPullFooter() && (footer.getBottomPadding() > 0 || deltaY < 0)) {
                    // The sign is flipped, so an upward drag, which has a negative delta, grows
                    // the footer padding.
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            // Up, cancel and every other action, such as a second finger going down or up, end the
            // drag.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (pullRefreshEnabled && !refreshing
                            && header.getVisibleHeight() > header.getFullHeight()) {
                        startRefresh();
                    } else {
                        resetHeaderHeight();
                    }
                }
                if (footer.getBottomPadding() > 0) {
                    // Released past loadMoreDelta the footer loads more; either way its padding is
                    // animated back to 0.
                    if (pullLoadEnabled && !loading && footer.getBottomPadding() > loadMoreDelta) {
                        startLoadMore();
                    }
                    footer.animateTo(0);
                }
                break;
        }
        // Every event still reaches ListView, so ordinary scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    private boolean canPullHeader() {
        return pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0;
    }

    private boolean canPullFooter() {
        // The last visible position equals count − 1 only when the footer row is on screen.
        return pullLoadEnabled && !loading && getLastVisiblePosition() == getCount() - 1;
    }

    private void updateHeaderHeight(float delta) {
        header.stopAnimation();
        // The cast drops the fraction of each move's share.
        header.setVisibleHeight((int) (header.getVisibleHeight() + delta));
        // The state tells the header whether releasing now would start a refresh.
        header.setState(header.getVisibleHeight() > header.getFullHeight()
                ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        // Keeps the header on screen while the drag would also scroll the list.
        setSelection(0);
    }

    private void updateFooterHeight(float delta) {
        footer.stopAnimation();
        footer.setBottomPadding((int) (footer.getBottomPadding() + delta));
        // READY once the pull passes loadMoreDelta, the same threshold the release test in
        // onTouchEvent uses.
        footer.setState(footer.getBottomPadding() > loadMoreDelta
                ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
    }

    private void resetHeaderHeight() {
        // While refreshing the header returns to its full height; otherwise it collapses to 0.
        header.animateTo(refreshing, refreshing ? header.getFullHeight() : 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Auto-load runs only when scrolling stops with at least one real row besides the header
        // and footer, and the footer row visible. A list with only the header and footer counts 2
        // and never auto-loads.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && autoLoadEnabled && pullLoadEnabled
                && !loading && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            // Forwarded after the view's own handling, so an auto-load has already started when
            // the app hears of the idle state.
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

/*
 * Builds one vertical ScrollView holding, top to bottom, the refresh header, a container for
 * header views, a ColumnLayout with the adapter's rows, and the load-more footer. That scroll view
 * is the only child of this adapter view. onInterceptTouchEvent takes over a vertical drag once it
 * passes the touch slop while a pull is possible. onTouchEvent then turns each move into header
 * height or footer padding at 1/OFFSET_RATIO of the finger travel, and finishPull decides on
 * release. The refreshing and loading flags block repeat callbacks until stopRefresh or
 * stopLoadMore. Any data set change rebuilds all rows.
 */
package com.cyralin.uicore.pulltorefresh.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.cyralin.uicore.R;
import com.cyralin.uicore.pulltorefresh.widget.multicolumnlistview.PLA_AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * A staggered list: the adapter's rows are laid out in columns (attr plaColumnNumber, 2 by
 * default), each row going to the shortest column, below any header views, inside a vertical
 * scroll container.
 * <p>
 * Dragging down at the top pulls out a refresh header; releasing it past its full height calls
 * {@link OnPullListener#onRefresh()}. Scrolling to the bottom, pulling up there or clicking the
 * footer calls {@link OnPullListener#onLoadMore()}. The list stays refreshing or loading until
 * {@link #stopRefresh()} or {@link #stopLoadMore()}.
 * <p>
 * Row clicks go to the {@link PLA_AdapterView.OnItemClickListener} with a position that counts
 * the header views and the adapter's id for the row. Every row of the adapter is kept as a view;
 * this suits lists of a few pages.
 */
public class XMultiColumnListView extends PLA_AdapterView<ListAdapter> {

    /**
     * Told when the list is pulled to refresh or asks for more data.
     */
    public interface OnPullListener {

        void onRefresh();

        void onLoadMore();
    }

    private static final int DEFAULT_COLUMN_COUNT = 2;
    /**
     * Finger travel is divided by this value, e.g. a 90 px drag moves the header 50 px.
     */
    private static final float OFFSET_RATIO = 1.8f;
    /**
     * The footer padding must exceed this many dp to load on release. It is converted to pixels in
     * init, e.g. 100 px at density 2.
     */
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;

    private ContentScrollView scrollView;
    private XListViewHeader refreshHeader;
    private LinearLayout headerContainer;
    private ColumnLayout columnLayout;
    private XListViewFooter footer;

    private ListAdapter adapter;
    /**
     * Both change and invalidation rebuild every row view from the adapter.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildRows();
        }

        @Override
        public void onInvalidated() {
            rebuildRows();
        }
    };
    /**
     * View type of each row view, by row index, so a view is only reused for its own type.
     */
    private final SparseIntArray rowViewTypes = new SparseIntArray();

    private OnPullListener pullListener;
    private boolean pullRefreshEnabled = true;
    /**
     * Off by default, so the footer content stays hidden until setPullLoadEnable(true).
     */
    private boolean pullLoadEnabled = false;
    private boolean footVisible = true;
    private boolean refreshing = false;
    private boolean loading = false;

    private int touchSlop;
    private int loadMoreDelta;
    /**
     * downY marks where the gesture started, for the slop test. lastY gives the step between
     * moves. pulling stops scroll-triggered loading while the finger drives the header or footer.
     */
    private float downY;
    private float lastY;
    private boolean pulling;

    public XMultiColumnListView(Context context) {
        super(context);
        init(context, null);
    }

    public XMultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XMultiColumnListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int columns = DEFAULT_COLUMN_COUNT;
        int paddingLeft = 0;
        int paddingRight = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiColumnListView);
            columns = typedArray.getInteger(R.styleable.MultiColumnListView_plaColumnNumber, columns);
            int landscapeColumns =
                    typedArray.getInteger(R.styleable.MultiColumnListView_plaLandscapeColumnNumber, -1);
            // The landscape count applies only when it is set above 0 and the orientation is
            // landscape when the view is built.
            if (landscapeColumns > 0 && getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                columns = landscapeColumns;
            }
            paddingLeft = typedArray.getDimensionPixelSize(
                    R.styleable.MultiColumnListView_plaColumnPaddingLeft, 0);
            paddingRight = typedArray.getDimensionPixelSize(
                    R.styleable.MultiColumnListView_plaColumnPaddingRight, 0);
            typedArray.recycle();
        }

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadMoreDelta = (int) (PULL_LOAD_MORE_DELTA_DP * getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        refreshHeader = new XListViewHeader(context);
        content.addView(refreshHeader, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(headerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The count is clamped to at least 1, so onMeasure never divides by zero, e.g. an
        // attribute of 0 gives one column.
        columnLayout = new ColumnLayout(context, Math.max(1, columns));
        columnLayout.setPadding(paddingLeft, 0, paddingRight, 0);
        content.addView(columnLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        footer = new XListViewFooter(context);
        // Hidden until loading more is enabled and the footer is visible; see updateFooterContent.
        footer.setContentVisibility(View.GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while loading more is disabled, and startLoadMore itself
                // ignores them while a load is running.
                if (pullLoadEnabled) {
                    startLoadMore();
                }
            }
        });
        content.addView(footer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView = new ContentScrollView(context);
        // Overscroll is turned off, so the pull effect takes the place of the edge glow.
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        scrollView.addView(content, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The old adapter is unregistered, so its later changes no longer rebuild this list.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        // Old views are dropped before rebuilding. Otherwise rebuildRows would pass the previous
        // adapter's views to the new one as convert views.
        columnLayout.removeAllViews();
        rowViewTypes.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        rebuildRows();
    }

    /**
     * Adds a view above the rows; it spans all columns. Header views count in item click
     * positions.
     */
    public void addHeaderView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The view keeps its own height, but its width is forced to span all columns. A view with
        // no layout params wraps its content.
        int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        headerContainer.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public int getHeaderViewsCount() {
        return headerContainer.getChildCount();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // Disabling during a refresh leaves the header shown until stopRefresh.
        if (!enable && !refreshing) {
            refreshHeader.stopAnimation();
            refreshHeader.setVisibleHeight(0);
            refreshHeader.setState(XListViewHeader.STATE_NORMAL);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable) {
            // Enabling clears any pending load, so the next bottom reach or pull calls onLoadMore
            // again.
            loading = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        } else {
            // Disabling stops any spring-back and drops the padding to 0 at once.
            footer.stopAnimation();
            footer.setBottomPadding(0);
        }
        updateFooterContent();
    }

    /**
     * Shows or hides the footer's hint. Loading more still works while it is hidden.
     */
    public void setFootVisibility(boolean visible) {
        footVisible = visible;
        updateFooterContent();
    }

    public void setXMultiColumnListViewListener(OnPullListener listener) {
        pullListener = listener;
    }

    /**
     * Shows the refreshing header and calls the listener's onRefresh, as a released pull does.
     */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        refreshHeader.setState(XListViewHeader.STATE_REFRESHING);
        // With pull refresh disabled, the state and the listener call still happen, but the header
        // height is not animated.
        if (pullRefreshEnabled) {
            // Passing refreshing (true here) keeps the animation from resetting the header to
            // NORMAL.
            refreshHeader.animateTo(refreshing, refreshHeader.getFullHeight());
        }
        if (pullListener != null) {
            pullListener.onRefresh();
        }
    }

    /**
     * Shows the loading footer and calls the listener's onLoadMore, as reaching the bottom does.
     */
    public void startLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (pullListener != null) {
            pullListener.onLoadMore();
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // refreshing is already false, so the header goes back to NORMAL when the height
            // reaches 0.
            refreshHeader.animateTo(refreshing, 0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    private void updateFooterContent() {
        // The content is shown only when loading more is enabled and footVisible is true.
        footer.setContentVisibility(pullLoadEnabled && footVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one view per adapter row, reusing the previous view at each index when its type
     * matches, and hands them to the column layout.
     */
    private void rebuildRows() {
        // A null adapter gives a count of 0, so every row is removed.
        int count = adapter == null ? 0 : adapter.getCount();
        List<View> oldViews = new ArrayList<>(columnLayout.getChildCount());
        for (int i = 0; i < columnLayout.getChildCount(); i++) {
            oldViews.add(columnLayout.getChildAt(i));
        }
        // The old types are copied before clearing, because the loop refills rowViewTypes with the
        // new ones.
        SparseIntArray oldTypes = rowViewTypes.clone();
        columnLayout.removeAllViews();
        rowViewTypes.clear();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            View convertView = null;
            // An index with no stored type reads as Integer.MIN_VALUE and so never matches.
            // Example: row 3 was type 1 and is now type 0, so convertView stays null and the
            // adapter builds a fresh view.
            if (i < oldViews.size() && oldTypes.get(i, Integer.MIN_VALUE) == type) {
                convertView = oldViews.get(i);
            }
            View row = adapter.getView(i, convertView, columnLayout);
            // A null row is left out and records no type.
            if (row == null) {
                continue;
            }
            // addView throws if a view still has a parent, so a row returned attached elsewhere is
            // detached first.
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            rowViewTypes.put(i, type);
            final int index = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is checked against the count at click time.
                    if (adapter != null && index < adapter.getCount()) {
                        // Header views are counted in the position, e.g. with 2 header views, row
                        // 0 is reported as position 2.
                        performItemClick(v, getHeaderViewsCount() + index, adapter.getItemId(index));
                    }
                }
            });
            columnLayout.addView(row);
        }
    }

    private boolean canPullDown() {
        // canScrollVertically(-1) being false means the rows are at the very top.
        return pullRefreshEnabled && !refreshing && !scrollView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return pullLoadEnabled && !loading && !scrollView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only records the start and returns false, so rows still receive the down event
                // and their clicks work.
                downY = ev.getY();
                lastY = downY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down point, so the slop counts over the whole
                // gesture. E.g. with a slop of 16, a 20 px drag down at the top is intercepted.
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    pulling = true;
                    // Resetting lastY keeps the slop travel out of the first delta in
                    // onTouchEvent.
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
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                pulling = false;
                // Returning true on down keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = ev.getY() - lastY;
                lastY = ev.getY();
                // The header branch goes first. While the header is partly shown and no refresh
                // runs, every move resizes it, so dragging up shrinks it before the rows scroll. A
                // new header pull needs the footer padding at 0, so header and footer never grow
                // at the same time.
                if ((refreshHeader.getVisibleHeight() > 0 && !refreshing)
                        || (delta > 0 && canPullDown() && footer.getBottomPadding() == 0)) {
                    pulling = true;
                    updateHeaderHeight(delta / OFFSET_RATIO);
                } else if (footer.getBottomPadding() > 0 || (delta < 0 && canPullUp())) {
                    pulling = true;
                    updateFooterHeight(-delta / OFFSET_RATIO);
                } else {
                    // The pull went back to nothing: the drag scrolls the rows again.
                    scrollView.scrollBy(0, (int) -delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is settled the same way as a release.
                finishPull();
                return true;
            default:
                return true;
        }
    }

    private void finishPull() {
        pulling = false;
        // The comparison is strict. E.g. with a full height of 60, releasing at 61 refreshes and
        // releasing at 60 springs back to 0.
        if (pullRefreshEnabled && !refreshing
                && refreshHeader.getVisibleHeight() > refreshHeader.getFullHeight()) {
            startRefresh();
        } else {
            // During a refresh, the header snaps back to full height instead of 0, so it stays
            // shown.
            refreshHeader.animateTo(refreshing, refreshing ? refreshHeader.getFullHeight() : 0);
        }
        // Once extended, the footer always springs back to 0. It loads only if the padding was
        // past loadMoreDelta.
        if (footer.getBottomPadding() > 0) {
            if (pullLoadEnabled && !loading && footer.getBottomPadding() > loadMoreDelta) {
                startLoadMore();
            }
            footer.animateTo(0);
        }
    }

    private void updateHeaderHeight(float delta) {
        // The animation is stopped so its frames do not overwrite the height the finger sets.
        refreshHeader.stopAnimation();
        // The cast truncates toward zero. A small upward step still shrinks the height, e.g. 60 -
        // 0.55 gives 59, but a small downward step is lost, e.g. 60 + 0.55 gives 60.
        refreshHeader.setVisibleHeight((int) (refreshHeader.getVisibleHeight() + delta));
        refreshHeader.setState(refreshHeader.getVisibleHeight() > refreshHeader.getFullHeight()
                ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
    }

    private void updateFooterHeight(float delta) {
        footer.stopAnimation();
        footer.setBottomPadding((int) (footer.getBottomPadding() + delta));
        // The footer shows READY when the padding is above loadMoreDelta, the same test finishPull
        // uses.
        footer.setState(footer.getBottomPadding() > loadMoreDelta
                ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        keepBottomInView();
    }

    /**
     * Scrolls to the end once the grown footer is laid out, so the pull stays visible.
     */
    private void keepBottomInView() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The scroll is posted so it runs after the grown footer is laid out. ScrollView
                // clamps the value to its real scroll range.
                scrollView.scrollTo(0, Integer.MAX_VALUE);
            }
        });
    }

    /**
     * Called when the rows scroll: reaching the bottom while scrolling down loads more.
     */
    private void onContentScrolled(int top, int oldTop) {
        // Loads only when scrolling down, not during a pull, not while loading or refreshing, with
        // rows present and the bottom reached.
        if (!pulling && top > oldTop && pullLoadEnabled && !loading && !refreshing
                && adapter != null && adapter.getCount() > 0
                && !scrollView.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    /**
     * The scroll container, reporting its scrolls back to the list.
     */
    private class ContentScrollView extends ScrollView {

        ContentScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
            onContentScrolled(scrollY, oldScrollY);
        }
    }

    /**
     * Lays its children out in equal-width columns, each child below the current shortest
     * column.
     */
    private static class ColumnLayout extends ViewGroup {

        private final int columnCount;
        /**
         * onMeasure fills these positions and onLayout reads them, so a layout must follow a
         * measure. The arrays only ever grow.
         */
        private int[] childLefts = new int[0];
        private int[] childTops = new int[0];

        ColumnLayout(Context context, int columnCount) {
            super(context);
            this.columnCount = columnCount;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer division drops the remainder, e.g. 1081 px across 2 columns gives 540 each,
            // and the spare pixel stays at the right.
            int columnWidth = Math.max(0,
                    (width - getPaddingLeft() - getPaddingRight()) / columnCount);
            int[] columnHeights = new int[columnCount];
            int count = getChildCount();
            if (childLefts.length < count) {
                childLefts = new int[count];
                childTops = new int[count];
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = child.getLayoutParams();
                // A fixed child height is measured exactly. Otherwise the child is unconstrained
                // and picks its own height.
                int childHeightSpec = lp != null && lp.height >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, childHeightSpec);

                // A tie goes to the lower column, e.g. heights [300, 300] pick column 0, so rows
                // fill left to right.
                int column = 0;
                for (int c = 1; c < columnCount; c++) {
                    if (columnHeights[c] < columnHeights[column]) {
                        column = c;
                    }
                }
                childLefts[i] = getPaddingLeft() + column * columnWidth;
                childTops[i] = getPaddingTop() + columnHeights[column];
                columnHeights[column] += child.getMeasuredHeight();
            }
            int contentHeight = 0;
            for (int h : columnHeights) {
                contentHeight = Math.max(contentHeight, h);
            }
            // The height is the tallest column plus the padding, then fitted to the parent's spec
            // by resolveSize.
            int height = contentHeight + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // GONE children have no stored position from the last measure, so they are skipped
                // here as well.
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.layout(childLefts[i], childTops[i],
                        childLefts[i] + child.getMeasuredWidth(),
                        childTops[i] + child.getMeasuredHeight());
            }
        }
    }
}

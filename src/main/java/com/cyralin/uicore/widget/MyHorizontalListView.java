/*
 * Keeps every adapter row as a real child laid out left to right, and moves the rows by scrolling
 * this view's content rather than by recycling them. A data change only sets dataChanged and
 * requests a layout; the next onMeasure rebuilds the rows (also when the width changes) and
 * measures them. onLayout then places the rows and sets maxScrollX, which every scrollTo clamps
 * against. onInterceptTouchEvent decides when a sideways drag begins and onTouchEvent scrolls. A
 * fling is handed to the OverScroller, which computeScroll drains frame by frame, and a touch that
 * never passed the slop becomes an item click.
 */
package com.cyralin.uicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import com.cyralin.uicore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list: the adapter's rows side by side, scrolled and flung sideways, with a tap on
 * a row reported to the {@link AdapterView.OnItemClickListener} (position and id of that row).
 * <p>
 * Rows are built when the list is measured, so adapters may size them from
 * {@code parent.getMeasuredWidth()}. A row without a fixed width takes its own width; rows are
 * separated by the dividerWidth attribute (0 by default). Every row is kept as a view, which
 * suits short lists.
 */
public class MyHorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Both notifications only mark the rows as stale; the rebuild waits for the next measure pass.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };
    /**
     * View type of each row view, by row index, so a view is only reused for its own type.
     */
    private final SparseIntArray rowViewTypes = new SparseIntArray();
    /**
     * Starts true so that the first measure builds the rows; buildRows clears it only after a full
     * build.
     */
    private boolean dataChanged = true;
    /**
     * -1 means the rows were never built, so any first measure width differs from it and triggers
     * a build.
     */
    private int builtForWidth = -1;
    /**
     * Set while buildRows adds and removes children inside onMeasure, so that their layout
     * requests do not travel up the tree.
     */
    private boolean blockLayoutRequests = false;

    /**
     * Gap in pixels between neighbouring rows; there is no gap before the first row or after the
     * last.
     */
    private int dividerWidth;
    /**
     * Largest allowed scrollX, computed in onLayout and never below 0; it stays 0 until the first
     * layout.
     */
    private int maxScrollX = 0;

    private final OverScroller scroller;
    /**
     * Obtained on the first touch event and recycled in endTouch.
     */
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * X of the ACTION_DOWN in view coordinates, used for the touch slop test.
     */
    private float downX;
    /**
     * X of the last handled move, so each move scrolls by the distance since the previous one.
     */
    private float lastX;
    /**
     * True once the finger has moved sideways beyond touchSlop, or once a touch has stopped a
     * fling; a touch that ends without it counts as a tap.
     */
    private boolean dragging;

    public MyHorizontalListView(Context context) {
        this(context, null);
    }

    public MyHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes, dividerWidth keeps its default of 0.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView,
                    defStyleAttr, 0);
            dividerWidth = typedArray.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth, 0);
            typedArray.recycle();
        }
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // A ViewGroup skips its own drawing by default; this turns it back on.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // Unregistering the old adapter keeps its later changes from marking this list as stale.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // The old rows follow the old adapter's view types, so they are dropped instead of reused,
        // and the list returns to the start.
        removeAllViewsInLayout();
        rowViewTypes.clear();
        scroller.forceFinished(true);
        // super.scrollTo sets 0 directly, because maxScrollX still holds the old adapter's value
        // until the next layout.
        super.scrollTo(0, 0);
        onDataChanged();
    }

    @Override
    public int getCount() {
        // With no adapter the count is 0, so buildRows never calls into a null adapter.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public View getSelectedView() {
        // No row is ever selected; setSelection only scrolls.
        return null;
    }

    /**
     * Scrolls so that the row at the given position starts at the left edge, as far as the list
     * can scroll.
     */
    @Override
    public void setSelection(int position) {
        // Out-of-range positions, including any request made before the rows are built, are
        // ignored. A child index equals its adapter position because buildRows adds one child per
        // row, in order.
        if (position >= 0 && position < getChildCount()) {
            scroller.forceFinished(true);
            // The row's left edge minus the padding puts the row flush with the padding: a row at
            // left 400 with 16 px padding gives a scroll of 384. scrollTo then clamps this, so
            // rows near the end stop at maxScrollX.
            scrollTo(getChildAt(position).getLeft() - getPaddingLeft(), 0);
        }
    }

    /**
     * Marks the rows as stale and asks for a new measure and a redraw; the rows themselves are
     * rebuilt in onMeasure.
     */
    private void onDataChanged() {
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public void requestLayout() {
        // Requests made while blockLayoutRequests is set are dropped, not deferred.
        if (!blockLayoutRequests) {
            super.requestLayout();
        }
    }

    /**
     * Builds one view per adapter row, reusing the previous view at each index when its type
     * matches.
     */
    private void buildRows() {
        blockLayoutRequests = true;
        try {
            List<View> oldViews = new ArrayList<>(getChildCount());
            for (int i = 0; i < getChildCount(); i++) {
                oldViews.add(getChildAt(i));
            }
            // A copy is needed because rowViewTypes is cleared and refilled below.
            SparseIntArray oldTypes = rowViewTypes.clone();
            removeAllViewsInLayout();
            rowViewTypes.clear();
            int count = getCount();
            for (int i = 0; i < count; i++) {
                int type = adapter.getItemViewType(i);
                View convertView = null;
                // An old view is offered back only at the same index and only when its type
                // matches. The Integer.MIN_VALUE default means an index with no recorded type
                // never matches. For example, the old row 2 of type 1 is reused only if row 2 is
                // again of type 1.
                if (i < oldViews.size() && oldTypes.get(i, Integer.MIN_VALUE) == type) {
                    convertView = oldViews.get(i);
                }
                View row = adapter.getView(i, convertView, this);
                if (row == null) {
                    // A null row would break measuring and layout, so the build fails here and
                    // reports the row index.
                    throw new IllegalStateException("Adapter returned no view for row " + i);
                }
                ViewParent parent = row.getParent();
                // A view can have only one parent, so a view that the adapter hands back while it
                // still belongs to another group is detached first. The old rows of this list were
                // already removed above.
                if (parent instanceof ViewGroup && parent != this) {
                    ((ViewGroup) parent).removeView(row);
                }
                ViewGroup.LayoutParams lp = row.getLayoutParams();
                if (lp == null) {
                    // A row without layout params gets WRAP_CONTENT width and MATCH_PARENT height.
                    lp = generateDefaultLayoutParams();
                }
                rowViewTypes.put(i, type);
                // Index -1 appends the row, and true stops the add from requesting a layout.
                addViewInLayout(row, -1, lp, true);
            }
        } finally {
            blockLayoutRequests = false;
        }
        // Reached only after a full build; an exception from the adapter leaves dataChanged set,
        // so the next measure tries again.
        dataChanged = false;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Set first so that adapters reading the parent's measured width see the real one.
        setMeasuredDimension(widthSize, heightSize);
        // Rows are rebuilt on a data change or when the width differs from the last build, since
        // adapters may size rows from the parent's width.
        if (dataChanged || builtForWidth != widthSize) {
            builtForWidth = widthSize;
            buildRows();
        }

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int availableHeight = Math.max(0, heightSize - verticalPadding);
        int contentWidth = 0;
        int maxChildHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthSpec;
            // A fixed row width is used exactly. MATCH_PARENT gets the full inner width unless
            // this view's width is unspecified: a 360 px width with 8 px padding on each side
            // gives exactly 344. WRAP_CONTENT, and MATCH_PARENT under no limit, let the row take
            // its own width.
            if (lp.width >= 0) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT
                    && widthMode != MeasureSpec.UNSPECIFIED) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(
                        Math.max(0, widthSize - horizontalPadding), MeasureSpec.EXACTLY);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            int childHeightSpec;
            // A fixed row height is used exactly, and MATCH_PARENT fills an exact height. Under no
            // limit the row chooses its height freely; otherwise it may take up to the inner
            // height.
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY
                    && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            // A divider is counted before every row except the first, so n rows add n-1 dividers:
            // three 100 px rows with a 10 px divider give 320.
            if (i > 0) {
                contentWidth += dividerWidth;
            }
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }

        int height;
        // An exact height spec wins; otherwise the height is the tallest row plus padding, capped
        // by any AT_MOST limit.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = maxChildHeight + verticalPadding;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
            // Rows that match the parent's height take the height the tallest row gave.
            int rowHeightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, height - verticalPadding), MeasureSpec.EXACTLY);
            // With a wrapped height, MATCH_PARENT rows were first measured only under AT_MOST or
            // UNSPECIFIED, so they are measured again at exactly the final inner height and keep
            // their width. For example, rows 80 and 120 px tall with no padding give a height of
            // 120, and the 80 px MATCH_PARENT row is measured again at 120.
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                        && child.getMeasuredHeight() != height - verticalPadding) {
                    child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(),
                            MeasureSpec.EXACTLY), rowHeightSpec);
                }
            }
        }

        int width;
        // An exact width spec wins; otherwise the width is content plus padding, capped by any
        // AT_MOST limit. Content wider than the view is reached by scrolling.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = contentWidth + horizontalPadding;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rows are placed left to right from the left padding, each at its measured size, with
        // dividerWidth between neighbours.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > 0) {
                left += dividerWidth;
            }
            child.layout(left, top, left + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // left now sits at the right edge of the last row, so the range is the content plus the
        // right padding minus the view width. For example, 320 px of content with no padding in a
        // 200 px view gives a maxScrollX of 120.
        maxScrollX = Math.max(0, left + getPaddingRight() - (r - l));
        // When a data or size change shrinks the content, a scroll that is now past the end is
        // pulled back.
        if (getScrollX() > maxScrollX) {
            super.scrollTo(maxScrollX, 0);
        }
    }

    /**
     * Scrolls sideways, kept between the first and the last row.
     */
    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, whether from a drag, a fling or setSelection, is clamped to 0..maxScrollX,
        // and the y argument is ignored.
        super.scrollTo(Math.max(0, Math.min(maxScrollX, x)), 0);
    }

    @Override
    public void computeScroll() {
        // Each frame advances the fling, applies it through the clamped scrollTo, and schedules
        // the next frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // The range is the full content width, which is the visible width plus maxScrollX.
        return maxScrollX + getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN is not intercepted unless a fling is running, so a tap still reaches the
                // row underneath.
                downX = ev.getX();
                lastX = downX;
                dragging = false;
                if (!scroller.isFinished()) {
                    // A touch during a fling stops it and starts a drag.
                    scroller.forceFinished(true);
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the sideways move passes touchSlop, the gesture is taken from the rows.
                // lastX restarts at this point so the scroll does not jump by the slop.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                // Up and cancel end any drag.
                dragging = false;
                break;
        }
        // While dragging, the parent is asked not to take the gesture, for example a vertical
        // scroll container.
        if (dragging) {
            requestParentDisallowIntercept();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled list neither scrolls nor handles taps, but still consumes the events when it
        // is clickable.
        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }
        // The tracker sees every event, including ACTION_DOWN, so the fling velocity covers the
        // whole gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = ev.getX();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    requestParentDisallowIntercept();
                }
                if (dragging) {
                    // A finger moving left scrolls toward later rows: a move from x 300 to x 280
                    // adds 20 to scrollX.
                    scrollTo(getScrollX() + (int) (lastX - ev.getX()), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in pixels per second, capped at maxFlingVelocity; a release
                    // below minFlingVelocity simply stops.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The velocity is negated because a finger moving left has a negative
                        // velocity but must increase scrollX. The fling stays between 0 and
                        // maxScrollX and has no vertical range.
                        scroller.fling(getScrollX(), 0, -velocity, 0, 0, maxScrollX, 0, 0);
                        postInvalidateOnAnimation();
                    }
                } else {
                    // A touch that never passed the slop counts as a tap on the row under the
                    // finger.
                    clickRowAt(ev.getX(), ev.getY());
                }
                // Up and cancel both release the tracker and clear dragging.
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
            default:
                break;
        }
        // Every event is consumed, so a gesture that starts here stays here.
        return true;
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void requestParentDisallowIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Reports a click on the row under the given point, in this view's coordinates.
     */
    private void clickRowAt(float x, float y) {
        // The touch point is shifted by the scroll so that it can be compared with the rows'
        // layout positions, which do not change when scrolling. For example, x 50 with a scrollX
        // of 120 hits content x 170.
        int contentX = (int) x + getScrollX();
        int contentY = (int) y + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (contentX >= child.getLeft() && contentX < child.getRight()
                    && contentY >= child.getTop() && contentY < child.getBottom()) {
                // Child index i is also the adapter position, since buildRows adds the rows in
                // order.
                performItemClick(child, i, adapter == null ? -1 : adapter.getItemId(i));
                return;
            }
        }
    }
}

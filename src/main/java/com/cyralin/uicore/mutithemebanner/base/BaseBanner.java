/*
 * Shows a list of items as swipeable pages with a caption bar, and turns the pages on a timer.
 * Items given to setSource wait in a pending list until startScroll copies them into source,
 * rebuilds the adapter and indicator, and jumps to the first page. From then on the pager's
 * page-selected callback maps each pager position back to a source position to update the title
 * and indicator. Auto scrolling is one Runnable on a main-thread Handler that re-posts itself
 * every period. scrollStarted says whether scrolling was asked for and scrollRunning whether the
 * runnable is queued; touch, attach, detach and window visibility flip only the second.
 */
package com.cyralin.uicore.mutithemebanner.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.uicore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages on a ViewPager with a bar at the bottom that holds the current page's title
 * and an indicator. {@link #startScroll()} builds the pages from the source; with more than one
 * page it then turns them every period while auto scroll is on, and with loop on the pages wrap
 * around in both directions. A touch holds the scrolling until the finger lifts; so does leaving
 * the window.
 * <p>
 * Subclasses make the page views and the indicator. The setters return the banner itself (T) so
 * that calls chain. Attributes (styleable BaseBanner): bb_scale (height as a share of the width;
 * unset keeps the laid out height), bb_isLoopEnable, bb_delay and bb_period (seconds before the
 * first turn and between turns), bb_isAutoScrollEnable, bb_barColor, bb_barPaddingLeft/Top/Right/
 * Bottom, bb_textColor, bb_textSize, bb_isTitleShow, bb_isIndicatorShow and bb_indicatorGravity
 * (LEFT, CENTER or RIGHT).
 *
 * @param <E> item type of the source
 * @param <T> the subclass itself
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    /**
     * Told the position in the source of a page that is clicked.
     */
    public interface OnItemClickL {
        void onItemClick(int position);
    }

    private static final String TAG = "BaseBanner";
    /** With loop on, the pager holds this many copies of the source. */
    private static final int LOOP_COPIES = 1000;

    protected final Context context;
    /** Items of the pages on show; setSource fills a pending list that startScroll takes over. */
    protected final List<E> source = new ArrayList<>();
    /**
     * Kept apart from source so that a new list never reaches the live adapter; startScroll
     * detaches the adapter before copying it over, so the attached adapter's count never changes
     * under the pager.
     */
    private final List<E> pendingSource = new ArrayList<>();

    private final ViewPager viewPager;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private final LinearLayout indicatorHolder;
    /**
     * Every pause takes a queued turn back through removeCallbacks on this handler, so turnPage is
     * only ever posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Zero or less, as the default -1 is, leaves measuring alone; see onMeasure.
     */
    private float scale;
    private boolean loopEnabled;
    private long delaySeconds;
    private long periodSeconds;
    private boolean autoScrollEnabled;
    private boolean titleShow;
    private boolean indicatorShow;
    /**
     * Instantiated anew by applyTransformer on every startScroll.
     */
    private Class<? extends ViewPager.PageTransformer> transformerClass;
    private OnItemClickL onItemClickL;

    /** True from startScroll with auto scroll on until the pages change; touches only hold it. */
    private boolean scrollStarted;
    /**
     * True while turnPage is queued; turnPage stops re-posting itself once this goes false.
     */
    private boolean scrollRunning;

    /**
     * Moves one page ahead, animated. Past the last pager position it jumps without animation:
     * with loop on to firstLoopPosition, otherwise back to page 0. For example, 3 items with loop
     * on give 3000 positions; at 2999 the next is 3000, so the pager resets to 1500.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // Catches a run that was already queued when the scroll was paused, the source dropped
            // to one page or the adapter was removed.
            if (!scrollRunning || source.size() <= 1 || viewPager.getAdapter() == null) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(loopEnabled ? firstLoopPosition() : 0, false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            // The period is in seconds; times 1000 gives the Handler's milliseconds.
            handler.postDelayed(this, periodSeconds * 1000);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        int barColor = Color.TRANSPARENT;
        int textColor = Color.WHITE;
        // The default of 12.5sp is turned into pixels here because the attribute also yields
        // pixels, and both are applied as PX.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.5f,
                getResources().getDisplayMetrics());
        int padLeft = dp(10);
        int padTop = dp(6);
        int padRight = dp(10);
        int padBottom = dp(6);
        int indicatorGravity = Gravity.CENTER;
        scale = -1;
        loopEnabled = true;
        delaySeconds = 5;
        periodSeconds = 5;
        autoScrollEnabled = true;
        titleShow = true;
        indicatorShow = true;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseBanner, defStyleAttr, 0);
            try {
                // A missing bb_scale keeps -1, so onMeasure does not touch the height.
                scale = ta.getFloat(R.styleable.BaseBanner_bb_scale, -1);
                loopEnabled = ta.getBoolean(R.styleable.BaseBanner_bb_isLoopEnable, true);
                delaySeconds = ta.getInt(R.styleable.BaseBanner_bb_delay, 5);
                periodSeconds = ta.getInt(R.styleable.BaseBanner_bb_period, 5);
                autoScrollEnabled = ta.getBoolean(R.styleable.BaseBanner_bb_isAutoScrollEnable, true);
                barColor = ta.getColor(R.styleable.BaseBanner_bb_barColor, barColor);
                padLeft = ta.getDimensionPixelSize(R.styleable.BaseBanner_bb_barPaddingLeft, padLeft);
                padTop = ta.getDimensionPixelSize(R.styleable.BaseBanner_bb_barPaddingTop, padTop);
                padRight = ta.getDimensionPixelSize(R.styleable.BaseBanner_bb_barPaddingRight, padRight);
                padBottom = ta.getDimensionPixelSize(R.styleable.BaseBanner_bb_barPaddingBottom, padBottom);
                textColor = ta.getColor(R.styleable.BaseBanner_bb_textColor, textColor);
                textSize = ta.getDimension(R.styleable.BaseBanner_bb_textSize, textSize);
                titleShow = ta.getBoolean(R.styleable.BaseBanner_bb_isTitleShow, true);
                indicatorShow = ta.getBoolean(R.styleable.BaseBanner_bb_isIndicatorShow, true);
                indicatorGravity = ta.getInt(R.styleable.BaseBanner_bb_indicatorGravity, indicatorGravity);
            } finally {
                ta.recycle();
            }
        }
        // A delay or period of 0 or less would post the turns back to back, so at least one second
        // is kept.
        delaySeconds = Math.max(1, delaySeconds);
        periodSeconds = Math.max(1, periodSeconds);

        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(barColor);
        bottomBar.setPadding(padLeft, padTop, padRight, padBottom);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, barParams);

        titleView = new TextView(context);
        titleView.setTextColor(textColor);
        // textSize already holds pixels, so it is set as PX to keep it from being scaled a second
        // time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the title take whatever the indicator leaves, cut with an
        // ellipsis at its end.
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        indicatorHolder = new LinearLayout(context);
        // CENTER_VERTICAL is added so that the LEFT, CENTER or RIGHT attribute only chooses the
        // horizontal place.
        indicatorHolder.setGravity(indicatorGravity | Gravity.CENTER_VERTICAL);
        bottomBar.addView(indicatorHolder, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (!titleShow) {
            // Without a title the indicator takes the bar's width and its gravity places it.
            indicatorHolder.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Applies the title and indicator visibility read from the attributes.
        updateBar();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Also fires for the jumps turnPage makes, so the bar follows both swipes and auto
                // turns.
                showPage(toSourcePosition(position));
            }
        });
    }

    /**
     * Sets the items of the pages; startScroll shows them. A null list counts as empty.
     */
    public T setSource(List<E> list) {
        // The items are copied, so later changes to the caller's list do not reach the banner.
        pendingSource.clear();
        if (list != null) {
            pendingSource.addAll(list);
        }
        return self();
    }

    /**
     * Sets the class of the page transformer, made through its public no-argument constructor
     * when the pages are built.
     */
    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        this.transformerClass = transformerClass;
        return self();
    }

    /**
     * Turns auto scroll on or off; off stops a running scroll at once.
     */
    public T setAutoScrollEnable(boolean enable) {
        // Turning it back on does not restart scrolling, since stopScrolling cleared
        // scrollStarted; that waits for the next startScroll.
        autoScrollEnabled = enable;
        if (!enable) {
            stopScrolling();
        }
        return self();
    }

    /**
     * Shows or hides the indicator.
     */
    public T setIndicatorShow(boolean show) {
        indicatorShow = show;
        // With the title also off, updateBar hides the whole bar.
        updateBar();
        return self();
    }

    /**
     * Read at click time, so a listener set after the pages are built still gets the clicks; null
     * silences them.
     */
    public void setOnItemClickL(OnItemClickL listener) {
        onItemClickL = listener;
    }

    /**
     * Builds the pages from the source last set, shows the first one, and with auto scroll on and more
     * than one page starts turning them. An empty source clears the pages.
     */
    public void startScroll() {
        // Stopping first keeps a queued turn from running against the adapter that is about to be
        // replaced.
        stopScrolling();
        viewPager.setAdapter(null);
        source.clear();
        source.addAll(pendingSource);
        viewPager.setAdapter(new BannerAdapter());
        // Runs after the new adapter is set, so each build gets a fresh transformer instance.
        applyTransformer();
        // The indicator is rebuilt on every build because the subclass makes it from the current
        // source.
        indicatorHolder.removeAllViews();
        if (!source.isEmpty()) {
            View indicator = onCreateIndicator();
            if (indicator != null) {
                indicatorHolder.addView(indicator);
            }
            // With loop on the pager starts in the middle of its copies, so swiping back reaches
            // as far as swiping forward; for example, 4 items give 4000 positions and a start at
            // 2000.
            viewPager.setCurrentItem(isLooping() ? firstLoopPosition() : 0, false);
            // Set directly, so the first title and indicator do not depend on whether
            // setCurrentItem fires onPageSelected.
            showPage(0);
        } else {
            titleView.setText("");
        }
        updateBar();
        // A single page is never turned.
        if (autoScrollEnabled && source.size() > 1) {
            scrollStarted = true;
            resumeScrolling();
        }
    }

    /**
     * Makes the view of the page for source position.
     */
    protected abstract View onCreateItemView(int position);

    /**
     * Makes the indicator view shown in the bar, or null for none.
     */
    protected abstract View onCreateIndicator();

    /**
     * Marks source position as current in the indicator.
     */
    protected abstract void setCurrentIndicator(int position);

    /**
     * Returns the title of the page at source position; none by default.
     */
    protected CharSequence getItemTitle(int position) {
        return null;
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    protected int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a scale set and an exact width, the height becomes width times scale; for example,
        // 1080 px and 0.5 give exactly 540 px. Wrap-content or unspecified widths keep the given
        // height spec.
        if (scale > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) * scale);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watched in dispatchTouchEvent so the banner sees the gesture even when the pager
        // consumes it; the event is still passed on unchanged.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pauseScrolling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resuming posts the full delay again, not the time left over from before the
                // touch.
                resumeScrolling();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if startScroll had already begun scrolling.
        resumeScrolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused before super so that no turn runs against a pager that is leaving the window.
        pauseScrolling();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            resumeScrolling();
        } else {
            pauseScrolling();
        }
    }

    private void resumeScrolling() {
        // Does nothing unless startScroll began scrolling, auto scroll is on and there are two or
        // more pages. The scrollRunning check keeps a second resume, such as attach followed by
        // visibility, from pushing the next turn back.
        if (!scrollStarted || scrollRunning || !autoScrollEnabled || source.size() <= 1) {
            return;
        }
        scrollRunning = true;
        // Removes a stray post so only one turnPage is ever queued.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, delaySeconds * 1000);
    }

    private void pauseScrolling() {
        scrollRunning = false;
        handler.removeCallbacks(turnPage);
    }

    private void stopScrolling() {
        // Clearing scrollStarted means that only startScroll can start the turns again; touches
        // and visibility cannot.
        scrollStarted = false;
        pauseScrolling();
    }

    private boolean isLooping() {
        // One page does not loop, so the pager holds exactly one position and cannot be swiped.
        return loopEnabled && source.size() > 1;
    }

    /**
     * A pager position in the middle of the copies that shows source position 0.
     */
    private int firstLoopPosition() {
        // Half of all pager positions; for example, 5 items give 5000 positions and 2500.
        int middle = source.size() * LOOP_COPIES / 2;
        // Rounds down to a multiple of the source size, so that toSourcePosition maps the result
        // to item 0.
        return middle - middle % source.size();
    }

    private int toSourcePosition(int pagerPosition) {
        // The modulo folds every copy onto the source; without loop the pager and source positions
        // are the same. An empty source maps to 0 so the modulo never divides by zero.
        return source.isEmpty() ? 0 : pagerPosition % source.size();
    }

    private void showPage(int position) {
        if (source.isEmpty()) {
            return;
        }
        CharSequence title = getItemTitle(position);
        // A null title shows as empty text, so the previous page's title does not linger.
        titleView.setText(title == null ? "" : title);
        setCurrentIndicator(position);
    }

    private void updateBar() {
        titleView.setVisibility(titleShow ? VISIBLE : GONE);
        indicatorHolder.setVisibility(indicatorShow ? VISIBLE : GONE);
        // The bar is removed entirely once neither the title nor the indicator is shown.
        bottomBar.setVisibility(titleShow || indicatorShow ? VISIBLE : GONE);
    }

    private void applyTransformer() {
        if (transformerClass == null) {
            return;
        }
        try {
            // true asks the pager to draw the pages in reverse order. A class without an
            // accessible no-argument constructor, or one whose constructor throws, is logged, and
            // the pages then show with no transformer.
            viewPager.setPageTransformer(true, transformerClass.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            Log.w(TAG, "cannot make page transformer " + transformerClass.getName(), e);
        }
    }

    /**
     * Every pager position gets a new view from onCreateItemView, and a destroyed page is removed
     * rather than reused.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLooping() ? source.size() * LOOP_COPIES : source.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pagerPosition) {
            // The source position is captured here, so a click reports the item, not the pager
            // copy it sits in.
            final int position = toSourcePosition(pagerPosition);
            View view = onCreateItemView(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickL != null) {
                        onItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

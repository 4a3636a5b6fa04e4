/*
 * Each test puts a widget in a 480x800 FrameLayout, measures and lays it out by hand, and drives
 * it with synthetic drags. The callbacks append to the shared calls list, and the tests assert its
 * order. A drag down from y 100 to 700 must report a refresh, and a drag up from 700 to 100 must
 * report a load-more. The stop or finish call between drags must let the next gesture report
 * again. TagGroup is checked by tapping one of its child views.
 */
package com.cyralin.uicore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.uicore.pulltorefresh.widget.XListView;
import com.cyralin.uicore.pulltorefresh.widget.XListViewListener;
import com.cyralin.uicore.pulltorefresh.widget.XMultiColumnListView;
import com.cyralin.uicore.taggroup.TagGroup;
import com.cyralin.uicore.tkrefreshlayout.RefreshListenerAdapter;
import com.cyralin.uicore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The list widgets the app's screens rest on: a pull down refreshes, a pull at the bottom loads
 * more, and stop/finish end both; TagGroup reports the tapped tag.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshWidgetsTest {
    private Activity activity;
    /**
     * This starts empty in every test, because JUnit 4 creates a new instance for each test
     * method.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Measuring and laying out directly gives the view its 480x800 size at once, so the drags land
     * inside it without waiting for a layout pass.
     */
    private void show(View view) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(480, 800));
        activity.setContentView(root, new ViewGroup.LayoutParams(480, 800));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** A finger drag from y0 to y1 in steps, then lifted. */
    private static void drag(View view, float y0, float y1) {
        // All events share the down time t; move times step by 16 ms and the up event comes at t +
        // 200.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps: for a drag from 100 to 700, y runs 160, 220, and so on up to 700.
            float y = y0 + (y1 - y0) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, y1, 0));
        // idle() runs whatever the release posted, such as the refresh or load callbacks, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ArrayAdapter<String> rows(int count) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add("row " + i);
        }
        return new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
    }

    @Test
    public void xListViewRefreshesOnPullDownAndLoadsMoreAtTheBottom() {
        XListView list = new XListView(activity);
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        // Three short rows do not fill the 800-pixel view, so the list is at its top and its
        // bottom at once, and either drag direction can start straight away.
        list.setAdapter(rows(3));
        list.setXListViewListener(new XListViewListener() {
            @Override public void onRefresh() { calls.add("refresh"); }
            @Override public void onLoadMore() { calls.add("more"); }
        });
        show(list);

        drag(list, 100, 700);
        assertEquals(List.of("refresh"), calls);
        // stopRefresh ends the refresh; the third drag reporting refresh again shows that a new
        // pull is accepted after the stop.
        list.stopRefresh();
        drag(list, 700, 100);
        assertEquals(List.of("refresh", "more"), calls);
        list.stopLoadMore();
        drag(list, 100, 700);
        assertEquals(List.of("refresh", "more", "refresh"), calls);
    }

    @Test
    public void multiColumnListPullsAndReportsTheClickedRow() {
        XMultiColumnListView list = new XMultiColumnListView(activity);
        TextView header = new TextView(activity);
        // The header sits before the rows; the click listener must still receive position 2
        // exactly as passed to performItemClick.
        list.addHeaderView(header);
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setAdapter(rows(4));
        list.setXMultiColumnListViewListener(new XMultiColumnListView.OnPullListener() {
            @Override public void onRefresh() { calls.add("refresh"); }
            @Override public void onLoadMore() { calls.add("more"); }
        });
        list.setOnItemClickListener((parent, view, position, id) -> calls.add("click " + position));
        show(list);

        drag(list, 100, 700);
        list.stopRefresh();
        drag(list, 700, 100);
        list.stopLoadMore();
        assertEquals(List.of("refresh", "more"), calls);
        list.performItemClick(null, 2, 1);
        // Index 2 is the third entry, after "refresh" and "more".
        assertEquals("click 2", calls.get(2));
    }

    @Test
    public void twinklingLayoutRefreshesAndLoadsMore() {
        TwinklingRefreshLayout layout = new TwinklingRefreshLayout(activity);
        ListView child = new ListView(activity);
        child.setAdapter(rows(2));
        // The ListView is the only child the layout pulls; two rows leave it at both ends, so both
        // drag directions can start.
        layout.addView(child);
        layout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override public void onRefresh(TwinklingRefreshLayout l) { calls.add("refresh"); }
            @Override public void onLoadMore(TwinklingRefreshLayout l) { calls.add("more"); }
        });
        show(layout);

        drag(layout, 100, 700);
        layout.finishRefreshing();
        drag(layout, 700, 100);
        layout.finishLoadmore();
        assertEquals(List.of("refresh", "more"), calls);
    }

    @Test
    public void tagGroupReportsTheTappedTag() {
        TagGroup tags = new TagGroup(activity);
        tags.setTags("搞笑", "电影");
        tags.setOnTagClickListener(tag -> calls.add(tag));
        show(tags);
        // Child 1 is the second tag, so only "电影" must be reported.
        tags.getChildAt(1).performClick();
        assertEquals(List.of("电影"), calls);
    }
}

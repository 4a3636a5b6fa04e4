/*
 * Drives the tab screen in Robolectric against the server set up by AppServerTest. It waits for
 * the video tab's list and banner pager to fill, drags the list up to load a second page, taps the
 * first item and checks that the details screen was requested, then switches to the mine tab.
 * pagerIn finds the banner pager anywhere in the fragment's view tree, and pullUp fakes the drag
 * gesture.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.shenqi.project.ui.MainActivity;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.shenqi.project.video.ui.VideoFragment;
import com.cyralin.uicore.pulltorefresh.widget.XMultiColumnListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab screen: the video tab's banners and featured templates from the server, more on a pull
 * at the bottom, a tap opens the details; the mine tab switches in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends AppServerTest {

    /**
     * Searches depth first and returns the first ViewPager at or under the view, or null when
     * there is none.
     */
    private static ViewPager pagerIn(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pagerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pullUp(View view) {
        // Fakes a 600-pixel upward drag: down at y=700, then ten moves 60 pixels apart and 16 ms
        // apart ending at 700-10*60=100, then up at y=100 at 200 ms. Idling the main looper
        // afterwards runs whatever the gesture posted.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 700 - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoTabListsLoadsMoreOpensDetailsAndMineTabSwitches() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoFragment videos = (VideoFragment) main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        // The list data and the banner adapter both come from the server asynchronously, so the
        // test waits for both to have content before touching the list.
        await(() -> videos.getVideos().size() > 0 && pagerIn(videos.getView()).getAdapter() != null
                && pagerIn(videos.getView()).getAdapter().getCount() > 0);
        // Captured before the drag so that the later wait can tell a second page from the first.
        int firstPage = videos.getVideos().size();

        XMultiColumnListView list = main.findViewById(R.id.xmlv);
        pullUp(list);
        await(() -> videos.getVideos().size() > firstPage);

        // Position getHeaderViewsCount() is the first data row because the list's header views
        // come before it; with one header, that is position 1.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(VideoDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Idling lets the tab switch take effect before the checks run; the video fragment is
        // expected to be hidden, not removed.
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(main).contains("登录"));
        assertTrue(videos.isHidden());
    }
}

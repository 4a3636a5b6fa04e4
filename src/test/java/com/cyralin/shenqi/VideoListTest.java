/*
 * Drives the video list screen with Robolectric against the server fixture inherited from
 * AppServerTest. The screen is reached either by tapping a home category or directly through
 * listOf with a tag intent. Each test taps real views, then waits on state the server feeds:
 * visible texts, the list's video collection, the latest toast, or the server's count of page
 * reports. The third test holds the server's lock so that a pulled refresh overlaps a first
 * request that is still unanswered. The fourth test reads a report counter before a tap so that
 * only the new report is counted.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.cyralin.shenqi.common.bean.Tag;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.shenqi.project.video.ui.VideoListActivity;
import com.cyralin.uicore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A home category's templates (refresh, load more, a row opens the details), the hot-search panel
 * of an empty first page, and the page reports these screens send.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest extends AppServerTest {

    /**
     * Builds a list screen from a Tag that carries only a title and a type string, so the screen
     * loads whatever that title finds; setup() runs the lifecycle through resume before the
     * activity is returned.
     */
    private static VideoListActivity listOf(String title) {
        Tag tag = new Tag();
        tag.setTitle(title);
        tag.setType("video_list_type_details_tag");
        return Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra(VideoListActivity.EXTRA_VIDEO_LIST_TAG, tag)).setup().get();
    }

    @Test
    public void categoryListsItsTemplatesRefreshesLoadsMoreAndOpensTheDetails() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView tags = home.findViewById(R.id.gv_tag);
        // The click goes to the home grid's first cell, so the category opened is whichever one
        // the grid lists first; the titles checked below depend on that order.
        tags.performItemClick(tags.getChildAt(0), 0, tags.getAdapter().getItemId(0));
        VideoListActivity list = follow(home);
        // All four texts must be present at once, so the wait ends only when the first page has
        // been bound to the screen.
        await(() -> visibleTexts(list).containsAll(Arrays.asList("影视片场", "大片预告", "警匪追击", "年度颁奖礼")));

        // the category has one page: more finds nothing and keeps it, a refresh loads it again
        TwinklingRefreshLayout refresh = list.findViewById(R.id.trl_video);
        refresh.startLoadMore();
        await(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
        // Dropping the first item makes a reload visible: with 2 items left, only a refresh that
        // replaces the collection brings it back to 3 with "大片预告" first.
        list.getVideos().remove(0);
        refresh.startRefresh();
        await(() -> list.getVideos().size() == 3 && "大片预告".equals(list.getVideos().get(0).getTitle()));

        GridView grid = list.findViewById(R.id.gv_video);
        // Position 1 is the second template, so the details intent must carry id "1002"; this ties
        // the grid position to the order of the bound list.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        // getNextStartedActivity removes the recorded intent, so a second call here would find
        // none.
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.<Video>getParcelableExtra(VideoDetailsActivity.EXTRA_VIDEO_INFO).getVideoId());
    }

    @Test
    public void emptyFirstPageShowsTheHotPanelWhoseTagsOpenTheirLists() throws Exception {
        // A title that the server finds nothing for gives an empty first page, and the hot-search
        // panel replaces the grid.
        VideoListActivity list = listOf("没有这个");
        await(() -> visibleTexts(list).contains("热门搜索"));
        assertFalse(list.getVideoListView().isShown());

        ListView hot = list.findViewById(R.id.lv_search_hotsearch);
        // The hot item opens a new list and finishes this one within the click itself, so the
        // finishing check needs no wait.
        hot.performItemClick(hot.getChildAt(2), 2, hot.getAdapter().getItemId(2));
        assertTrue(list.isFinishing());
        VideoListActivity next = follow(list);
        await(() -> visibleTexts(next).containsAll(Arrays.asList("影视", "大片预告", "警匪追击", "年度颁奖礼")));

        // a later page of a search that finds nothing more only says so
        next.<TwinklingRefreshLayout>findViewById(R.id.trl_video).startLoadMore();
        await(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
        // Three items after the failed load more show that an empty later page leaves the first
        // page in place.
        assertEquals(3, next.getVideos().size());
    }

    @Test
    public void aRefreshPulledWhileAnEmptySearchLoadsShowsOneHotPanel() throws Exception {
        VideoListActivity list;
        // the server answers nothing while the test holds it: the pull comes before the first answer
        synchronized (server) {
            list = listOf("没有这个");
            list.<TwinklingRefreshLayout>findViewById(R.id.trl_video).startRefresh();
        }
        // Both the first answer and the refresh's answer are in only after settle; a single child
        // in the empty container shows the second empty answer did not add a second panel.
        settle();
        assertEquals(1, list.getEmptyContainer().getChildCount());
        assertTrue(visibleTexts(list).contains("热门搜索"));
        assertFalse(list.getVideoListView().isShown());
    }

    @Test
    public void listAndDetailsReportTheirPagesToTheLogHost() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView tags = home.findViewById(R.id.gv_tag);
        tags.performItemClick(tags.getChildAt(3), 3, tags.getAdapter().getItemId(3));
        VideoListActivity list = follow(home);
        // Waiting for exactly 1 rather than at least 1 also fails if the category screen sends its
        // page report twice.
        await(() -> server.count("page:page_fun") == 1);
        await(() -> list.getVideos().size() > 0);

        // Reports without a page id may already have been sent by earlier screens, so the count is
        // taken now and the wait below expects exactly one more.
        int unnamed = server.count("page:null");
        GridView grid = list.findViewById(R.id.gv_video);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        // The details screen is built from the intent the list recorded, so it receives the same
        // extras a real start would give it.
        ActivityController<VideoDetailsActivity> details = Robolectric.buildActivity(VideoDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        // the details screen's event report goes out as a page report without a page id
        await(() -> server.count("page:null") == unnamed + 1);
        // Destroying the controller ends the details screen's lifecycle once its report has been
        // counted.
        details.destroy();
    }
}

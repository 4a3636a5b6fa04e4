/*
 * Opens the search screen from a home built for each test and drives it through hot words, typed
 * keywords, keyboard actions, load more and refresh, checking the grid and texts against the test
 * server's data. results counts the items in the video grid but treats a missing or hidden grid as
 * holding none, which is how a search with no match is seen. Results arrive after the request, so
 * each check that follows a request waits on a condition.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;

import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.project.search.ui.SearchActivity;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.uicore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The search screen from the home search box: hot words, keyword results with refresh and more,
 * and what an empty keyword or a keyword without matches gets.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppServerTest {

    private static SearchActivity open() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home search box is clicked rather than typed into, and the search screen it starts
        // is returned.
        home.findViewById(R.id.et_search).performClick();
        return follow(home);
    }

    private static int results(SearchActivity search) {
        GridView grid = search.findViewById(R.id.gv_video);
        // Short-circuits so a missing grid is never read, and a hidden grid still holding old
        // items counts as 0.
        return grid == null || !grid.isShown() ? 0 : grid.getAdapter().getCount();
    }

    @Test
    public void hotWordSearchesAndAKeywordListsMatchesWithRefreshAndMore() throws Exception {
        SearchActivity search = open();
        assertTrue(visibleTexts(search).containsAll(Arrays.asList("热门搜索", "Bigger", "搞笑", "影视", "二次元", "新闻")));
        ListView hot = search.findViewById(R.id.lv_search_hotsearch);
        // Index 1 of the hot list is 搞笑; the tap fills the box and searches, so the matching
        // titles appear without any submit.
        hot.performItemClick(hot.getChildAt(1), 1, hot.getAdapter().getItemId(1));
        assertEquals("搞笑", search.getEtSearch().getText().toString());
        await(() -> visibleTexts(search).containsAll(Arrays.asList("街头采访", "装酷失败", "逗趣宠物", "表情大师")));

        // a keyword submitted with the keyboard's action key
        search.getEtSearch().setText("颁奖");
        // Masking the field's imeOptions with IME_MASK_ACTION gives the action its keyboard would
        // send, so this follows whatever action the layout sets; the third test uses
        // IME_ACTION_SEARCH directly.
        search.getEtSearch().onEditorAction(search.getEtSearch().getImeOptions() & EditorInfo.IME_MASK_ACTION);
        await(() -> results(search) == 1 && visibleTexts(search).contains("年度颁奖礼"));
        TwinklingRefreshLayout refresh = search.findViewById(R.id.trl_video);
        refresh.startLoadMore();
        // There is a single match, so load more ends with the "no more" toast rather than with new
        // items.
        await(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
        GridView grid = search.findViewById(R.id.gv_video);
        // The shown item is kept by identity: after the refresh the same position must hold a
        // newly loaded object, while the count stays 1.
        Object shown = grid.getAdapter().getItem(0);
        refresh.startRefresh();
        // A second of main-looper time is played so that any delayed refresh work runs before the
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> results(search) == 1 && grid.getAdapter().getItem(0) != shown);

        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped result is video 1003, and it reaches the details as a parcelable extra.
        assertEquals("1003", details.<Video>getParcelableExtra(VideoDetailsActivity.EXTRA_VIDEO_INFO).getVideoId());
    }

    @Test
    public void emptyKeywordIsRefusedAndNoMatchShowsTheHotPanel() throws Exception {
        SearchActivity search = open();
        search.findViewById(R.id.tv_search).performClick();
        // The empty-keyword check is immediate: the toast is read without waiting.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        search.getEtSearch().setText("没有这个");
        search.findViewById(R.id.tv_search).performClick();
        // A keyword without matches shows the empty text and brings the hot panel back, while
        // results reads the grid as empty.
        await(() -> visibleTexts(search).contains("没有找到相关的视频模板"));
        assertTrue(visibleTexts(search).containsAll(Arrays.asList("热门搜索", "Bigger", "新闻")));
        assertEquals(0, results(search));
    }

    @Test
    public void keyboardSearchActionSubmitsTheKeyword() throws Exception {
        SearchActivity search = open();
        search.getEtSearch().setText("颁奖");
        search.getEtSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results(search) == 1 && visibleTexts(search).contains("年度颁奖礼"));
    }
}

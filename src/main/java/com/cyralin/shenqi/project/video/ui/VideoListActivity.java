/*
 * onCreate fixes the order of setup: the tag is read, the views are found, the adapter is attached
 * to the shared list, and the pulls are wired up. Only after that does the presenter load the
 * first data. Data flows one way: the presenter changes the list it gets from getVideos and then
 * calls refreshData, which only notifies the adapter. A tapped cell hands its Video to the
 * presenter, which opens the details screen.
 */
package com.cyralin.shenqi.project.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.bean.Tag;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.project.adapter.VideoAdapter;
import com.cyralin.shenqi.project.video.presenter.VideoListPresenter;
import com.cyralin.uicore.tkrefreshlayout.RefreshListenerAdapter;
import com.cyralin.uicore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyralin.uicore.tkrefreshlayout.footer.LoadingView;
import com.cyralin.uicore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

/**
 * The templates of one category, search word or details tag, in a grid that refreshes on pull
 * down and loads the next page on pull up. The Tag comes in EXTRA_VIDEO_LIST_TAG; its type tells
 * VideoListPresenter whether to page through the category list or the search results. When a
 * refreshed search finds nothing, the presenter hides the list and puts its hot-search view into
 * the empty container.
 */
@RequiresPresenter(VideoListPresenter.class)
public class VideoListActivity extends BaseActivity<VideoListPresenter> {

    /**
     * Key of the Parcelable Tag the starting screen puts into the intent.
     */
    public static final String EXTRA_VIDEO_LIST_TAG = "video_list_tag";

    /**
     * This is set only in onCreate and does not change afterwards.
     */
    private Tag videoTag;
    /**
     * The list the adapter shows: the presenter fills it and then calls refreshData.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * It is created in initViews, and refreshData checks for null in case the presenter calls it
     * before that.
     */
    private VideoAdapter adapter;

    private TwinklingRefreshLayout refreshLayout;
    private GridView gridView;
    /**
     * This is the ll_content layout that the presenter fills with the hot-search view.
     */
    private LinearLayout emptyContainer;

    /**
     * Null when the intent carries no tag; the presenter then loads nothing.
     */
    public Tag getVideoTag() {
        return videoTag;
    }

    /**
     * This is the same instance the adapter was built on, so changes made through it appear after
     * refreshData.
     */
    public ArrayList<Video> getVideos() {
        return videos;
    }

    /**
     * Holder of the hot-search view that replaces the list when a search finds nothing.
     */
    public LinearLayout getEmptyContainer() {
        return emptyContainer;
    }

    /**
     * The list area, refresh layout and grid together, so hiding it also stops the pulls.
     */
    public View getVideoListView() {
        return refreshLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // The tag is read before initTitleBar, whose onSetupViews shows its title.
        Intent intent = getIntent();
        // Without an intent, videoTag stays null and no title is set.
        if (intent != null) {
            videoTag = intent.getParcelableExtra(EXTRA_VIDEO_LIST_TAG);
        }
        initTitleBar();
        initViews();
        initRefresh();
        initListeners();
        // This runs last, so the adapter, the grid and the empty container all exist when the
        // presenter fills or replaces the list.
        getPresenter().loadTagData();
    }

    @Override
    protected void onSetupViews() {
        setBackIcon(R.drawable.img_back_title);
        setBackText(R.string.shengqi_title_back);
        // When there is no tag, the title bar keeps no title text.
        if (!ArrayUtils.isEmpty(videoTag)) {
            setTitleText(videoTag.getTitle());
        }
    }

    private void initViews() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.trl_video);
        gridView = (GridView) findViewById(R.id.gv_video);
        emptyContainer = (LinearLayout) findViewById(R.id.ll_content);
        // The adapter holds a reference to videos rather than a snapshot, so refreshData is enough
        // to show new rows.
        adapter = new VideoAdapter(this, videos, true);
        gridView.setAdapter(adapter);
    }

    private void initRefresh() {
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(this));
        refreshLayout.setMaxHeadHeight(80);
        // Automatic loading can call onLoadMore when the end of the grid is reached, without a
        // full pull.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                // true marks a refresh, and false below marks a next-page load.
                getPresenter().refreshByType(true);
                // Closed once the request is sent; the results arrive through refreshData.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                getPresenter().refreshByType(false);
                // As with refreshing, the footer closes at once, and the page shows when the
                // presenter calls refreshData.
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void initListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so the row id indexes videos; negative ids are skipped.
                int index = (int) id;
                if (index >= 0) {
                    getPresenter().openActivity(VideoListPresenter.ActivityType.ACTIVITY_VIDEODETAILS, videos.get(index));
                }
            }
        });
    }

    /**
     * Redraws the grid after the presenter changed the list.
     */
    public void refreshData() {
        if (adapter != null) {
            // The grid rereads size and rows from the adapter, which reads the list the presenter
            // changed.
            adapter.notifyDataSetChanged();
        }
    }
}

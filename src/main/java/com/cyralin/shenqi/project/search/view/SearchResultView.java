/*
 * Shows paged search results for one fixed search string in a pull-to-refresh grid. The
 * constructor inflates the layout, wires refresh and load-more, attaches VideoAdapter to the
 * videos list and at once requests page 1. Each non-empty response appends videos, advances
 * pageNum and stores the server's stkey, lastcol and splitwordsarr, which the next load-more sends
 * back. A refresh asks for page 1 with empty keys, and only a successful refresh clears the list
 * and the paging state. An empty refresh hands the screen back to hot search with the note shown,
 * while an empty load-more shows a message.
 */
package com.cyralin.shenqi.project.search.view;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerSearch;
import com.cyralin.shenqi.project.adapter.VideoAdapter;
import com.cyralin.shenqi.project.search.api.SearchApi;
import com.cyralin.shenqi.project.search.ui.SearchActivity;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.uicore.DialogUtil;
import com.cyralin.uicore.tkrefreshlayout.RefreshListenerAdapter;
import com.cyralin.uicore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyralin.uicore.tkrefreshlayout.footer.LoadingView;
import com.cyralin.uicore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * 搜索结果界面
 */

public class SearchResultView {

    private static final String EMPTY ="";

    private SearchActivity activity;
    private View view;
    private LinearLayout resultLayout;

    private TwinklingRefreshLayout refreshLayout;
    private GridView gridView;
    private VideoAdapter adapter;
    /**
     * This list is handed to VideoAdapter and changed in place. refreshAdapter then tells the
     * adapter to redraw.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * This is the next page to request. For example, a first refresh that succeeds resets it to 1
     * and then increments it to 2, so the first load-more asks for page 2.
     */
    private int pageNum = 1;
    private String searchWords;

    /**
     * These three keys come from the last non-empty response and are sent back only on load-more.
     */
    private String stKey = "";
    private String lastCol = "";
    private String splitWords = "";

    public SearchResultView(SearchActivity activity, String searchWords) {
        this.activity = activity;
        this.searchWords = searchWords;
        this.videos.clear();
        initViews();
        setupAdapter();
        setupItemClick();
    }

    private void initViews() {
        view = LayoutInflater.from(activity).inflate(R.layout.layout_search_result,null);
        resultLayout = (LinearLayout) view.findViewById(R.id.ll_search_result);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.trl_video);
        gridView = (GridView) view.findViewById(R.id.gv_video);
        // setupRefresh needs refreshLayout and gridView, so it must run after they are found.
        setupRefresh();
    }

    private void setupAdapter() {
        adapter = new VideoAdapter(activity, videos,true);
        gridView.setAdapter(adapter);
        requestResults(true);
    }


    private void setupRefresh() {
        SinaRefreshView headerView = new SinaRefreshView(activity);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);

        adapter = new VideoAdapter(activity, videos,true);
        gridView.setAdapter(adapter);

        refreshLayout.setMaxHeadHeight(80);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The reload starts after a 1000 ms delay. finishRefreshing is called as soon as
                // requestResults returns, without waiting for the callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestResults(true);
                        SearchResultView.this.refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestResults(false);
                // The spinner is closed right after the request is started, not when its response
                // arrives.
                SearchResultView.this.refreshLayout.finishLoadmore();
            }
        });
    }

    private void requestResults(final boolean isRefresh){
        // Without search words no request is sent and the grid stays as it is.
        if(StringUtils.isEmpty(searchWords)){
            return;
        }
        // A refresh asks for page 1 with empty keys; the paging state resets only with its results,
        // so after a failed refresh load-more still continues the list shown.
        SearchApi.getInstance().searchVideos(activity, isRefresh ? 1 : pageNum, searchWords, isRefresh ? EMPTY : stKey,
                isRefresh ? EMPTY : lastCol, isRefresh ? EMPTY : splitWords, new SimpleCallback<ServerSearch, ArrayList<Video>>() {
            @Override
            public void onResult(ArrayList<Video> data, ServerSearch serverData, @Nullable Response response) {
                // A null server object counts the same as an empty list.
                if(ArrayUtils.isEmpty(data) || ArrayUtils.isNull(serverData)){
					//无数据时处理，如果是刷新，则显示热门搜索界面，否则显示没有更多内容
                    if(isRefresh){
                        activity.getPresenter().showHotSearch(true);
                    } else {
                        DialogUtil.showMessage(activity, "没有更多内容");
                    }
                } else {
					//更新视频列表，刷新UI，获取各个参数
                    if(isRefresh){
                        videos.clear();
                        // The list and keys are cleared only once fresh data exists, so a refresh
                        // that fails or comes back empty leaves the old results in place.
                        resetPaging();
                    }
                    videos.addAll(data);
                    refreshAdapter();
                    // The counter and keys advance together, so the next load-more asks for the
                    // page after the one just shown.
                    pageNum++;
                    stKey = serverData.stkey;
                    lastCol = serverData.lastcol;
                    splitWords = serverData.splitwordsarr;
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, @Nullable Response response, @Nullable Exception e) {
                // Any failure only shows the message, and paging state is left unchanged.
                DialogUtil.showMessage(activity, errorMsg);
            }
        });
    }

    public void refreshAdapter() {
        if (ArrayUtils.isNotNull(adapter)) {
            adapter.notifyDataSetChanged();
        }
    }

    private void resetPaging(){
        pageNum = 1;
        stKey = EMPTY;
        lastCol = EMPTY;
        splitWords = EMPTY;
    }

    private void setupItemClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int intId = (int)id;
                if(intId >= 0){
                    // The row id, not the position, is used as the index into videos.
                    Video video = videos.get(intId);
                    if(!ArrayUtils.isNull(video)){
                        Intent intent = new Intent();
                        intent.setClass(activity, VideoDetailsActivity.class);
                        intent.putExtra(VideoDetailsActivity.EXTRA_VIDEO_INFO,video);
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    public View getView() {
        return view;
    }
}

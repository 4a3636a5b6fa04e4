/*
 * Base for activities that show one pull-to-refresh list, loaded page by page through a
 * BaseListPresenter. onCreate inflates the shared list layout and connects the list, its listener
 * and the retry button. Pulls call onRefresh and onLoadMore, which ask the presenter to refresh or
 * load more. New rows are passed to addData, which appends them to dataList, the same list the
 * adapter was built over. addData then updates the empty view and whether more pages may be
 * requested, while onRefreshComplete stops the pull indicators.
 */
package com.cyralin.shenqi.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.presenter.BaseListPresenter;
import com.cyralin.uicore.pulltorefresh.widget.BaseXListView;
import com.cyralin.uicore.pulltorefresh.widget.XListView;
import com.cyralin.uicore.pulltorefresh.widget.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseListActivity<ListPresenterType extends BaseListPresenter, T> extends BaseActivity<ListPresenterType> implements XListViewListener {

    protected BaseXListView listView;
    protected net.jalvavan.easttv.framework.base.BaseListAdapter<T, ? extends ListView> adapter;

    /**
     * 列表数据
     */
    protected ArrayList<T> dataList = new ArrayList<T>();
    /**
     * 顶部布局
     */
    protected FrameLayout topItemContainer;
    protected String activityName;
    private View backgroundView;

    private View emptyView;
    /**
     * Size of dataList after the previous addData. The difference between it and the new size is
     * the number of rows in the latest page.
     */
    private int loadedCount;

    /**
     * Set to false once a page arrives shorter than the presenter's pageSize, and back to true on
     * every refresh.
     */
    private boolean hasMore = true;

    /**
     * Chooses which presenter call a refresh or load-more uses. loadMore sets it to false, and
     * only setRefreshMode sets it back.
     */
    private boolean isRefreshMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);

        activityName = getClass().getSimpleName();

        // Order matters: initViews assigns listView before setupListView configures it.
        initTitleBar();
        initViews();
        setupListView();
        initRetryListener();
    }

    public void setBackgroundColor(int color) {
        backgroundView.setBackgroundColor(color);
    }

    private void initViews() {
        initListView();

        backgroundView = findViewById(R.id.ll_background);
        emptyView = findViewById(R.id.loaded_nodata);
        topItemContainer = (FrameLayout) findViewById(R.id.fl_top_item);

    }

    private void initListView() {
        switch (getListViewType()) {
            case TYPE_XLISTVIEW:
                findViewById(R.id.listView).setVisibility(View.VISIBLE);
                // listView is assigned only for TYPE_XLISTVIEW, and setupListView relies on it
                // right after.
                listView = (XListView) findViewById(R.id.listView);
                break;
        }
    }

    /**
     * 初始化点击重试按钮
     */
    protected void initRetryListener() {
        findViewById(R.id.tv_tryagain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    protected void setupListView() {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getRefreshTimeText());
    }

    private String getRefreshTimeText() {
        // Formats the current time as month-day hour:minute for the last-refresh label.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return sdf.format(new Date());
    }

    public void onRefreshComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(getRefreshTimeText());
    }

    @Override
    public void onRefresh() {
        // The list is emptied and the adapter notified before the request, so the old rows
        // disappear at once and loadedCount starts from zero for the first page.
        resetListState();
        refreshAdapter();

        // Both branches pass true; isRefreshMode decides which presenter call runs.
        if (isRefreshMode) {
            getPresenter().refresh(true);
        } else {
            getPresenter().loadMore(true);
        }
    }

    private void resetListState() {
        listView.setPullLoadEnable(true);

        if (dataList != null) {
            dataList.clear();
        } else {
            dataList = new ArrayList<>();
        }

        hasMore = true;
        loadedCount = 0;
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            if (isRefreshMode) { // 以下拉刷新为加载数据模式
                loadData(false);
            } else { // 以上拉加载更多为加载数据模式
                loadMore(false);
            }

        } else {
            // No further pages: stops the load-more indicator and disables pull-up until
            // resetListState turns it back on at the next refresh.
            listView.stopLoadMore();
            listView.setPullLoadEnable(false);
        }

    }

    public void loadData(boolean isRefresh) {
        getPresenter().refresh(isRefresh);
    }

    public void loadMore(boolean isRefresh) {
        isRefreshMode = false;
        getPresenter().loadMore(isRefresh);
    }

    public void loadIfEmpty() {
        if (dataList == null || dataList.size() < 1) {
            loadData(true);
        }
    }

    public void refreshAdapter() {
        if (adapter == null) {
            // The adapter is created once over dataList itself, so later changes to that list only
            // need notifyDataSetChanged.
            adapter = createAdapter(dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateListState() {
        // When there are rows, the list is shown and paging is checked. Example: with pageSize 20,
        // loadedCount 20 and a new page of 15 rows, 35 - 20 = 15 < 20, so hasMore becomes false,
        // pull-up is disabled and loadedCount becomes 35.
        if (dataList != null && dataList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // 执行刷新
            refreshAdapter();

            // 如果没有获取到更多数据,则不允许加载更多
            if (dataList.size() - loadedCount < getPresenter().pageSize) { // 加载一页
                hasMore = false;
                listView.setPullLoadEnable(false);
            }

            loadedCount = dataList.size();

        } else {
            // No rows at all, for example after an empty first page, shows the empty view and
            // hides the list.
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    protected abstract net.jalvavan.easttv.framework.base.BaseListAdapter<T, ? extends ListView> createAdapter(ArrayList<T> dataList);

    public enum ListViewType {
        TYPE_XLISTVIEW
    }

    protected abstract ListViewType getListViewType();

    protected void addTopItem(View view, ViewGroup.LayoutParams params) {
        // Each call adds another view to the container; nothing here removes earlier ones.
        topItemContainer.setVisibility(View.VISIBLE);
        topItemContainer.addView(view, params);
    }

    public BaseXListView getListView() {
        return listView;
    }

    protected void addTopItem(View view) {
        topItemContainer.setVisibility(View.VISIBLE);
        topItemContainer.addView(view);
    }

    public ArrayList<T> getDataList() {
        return dataList;
    }

    public void addData(List<T> newData) {
        // newData must not be null, since ArrayList.addAll throws on null.
        dataList.addAll(newData);
        updateListState();
    }

    public boolean isRefreshMode() {
        return isRefreshMode;
    }

    public void setRefreshMode(boolean refreshMode) {
        isRefreshMode = refreshMode;
    }
}

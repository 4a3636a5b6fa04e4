package com.cyralin.uicore.tkrefreshlayout;

/**
 * Listener of a {@link TwinklingRefreshLayout}; override the callbacks you need. The layout stays
 * refreshing or loading until {@link TwinklingRefreshLayout#finishRefreshing()} or
 * {@link TwinklingRefreshLayout#finishLoadmore()} is called.
 */
public abstract class RefreshListenerAdapter {

    /**
     * The header was pulled down and released, or {@link TwinklingRefreshLayout#startRefresh()}
     * was called.
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * The bottom was pulled up and released, the content was scrolled to its end with auto load
     * on, or {@link TwinklingRefreshLayout#startLoadMore()} was called.
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}

package com.cyralin.uicore.pulltorefresh.widget;

/**
 * Callbacks of a pull-to-refresh list: {@link #onRefresh()} when the header is pulled down and
 * released (or a refresh is started in code), {@link #onLoadMore()} when the footer is pulled up,
 * clicked or reached by scrolling with auto-load on. Each call leaves the list in its refreshing
 * or loading state until the caller ends it with stopRefresh / stopLoadMore.
 */
public interface OnRefreshListener {

    /**
     * The list asks for its data to be loaded again from the start.
     */
    void onRefresh();

    /**
     * The list asks for the next page of data.
     */
    void onLoadMore();
}

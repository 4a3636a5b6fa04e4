/*
 * Declares the refresh and load-more operations of a pull-to-refresh list, so list screens can
 * hold this type and drive it through these methods while XListView does the work. It adds no
 * state or behaviour of its own; the constructors only pass through to ListView.
 */
package com.cyralin.uicore.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A {@link ListView} with a pull-to-refresh header and a load-more footer. This class names the
 * operations list screens use; {@link XListView} implements them.
 */
public abstract class BaseXListView extends ListView {

    /**
     * The three constructors mirror ListView's, so the list can be made in code or inflated from
     * XML, with or without a default style attribute.
     */
    public BaseXListView(Context context) {
        super(context);
    }

    public BaseXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseXListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns pulling the header down to refresh on or off.
     */
    public abstract void setPullRefreshEnable(boolean enable);

    /**
     * Turns the load-more footer on or off. While off the footer is hidden and never asks for
     * more data.
     */
    public abstract void setPullLoadEnable(boolean enable);

    /**
     * When on, scrolling to the last row asks for more data without pulling the footer.
     */
    public abstract void setAutoLoadEnable(boolean enable);

    /**
     * Sets the listener told to refresh or load more; an {@link XListViewListener} is also
     * accepted.
     */
    public abstract void setXListViewListener(OnRefreshListener listener);

    /**
     * Shows the given text as the last refresh time in the header.
     */
    public abstract void setRefreshTime(String time);

    /**
     * Shows the refreshing header and calls the listener's onRefresh, as a released pull does.
     */
    public abstract void startRefresh();

    /**
     * Shows the loading footer and calls the listener's onLoadMore, as a released pull does.
     */
    public abstract void startLoadMore();

    /**
     * Ends the refreshing state and hides the header.
     */
    public abstract void stopRefresh();

    /**
     * Ends the loading state and resets the footer.
     */
    public abstract void stopLoadMore();

    /**
     * Shows or hides the footer's content (a {@link android.view.View} visibility constant)
     * without changing whether loading more is enabled.
     */
    public abstract void setFootViewVisibility(int visibility);
}

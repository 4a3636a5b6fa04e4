package com.cyralin.uicore.pulltorefresh.widget;

/**
 * Listener of an {@link XListView}. It is an {@link OnRefreshListener} under the name list screens
 * implement; {@link BaseXListView#setXListViewListener(OnRefreshListener)} takes either type.
 */
public interface XListViewListener extends OnRefreshListener {
}

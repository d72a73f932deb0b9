/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the refresh layout as the
 * listeners see it; only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Starts a refresh as if pulled, calling the refresh listener; false when busy. */
    boolean autoRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    /** Ends the load-more and stops further load-more pulls until setNoMoreData(false). */
    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);
}

package com.lanlevel.external.refresh.pulltorefresh;

/**
 * Receives the pulls of a {@link PullToRefreshLayout}. Each call is answered with
 * {@link PullToRefreshLayout#finishRefresh()} or {@link PullToRefreshLayout#finishLoadMore()}
 * once the data has arrived.
 */
public interface BaseRefreshListener {

    /** The content was pulled down past the header: reload it. */
    void refresh();

    /** The content was pulled up past its end: load the next page. */
    void loadMore();
}

// Stand-in for com.jwenfeng.library.pulltorefresh.BaseRefreshListener (not served): what a
// PullToRefreshLayout calls when the list is pulled down (refresh) or up at its end (loadMore).
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}

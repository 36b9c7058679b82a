// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (not served): what a refresh
// listener is handed back.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout resetNoMoreData();
}

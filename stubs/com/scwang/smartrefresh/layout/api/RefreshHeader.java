// Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (not served): a header view that a
// SmartRefreshLayout shows while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** Called with true when a refresh starts and false when it ends. */
    void onRefreshing(boolean refreshing);
}

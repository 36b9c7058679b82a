/*
 * Fills in the two hooks of WarnListActivity: the 早归预警 title and the HttpUrl.WARN_BAFFLE list
 * address.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

/**
 * 早归预警（预警中心进入）。
 */
public class EarlyWarningListActivity extends WarnListActivity {

    @Override
    protected String title() {
        return "早归预警";
    }

    @Override
    protected String url() {
        return HttpUrl.WARN_BAFFLE;
    }
}

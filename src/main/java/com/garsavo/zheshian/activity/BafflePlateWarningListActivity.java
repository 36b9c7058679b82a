/*
 * Supplies only the 挡鼠板预警 title and the WARN_BAFFLE address. Loading and showing come from the
 * shared warning list.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

/**
 * 挡鼠板预警（预警中心进入）。
 */
public class BafflePlateWarningListActivity extends WarnListActivity {

    @Override
    protected String title() {
        return "挡鼠板预警";
    }

    @Override
    protected String url() {
        return HttpUrl.WARN_BAFFLE;
    }
}

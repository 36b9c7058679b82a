/*
 * Keeps WarnListActivity's screen and changes only its title and the endpoint it loads.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

/**
 * 预警消息（预警中心进入）。
 */
public class NewWarnListActivity extends WarnListActivity {

    @Override
    protected String title() {
        return "预警消息";
    }

    @Override
    protected String url() {
        return HttpUrl.WARN_TYPE_LIST;
    }
}

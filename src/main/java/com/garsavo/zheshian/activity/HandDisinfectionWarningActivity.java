/*
 * Gives WarnListActivity its two hooks: the 手部消毒预警 title and the hand-disinfection warning list
 * address from HttpUrl.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

/**
 * 手部消毒预警（预警中心进入）。
 */
public class HandDisinfectionWarningActivity extends WarnListActivity {

    @Override
    protected String title() {
        return "手部消毒预警";
    }

    @Override
    protected String url() {
        return HttpUrl.GET_HAND_DISINFECTION_WARNING_LIST;
    }
}

package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

/**
 * 红外光栅告警（预警中心进入）。
 */
public class InfraredGratingWarningActivity extends WarnListActivity {

    @Override
    protected String title() {
        return "红外光栅告警";
    }

    @Override
    protected String url() {
        return HttpUrl.GET_RASTER_WARN_LIST;
    }
}

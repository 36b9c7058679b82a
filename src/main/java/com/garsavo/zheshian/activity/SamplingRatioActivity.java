/*
 * Reuses WarnListActivity's list and supplies only the 抽检占比预警 title and the HttpUrl.SAMPLING_RATIO
 * endpoint.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

/**
 * 抽检占比预警（预警中心进入）。
 */
public class SamplingRatioActivity extends WarnListActivity {

    @Override
    protected String title() {
        return "抽检占比预警";
    }

    @Override
    protected String url() {
        return HttpUrl.SAMPLING_RATIO;
    }
}

/*
 * Reuses BanzuListActivity and only overrides baseUrl to return BASE_URL_SX.
 */
package com.garsavo.zheshian.activity.school;

import com.garsavo.zheshian.activity.BanzuListActivity;
import com.garsavo.zheshian.common.HttpUrl;

/**
 * 班组(学校版)：同 BanzuListActivity，接口在学校服务下
 */
public class School_BanzuListActivity extends BanzuListActivity {

    @Override
    protected String baseUrl() {
        return HttpUrl.BASE_URL_SX;
    }
}

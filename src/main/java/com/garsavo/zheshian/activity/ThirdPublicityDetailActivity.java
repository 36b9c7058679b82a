/*
 * Shows one third-party check result through RecordListActivity, listing "checkName", "result" and
 * "checkTime". It keeps the base class's request parameters and adds the "id" extra. The other
 * extras are not read here.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

import java.util.Map;

/**
 * 第三方检查结果详情（推送 21）：id 的检查结果（extras isFromPush、type、id）
 */
public class ThirdPublicityDetailActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "第三方检查详情";
    }

    @Override
    protected String url() {
        return HttpUrl.THIRD_CHECK_PUBLICITY_DETAIL;
    }

    @Override
    protected String[] fields() {
        return new String[]{"checkName", "result", "checkTime"};
    }

    @Override
    protected Map<String, String> params() {
        Map<String, String> map = super.params();
        // A missing "id" extra puts a null value into the map.
        map.put("id", getIntent().getStringExtra("id"));
        return map;
    }
}

/*
 * Loads one inspection record and shows checkName, result and checkTime. It posts the base params
 * plus the intent's id. A reply that is a single object is shown by RecordListActivity as one row.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

import java.util.Map;

/**
 * 检查结果详情（推送 20 或督查公示的一行）：id 的检查结果（extras isFromPush、type、id）
 */
public class PublicityDetailActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "检查详情";
    }

    @Override
    protected String url() {
        return HttpUrl.PUBLICITY_DETAIL;
    }

    @Override
    protected String[] fields() {
        return new String[]{"checkName", "result", "checkTime"};
    }

    @Override
    protected Map<String, String> params() {
        Map<String, String> map = super.params();
        map.put("id", getIntent().getStringExtra("id"));
        return map;
    }
}

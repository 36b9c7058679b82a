/*
 * Shows one quantified grading check result. It posts the base params plus the intent's id to the
 * grading detail endpoint and lists checkName, result and checkTime.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

import java.util.Map;

/**
 * 量化分级结果详情（推送 22）：id 的检查结果（extras isFromPush、type、id）
 */
public class QuantizationRateDetailActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "量化分级详情";
    }

    @Override
    protected String url() {
        return HttpUrl.LHFJ_CHECK_PUBLICITY_DETAIL;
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

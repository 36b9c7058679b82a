/*
 * Gives RecordListActivity the monthly report endpoint and the "title" and "reportMonth" fields
 * for each row. Tapping a row opens NewWebViewActivity on HttpUrl.SHIAN_REPORT_H5 followed by the
 * row's "id", with the same title as this list.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;

import com.garsavo.zheshian.common.HttpUrl;
import com.google.gson.JsonObject;

/**
 * 食安报告：本单位的月度报告，点开看报告页
 */
public class ShiAnReportListActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "食安报告";
    }

    @Override
    protected String url() {
        return HttpUrl.SHIAN_MONTH_REPORT;
    }

    @Override
    protected String[] fields() {
        return new String[]{"title", "reportMonth"};
    }

    @Override
    protected void onRow(JsonObject row) {
        // The row's id is appended directly after the prefix, with no separator added here.
        startActivity(new Intent(this, NewWebViewActivity.class).putExtra("title_text", title())
                .putExtra("url", HttpUrl.SHIAN_REPORT_H5 + text(row, "id")));
    }
}

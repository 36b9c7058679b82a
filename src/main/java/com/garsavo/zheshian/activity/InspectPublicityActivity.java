/*
 * Configures RecordListActivity for the unit's inspection results: its title, list address and the
 * three row fields shown. A row tap opens PublicityDetailActivity with type "20" and that row's
 * id.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;

import com.garsavo.zheshian.common.HttpUrl;
import com.google.gson.JsonObject;

/**
 * 督查公示：本单位的检查结果，点开看详情
 */
public class InspectPublicityActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "督查公示";
    }

    @Override
    protected String url() {
        return HttpUrl.GET_SELF_CHECK_LIST_PUBLICITYRESULT;
    }

    @Override
    protected String[] fields() {
        return new String[]{"checkName", "result", "checkTime"};
    }

    @Override
    protected void onRow(JsonObject row) {
        startActivity(new Intent(this, PublicityDetailActivity.class).putExtra("type", "20").putExtra("id", text(row, "id")));
    }
}

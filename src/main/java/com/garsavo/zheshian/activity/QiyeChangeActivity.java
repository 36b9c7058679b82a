/*
 * Replaces the network load with the enterprise list stored in shared preferences. A row tap ends
 * the screen with that enterprise as the result.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garsavo.zheshian.utils.SharedPrefUtils;

/**
 * 切换企业：登录时记下的企业（qiyeList），点一家把它的 id 和 name 交回
 */
public class QiyeChangeActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "切换企业";
    }

    @Override
    public void initData() {
        String json = SharedPrefUtils.getString(this, "qiyeList", "[]");
        // An empty stored string is read as [], so parsing gives an empty list instead of failing.
        JsonArray rows = JsonParser.parseString(json.isEmpty() ? "[]" : json).getAsJsonArray();
        for (JsonElement e : rows) {
            list.add(e.getAsJsonObject());
        }
    }

    @Override
    protected void onRow(JsonObject row) {
        // The id goes back as an int extra and the name as text, so the caller reads id with
        // getIntExtra.
        setResult(RESULT_OK, new Intent().putExtra("id", row.get("id").getAsInt()).putExtra("name", text(row, "name")));
        finish();
    }
}

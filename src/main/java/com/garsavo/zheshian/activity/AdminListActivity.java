/*
 * Uses the shared warning list to show food-safety administrators from ADMIN_LIST. A tapped record
 * opens the detail page by class name, passing the record's "id" (-1 when absent) with request
 * code 1. The list reloads when that page returns.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;

import com.garsavo.zheshian.common.HttpUrl;

import org.json.JSONObject;

/**
 * 食安管理员列表（资料管理进入）：点一行打开管理员详情，返回后重新加载。
 */
public class AdminListActivity extends WarnListActivity {
    /** 管理员详情，按类名打开（它随管理员编辑一起进入构建） */
    private static final String DETAIL = "com.garsavo.zheshian.activity.AdminDetailActivity";

    @Override
    protected String title() {
        return "食安管理员";
    }

    @Override
    protected String url() {
        return HttpUrl.ADMIN_LIST;
    }

    @Override
    protected void onRecordClick(JSONObject record) {
        startActivityForResult(new Intent().setClassName(this, DETAIL).putExtra("id", record.optLong("id", -1)), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever result code came back, so changes made on the detail page show either
        // way.
        if (requestCode == 1) {
            load();
        }
    }
}

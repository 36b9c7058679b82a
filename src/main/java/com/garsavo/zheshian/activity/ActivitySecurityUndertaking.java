/*
 * Opens the food-safety pledge web page. It writes a title and a URL into its own launching intent
 * before handing over to the web view base class. The URL carries the stored user id, organization
 * id and node.
 */
package com.garsavo.zheshian.activity;

import android.os.Bundle;

import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.SharedPrefUtils;

/**
 * 食安承诺（资料管理进入）：本人、本企业的承诺网页。
 */
public class ActivitySecurityUndertaking extends NewWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing stored id or jydId becomes -1 in the URL, and a missing node becomes an empty
        // string.
        getIntent().putExtra("title_text", "食安承诺")
                .putExtra("url", HttpUrl.SACN + SharedPrefUtils.getInt(this, "id", -1)
                        + "&organizationId=" + SharedPrefUtils.getInt(this, "jydId", -1)
                        + "&node=" + SharedPrefUtils.getString(this, "node", ""));
        super.onCreate(savedInstanceState);
    }
}

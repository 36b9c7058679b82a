package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

/**
 * 添加剂采购预警（预警中心进入）。
 */
public class AdditivePurchaseActivity extends WarnListActivity {

    @Override
    protected String title() {
        return "添加剂采购预警";
    }

    @Override
    protected String url() {
        return HttpUrl.WAREHOUSDETAIL;
    }
}

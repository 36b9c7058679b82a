/*
 * Warning list that supplies only its title, 账单告警, and the GET_BILL_WARNING_LIST endpoint to
 * WarnListActivity.
 */
package com.garsavo.zheshian.activity.school;

import com.garsavo.zheshian.activity.WarnListActivity;

import com.garsavo.zheshian.common.HttpUrl;

/**
 * 账单告警（预警中心进入）。
 */
public class BillWarningActivity extends WarnListActivity {

    @Override
    protected String title() {
        return "账单告警";
    }

    @Override
    protected String url() {
        return HttpUrl.GET_BILL_WARNING_LIST;
    }
}

/*
 * Gives RecordListActivity the team endpoint and shows each row's "name" field; no row-tap handler
 * is overridden here.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

/**
 * 食安团队：本单位的食安管理小组
 */
public class ShianTeamActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "食安团队";
    }

    @Override
    protected String url() {
        return HttpUrl.SHIAN_TEAM_LIST;
    }

    @Override
    protected String[] fields() {
        return new String[]{"name"};
    }
}

/*
 * Record list screen that only supplies its title to RecordListActivity.
 */
package com.garsavo.zheshian.activity;

/**
 * 公众评价
 */
public class CompanyEvaluateActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "公众评价";
    }
}

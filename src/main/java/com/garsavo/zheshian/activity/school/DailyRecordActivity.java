/*
 * Record list that overrides only the title, 日常记录, and keeps the rest of RecordListActivity's
 * behaviour.
 */
package com.garsavo.zheshian.activity.school;

import com.garsavo.zheshian.activity.RecordListActivity;

/**
 * 日常记录
 */
public class DailyRecordActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "日常记录";
    }
}

/*
 * Record-list screen titled 浙食链溯源; all other behaviour comes from RecordListActivity.
 */
package com.garsavo.zheshian.activity;

/**
 * 浙食链溯源
 */
public class ZSLTraceSourceActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "浙食链溯源";
    }
}

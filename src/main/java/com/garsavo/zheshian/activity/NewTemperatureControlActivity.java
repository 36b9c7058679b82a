/*
 * Sets only the title; the default null url() means nothing is loaded.
 */
package com.garsavo.zheshian.activity;

/**
 * 温湿度：本单位的温控节点
 */
public class NewTemperatureControlActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "温湿度";
    }
}

/*
 * Gives the shared record list its 添加剂管理 title. All other behaviour is inherited.
 */
package com.garsavo.zheshian.activity;

/**
 * 添加剂管理
 */
public class AdditiveManagementActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "添加剂管理";
    }
}

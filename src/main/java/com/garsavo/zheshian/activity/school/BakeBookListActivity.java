/*
 * Record list titled 烘焙台账 that reads from GET_BAKE_BILL_LIST and passes RecordListActivity the two
 * field names foodName and bakeTime.
 */
package com.garsavo.zheshian.activity.school;

import com.garsavo.zheshian.activity.RecordListActivity;
import com.garsavo.zheshian.common.HttpUrl;

/**
 * 烘焙台账：本单位的烘焙记录
 */
public class BakeBookListActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "烘焙台账";
    }

    @Override
    protected String url() {
        return HttpUrl.GET_BAKE_BILL_LIST;
    }

    @Override
    protected String[] fields() {
        return new String[]{"foodName", "bakeTime"};
    }
}

/*
 * Keeps AddSampleActivity's form and changes only where it posts, through formUrl returning
 * SAMPLE_ADD_SX.
 */
package com.garsavo.zheshian.activity.school;

import com.garsavo.zheshian.activity.AddSampleActivity;
import com.garsavo.zheshian.common.HttpUrl;

/**
 * 绍兴新增留样：同 AddSampleActivity，保存到学校端
 */
public class Shaoxing_AddSampleActivity extends AddSampleActivity {

    @Override
    protected String formUrl() {
        return HttpUrl.SAMPLE_ADD_SX;
    }
}

/*
 * Gives the shared record list its 动漫培训 title. All other behaviour is inherited.
 */
package com.garsavo.zheshian.activity;

/**
 * 动漫培训
 */
public class AnimationTrainingActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "动漫培训";
    }
}

/*
 * Lists the unit's course assignments, with each row's certName as its title and assignTime as its
 * detail line.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.common.HttpUrl;

/**
 * 课程分配：本单位已分配的课程
 */
public class NewCourseAssignListActivity extends RecordListActivity {
    @Override
    protected String title() {
        return "课程分配";
    }

    @Override
    protected String url() {
        return HttpUrl.COURSE_ASSIGN_LIST;
    }

    @Override
    protected String[] fields() {
        return new String[]{"certName", "assignTime"};
    }
}

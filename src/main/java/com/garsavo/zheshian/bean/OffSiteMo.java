package com.garsavo.zheshian.bean;

/** A supervision exam task (exam/getCheckTasks info.rows); timeLimit in minutes, state 1 = done. */
public class OffSiteMo {
    public String taskId;
    public String name;
    public String timeLimit;
    public String endTime;
    public String state;
}

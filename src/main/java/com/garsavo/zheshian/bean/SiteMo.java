/*
 * Public fields read and written directly; score stays a string.
 */
package com.garsavo.zheshian.bean;

/**
 * 一条考试记录：考试人、成绩、时间
 */
public class SiteMo {
    public String id;
    public String userName;
    public String score;
    public String createTime;
}

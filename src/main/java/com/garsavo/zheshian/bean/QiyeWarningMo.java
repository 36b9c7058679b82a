/*
 * Public fields read and written directly. problemType is an int that defaults to 0.
 */
package com.garsavo.zheshian.bean;

/**
 * 企业预警（监管任务）：problemType 2 为已处理。
 */
public class QiyeWarningMo {
    public String id;
    public String title;
    public String content;
    public String createTime;
    public int problemType;
}

/*
 * Four public string fields for one list row, with no accessors.
 */
package com.garsavo.zheshian.bean;

/**
 * 日常清洁记录(列表中的一条)：清洁日期、区域、清洁人
 */
public class DailyCleanlinessBean {
    public String id;
    public String cleanTime;
    public String spaceName;
    public String cleanUserName;
}

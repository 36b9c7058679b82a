/*
 * Four public string fields for one cleaning entry, with no accessors.
 */
package com.garsavo.zheshian.bean;

/**
 * 某天的一条清洁明细：区域、清洁人、时间
 */
public class DailyCleanLinessDetailBean {
    public String id;
    public String spaceName;
    public String cleanUserName;
    public String cleanTime;
}

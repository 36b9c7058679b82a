/*
 * Only getters are exposed, so each field stays as parsing left it, or null.
 */
package com.garsavo.zheshian.bean;

/**
 * 一天的晨检记录(InspectionStatistics/selectInspectionList 的 rows)：应检、实检、不合格人数
 */
public class MyAllRecordBean {
    private String id;
    private String dateTime;
    /**
     * The three counts are strings. Arithmetic such as actualCount minus unqualifiedCount needs
     * parsing first, and a null or non-numeric value makes Integer.parseInt throw.
     */
    private String shouldCount;
    private String actualCount;
    private String unqualifiedCount;

    public String getId() {
        return id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getShouldCount() {
        return shouldCount;
    }

    public String getActualCount() {
        return actualCount;
    }

    public String getUnqualifiedCount() {
        return unqualifiedCount;
    }
}

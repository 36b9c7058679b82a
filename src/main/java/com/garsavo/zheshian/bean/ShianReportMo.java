/*
 * One monthly report entry with an id, a month, a new flag and a read status.
 */
package com.garsavo.zheshian.bean;

public class ShianReportMo {
    public String id;
    public String reportMonth;
    public boolean isNew;
    public int readStatus;//0.未读 1已读
}

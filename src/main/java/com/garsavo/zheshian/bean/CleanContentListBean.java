/*
 * Same four public string fields as the detail bean, no accessors.
 */
package com.garsavo.zheshian.bean;

/**
 * 清洗消毒台账(列表中的一条)：日期、清洗内容、登记人
 */
public class CleanContentListBean {
    public String id;
    public String cleanDate;
    public String contentName;
    public String cleanUserName;
}

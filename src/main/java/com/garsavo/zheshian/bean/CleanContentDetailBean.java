/*
 * Four public string fields, filled directly, with no accessors or logic.
 */
package com.garsavo.zheshian.bean;

/**
 * 某天台账的一项：清洗内容、登记人
 */
public class CleanContentDetailBean {
    public String id;
    public String cleanDate;
    public String contentName;
    public String cleanUserName;
}

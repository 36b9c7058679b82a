/*
 * Read-only warning row of six strings. Neither the time nor the status is parsed here.
 */
package com.garsavo.zheshian.bean;

/** A video/AI warning (messageData/selectNewWarningList rows). */
public class WarningDetailBean {
    private String id;
    private String title;
    private String content;
    private String createTime;
    private String organizationName;
    /**
     * postStatus is raw text; no status codes are defined or checked here.
     */
    private String postStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getPostStatus() {
        return postStatus;
    }
}

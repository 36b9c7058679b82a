/*
 * Getter-only message row of six strings. Nothing here parses sendTime or changes the read flag.
 */
package com.garsavo.zheshian.bean;

/** A message (informationConfig/selectAppPage rows); isRead 1 unread, 2 read. */
public class MsgListBean {
    private String id;
    private String organizationName;
    private String sendTime;
    private String title;
    private String content;
    /**
     * isRead is text, so compare it with "1" or "2" as strings, not as numbers.
     */
    private String isRead;

    public String getId() {
        return id;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIsRead() {
        return isRead;
    }
}

package com.garsavo.zheshian.bean;

/**
 * 快速示警：标题、内容、时间和已读状态（messageStatus 1 已读）。
 */
public class SuperviseListBean {
    private String id;
    private String title;
    private String content;
    private String createTime;
    private String messageStatus;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getCreateTime() { return createTime; }
    public String getMessageStatus() { return messageStatus; }
}

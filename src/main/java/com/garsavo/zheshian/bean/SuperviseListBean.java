/*
 * Read-only alert row of four strings. createTime is raw text and is not parsed here.
 */
package com.garsavo.zheshian.bean;

/**
 * 快速示警：标题、内容和时间。
 */
public class SuperviseListBean {
    private String id;
    private String title;
    private String content;
    private String createTime;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getCreateTime() { return createTime; }
}

/*
 * A mutable pair of strings with plain getters and setters. Both fields start as null, and no
 * setter checks its value.
 */
package com.garsavo.zheshian.bean;

/**
 * 简单的id/标题项
 */
public class MetaDataRows {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

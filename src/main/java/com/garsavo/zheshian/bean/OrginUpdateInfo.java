package com.garsavo.zheshian.bean;

/** A rectification feedback of a self-check result (feedback/getListByResultId rows); isPass 0 waiting, 1 passed, 2 rejected. */
public class OrginUpdateInfo {
    private int id;
    private String content;
    private String createTime;
    private String isPass;
    private String noPassReason;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsPass() {
        return isPass;
    }

    public String getNoPassReason() {
        return noPassReason;
    }
}

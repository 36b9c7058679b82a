package com.garsavo.zheshian.bean;

/**
 * 上传结果：data 为存储路径。
 */
public class UploadResultBean {
    private String data;

    public String getData() { return data; }
}

package com.garsavo.zheshian.bean;

/**
 * 图片上传的返回：data为存放路径
 */
public class UploadResultBean {
    private String data;

    public String getData() { return data; }
}

package com.garsavo.zheshian.bean;

/**
 * 图片上传的返回，data 为保存后的路径
 */
public class UploadResultBean {
    private String data;

    public String getData() {
        return data;
    }
}

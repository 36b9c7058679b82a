/*
 * A mutable holder of one string. It is null until set, and setData replaces it with no check.
 */
package com.garsavo.zheshian.bean;

/**
 * 上传图片的返回；data为保存后的图片路径
 */
public class UploadResultBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

package com.garsavo.zheshian.bean;

/**
 * 上传结果: the raw upload reply, data is the stored path.
 */
public class UploadResultBean {
    private String data;

    public String getData() {
        return data;
    }
}

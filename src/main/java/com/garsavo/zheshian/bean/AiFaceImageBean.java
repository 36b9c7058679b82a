/*
 * Read-only holder of one compressed image URL.
 */
package com.garsavo.zheshian.bean;

/**
 * 人脸照片(zsaai/ai/person/image/get)
 */
public class AiFaceImageBean {
    private String compressImgUrl;

    public String getCompressImgUrl() {
        return compressImgUrl;
    }
}

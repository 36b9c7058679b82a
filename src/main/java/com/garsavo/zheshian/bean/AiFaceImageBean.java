package com.garsavo.zheshian.bean;

/** The stored face photo of a person (zsaai/ai/person/image/get). */
public class AiFaceImageBean {
    private String compressImgUrl;

    public String getCompressImgUrl() {
        return compressImgUrl;
    }
}

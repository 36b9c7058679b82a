/*
 * Immutable after construction: the constructor fixes all four strings, and only getters follow.
 */
package com.garsavo.zheshian.bean;

/**
 * 证照类型：图片字段名、号码字段名及两行标题。
 */
public class PopCertificateBean {
    private String keyImage;
    private String keyValue;
    private String noTitle;
    private String imgTitle;

    /**
     * The argument order is keyImage, keyValue, noTitle, imgTitle. All four are strings, so
     * swapping two still compiles but silently mixes up the fields.
     */
    public PopCertificateBean(String keyImage, String keyValue, String noTitle, String imgTitle) {
        this.keyImage = keyImage;
        this.keyValue = keyValue;
        this.noTitle = noTitle;
        this.imgTitle = imgTitle;
    }

    public String getKeyImage() { return keyImage; }
    public String getKeyValue() { return keyValue; }
    public String getNoTitle() { return noTitle; }
    public String getImgTitle() { return imgTitle; }
}

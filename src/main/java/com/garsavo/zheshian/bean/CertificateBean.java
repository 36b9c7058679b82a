/*
 * One certificate card: keyImg and keyNumber name the request parameters for its image and number,
 * alongside titles, the number, the validity period and images. Neither list has a setter, so
 * callers add to the lists returned by the getters in place.
 */
package com.garsavo.zheshian.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业证照卡片：参数名(keyImg/keyNumber)、标题、号码、有效期、图片
 */
public class CertificateBean {
    private String keyImg;
    private String keyNumber;
    private String noTitle;
    private String imgTitle;
    private String licensen;
    private String licensePeriod;
    private String icardAll;
    /**
     * Holds plain path strings, while listPath holds ImgUrl objects.
     */
    private List<String> workListPath = new ArrayList<>();
    /**
     * Initialised here so the getter returns a usable list even on a default-constructed card.
     */
    private List<ImgUrl> listPath = new ArrayList<>();

    public String getKeyImg() {
        return keyImg;
    }

    public void setKeyImg(String keyImg) {
        this.keyImg = keyImg;
    }

    public String getKeyNumber() {
        return keyNumber;
    }

    public void setKeyNumber(String keyNumber) {
        this.keyNumber = keyNumber;
    }

    public String getNoTitle() {
        return noTitle;
    }

    public void setNoTitle(String noTitle) {
        this.noTitle = noTitle;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public String getLicensen() {
        return licensen;
    }

    public void setLicensen(String licensen) {
        this.licensen = licensen;
    }

    public String getLicensePeriod() {
        return licensePeriod;
    }

    public void setLicensePeriod(String licensePeriod) {
        this.licensePeriod = licensePeriod;
    }

    public String getIcardAll() {
        return icardAll;
    }

    public void setIcardAll(String icardAll) {
        this.icardAll = icardAll;
    }

    public List<String> getWorkListPath() {
        return workListPath;
    }

    public List<ImgUrl> getListPath() {
        return listPath;
    }
}

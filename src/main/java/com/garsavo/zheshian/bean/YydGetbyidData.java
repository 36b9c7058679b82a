/*
 * Holds twelve String fields of licence, permit and identity data. Each has a plain getter and
 * setter that store and return the value unchanged, so an unset field reads back as null. Several
 * fields come in pairs of a number field and an Img field, but nothing in the class ties a pair
 * together or checks one value against the other.
 */
package com.garsavo.zheshian.bean;

/**
 * 营养餐遇到条码的解析
 */

public class YydGetbyidData {

    //permitnumberno 为供餐许可证，permitnumberImg为供餐证照片，licenseno为营养餐生产经营许可证，licenseImg为营养餐生产许可证照片
    //idcard为身份证正面，icardAll为身份证反面，idcardImg为身份证照片
    private String licenseno;
    private String licenseImg;
    private String permitnumberno;
    private String permitnumberImg;
    private String idcard;
    private String icardAll;
    private String idcardImg;
    /**
     * sellLicence, its image, productionLicence and its image are not covered by the comment
     * above. Like the other fields, they are free text with no format enforced.
     */
    private String sellLicence;
    private String sellLicenceImg;
    private String productionLicence;
    private String productionLicenceImg;
    /**
     * Stored as text with no date format applied, so the period is exactly whatever string the
     * setter received.
     */
    private String licensePeriod;

    /**
     * None of the accessors below substitutes a default for null, unlike the row getters in
     * WifiOutLetDetailBean, which return an empty string.
     */
    public String getLicenseno() {
        return licenseno;
    }

    public void setLicenseno(String licenseno) {
        this.licenseno = licenseno;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public String getPermitnumberno() {
        return permitnumberno;
    }

    public void setPermitnumberno(String permitnumberno) {
        this.permitnumberno = permitnumberno;
    }

    public String getPermitnumberImg() {
        return permitnumberImg;
    }

    public void setPermitnumberImg(String permitnumberImg) {
        this.permitnumberImg = permitnumberImg;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIcardAll() {
        return icardAll;
    }

    public void setIcardAll(String icardAll) {
        this.icardAll = icardAll;
    }

    public String getIdcardImg() {
        return idcardImg;
    }

    public void setIdcardImg(String idcardImg) {
        this.idcardImg = idcardImg;
    }

    public String getSellLicence() {
        return sellLicence;
    }

    public void setSellLicence(String sellLicence) {
        this.sellLicence = sellLicence;
    }

    public String getSellLicenceImg() {
        return sellLicenceImg;
    }

    public void setSellLicenceImg(String sellLicenceImg) {
        this.sellLicenceImg = sellLicenceImg;
    }

    public String getProductionLicence() {
        return productionLicence;
    }

    public void setProductionLicence(String productionLicence) {
        this.productionLicence = productionLicence;
    }

    public String getProductionLicenceImg() {
        return productionLicenceImg;
    }

    public void setProductionLicenceImg(String productionLicenceImg) {
        this.productionLicenceImg = productionLicenceImg;
    }

    public String getLicensePeriod() {
        return licensePeriod;
    }

    public void setLicensePeriod(String licensePeriod) {
        this.licensePeriod = licensePeriod;
    }
}

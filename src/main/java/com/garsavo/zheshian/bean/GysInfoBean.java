/*
 * Carries one record's names, numbers, address, image references and validity periods as plain
 * strings through getters and setters. No field is derived from another, and nothing parses or
 * checks the formats, so each value must be set on its own.
 */
package com.garsavo.zheshian.bean;

public class GysInfoBean {

    private String id;
    private String fullName;
    /**
     * sellLicence and productionLicence are distinct from permitnumberno and licenseno; no
     * accessor falls back from one to another, so a value left unset stays null.
     */
    private String permitnumberno;
    private String sellLicence;
    private String productionLicence;
    private String licenseno;
    /**
     * Three separate period fields exist: licensePeriod here, and businessLicensePeriod and
     * productionLicensePeriod above. None is copied from another, so setting one leaves the others
     * null.
     */
    private String licensePeriod;
    /**
     * Image values are held only as strings; this class never loads or verifies what they point
     * to, and nothing links them to permitnumberno or licenseno.
     */
    private String permitnumberImg;
    private String detailAddress;
    private String licenseImg;
    private String businessLicensePeriod;
    private String productionLicensePeriod;

    public String getProductionLicensePeriod() {
        return productionLicensePeriod;
    }

    public void setProductionLicensePeriod(String productionLicensePeriod) {
        this.productionLicensePeriod = productionLicensePeriod;
    }

    public String getBusinessLicensePeriod() {
        return businessLicensePeriod;
    }

    public void setBusinessLicensePeriod(String businessLicensePeriod) {
        this.businessLicensePeriod = businessLicensePeriod;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPermitnumberno() {
        return permitnumberno;
    }

    public void setPermitnumberno(String permitnumberno) {
        this.permitnumberno = permitnumberno;
    }

    public String getSellLicence() {
        return sellLicence;
    }

    public void setSellLicence(String sellLicence) {
        this.sellLicence = sellLicence;
    }

    public String getProductionLicence() {
        return productionLicence;
    }

    public void setProductionLicence(String productionLicence) {
        this.productionLicence = productionLicence;
    }

    public String getLicenseno() {
        return licenseno;
    }

    public void setLicenseno(String licenseno) {
        this.licenseno = licenseno;
    }

    public String getLicensePeriod() {
        return licensePeriod;
    }

    public void setLicensePeriod(String licensePeriod) {
        this.licensePeriod = licensePeriod;
    }

    public String getPermitnumberImg() {
        return permitnumberImg;
    }

    public void setPermitnumberImg(String permitnumberImg) {
        this.permitnumberImg = permitnumberImg;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }
}

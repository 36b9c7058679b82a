/*
 * Plain mutable holder for one partner firm's detail: its name, a type, main goods, a cooperation
 * period, three licence numbers each with its own period, a five-part address, a contact and two
 * image references. Every field is private, with a getter and a setter that store and return the
 * value unchanged, with no validation, trimming or defaulting. A field that is never set stays
 * null, or 0 for the int type.
 */
package com.garsavo.zheshian.bean;

/**
 * 合作商详情
 */
public class CooperativeFirmDetailBean {
    private String fullName;
    /**
     * Numeric type code, with typeName below as its display text. The two setters are independent,
     * so changing type does not refresh typeName and the pair can disagree.
     */
    private int type;
    private String typeName;
    /**
     * Goods text and its id form a separate pair. Nothing here checks that majorGoodsId matches
     * majorGoods.
     */
    private String majorGoods;
    private String majorGoodsId;
    /**
     * Start and end of the period are raw strings, so there is no parsing, ordering check or
     * timezone handling. Comparing them needs the caller to parse the format it expects.
     */
    private String beginTime;
    private String endTime;
    /**
     * Each licence number is followed by its own period string: licenseno with
     * businessLicensePeriod, productionLicence with productionLicensePeriod, and permitnumberno
     * with licensePeriod.
     */
    private String licenseno;
    private String businessLicensePeriod;
    private String productionLicence;
    private String productionLicensePeriod;
    private String permitnumberno;
    private String licensePeriod;
    /**
     * The address is held in five parts, from provinceName down to detailAddress, and is never
     * joined here. Any part may be null, so a caller building one line must skip the null parts.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String streetName;
    private String detailAddress;
    /**
     * Contact name, phone and id code are kept as given. The class does not mask them or check
     * their format.
     */
    private String provideName;
    private String providePhoneAll;
    private String provideIdcodeAll;
    private String explain;
    /**
     * licenseImg and compactImg are image references kept as plain strings, with no URL or path
     * handling.
     */
    private String licenseImg;
    private String compactImg;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMajorGoods() {
        return majorGoods;
    }

    public void setMajorGoods(String majorGoods) {
        this.majorGoods = majorGoods;
    }

    public String getMajorGoodsId() {
        return majorGoodsId;
    }

    public void setMajorGoodsId(String majorGoodsId) {
        this.majorGoodsId = majorGoodsId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLicenseno() {
        return licenseno;
    }

    public void setLicenseno(String licenseno) {
        this.licenseno = licenseno;
    }

    public String getBusinessLicensePeriod() {
        return businessLicensePeriod;
    }

    public void setBusinessLicensePeriod(String businessLicensePeriod) {
        this.businessLicensePeriod = businessLicensePeriod;
    }

    public String getProductionLicence() {
        return productionLicence;
    }

    public void setProductionLicence(String productionLicence) {
        this.productionLicence = productionLicence;
    }

    public String getProductionLicensePeriod() {
        return productionLicensePeriod;
    }

    public void setProductionLicensePeriod(String productionLicensePeriod) {
        this.productionLicensePeriod = productionLicensePeriod;
    }

    public String getPermitnumberno() {
        return permitnumberno;
    }

    public void setPermitnumberno(String permitnumberno) {
        this.permitnumberno = permitnumberno;
    }

    public String getLicensePeriod() {
        return licensePeriod;
    }

    public void setLicensePeriod(String licensePeriod) {
        this.licensePeriod = licensePeriod;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getProvideName() {
        return provideName;
    }

    public void setProvideName(String provideName) {
        this.provideName = provideName;
    }

    public String getProvidePhoneAll() {
        return providePhoneAll;
    }

    public void setProvidePhoneAll(String providePhoneAll) {
        this.providePhoneAll = providePhoneAll;
    }

    public String getProvideIdcodeAll() {
        return provideIdcodeAll;
    }

    public void setProvideIdcodeAll(String provideIdcodeAll) {
        this.provideIdcodeAll = provideIdcodeAll;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public String getCompactImg() {
        return compactImg;
    }

    public void setCompactImg(String compactImg) {
        this.compactImg = compactImg;
    }
}

/*
 * Getter-only company profile of seven strings, the two image fields included. No field has a
 * setter.
 */
package com.garsavo.zheshian.bean;

/**
 * 企业信息：名称、等级、动态评级、公示牌、经营图片、许可证号
 */
public class Organization {
    private String name;
    /**
     * name and fullName are separate values, and nothing here derives one from the other.
     */
    private String fullName;
    private String aramlev;
    private String dynamicRating;
    private String billboard;
    private String operateImg;
    private String licenseno;

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAramlev() {
        return aramlev;
    }

    public String getDynamicRating() {
        return dynamicRating;
    }

    public String getBillboard() {
        return billboard;
    }

    public String getOperateImg() {
        return operateImg;
    }

    public String getLicenseno() {
        return licenseno;
    }
}

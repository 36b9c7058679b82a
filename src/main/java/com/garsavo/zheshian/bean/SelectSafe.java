/*
 * Fully mutable profile of twelve strings, each with its own getter and setter. No setter checks,
 * trims or copies its value, and no field is derived from another.
 */
package com.garsavo.zheshian.bean;

/**
 * 食安管理员详情
 */
public class SelectSafe {
    private String name;
    private String sex;
    private String code;
    /**
     * icard and icardAll are separate fields with separate setters. Writing one leaves the other
     * as it was, so an edit meant to change both must call both setters.
     */
    private String icard;
    private String icardAll;
    /**
     * The same holds for phone and phoneAll: the class keeps no link between them.
     */
    private String phone;
    private String phoneAll;
    private String organizationName;
    private String credentialsDept;
    /**
     * credentialsDate is stored as the given text. No date format is checked or parsed here.
     */
    private String credentialsDate;
    /**
     * type is free text too; its setter enforces no set of allowed values.
     */
    private String type;
    private String img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcard() {
        return icard;
    }

    public void setIcard(String icard) {
        this.icard = icard;
    }

    public String getIcardAll() {
        return icardAll;
    }

    public void setIcardAll(String icardAll) {
        this.icardAll = icardAll;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneAll() {
        return phoneAll;
    }

    public void setPhoneAll(String phoneAll) {
        this.phoneAll = phoneAll;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getCredentialsDept() {
        return credentialsDept;
    }

    public void setCredentialsDept(String credentialsDept) {
        this.credentialsDept = credentialsDept;
    }

    public String getCredentialsDate() {
        return credentialsDate;
    }

    public void setCredentialsDate(String credentialsDate) {
        this.credentialsDate = credentialsDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}

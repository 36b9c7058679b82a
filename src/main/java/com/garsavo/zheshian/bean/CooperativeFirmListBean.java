/*
 * Read-only row for a partner-firm list. The fields have getters but no setters, so they get their
 * values only from deserialization.
 */
package com.garsavo.zheshian.bean;

/**
 * 合作商列表的一条
 */
public class CooperativeFirmListBean {
    private String id;
    /**
     * Gson fills fullName from either key. For example, a row carrying only
     * "organizationProvideName":"X" gives getFullName() the value "X".
     */
    @com.google.gson.annotations.SerializedName(value = "fullName", alternate = {"organizationProvideName"})
    private String fullName;
    private String typeName;
    private String provideName;
    private String providePhoneAll;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getProvideName() {
        return provideName;
    }

    public String getProvidePhoneAll() {
        return providePhoneAll;
    }
}

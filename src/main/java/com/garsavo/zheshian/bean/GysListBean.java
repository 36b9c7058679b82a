/*
 * Pairs a fullName with an organizationProvideId as two independent strings, both null until set,
 * with no logic beyond plain getters and setters.
 */
package com.garsavo.zheshian.bean;

public class GysListBean {

    private String fullName;
    private String organizationProvideId;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getOrganizationProvideId() {
        return organizationProvideId;
    }

    public void setOrganizationProvideId(String organizationProvideId) {
        this.organizationProvideId = organizationProvideId;
    }

}

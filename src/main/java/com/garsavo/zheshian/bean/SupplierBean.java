/*
 * Read-only pair. organizationId is a string, and unset fields read as null.
 */
package com.garsavo.zheshian.bean;

/**
 * 供应商：名称及其单位id
 */
public class SupplierBean {
    private String name;
    private String organizationId;

    public String getName() { return name; }
    public String getOrganizationId() { return organizationId; }
}

/*
 * Serializable department with a mutable id and name.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;

/**
 * 部门(department/selectListByOrganizationId)；organizationId 为负的部门不可修改
 */
public class DepartmentBean implements Serializable {
    private String id;
    private String name;
    /**
     * Has a getter but no setter, so it is set only by deserialization. It is kept as a String, so
     * any sign test must parse or inspect the text.
     */
    private String organizationId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationId() {
        return organizationId;
    }
}

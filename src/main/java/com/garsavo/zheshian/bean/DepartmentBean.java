package com.garsavo.zheshian.bean;

import java.io.Serializable;

/** A department. */
public class DepartmentBean implements Serializable {
    private String id;
    private String name;
    private String organizationId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationId() {
        return organizationId;
    }
}

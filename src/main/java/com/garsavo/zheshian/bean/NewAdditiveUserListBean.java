/*
 * Read-only id and name pair. With no setters, both stay null unless filled by reflection.
 */
package com.garsavo.zheshian.bean;

/**
 * 本单位人员(使用人)
 */
public class NewAdditiveUserListBean {
    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}

/*
 * Each node's list holds children of the same type, so one root can nest the whole region tree.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

/**
 * 省市区街道，下级在list里
 */
public class AddressBean {
    private String id;
    private String name;
    private List<AddressBean> list;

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

    public List<AddressBean> getList() {
        return list;
    }

    public void setList(List<AddressBean> list) {
        this.list = list;
    }
}

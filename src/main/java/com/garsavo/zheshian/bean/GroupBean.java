/*
 * Serializable team group with a mutable id and name, each stored unchanged.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;

/**
 * 班组(teamGroup/select)
 */
public class GroupBean implements Serializable {
    private String id;
    private String name;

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
}

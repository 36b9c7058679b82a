package com.garsavo.zheshian.bean;

import java.io.Serializable;

/** A team group of a department (teamGroup/select). */
public class GroupBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

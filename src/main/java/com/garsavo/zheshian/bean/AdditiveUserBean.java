/*
 * Mutable id and name pair with a plain getter and setter for each field and no validation.
 */
package com.garsavo.zheshian.bean;

/**
 * 机构人员：id、姓名
 */
public class AdditiveUserBean {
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

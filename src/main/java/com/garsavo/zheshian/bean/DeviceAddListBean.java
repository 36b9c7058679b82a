/*
 * Mutable row with four string fields, each with a getter and a setter that store values
 * unchanged.
 */
package com.garsavo.zheshian.bean;

/**
 * 添加设备时每个开关一行: the switch id (groupNo), its name and its scene.
 */
public class DeviceAddListBean {
    private String id;
    private String name;
    /**
     * Used under this spelling by its getter and setter, so a rename must change both.
     */
    private String secen;
    /**
     * A second text for the row, set independently of name. It stays null until set.
     */
    private String subTitleName;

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

    public String getSecen() {
        return secen;
    }

    public void setSecen(String secen) {
        this.secen = secen;
    }

    public String getSubTitleName() {
        return subTitleName;
    }

    public void setSubTitleName(String subTitleName) {
        this.subTitleName = subTitleName;
    }
}

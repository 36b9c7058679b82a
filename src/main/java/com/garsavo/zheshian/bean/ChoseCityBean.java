/*
 * Holds one region name for a picker, read and written unchanged.
 */
package com.garsavo.zheshian.bean;

/**
 * 地区：名称
 */
public class ChoseCityBean {
    private String regionName;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}

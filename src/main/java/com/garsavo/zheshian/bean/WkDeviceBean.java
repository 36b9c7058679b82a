/*
 * Pairs a device id with a name as two String fields with plain accessors; unset fields read back
 * as null.
 */
package com.garsavo.zheshian.bean;

public class WkDeviceBean {

    private String deviceId;
    private String wkname;

    public String getDeviceId() { return deviceId; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public String getWkname() { return wkname; }

    public void setWkname(String wkname) { this.wkname = wkname; }
}

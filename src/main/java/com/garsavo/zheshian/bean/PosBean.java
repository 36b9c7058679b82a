package com.garsavo.zheshian.bean;

/** The ordering device of this organisation (pos/selectByCode). */
public class PosBean {
    private long id;
    private String deviceCode;

    public long getId() {
        return id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}

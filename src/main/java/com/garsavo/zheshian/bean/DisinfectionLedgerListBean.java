/*
 * Read-only ledger row. There are no setters, so every field comes from deserialization.
 */
package com.garsavo.zheshian.bean;

/**
 * 餐具消毒台账的一条
 */
public class DisinfectionLedgerListBean {
    private String id;
    private String dateTime;
    private String disinfection;
    private String method;
    /**
     * No SerializedName is present, so the incoming key must be spelled exactly creatTime for this
     * field to be filled.
     */
    private String creatTime;

    public String getId() {
        return id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDisinfection() {
        return disinfection;
    }

    public String getMethod() {
        return method;
    }

    public String getCreatTime() {
        return creatTime;
    }
}

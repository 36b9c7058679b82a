/*
 * Read-only monitoring-point description with no constructor beyond the default. Every field has
 * only a getter, so values come from parsing the object the page passes in, not from app code
 * setting them.
 */
package com.garsavo.zheshian.bean;

/**
 * 网页通过 JS 传来的监控点：monitorType 决定取流方式。
 */
public class AvBean {
    private String monitorType;
    private String nodeNumber;
    private String organizationId;
    private String rtmpUrl;
    private String monitorName;
    private String channelNumber;
    private String deviceSn;
    private String vcrPassword;
    private String monitorBranchId;
    private String cDeviceIndexCode;

    public String getMonitorType() { return monitorType; }
    public String getNodeNumber() { return nodeNumber; }
    public String getOrganizationId() { return organizationId; }
    public String getRtmpUrl() { return rtmpUrl; }
    public String getMonitorName() { return monitorName; }
    public String getChannelNumber() { return channelNumber; }
    public String getDeviceSn() { return deviceSn; }
    public String getVcrPassword() { return vcrPassword; }
    public String getMonitorBranchId() { return monitorBranchId; }
    public String getCDeviceIndexCode() { return cDeviceIndexCode; }
}

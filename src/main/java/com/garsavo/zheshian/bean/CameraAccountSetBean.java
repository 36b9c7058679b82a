/*
 * Pairs a disinfection device with a linked camera. The camera side can be reassigned through its
 * setters, while the device name is read-only.
 */
package com.garsavo.zheshian.bean;

/**
 * 消毒设备及其关联的摄像头
 */
public class CameraAccountSetBean {
    private String id;
    private String deviceName;
    private String monitorId;
    private String monitorName;

    public String getDeviceName() {
        return deviceName;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }
}

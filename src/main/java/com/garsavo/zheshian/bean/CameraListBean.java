/*
 * Read-only camera entry with a display title and the monitorBranchId that identifies it.
 */
package com.garsavo.zheshian.bean;

/**
 * 企业的摄像头(monitor/selectMonitorByOrganizationId)
 */
public class CameraListBean {
    private String title;
    private String monitorBranchId;

    public String getTitle() {
        return title;
    }

    public String getMonitorBranchId() {
        return monitorBranchId;
    }
}

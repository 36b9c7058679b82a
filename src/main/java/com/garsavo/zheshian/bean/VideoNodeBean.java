/*
 * Read-only camera entry. Both strings stay null unless parsing fills them.
 */
package com.garsavo.zheshian.bean;

/**
 * 视频摄像头 (stock/getMonitorBranchs, under row).
 */
public class VideoNodeBean {
    private String monitorName;
    private String monitorBranchId;

    public String getMonitorName() {
        return monitorName;
    }

    public String getMonitorBranchId() {
        return monitorBranchId;
    }
}

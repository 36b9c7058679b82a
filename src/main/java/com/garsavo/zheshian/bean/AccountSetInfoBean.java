/*
 * Carries the ledger scene settings: the responsible person's name and id, the disinfection rows
 * as a single JSON string, and the disinfection devices with their cameras. All of it is exposed
 * read-only through getters.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

/**
 * 智能台账设置(ledgerSceneSet/getSetInfo)
 */
public class AccountSetInfoBean {
    private String workPersonName;
    private String workPersonId;
    /**
     * A JSON array of AirDisinfection, as saveSet received it.
     */
    private String disinfectionConfigJson;
    /**
     * Each entry pairs one device with a camera.
     */
    private List<CameraAccountSetBean> disinfectionWkDevices;

    public String getWorkPersonName() {
        return workPersonName;
    }

    public String getWorkPersonId() {
        return workPersonId;
    }

    public String getDisinfectionConfigJson() {
        return disinfectionConfigJson;
    }

    public List<CameraAccountSetBean> getDisinfectionWkDevices() {
        return disinfectionWkDevices;
    }
}

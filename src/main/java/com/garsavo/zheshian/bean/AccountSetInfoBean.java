package com.garsavo.zheshian.bean;

/**
 * 台账设置(ledgerSceneSet/getSetInfo)：工作负责人
 */
public class AccountSetInfoBean {
    private String workPersonId;
    private String workPersonName;

    public String getWorkPersonId() {
        return workPersonId;
    }

    public String getWorkPersonName() {
        return workPersonName;
    }
}

package com.garsavo.zheshian.bean;

/**
 * 企业人员(userOrganization/selectUserOrganizationListByOrgId)
 */
public class AdditiveUserBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

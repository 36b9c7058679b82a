package com.garsavo.zheshian.bean;

/** A signer of a self-check result (selfCheck/getResult userOrganizationList). */
public class UserOrganizationListBean {
    private String id;
    private String name;
    private String signatureImg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSignatureImg() {
        return signatureImg;
    }
}

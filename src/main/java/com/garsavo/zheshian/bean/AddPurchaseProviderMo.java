/*
 * Public id and name fields of a newly registered provider.
 */
package com.garsavo.zheshian.bean;

/**
 * 新登记的合作商：id、名称
 */
public class AddPurchaseProviderMo {
    public String id;
    public String organizationProvideName;
}

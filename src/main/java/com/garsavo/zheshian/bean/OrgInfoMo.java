/*
 * Public fields with no accessors; callers read and write them directly.
 */
package com.garsavo.zheshian.bean;

/**
 * 企业信息：名称、地址、行业、规模
 */
public class OrgInfoMo {
    public String name;
    public String detailAddress;
    public String enterpriseTypeName;
    public String operatScaleName;
}

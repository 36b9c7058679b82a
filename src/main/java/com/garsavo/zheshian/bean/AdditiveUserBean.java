package com.garsavo.zheshian.bean;

/**
 * 本单位人员(消毒人员)
 */
public class AdditiveUserBean {
    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}

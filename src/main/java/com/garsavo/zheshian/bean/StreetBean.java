/*
 * Read-only holder of a single string, mark, with no setter.
 */
package com.garsavo.zheshian.bean;

/**
 * 企业所在街道的健康码状态
 */
public class StreetBean {
    private String mark;

    public String getMark() {
        return mark;
    }
}

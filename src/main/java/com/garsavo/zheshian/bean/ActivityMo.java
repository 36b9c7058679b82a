/*
 * Holds an activity's numeric id and title in public fields, with no behaviour.
 */
package com.garsavo.zheshian.bean;

/**
 * 企业当前参与的活动。
 */
public class ActivityMo {
    public int id;
    public String title;
}

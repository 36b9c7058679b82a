/*
 * Public mutable fields with no accessors. result and detectionTime stay raw strings.
 */
package com.garsavo.zheshian.bean;

/**
 * 一条农残检测记录：样品、检测结果、检测时间、检测人
 */
public class PesticideDetectionBean {
    public String id;
    public String sampleName;
    public String result;
    public String detectionTime;
    public String detectionUser;
}

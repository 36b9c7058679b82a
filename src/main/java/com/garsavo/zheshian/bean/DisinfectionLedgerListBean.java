package com.garsavo.zheshian.bean;

/**
 * 一条消毒台账：日期、消毒对象、消毒方式
 */
public class DisinfectionLedgerListBean {
    public String id;
    public String dateTime;
    public String disinfection;
    public String method;
}

/*
 * Public fields only; each record keeps its id alongside product, time and note.
 */
package com.garsavo.zheshian.bean;

/**
 * 一条添加剂使用记录：产品、使用时间、说明
 */
public class AdditiveListBean {
    public String id;
    public String productName;
    public String useTime;
    public String explain;
}

/*
 * Serializable delivery order with public fields.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;

/**
 * 配送单：单号、供应商、配送时间、状态
 */
public class DistributeMo implements Serializable {
    public String id;
    public String orderNum;
    public String supplierName;
    public String deliveryTime;
    /**
     * The status is a String, so comparisons must use the exact text.
     */
    public String orderStatus;
}

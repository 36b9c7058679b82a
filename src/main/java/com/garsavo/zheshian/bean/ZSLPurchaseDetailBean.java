/*
 * Exposes a purchase-detail record as public String fields with no accessors. Callers read and
 * assign the fields directly, and any field left unassigned stays null.
 */
package com.garsavo.zheshian.bean;

/**
 * 总台账 进货明细详情
 */

public class ZSLPurchaseDetailBean {
    public String batchNumber;
    public String code;
    public String productName;
    public String originPlace;
    public String supplierName;
    public String supplierLicenseNo;
    public String supplierType;
    public String num;
    public String createTime;
    public String unit;

    /**
     * Held as a String, so a status such as 2 is stored as the text "2" and nothing restricts it
     * to the listed codes.
     */
    public String confirmed; //申报表 1:申报中 2:申报成功 3:申报失败
    public String orderNum;
    public String pageUrl;
    public String licenseNo;
    public String name;
    public String reportType; //申报状态 7:申报中 8:申报完成
    public String fromType;

    public String reportTime;
    public String specifications; //规格
    public String manufactureDate; //生产日期
    public String voucherType;
    public String voucherUrl;
    public String permitNo; //许可证
    public String qualityDate; //保质期

}

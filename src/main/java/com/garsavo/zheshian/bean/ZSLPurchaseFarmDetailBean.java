/*
 * Models an order record with public String fields and a list of sub-order rows. Each sub-order
 * row carries its own list of certificate entries, which gives a three-level order, sub-order and
 * certificate nesting.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

/**
 * 三级批发
 */

public class ZSLPurchaseFarmDetailBean {
    public String id;
    public String supplierLicenseNo;
    public String supplierName;
    public String supplierType;
    public String createTime;

    public String confirmed; //申报表 1:申报中 2:申报成功 3:申报失败
    public String name;
    public String reportType; //申报状态 7:申报中 8:申报完成
    public String reportDate; //申报表 创建时间
    public String fromType;
    public String permitNo; //许可证
    public String licenseNo;
    public String orderNum;

    /**
     * Null until assigned; nothing in the class initialises it.
     */
    public List<BatchNo> subOrders;


    /**
     * BatchNo and Certificates are non-static inner classes, so creating one directly needs an
     * enclosing ZSLPurchaseFarmDetailBean instance.
     */
    public class BatchNo{
        public String originPlace; //产品产地
        public String batchNumber; //产品生产日期

        public String numStr;
        public String subOrderNum; //订单编号
        public String id;
        public String productName;
        public String productCode;
        public String code;
        public String unit;

        public String pageUrl;

        public List<Certificates> certificates;


    }

    public class Certificates{
        public String url;
        public String certificateTypeName;
    }


}

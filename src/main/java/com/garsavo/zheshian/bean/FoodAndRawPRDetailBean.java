/*
 * Read-only purchase detail. Every field, including num and confirmed, is a String with a getter
 * only and no setters, so values come only from deserialization.
 */
package com.garsavo.zheshian.bean;

/**
 * 浙食链采购单详情
 */
public class FoodAndRawPRDetailBean {
    private String purchaseDate;
    private String goodsType;
    private String goodsName;
    private String supplier;
    private String specifications;
    /**
     * num is text, so a quantity total needs parsing.
     */
    private String num;
    /**
     * unit is paired with num and kept separately.
     */
    private String unit;
    private String manufactureDate;
    private String qualityDate;
    private String purchaseExplain;
    private String createTime;
    private String updateTime;
    /**
     * confirmed is compared as text. The class keeps no boolean form of it.
     */
    private String confirmed;

    public String getPurchaseDate() { return purchaseDate; }
    public String getGoodsType() { return goodsType; }
    public String getGoodsName() { return goodsName; }
    public String getSupplier() { return supplier; }
    public String getSpecifications() { return specifications; }
    public String getNum() { return num; }
    public String getUnit() { return unit; }
    public String getManufactureDate() { return manufactureDate; }
    public String getQualityDate() { return qualityDate; }
    public String getPurchaseExplain() { return purchaseExplain; }
    public String getCreateTime() { return createTime; }
    public String getUpdateTime() { return updateTime; }
    public String getConfirmed() { return confirmed; }
}

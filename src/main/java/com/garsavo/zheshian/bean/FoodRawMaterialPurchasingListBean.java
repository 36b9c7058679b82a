/*
 * Read-only purchase-list row. The fields have getters only and are all strings, so num and
 * confirmed need parsing or text comparison before use.
 */
package com.garsavo.zheshian.bean;

/**
 * 采购登记列表的一条(商品设置及浙食链采购)
 */
public class FoodRawMaterialPurchasingListBean {
    private String id;
    private String goodsName;
    private String supplier;
    private String num;
    private String unit;
    private String purchaseDate;
    /**
     * confirmed is kept as text, not a boolean.
     */
    private String confirmed;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getConfirmed() {
        return confirmed;
    }
}

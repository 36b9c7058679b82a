/*
 * Read-only warning row of six strings. Neither date is parsed or checked here.
 */
package com.garsavo.zheshian.bean;

/** A purchase/expiry warning (warningCenter/warehousDetail rows). */
public class PurchaseBean {
    private String id;
    private String foodName;
    private String supplierName;
    private String purchaseDate;
    /**
     * Both dates are strings. Comparing them as dates needs parsing, and string order matches date
     * order only for a fixed-width form such as 2020-01-31.
     */
    private String expireDate;
    private String warnContent;

    public String getId() {
        return id;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getWarnContent() {
        return warnContent;
    }
}

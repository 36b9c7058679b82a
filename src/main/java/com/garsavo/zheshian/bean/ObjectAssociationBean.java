/*
 * Read-only device row of five string fields, each null unless parsing fills it. status and the
 * two nature fields stay raw text, with no codes decoded here.
 */
package com.garsavo.zheshian.bean;

/**
 * 智能对象 (stock/getListByUser rows): a device of the shop.
 */
public class ObjectAssociationBean {
    private String id;
    private String stockName;
    private String stockNature;
    private String stockNatureType;
    private String status;

    public String getId() {
        return id;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockNature() {
        return stockNature;
    }

    public String getStockNatureType() {
        return stockNatureType;
    }

    public String getStatus() {
        return status;
    }
}

/*
 * Read-only warning row. The fields have getters only and are filled by deserialization.
 */
package com.garsavo.zheshian.bean;

/** An infrared-grating warning (stock/getRasterWarnList rows). */
public class InfraredWarningBean {
    private String id;
    private String stockName;
    private String warnTime;
    private String warnContent;
    /**
     * pics is one string. The adapter treats null or empty as having no pictures.
     */
    private String pics;
    /**
     * warnHandle is kept as text.
     */
    private String warnHandle;

    public String getId() {
        return id;
    }

    public String getStockName() {
        return stockName;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public String getWarnContent() {
        return warnContent;
    }

    public String getPics() {
        return pics;
    }

    public String getWarnHandle() {
        return warnHandle;
    }
}

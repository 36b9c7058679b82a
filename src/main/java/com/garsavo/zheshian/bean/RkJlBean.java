/*
 * Read-only stock-in row of five strings. The quantity num is text and unit is kept apart from it,
 * so any sum must parse num first.
 */
package com.garsavo.zheshian.bean;

/**
 * 自采食材入库记录
 */
public class RkJlBean {
    private String id;
    private String goodsName;
    private String num;
    private String unit;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }

    public String getCreateTime() {
        return createTime;
    }
}

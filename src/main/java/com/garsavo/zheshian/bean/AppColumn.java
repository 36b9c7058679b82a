/*
 * Holds one app column's server fields together with client-only state: a local icon resource, a
 * warning flag and a count string. The two shorter constructors build columns defined in the app.
 * The four-argument one also sets id and type, leaving columnCode, the warning flag and count at
 * their defaults.
 */
package com.garsavo.zheshian.bean;

/**
 * 应用栏目：id、编码、类型(1台账 2第三方 4物联)；imageReso为本地图标
 */
public class AppColumn {
    private String id;
    private String columnCode;
    private String columnName;
    private String columnType;
    /**
     * An Android drawable resource id; it stays 0 when the no-argument constructor is used.
     */
    private int imageReso;
    private boolean hasWarning;
    /**
     * Kept as a string, so callers must parse it before doing arithmetic.
     */
    private String count;

    public AppColumn() {
    }

    public AppColumn(String columnName, int imageReso) {
        this.columnName = columnName;
        this.imageReso = imageReso;
    }

    public AppColumn(String id, int imageReso, String columnName, String columnType) {
        this(columnName, imageReso);
        this.id = id;
        this.columnType = columnType;
    }

    public boolean isHasWarning() {
        return hasWarning;
    }

    public void setHasWarning(boolean hasWarning) {
        this.hasWarning = hasWarning;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public int getImageReso() {
        return imageReso;
    }

    public void setImageReso(int imageReso) {
        this.imageReso = imageReso;
    }
}

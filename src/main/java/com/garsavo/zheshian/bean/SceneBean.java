/*
 * Read-only pair of strings, keyName and keyValue, with no setters.
 */
package com.garsavo.zheshian.bean;

/**
 * 设备使用场景 (StockScene/selectList).
 */
public class SceneBean {
    private String keyName;
    private String keyValue;

    public String getKeyName() {
        return keyName;
    }

    public String getKeyValue() {
        return keyValue;
    }
}

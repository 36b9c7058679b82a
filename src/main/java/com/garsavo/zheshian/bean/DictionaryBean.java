package com.garsavo.zheshian.bean;

/**
 * 字典项
 */
public class DictionaryBean {
    private String id;
    private String keyValue;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getKeyValue() { return keyValue; }
    public void setKeyValue(String keyValue) { this.keyValue = keyValue; }
}

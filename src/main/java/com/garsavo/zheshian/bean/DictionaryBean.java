package com.garsavo.zheshian.bean;

/**
 * 字典项 (dictionary/getDictionaryByType, under items).
 */
public class DictionaryBean {
    private String id;
    private String keyName;
    private String keyValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}

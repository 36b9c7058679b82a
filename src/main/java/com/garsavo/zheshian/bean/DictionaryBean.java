package com.garsavo.zheshian.bean;

/**
 * 字典项(dictionary/getDictionaryByType 的 items，或 selectGroupList 的分组)
 */
public class DictionaryBean {
    private String id;
    private String type;
    private String keyName;
    private String keyValue;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getValue() {
        return value;
    }
}

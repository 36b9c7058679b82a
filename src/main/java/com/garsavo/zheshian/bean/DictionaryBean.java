/*
 * Generic dictionary entry with five independent string fields, each with a plain getter and
 * setter.
 */
package com.garsavo.zheshian.bean;

/**
 * 字典项：id、名称(value)、类型(type)、显示值(keyValue)、键名(keyName)
 */
public class DictionaryBean {
    /**
     * There is no equals or hashCode, so two entries with the same id are different objects in a
     * set or as map keys. Deduplicating by id needs an explicit comparison.
     */
    private String id;
    private String value;
    private String type;
    private String keyValue;
    private String keyName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}

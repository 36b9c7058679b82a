package com.garsavo.zheshian.bean;

/** A dictionary entry (dictionary/getDictionaryByType items). */
public class DictionaryBean {
    private String id;
    private String keyValue;

    public String getId() {
        return id;
    }

    public String getKeyValue() {
        return keyValue;
    }
}

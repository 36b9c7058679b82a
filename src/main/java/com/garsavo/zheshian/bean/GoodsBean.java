/*
 * Mutable goods entry with four strings, each with a plain getter and setter.
 */
package com.garsavo.zheshian.bean;

/**
 * 菜品：id、名称、首字母
 */
public class GoodsBean {
    private String id;
    private String goodName;
    /**
     * initialLetter is stored as given. Nothing checks that it is one character or matches
     * goodName.
     */
    private String initialLetter;
    /**
     * typeName is set independently of the other fields.
     */
    private String typeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}

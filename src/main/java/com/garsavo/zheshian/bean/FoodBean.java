/*
 * Two public fields, an id and a name, with no accessors.
 */
package com.garsavo.zheshian.bean;

/**
 * 本单位的成品(菜品)
 */
public class FoodBean {
    public String id;
    public String name;
}

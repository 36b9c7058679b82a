/*
 * A mutable id and name pair. Neither setter checks its value, and both fields start as null.
 */
package com.garsavo.zheshian.bean;

/**
 * 菜品(滚轮右侧)：id、名称
 */
public class NewDishesListBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Read-only pair. id is an int, so an unset id reads as 0.
 */
package com.garsavo.zheshian.bean;

/**
 * 可切换的企业：id、名称
 */
public class QiyeMo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

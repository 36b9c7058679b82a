/*
 * Read-only holder of a product's id and name; nothing in it sets the fields.
 */
package com.garsavo.zheshian.bean;

/**
 * 添加剂产品
 */
public class AdditiveNameBean {
    private String id;
    private String productName;

    public String getId() { return id; }
    public String getProductName() { return productName; }
}

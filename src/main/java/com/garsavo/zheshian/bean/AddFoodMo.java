/*
 * Serializable pair of the created item's id and meal name.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;

/**
 * 新增成品的返回(goods/insertGood)
 */
public class AddFoodMo implements Serializable {
    public String id;
    public String mealName;
}

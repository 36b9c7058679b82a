package com.garsavo.zheshian.bean;

import java.io.Serializable;

/**
 * 新增的菜品：id、名称
 */
public class AddFoodMo implements Serializable {
    public String id;
    public String mealName;
}

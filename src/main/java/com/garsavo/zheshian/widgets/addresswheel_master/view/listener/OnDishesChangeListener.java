/*
 * Callback that gets a DishesListBean.DishesBean and a NewDishesListBean together in one call.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view.listener;

import com.garsavo.zheshian.bean.DishesListBean;
import com.garsavo.zheshian.bean.NewDishesListBean;

/**
 * 菜品类型和菜品选择确认后的回调；未加载到的一侧为null
 */
public interface OnDishesChangeListener {
    void OnDishesChange(DishesListBean.DishesBean dishes, NewDishesListBean newDishes);
}

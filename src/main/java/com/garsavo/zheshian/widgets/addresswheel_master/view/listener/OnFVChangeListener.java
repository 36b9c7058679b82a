/*
 * One callback with a FruitsAndVegetables entry and one of its nested Fav entries.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view.listener;

import com.garsavo.zheshian.bean.FruitsAndVegetables;

/**
 * 果蔬分类和品种选择确认后的回调
 */
public interface OnFVChangeListener {
    void onAddressChange(FruitsAndVegetables fv, FruitsAndVegetables.Fav fav);
}

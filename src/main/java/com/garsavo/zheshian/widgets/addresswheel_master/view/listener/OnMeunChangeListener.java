/*
 * One callback with a MenuBean and one of its nested Good entries.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view.listener;

import com.garsavo.zheshian.bean.MenuBean;

/**
 * 菜品分类和菜品选择确认后的回调
 */
public interface OnMeunChangeListener {
    void onMeunChangeListener(MenuBean menu, MenuBean.Good good);
}

/*
 * Generic single-method callback that gets one value of type T.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view.listener;

/**
 * 单个滚轮选择确认后的回调，参数为选中的那一项数据
 */
public interface OnChangeListener<T> {
    void onChange(T newValue);
}

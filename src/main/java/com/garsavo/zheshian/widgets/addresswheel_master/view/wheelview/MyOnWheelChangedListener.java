package com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview;

/**
 * 滚轮当前项改变的监听
 */
public interface MyOnWheelChangedListener {
    /**
     * @param wheel    当前项改变的滚轮
     * @param oldValue 原来的当前项
     * @param newValue 新的当前项
     */
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}

/*
 * MyWheelView calls these two as a pair around each tap or drag.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview;

/**
 * 滚轮开始和停止滚动的监听
 */
public interface MyOnWheelScrollListener {
    void onScrollingStarted(MyWheelView wheel);

    void onScrollingFinished(MyWheelView wheel);
}

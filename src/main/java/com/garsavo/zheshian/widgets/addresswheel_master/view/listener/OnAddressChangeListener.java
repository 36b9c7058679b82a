/*
 * Callback with two overloads for the picked province, city, district and street: one with names,
 * one with AddressBean values.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view.listener;

import com.garsavo.zheshian.bean.AddressBean;

/**
 * 省市区街道选择确认后的回调；ChooseAddressWheel先给名称，再给对应的数据(没有的级别为""或null)
 */
public interface OnAddressChangeListener {
    void onAddressChange(String province, String city, String district, String street);

    void onAddressChange(AddressBean province, AddressBean city, AddressBean district, AddressBean street);
}

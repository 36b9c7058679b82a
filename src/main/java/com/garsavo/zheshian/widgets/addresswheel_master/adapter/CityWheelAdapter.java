/*
 * Feeds city names from a list of AddressBean to a wheel; ChooseAddressWheel builds a new one each
 * time the city list changes.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.content.Context;

import com.garsavo.zheshian.bean.AddressBean;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;

import java.util.List;

/**
 *
 * 描述：作为市的适配器
 */

public class CityWheelAdapter extends BaseWheelAdapter<AddressBean> {
    public CityWheelAdapter(Context context, List<AddressBean> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        AddressBean addressBean = this.getItemData(index);
        // A null entry gives null text; otherwise the row shows the bean's getName value.
        return addressBean != null ? addressBean.getName() : null;
    }

}

/*
 * Feeds district names from a list of AddressBean to a wheel; ChooseAddressWheel uses it for both
 * its district wheel and its street wheel.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.content.Context;

import com.garsavo.zheshian.bean.AddressBean;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;

import java.util.List;

/**
 *
 * 描述：作为区的适配器
 */

public class AreaWheelAdapter extends BaseWheelAdapter<AddressBean> {

    public AreaWheelAdapter(Context context, List<AddressBean> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        AddressBean addressBean = this.getItemData(index);
        // A null entry at the index shows as null text instead of failing on getName.
        return addressBean != null ? addressBean.getName() : null;
    }
}

/*
 * Feeds province names from a list of AddressBean to the province wheel of ChooseAddressWheel,
 * which passes it the top level of its whole address tree.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.content.Context;

import com.garsavo.zheshian.bean.AddressBean;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;

import java.util.List;

/**
 *
 * 描述：作为省的适配器
 */

public class ProvinceWheelAdapter extends BaseWheelAdapter<AddressBean> {

    public ProvinceWheelAdapter(Context context, List<AddressBean> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        AddressBean addressBean = this.getItemData(index);
        // A null province entry shows as null text; every other entry shows its getName value.
        return addressBean != null ? addressBean.getName() : null;
    }
}

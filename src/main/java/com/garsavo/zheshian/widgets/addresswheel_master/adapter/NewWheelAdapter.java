/*
 * Shows ChoseCityBean regions on a wheel, labelling each row with getRegionName.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.content.Context;

import com.garsavo.zheshian.bean.ChoseCityBean;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;

import java.util.List;

public class NewWheelAdapter extends BaseWheelAdapter<ChoseCityBean> {

    public NewWheelAdapter(Context context, List<ChoseCityBean> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        ChoseCityBean addressBean = this.getItemData(index);
        // Row text is the region name of the bean at the index, or null when that entry is null.
        return addressBean != null ? addressBean.getRegionName() : null;
    }
}

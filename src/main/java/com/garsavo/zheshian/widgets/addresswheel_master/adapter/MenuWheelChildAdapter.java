/*
 * Shows MenuBean.Good items on a wheel, with each row labelled by the item's name.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.content.Context;

import com.garsavo.zheshian.bean.MenuBean;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;

import java.util.List;

public class MenuWheelChildAdapter extends BaseWheelAdapter<MenuBean.Good> {

    public MenuWheelChildAdapter(Context context, List<MenuBean.Good> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        MenuBean.Good addressBean = this.getItemData(index);
        // A null Good at the index gives null text; otherwise its getName value is shown.
        return addressBean != null ? addressBean.getName() : null;
    }
}

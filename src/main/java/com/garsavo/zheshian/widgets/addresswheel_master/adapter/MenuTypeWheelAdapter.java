/*
 * Shows MenuBean types on a wheel, one row per bean, labelled by getTypeName rather than by a
 * plain name.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.content.Context;

import com.garsavo.zheshian.bean.MenuBean;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;

import java.util.List;

public class MenuTypeWheelAdapter extends BaseWheelAdapter<MenuBean> {

    public MenuTypeWheelAdapter(Context context, List<MenuBean> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        MenuBean addressBean = this.getItemData(index);
        // Returns null text for a null bean and its type name otherwise.
        return addressBean != null ? addressBean.getTypeName() : null;
    }
}

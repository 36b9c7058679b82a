/*
 * Shows DishesListBean.DishesBean items on a wheel, labelling each row with the bean's key value
 * rather than a name.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.content.Context;

import com.garsavo.zheshian.bean.DishesListBean;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;

import java.util.List;

/**
 *
 * 描述：作为菜品的适配器
 */

public class DDishesAdapter extends BaseWheelAdapter<DishesListBean.DishesBean> {

    public DDishesAdapter(Context context, List<DishesListBean.DishesBean> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        DishesListBean.DishesBean addressBean = this.getItemData(index);
        // getKeyValue supplies the row text, and a null item at the index gives null text.
        return addressBean != null ? addressBean.getKeyValue() : null;
    }
}

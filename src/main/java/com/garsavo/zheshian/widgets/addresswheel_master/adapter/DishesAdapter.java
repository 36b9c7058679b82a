/*
 * Lists NewDishesListBean items on a wheel, one row per item, each labelled by its name.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.content.Context;

import com.garsavo.zheshian.bean.NewDishesListBean;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;

import java.util.List;

public class DishesAdapter extends BaseWheelAdapter<NewDishesListBean> {

    public DishesAdapter(Context context, List<NewDishesListBean> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        NewDishesListBean addressBean = this.getItemData(index);
        // The row text is the item's name, or null when the list holds null at that index.
        return addressBean != null ? addressBean.getName() : null;
    }


}

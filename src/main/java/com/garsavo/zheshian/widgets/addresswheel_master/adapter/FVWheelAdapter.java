/*
 * Top-level wheel adapter for FruitsAndVegetables items, with each row showing the item's name.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.content.Context;

import com.garsavo.zheshian.bean.FruitsAndVegetables;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;

import java.util.List;

/**
 *
 * 描述：商品一级adapter
 */

public class FVWheelAdapter extends BaseWheelAdapter<FruitsAndVegetables> {

    public FVWheelAdapter(Context context, List<FruitsAndVegetables> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        FruitsAndVegetables addressBean = this.getItemData(index);
        // Text for a row comes from getName, and a null element yields null text rather than an
        // exception here.
        return addressBean != null ? addressBean.getName() : null;
    }
}

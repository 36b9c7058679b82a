/*
 * Second-level wheel adapter for FruitsAndVegetables.Fav entries, with each row showing the
 * entry's name.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.adapter;

import android.content.Context;

import com.garsavo.zheshian.bean.FruitsAndVegetables;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;

import java.util.List;

/**
 *
 * 描述：商品二级adapter
 */

public class FVWheelChildAdapter extends BaseWheelAdapter<FruitsAndVegetables.Fav> {

    public FVWheelChildAdapter(Context context, List<FruitsAndVegetables.Fav> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        FruitsAndVegetables.Fav addressBean = this.getItemData(index);
        // Row text comes from the Fav entry's getName, and a null entry at the index yields null
        // text.
        return addressBean != null ? addressBean.getName() : null;
    }
}

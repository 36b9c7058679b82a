/*
 * Holds a copied gateway list and an AlertDialog.Builder made by init(). Each show() rebuilds the
 * choice items from the list and the remembered id.
 */
package com.garsavo.zheshian.widgets;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.garsavo.zheshian.bean.ObjectAssociationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择ZigBee网关: a single-choice list of the shop's gateways (the last chosen one marked); picking
 * one hands its id and name to toDo.choseID.
 */
public class DialogChoseZigbee {

    private final Activity activity;
    private final toDo callback;
    private final String selectedId;
    private final List<ObjectAssociationBean> list = new ArrayList<>();
    private AlertDialog.Builder builder;

    public DialogChoseZigbee(Activity activity, toDo callback, String selectedId) {
        this.activity = activity;
        this.callback = callback;
        this.selectedId = selectedId;
    }

    /**
     * Must run before show(), which uses builder.
     */
    public void init() {
        builder = new AlertDialog.Builder(activity).setTitle("选择网关").setNegativeButton("取消", null);
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen.
     */
    public void setListData(List<ObjectAssociationBean> data) {
        list.clear();
        list.addAll(data);
    }

    public void show() {
        String[] names = new String[list.size()];
        // Stays -1 when no gateway has selectedId, which shows the list with nothing pre-checked.
        int checked = -1;
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getStockName();
            if (list.get(i).getId().equals(selectedId)) {
                checked = i;
            }
        }
        builder.setSingleChoiceItems(names, checked, (dialog, which) -> {
            // which is the tapped row index, and it matches list order because names was filled
            // from list.
            dialog.dismiss();
            callback.choseID(list.get(which).getId(), list.get(which).getStockName());
        }).show();
    }

    public interface toDo {
        void choseID(String id, String name);
    }
}

/*
 * Each show() call posts the order id, the party size and the organization id kept in shared
 * preferences. The reply is parsed with Gson into a list of ZtBean. An empty reply only shows a
 * toast; a non-empty one refills the shared table list and opens a MyChoseView wheel over the
 * activity's decor view. The row picked there is cast back to ZtBean and passed to OnItemClick.
 */
package com.garsavo.zheshian.widgets.wheelview;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.bean.ZtBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a table for an order: show() loads the tables free for the order's party size (kbOrder/selectTableByOrder)
 * and shows them on the wheel; confirming hands the table to OnItemClick.
 */
public class CzWheelDialog {

    public enum LWheelDialogType { TIME }

    public interface OnItemClick {
        void Click(ZtBean ztBean);
    }

    private final Activity activity;
    private final String orderId;
    private final int num;
    private final OnItemClick onItemClick;
    /**
     * Kept across calls and refilled on each successful reply; the wheel adapter reads rows from
     * it by index.
     */
    private final List<ZtBean> tables = new ArrayList<>();

    public CzWheelDialog(Activity activity, LWheelDialogType type, String orderId, int num, OnItemClick onItemClick) {
        this.activity = activity;
        this.orderId = orderId;
        this.num = num;
        this.onItemClick = onItemClick;
    }

    public void show() {
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        // Request parameters are strings, so the count is sent as text.
        param.put("num", "" + num);
        // Falls back to "-1" when "jydId" has not been saved.
        param.put("organizationId", "" + SharedPrefUtils.getInt(activity, "jydId", -1));
        NetWorkUtil.loadDataPost(activity, "https://www.orders.example/app/kbOrder/selectTableByOrder", param, new MyStringCallback(activity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                // The response is expected to be a JSON array of tables.
                List<ZtBean> found = new Gson().fromJson(response, new TypeToken<List<ZtBean>>() {
                }.getType());
                // A null or empty result stops here with a toast, and no picker opens.
                if (found == null || found.isEmpty()) {
                    ToastUtil.showToast(activity, "暂无可用桌台");
                    return;
                }
                tables.clear();
                tables.addAll(found);
                MyChoseView<ZtBean> chose = new MyChoseView<>(activity, new BaseWheelAdapter(activity, tables) {
                    @Override
                    protected CharSequence getItemText(int index) {
                        // Each row shows only the table number.
                        return tables.get(index).getTableNumber();
                    }
                }, bean -> onItemClick.Click((ZtBean) bean));
                chose.bindData(tables);
                chose.show(activity.getWindow().getDecorView());
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                // On failure the message from the callback is shown as a toast, and the list and
                // picker are left alone.
                ToastUtil.showToast(activity, msg);
            }
        }));
    }
}

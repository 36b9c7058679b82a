/*
 * Shows one delivery order and can let the user confirm its receipt. initData reads the id extra,
 * loads the detail, fills the header text views and turns each food into one text line in a plain
 * ArrayAdapter. The confirm button reuses the same id, posts orderStatus 2 and closes the screen
 * on success. If either request fails, the server message is shown and the screen stays open.
 */
package com.garsavo.zheshian.activity.school;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.bean.ServiceDistributeDetailMo;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配送单详情：按extra "id"加载(warehous/selectorderDetail)，显示单号、供应商、时间和所配食材；
 * extra "showBottom"为true时底部有"确认收货"(warehous/updateStatus)，成功后关闭。
 */
public class Shaoxing_DistributeDetailActivity extends BaseActivity {

    /**
     * Set in initData and reused by the confirm request, so both calls refer to the same order.
     */
    private String id;
    private TextView tvOrder;
    private TextView tvSupplier;
    private TextView tvTime;
    private View btnSure;
    /**
     * Backs the ArrayAdapter directly; the success callback adds lines to it and then notifies the
     * adapter.
     */
    private final List<String> foods = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_sx_distribute_detail;
    }

    @Override
    public void initView() {
        tvOrder = (TextView) findViewById(R.id.tv_order);
        tvSupplier = (TextView) findViewById(R.id.tv_supplier);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btnSure = findViewById(R.id.btnSure);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, foods);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        tvTitle.setText("配送详情");
        // If the extra is missing, id is null and goes into both request maps as null.
        id = getIntent().getStringExtra("id");
        // The confirm button is shown only when the caller passes showBottom true; otherwise the
        // screen is view-only.
        btnSure.setVisibility(getIntent().getBooleanExtra("showBottom", false) ? View.VISIBLE : View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.DISTRIBUTE_MANAGE_DETAIL_SCHOOL, map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String result, int total, String msg, int code) {
                        ServiceDistributeDetailMo mo = new Gson().fromJson(result, ServiceDistributeDetailMo.class);
                        // Gson returns null for empty input, so in that case nothing is filled in.
                        if (mo == null) {
                            return;
                        }
                        // The header and the food list are checked separately, so a response with
                        // only one of them still fills that part.
                        if (mo.order != null) {
                            tvOrder.setText(mo.order.orderNum);
                            tvSupplier.setText(mo.order.supplierName);
                            tvTime.setText(mo.order.deliveryTime);
                        }
                        if (mo.foodList != null) {
                            for (ServiceDistributeDetailMo.FoodListMo food : mo.foodList) {
                                // Each line is the name, two spaces, the count and the unit, with
                                // the unit left off when unitName is null; for example name 土豆,
                                // cgcount 5 and unit 斤 give "土豆  5斤".
                                foods.add(food.name + "  " + food.cgcount + (food.unitName == null ? "" : food.unitName));
                            }
                            // Notifies once after the loop, so the list redraws a single time.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String result, int total, String msg, int code) {
                        ToastUtil.showToast(nowActivity, msg);
                    }
                }));
    }

    @Override
    public void setOnListener() {
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSure) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            // The confirm request carries only the order id and the status value 2.
            map.put("orderStatus", "2");
            NetWorkUtil.loadDataPost(nowActivity, HttpUrl.DISTRIBUTE_MANAGE_OPERATION_SCHOOL, map,
                    new MyStringCallback(nowActivity, new DealCallBacks() {
                        @Override
                        public void onSuccess(String result, int total, String msg, int code) {
                            ToastUtil.showToast(nowActivity, "已确认");
                            // Closes without calling setResult, so a caller waiting in
                            // onActivityResult receives the default cancelled code.
                            finish();
                        }

                        @Override
                        public void onFailure(String result, int total, String msg, int code) {
                            ToastUtil.showToast(nowActivity, msg);
                        }
                    }));
        }
    }
}

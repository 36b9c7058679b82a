/*
 * Pages through the shop's devices ten at a time and sends each tap to a screen chosen by the
 * device's stock nature. getList posts the organization id and the current page. refresh sets page
 * to 1 and loadMore increments it before each call, so page is the shared state that decides
 * whether a reply replaces the list or extends it. The add screen and every detail screen are
 * opened with request code 1, and any return from them triggers refresh, which reloads from page
 * 1.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.ObjectAssociationBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能对象: the shop's devices (stock/getListByUser, paged). "添加" opens DeviceAdditionActivity (a
 * device added reloads the list); a row opens its screen: a multi-switch strip (kind 3) the
 * MoreSwitchActivity, a switch panel (kinds 4 and 5) the MultiPanelSwitchActivity, any other device
 * its state and use records (SimListDetailActivity).
 */
public class ObjectAssociationListActivity extends BaseActivity implements BaseRefreshListener {

    /**
     * Grows across pages and is cleared only when page 1 arrives.
     */
    private final List<ObjectAssociationBean> list = new ArrayList<>();
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * The page of the last request. It is rolled back when a later page fails or comes back empty,
     * so the next loadMore asks for that same page again.
     */
    private int page = 1;
    private double lng, lat;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_object_association_list;
    }

    @Override
    public void initView() {
        pullToRefreshLayout = findViewById(R.id.activity_recycler_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inline adapter over list; it inflates item_object_association for each device.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(nowActivity).inflate(R.layout.item_object_association, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The status text reads online only when status is exactly "1"; any other value,
                // null included, reads offline.
                ObjectAssociationBean bean = list.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(bean.getStockName());
                ((TextView) holder.itemView.findViewById(R.id.tv_status)).setText("1".equals(bean.getStatus()) ? "在线" : "离线");
                // The listener is rebound on every bind, so a recycled row opens the device now at
                // its position.
                holder.itemView.setOnClickListener(v -> toDetailActivity(bean));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        tvTitle.setText("智能对象");
        lng = getIntent().getDoubleExtra("lng", 0);
        lat = getIntent().getDoubleExtra("lat", 0);
        getList();
    }

    @Override
    public void setOnListener() {
        pullToRefreshLayout.setRefreshListener(this);
        findViewById(R.id.tv_save).setOnClickListener(v -> startActivityForResult(new Intent(nowActivity, DeviceAdditionActivity.class), 1));
    }

    public void toDetailActivity(ObjectAssociationBean bean) {
        // Each comparison puts the constant first, so a null stock nature falls through to
        // SimListDetailActivity. For example, "5" opens MultiPanelSwitchActivity.
        Class<?> screen = "3".equals(bean.getStockNature()) ? MoreSwitchActivity.class
                : "4".equals(bean.getStockNature()) || "5".equals(bean.getStockNature()) ? MultiPanelSwitchActivity.class
                : SimListDetailActivity.class;
        // Each screen gets the device id and its name as title. Request code 1 makes the return
        // refresh the list from page 1.
        startActivityForResult(new Intent(nowActivity, screen).putExtra("id", bean.getId()).putExtra("title", bean.getStockName()), 1);
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        map.put("page", String.valueOf(page));
        // Ten rows per page, so loadMore on page 3 asks for rows 31 to 40.
        map.put("pageSize", "10");
        NetWorkUtil.loadDataPost(nowActivity, "https://backend.example/zsacom/app/stock/getListByUser", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int code) {
                // Both indicators are stopped, whichever gesture started the request.
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // Takes the rows array from the reply object and maps it to beans with Gson.
                List<ObjectAssociationBean> rows = new Gson().fromJson(JsonParser.parseString(data).getAsJsonObject().get("rows"),
                        new TypeToken<List<ObjectAssociationBean>>() {
                        }.getType());
                // Only page 1 clears the list, so refresh replaces it while loadMore appends to
                // it.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(rows);
                // An empty later page marks the end. page steps back, for example from 4 to 3, so
                // the next pull asks for page 4 again instead of 5.
                if (page > 1 && rows.isEmpty()) {
                    page--;
                    ToastUtil.showToast(nowActivity, "没有更多数据了");
                }
                pullToRefreshLayout.showView(list.isEmpty() ? 2 : 0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String data, int total, String msg, int code) {
                // A failed loadMore undoes its increment. Page 1 is never decremented, so page
                // stays at 1 or more.
                if (page > 1) {
                    page--;
                }
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so backing out of the add screen or a device screen also
        // reloads.
        if (requestCode == 1) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // Resetting to 1 makes the next successful reply clear the list first.
        page = 1;
        getList();
    }

    @Override
    public void loadMore() {
        page++;
        getList();
    }
}

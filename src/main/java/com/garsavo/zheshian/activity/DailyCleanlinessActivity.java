/*
 * Shows the paged list of daily cleaning records for the organization stored under "jydId", with
 * an add button that opens AddDailyClaeanLinessActivity. Each request sends the page plus
 * permission fields read from shared preferences. processSellerList turns the reply's "rows" array
 * into beans with Gson and appends them to the list the adapter was built with. page is the shared
 * cursor: loadMore raises it first, while refresh and a result code of 1 from the add screen reset
 * it and clear the rows. An empty or failed later page steps it back by one.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gaoneng.library.AutoScrollBackLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.DailyCleanLinessAdapter;
import com.garsavo.zheshian.bean.DailyCleanlinessBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyCleanlinessActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.ib_add)
    ImageButton ibAdd;
    private LoadingDialog progressDialog;
    /**
     * Shared with the adapter, so rows added or cleared here show up after notifyDataSetChanged.
     */
    private List<DailyCleanlinessBean> list;
    private DailyCleanLinessAdapter adapter;
    /**
     * Makes only the very first request switch the layout to state 1.
     */
    private boolean isFirst = true;
    private int page = 1;
    /**
     * Falls back to -1 when nothing is stored under "jydId", and that -1 is sent as
     * organizationId.
     */
    private int jydId = -1;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText("日常清洁");
        // The add button becomes visible only when CommonUtils.checkAuthority passes for
        // Constants.appcomClean_delete. Otherwise it keeps the visibility set in the layout.
        if (CommonUtils.checkAuthority(this, "code", Constants.appcomClean_delete)) {
            ibAdd.setVisibility(View.VISIBLE);
        }
        progressDialog = ShowDialog(R.string.please_wait);
        jydId = SharedPrefUtils.getInt(nowActivity, "jydId", -1);
        list = new ArrayList<>();
        adapter = new DailyCleanLinessAdapter(nowActivity, list);
        recyclerView.setAdapter(adapter);
        getDataList();
    }

    private void getDataList() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", String.valueOf(jydId));
        // This endpoint takes the page under "pageNo", with 10 rows per page, so page 2 asks for
        // rows 11 to 20.
        map.put("pageNo", String.valueOf(page));
        map.put("pageSize", String.valueOf(10));
        map.put("permissionCode", Constants.appcomClean_select);
        // Both permission ids fall back to -1 when nothing is stored. permissionOrgId reads the
        // same key as jydId.
        map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://app-server.example/api/app/daily/getDailyList", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int methodName, String msg, int code) {
                // Page 1 means the reply answers initData, refresh or a reload after adding, so
                // only the refresh indicator needs stopping.
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList(result);
            }

            @Override
            public void onFailure(String result, int methodName, String msg, int code) {
                // Code 25000 shows state 2 together with the server's message, and every other
                // failure shows state 3. Both paths stop both indicators and step page back by one.
                if (code == 25000) {
                    pullToRefreshLayout.showView(2);
                    ToastUtil.showToast(nowActivity, msg);
                } else {
                    pullToRefreshLayout.showView(3);
                }
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        }));
    }

    private void processSellerList(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // A missing "rows" key throws JSONException and goes to the catch below.
            String rows = object.getString("rows");
            Gson gson = new Gson();
            List<DailyCleanlinessBean> dailyCleanlinessBeans = gson.fromJson(rows, new TypeToken<List<DailyCleanlinessBean>>() {

            }.getType());
            // An empty page past the first marks the end. page steps back, for example from 4 to
            // 3, and the next loadMore asks for page 4 again. An empty first page shows state 2.
            if (dailyCleanlinessBeans == null || dailyCleanlinessBeans.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    pullToRefreshLayout.showView(2);
                    return;
                }
            }
            // New rows are appended, and earlier pages stay until refresh or a reload clears list.
            pullToRefreshLayout.showView(0);
            list.addAll(dailyCleanlinessBeans);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            pullToRefreshLayout.finishRefresh();
            pullToRefreshLayout.finishLoadMore();
            page = 1;
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnListener() {
        pullToRefreshLayout.setRefreshListener(this);
        scrollLayout.bindScrollBack();
        // onClick below handles the add button, and every click is passed to the base class first.
        ibAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ib_add) {
            Intent intent = new Intent(nowActivity, AddDailyClaeanLinessActivity.class);
            // Request code 1 is sent, but onActivityResult checks only the result code.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void refresh() {
        page = 1;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getDataList();
    }

    @Override
    public void loadMore() {
        page++;
        getDataList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from the add screen triggers the same reset as a pull-to-refresh, so
        // the new record shows up from page 1. Any other result leaves the list as it is.
        if (resultCode == 1) {
            page = 1;
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            getDataList();
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_daily_cleanliness;
    }
}

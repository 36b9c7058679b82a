/*
 * Shows a paged list of cleaning detail rows for one date and one organization. The date comes
 * from the launching Intent's "date" extra, and the organization id is stored under "jydId".
 * initData puts an empty list into the adapter and starts the first request. getDetailList posts
 * the page, and processSellerList parses the reply's "rows" array with Gson and appends it to that
 * same list. All paths share page: loadMore raises it before asking, refresh resets it and clears
 * the rows, and an empty or failed later page steps it back.
 */
package com.garsavo.zheshian.activity;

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
import com.garsavo.zheshian.adapter.DailyCleanLinessDetailAdapter;
import com.garsavo.zheshian.bean.DailyCleanLinessDetailBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyCleanLinessDetailActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    private LoadingDialog progressDialog;
    /**
     * This is the same instance the adapter was built with, so appending here and then calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private List<DailyCleanLinessDetailBean> list;
    private DailyCleanLinessDetailAdapter adapter;
    /**
     * Only the first request switches the layout to state 1. Later refreshes and load-mores leave
     * the view state alone until a reply arrives.
     */
    private boolean isFirst = true;
    /**
     * One-based page number sent with each request. It never drops below 1 because every step back
     * is guarded.
     */
    private int page = 1;
    private String date = "";
    /**
     * Stays -1 when no "jydId" has been stored, and that -1 is then sent as organizationId.
     */
    private int jydId = -1;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText("清洁详情");
        progressDialog = ShowDialog(R.string.please_wait);
        // getStringExtra returns null when the extra is absent, and whatever it returns is sent as
        // cleanTime.
        date = getIntent().getStringExtra("date");
        jydId = SharedPrefUtils.getInt(nowActivity, "jydId", -1);
        list = new ArrayList<>();
        adapter = new DailyCleanLinessDetailAdapter(nowActivity, list);
        recyclerView.setAdapter(adapter);
        getDetailList();
    }

    private void getDetailList() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", String.valueOf(jydId));
        map.put("page", String.valueOf(page));
        // Pages hold 10 rows, so loadMore with page 3 asks for rows 21 to 30.
        map.put("pageSize", String.valueOf(10));
        map.put("cleanTime", date);
        NetWorkUtil.loadDataPost(nowActivity, "https://app-server.example/api/app/daily/getDailyDetail", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int methodName, String msg, int code) {
                // Page 1 means the request came from initData or refresh, so only the refresh
                // indicator is stopped. Any later page came from loadMore.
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
                // State 3 is what this screen shows on any failure. page steps back to the last
                // page shown, while list keeps its rows until a refresh clears them.
                pullToRefreshLayout.showView(3);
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
            // A reply without a "rows" key throws JSONException here and lands in the catch below.
            String rows = object.getString("rows");
            Gson gson = new Gson();
            List<DailyCleanLinessDetailBean> detailBeans = gson.fromJson(rows, new TypeToken<List<DailyCleanLinessDetailBean>>() {

            }.getType());
            // An empty later page marks the end. page steps back, for example from 3 to 2, so the
            // next loadMore asks for page 3 again. An empty first page shows state 2 instead.
            if (detailBeans == null || detailBeans.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    pullToRefreshLayout.showView(2);
                    return;
                }
            }
            // Rows are appended, never replaced. refresh is what clears earlier pages before page
            // 1 is asked for again.
            pullToRefreshLayout.showView(0);
            list.addAll(detailBeans);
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
    }

    @Override
    public void refresh() {
        page = 1;
        // Clearing before the request keeps the new page 1 rows from being appended after the old
        // ones.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getDetailList();
    }

    @Override
    public void loadMore() {
        page++;
        getDetailList();
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_daily_clean_liness_detail;
    }
}

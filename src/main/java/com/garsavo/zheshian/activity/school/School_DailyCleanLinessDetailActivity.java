/*
 * Shows the cleaning ledger entries for one date in a pull-to-refresh list, fetched from the
 * server ten at a time. initData reads the date from the launching intent and the organization id
 * from shared preferences, then makes the first request. After that, refresh resets page and
 * loadMore advances it, and both call getDetailList again. Each response is parsed in
 * processSellerList and appended to the list that the adapter shares, which is why a pull-down
 * must clear that list before its request.
 */
package com.garsavo.zheshian.activity.school;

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
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.adapter.School_DailyCleanLinessDetailAdapter;
import com.garsavo.zheshian.bean.CleanContentDetailBean;
import com.garsavo.zheshian.common.Constants;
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

public class School_DailyCleanLinessDetailActivity extends BaseActivity implements BaseRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private School_DailyCleanLinessDetailAdapter adapter;
    private List<CleanContentDetailBean> list;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    private boolean isFirst = true;
    private LoadingDialog progressDialog;
    /**
     * Page number sent to the server, starting at 1. loadMore raises it before each request, and a
     * failed or empty pull-up lowers it again, so the next pull-up repeats that page.
     */
    private int page =1;
    private String date ="";//日期
    /**
     * Stays -1 until initData reads it. -1 is also the default when the preference holds nothing,
     * and it would then be sent as organizationId.
     */
    private int  jydId=-1;//机构id

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText("台账详情");
        progressDialog = ShowDialog(R.string.please_wait);
        // Sent unchanged as cleanDate; getStringExtra gives null when the launching intent lacks
        // the extra.
        date = getIntent().getStringExtra("date");
        jydId = SharedPrefUtils.getInt(nowActivity, "jydId", -1);//机构ID
        list = new ArrayList<>();
        // The adapter keeps this same list object, so later addAll and clear calls show up after
        // notifyDataSetChanged.
        adapter = new School_DailyCleanLinessDetailAdapter(nowActivity, list);
        recyclerView.setAdapter(adapter);
        getDetailList();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_school_daily_clean_liness_detail;
    }

    /**
     * 获取台账详情
     */
    private void getDetailList() {
        //显示正在加载
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        // Each request carries the organization, one page of ten rows and the date, plus the
        // select permission code with the user and organization ids read from preferences.
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", String.valueOf(jydId));//机构号
        params.put("page",String.valueOf(page));
        params.put("pageSize",String.valueOf(10));
        params.put("cleanDate",date);
        params.put("permissionCode", Constants.appcomCleanDisinfect_select);
        params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.canteen-safety.example/zsacanteen/app/cleanLedger/listDetail", params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int code) {
                // page shows which gesture started this request: 1 means the first load or a
                // pull-down, and a higher value means a pull-up, so only the matching indicator is
                // stopped.
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList(response);

            }

            @Override
            public void onFailure(String response, int total, String msg, int code) {
                pullToRefreshLayout.showView(3);
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // After a failure, the page steps back, so the next pull-up asks for the failed
                // page again.
                if (page > 1) {
                    page--;
                }
            }
        }));
    }

    /**
     * Reads the rows field as a JSON string and turns it into beans with Gson. A null or empty
     * batch on page 1 shows the empty view. On a later page it steps page back, for example from 3
     * to 2, so the next pull-up asks for 3 again. A non-empty batch switches to the main view and
     * is appended.
     */
    private void processSellerList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String rows = jsonObject.getString("rows");
            List<CleanContentDetailBean> simpleSellerList = new Gson().fromJson(rows, new TypeToken<List<CleanContentDetailBean>>() {
            }.getType());
            //如果拿到的数据为空，说明没有更多了
            if (simpleSellerList == null || simpleSellerList.size() == 0) {
                //没有更多数据，显示空视图
                if (page != 1) {
                    //没有最新数据
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    //显示空视图
                    pullToRefreshLayout.showView(2);
                }
            } else {
                //显示主视图
                pullToRefreshLayout.showView(0);
                list.addAll(simpleSellerList);
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            // Reached when the body is not JSON or has no rows field: both indicators stop, paging
            // restarts from page 1, and the list keeps its rows.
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
        // Emptying the list and notifying the adapter before the request makes page 1 replace the
        // old rows rather than join them.
        page = 1;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getDetailList();
    }

    @Override
    public void loadMore() {
        // Raised before the request; the failure callback and the empty-batch branch in
        // processSellerList lower it back.
        page++;
        getDetailList();
    }

}

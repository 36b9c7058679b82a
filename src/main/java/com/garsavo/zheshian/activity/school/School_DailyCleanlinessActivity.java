/*
 * Lists the cleaning and disinfection ledger of the organization stored in preferences, ten rows
 * per request, in a pull-to-refresh list. The add button appears only for users holding the delete
 * permission code, and it opens the entry screen for a result. A result code of 1 reloads the list
 * from page 1. getDataList sends each request and passes a successful body to processSellerList,
 * which appends rows to the list the adapter shares. refresh clears that list first, and loadMore
 * advances page.
 */
package com.garsavo.zheshian.activity.school;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.garsavo.zheshian.adapter.School_DailyCleanLinessAdapter;
import com.garsavo.zheshian.bean.CleanContentListBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.RulesDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日常清洁台账
 */
public class School_DailyCleanlinessActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private School_DailyCleanLinessAdapter adapter;
    private List<CleanContentListBean> list;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    private boolean isFirst = true;
    private LoadingDialog progressDialog;
    /**
     * Page number sent to the server, starting at 1. loadMore raises it, and failed, unreadable or
     * empty pull-ups lower it again, so the next pull-up repeats that page.
     */
    private int page =1;
    @BindView(R.id.btn_food_raw_material_purchasing)
    RelativeLayout btnFoodRawMaterialPurchasing;
    @BindView(R.id.ib_add)
    ImageButton ibAdd;
    private RulesDialog rulesDialog;
    /**
     * -1 until initData reads the stored id, and also the fallback when none is stored.
     */
    private  int  jydId=-1;//机构id

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText("清洗消毒");

        //非食堂管理员没有编辑权限
        if (CommonUtils.checkAuthority(nowActivity, "code", Constants.appcomCleanDisinfect_delete)) {
            ibAdd.setVisibility(View.VISIBLE);
        }

        progressDialog = ShowDialog(R.string.please_wait);
        jydId = SharedPrefUtils.getInt(nowActivity, "jydId", -1);//机构ID
        list = new ArrayList<>();
        adapter = new School_DailyCleanLinessAdapter(nowActivity, list);
        recyclerView.setAdapter(adapter);
        // The first request runs only after list and adapter exist, because its callback appends
        // to list and notifies adapter.
        getDataList();

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_school_daily_cleanliness;
    }

    /**
     * 获取台账列表
     *
     */
    private void getDataList() {
        //显示正在加载
        if(isFirst){
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        // No date filter is sent here: the request carries only the organization, paging and
        // permission fields.
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", String.valueOf(jydId));//机构号
        params.put("page",String.valueOf(page));
        params.put("pageSize",String.valueOf(10));

        params.put("permissionCode", Constants.appcomCleanDisinfect_select);
        params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.canteen-safety.example/zsacanteen/app/cleanLedger/list", params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int code) {
                //关闭进度条
                if(page == 1){
                    pullToRefreshLayout.finishRefresh();
                }
                if(page != 1){
                    pullToRefreshLayout.finishLoadMore();
                }
                    // Rows are handed over only after the indicator for this gesture has been
                    // stopped.
                    processSellerList(response);

            }

            @Override
            public void onFailure(String response, int total, String msg, int code) {
                // A failure with code 25000 shows the empty view and the server's message; any
                // other code shows view 3.
                if(code==25000){
                    pullToRefreshLayout.showView(2);
                    ToastUtil.showToast(nowActivity,msg);
                }else {
                    pullToRefreshLayout.showView(3);
                }
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // After a failure, the next pull-up asks again for the page that failed.
                if (page > 1) {
                    page--;
                }
            }
        }));
    }

    /**
     * Parses the rows field with Gson. An empty first page shows the empty view. An empty later
     * page steps page back, for example from 4 to 3, and toasts that there is no more data.
     * Otherwise it shows the main view and appends the batch to the shared list.
     */
    private void processSellerList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String rows = jsonObject.getString("rows");
            List<CleanContentListBean> simpleSellerList = new Gson().fromJson(rows, new TypeToken<List<CleanContentListBean>>() {
            }.getType());
            //如果拿到的数据为空，说明没有更多了
            if(simpleSellerList == null || simpleSellerList.size() == 0){
                //没有更多数据，显示空视图
                if (page!=1){
                    //没有最新数据
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else {
                    //显示空视图
                    pullToRefreshLayout.showView(2);
                }
            }else {
                //显示主视图
                pullToRefreshLayout.showView(0);
                list.addAll(simpleSellerList);
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            pullToRefreshLayout.finishRefresh();
            pullToRefreshLayout.finishLoadMore();
            // A parse failure is handled like a request failure: both indicators stop and the
            // next pull-up asks again for the page that failed.
            if (page > 1) {
                page--;
            }
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void setOnListener() {
        pullToRefreshLayout.setRefreshListener(this);
        scrollLayout.bindScrollBack();
        // This activity is the click listener for both the add button and the bar. onClick reacts
        // only to the add button and otherwise passes the click to the base class.
        ibAdd.setOnClickListener(this);
        btnFoodRawMaterialPurchasing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ib_add://添加
                // Started with request code 1. onActivityResult tests only the result code, so the
                // returned result code alone decides whether the list reloads.
                startActivityForResult(new Intent(nowActivity , School_AddDailyClaeanLinessActivity.class), 1);
                break;

        }
    }

    @Override
    public void refresh() {
        // Pull-down starts over: the list is emptied and the adapter told before page 1 is
        // requested, so old rows are not kept alongside new ones.
        page = 1;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getDataList();
    }

    @Override
    public void loadMore() {
        // Raised before the request and lowered again by the failure, parse-error and empty-batch
        // paths.
        page++;
        getDataList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            //刷新数据到界面
            if (resultCode == 1) {
                page = 1;
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getDataList();
            }

    }


}

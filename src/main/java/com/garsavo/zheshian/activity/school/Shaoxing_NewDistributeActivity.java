/*
 * Shows a paged list of distribution records with pull-to-refresh and load-more. loadData posts
 * the page number, a page size of 10, orderStatus 1 and the ids read from SharedPrefUtils, then
 * appends each returned page of rows to mMoList, which the adapter also holds. refresh and
 * onRestart reset to page 1 and clear the list; loadMore moves to the next page. Tapping a row
 * opens Shaoxing_DistributeDetailActivity for that record.
 */
package com.garsavo.zheshian.activity.school;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gaoneng.library.AutoScrollBackLayout;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.adapter.SxDistributeManageRvAdapter;
import com.garsavo.zheshian.bean.DistributeListMo;
import com.garsavo.zheshian.bean.DistributeMo;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绍兴配送台账
 * Shaoxing_NewDistributeActivity
 */
public class Shaoxing_NewDistributeActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * The adapter is given this same list object, so every clear or addAll here must be followed
     * by notifyDataSetChanged to keep rows and data in step.
     */
    private List<DistributeMo> mMoList;
    private SxDistributeManageRvAdapter mAdapter;
    /**
     * Makes showView(1) apply only to the very first request; later refreshes and load-mores skip
     * it.
     */
    private boolean isFirst = true;
    /**
     * One-based page number sent to the server; refresh sets it to 1 and loadMore raises it before
     * requesting.
     */
    private int page = 1;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mTvTitle.setText("配送台账");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mMoList = new ArrayList<DistributeMo>();
        mAdapter = new SxDistributeManageRvAdapter(Shaoxing_NewDistributeActivity.this,mMoList);
        mAdapter.setListener(new SxDistributeManageRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DistributeMo item) {
                // The detail screen gets the row's id and showBottom set to true.
                Intent intent = new Intent(Shaoxing_NewDistributeActivity.this,Shaoxing_DistributeDetailActivity.class);
                intent.putExtra("id",item.id);
                intent.putExtra("showBottom",true);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void setOnListener() {
        autoScrollBackLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked() {
        finish();
    }

    private void loadData() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Both "jyd" and "permissionOrgId" come from the stored "jydId"; if the key is absent, -1
        // is sent as the text "-1".
        params.put("jyd", String.valueOf(SharedPrefUtils.getInt(Shaoxing_NewDistributeActivity.this, "jydId", -1)));
        params.put("page", page + "");
        params.put("pageSize", "10");
        params.put("orderStatus", "1");
        params.put("permissionCode", Constants.appcomDistribution_select);
        params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));

        NetWorkUtil.loadDataPost(nowActivity, "https://service.example/zsacanteen/app/warehous/selectorderType", params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String msg, int code) {
                // Page 1 comes from initData or refresh, so only the refresh spinner is closed;
                // any later page closes the load-more spinner.
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }

                DistributeListMo mo = new Gson().fromJson(result,DistributeListMo.class);

                // An empty or missing rows list leaves mMoList as it was, so an empty later page
                // keeps the rows already shown.
                if (mo != null) {
                    List<DistributeMo> temList = mo.rows;
                    if (temList != null && temList.size() > 0) {
                        pullToRefreshLayout.showView(0);
                        mMoList.addAll(temList);
                    }
                }
                // showView(2) is chosen only when no rows are held at all, for example when page 1
                // returns nothing.
                if (mMoList == null || mMoList.size() == 0){
                    pullToRefreshLayout.showView(2);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String result, int total, String msg, int code) {
                // Both spinners are closed because the failed request may have come from either a
                // refresh or a load-more.
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // The page steps back to the last loaded page while the rows already shown are
                // kept. The next loadMore therefore asks for the failed page again.
                if (page > 1) {
                    page--;
                }

                // For code 25000 the server message is shown as a toast with showView(2); any
                // other code gives showView(3).
                if (code == 25000) {
                    pullToRefreshLayout.showView(2);
                    ToastUtil.showToast(nowActivity, msg);
                }else {
                    pullToRefreshLayout.showView(3);
                }
            }
        }));
    }

    @Override
    public void refresh() {
        page = 1;
        // Clearing and notifying before the request removes old rows at once. For example, after
        // pages 1 to 3 (30 rows) a refresh drops all 30 and asks for page 1 again.
        mMoList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen from another activity reloads the list from page 1.
        refresh();
    }

    @Override
    public void loadMore() {
        // With page 2 loaded this asks for page 3; if that request fails, onFailure steps page
        // back to 2.
        page++;
        loadData();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.ac_sx_new_distribute;
    }
}

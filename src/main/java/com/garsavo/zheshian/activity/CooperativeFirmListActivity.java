/*
 * Shows a paged list of cooperating firms fetched by POST, with a row of selectable type labels
 * and a name search that filter the request. initData builds the list and label adapters, fetches
 * the label dictionary and loads page one. refresh resets to page 1 and clears the list, loadMore
 * advances the page, and both go through loadSellerList, whose success callback hands the response
 * to processSellerList. The fields page, type and fullName are shared request state: label taps,
 * search actions, an "update" broadcast and a result from the add screen change them or reset
 * paging before a new load.
 */
package com.garsavo.zheshian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gaoneng.library.AutoScrollBackLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.CooperativeFirmListAdapter;
import com.garsavo.zheshian.adapter.LabelAdpter;
import com.garsavo.zheshian.bean.CooperativeFirmListBean;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.IconCenterEditText;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.flowlayout.BaseFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CooperativeFirmListActivity extends BaseActivity implements BaseRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.labelGridView)
    BaseFlowLayout labelGridView;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    @BindView(R.id.icet_search)
    IconCenterEditText icetSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Shown only around the dictionary request, not around list loads.
     */
    private LoadingDialog progressDialog;

    private CooperativeFirmListAdapter adapter;
    /**
     * Backing list passed to the adapter; refresh and a returning add screen clear it, and each
     * loaded page is appended to it.
     */
    private List<CooperativeFirmListBean> cooperativeFirmListAdapterList;
    private List<DictionaryBean> dictionaryBeanList;
    private LabelAdpter labelAdpter;
    /**
     * True until the first successful list response switches the layout to view state 1; reset on
     * return from the add screen so that switch happens again.
     */
    private boolean isFirst = true;

    /**
     * Page number sent with each request, starting at 1; it is raised before a load-more and
     * stepped back when a load fails or comes back empty, so it stays on the last page that
     * actually loaded.
     */
    private int page = 1;

    /**
     * Type filter sent with each list request, empty for no filter; set from the intent extra in
     * initData and from label taps.
     */
    private String type = "";
    /**
     * Name filter sent as fullName; kept as an empty string rather than null when the search box
     * is empty.
     */
    private String fullName = "";

    @Override
    public void initView() {
        // Binding must come first because recyclerView and the other bound fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        registerBoradcastReceiver();
    }

    /**
     * Listens only for the "update" action; the receiver is released again in onDestroy.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("update");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

    }

    /**
     * An "update" broadcast puts the pull-to-refresh layout into its refreshing state, the same
     * call used by label taps and searches.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("update")) {
            pullToRefreshLayout.setRefeshing();
        }
        }
    };

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.partner_management));
        progressDialog = ShowDialog(R.string.please_wait);
        // The caller may preselect a type; when it is non-empty it is passed to the label adapter
        // below.
        type = getIntent().getStringExtra("type");
        cooperativeFirmListAdapterList = new ArrayList<>();
        adapter = new CooperativeFirmListAdapter(nowActivity, cooperativeFirmListAdapterList);
        recyclerView.setAdapter(adapter);

        dictionaryBeanList = new ArrayList<>();
        // A label tap uses only the first selected value as the type filter, or clears the filter
        // when nothing is selected, and then starts a refresh.
        labelAdpter = new LabelAdpter(this, dictionaryBeanList, new LabelAdpter.OnClickItem() {
            @Override
            public void onClick(List<String> selecded) {

                if (selecded == null || selecded.size() <= 0) {
                    type = "";
                } else {
                    type = selecded.get(0);
                }
                pullToRefreshLayout.setRefeshing();
            }
        }, false);
        labelGridView.setAdapter(labelAdpter);
        if (!Util.isEmpty(type)) {
            labelAdpter.setData(type);
        }

        // The dictionary request and the first list request are both posted here without waiting
        // for each other, so either response may arrive first.
        getDictionaryByType("27");

        loadSellerList();

    }

    @Override
    public void setOnListener() {
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
        icetSearch.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                // An empty search box clears the name filter so the next load is unfiltered;
                // unlike the search button, this path does not trim spaces.
                if (Util.isEmpty(icetSearch.getText().toString())) {
                    fullName = "";
                } else {
                    fullName = icetSearch.getText().toString();
                }
                pullToRefreshLayout.setRefeshing();
            }
        });
    }

    /**
     * 获取组别
     */
    private void getDictionaryByType(final String mtype) {
        // The dialog is cancelled in both callbacks, so it stays up until the dictionary response
        // or a failure arrives.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", mtype);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.partner-service.example/zsacom/app/dictionary/selectGroupList", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String msgFromService, int status) {
                progressDialog.cancel();
                List<DictionaryBean> dateilBeanList = new Gson().fromJson(result, new TypeToken<List<DictionaryBean>>() {
                }.getType());
                if (dateilBeanList != null && dateilBeanList.size() > 0) {
                    // New labels are appended to the existing list; a null or empty response
                    // leaves the labels unchanged.
                    dictionaryBeanList.addAll(dateilBeanList);
                    labelAdpter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(String msg, int total, String msgFromService, int status) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msgFromService);

            }
        }));
    }

    private void loadSellerList() {
        Map<String, String> params = new HashMap<>();
        // page and pageSize go out as strings; pageSize is fixed at 10.
        params.put("page", "" + page);
        params.put("type", Util.isEmpty(type) ? "" : type);
        params.put("fullName", fullName);
        params.put("pageSize", "10");
        // organizationReceiveId and permissionOrgId both read the saved jydId, but they fall back
        // to different defaults when it is absent: 0 and -1.
        params.put("organizationReceiveId", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0)+"");
        params.put("permissionCode", Constants.appcomPartnership_select);
        params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity,"id",-1)));
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity,"jydId",-1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.partner-service.example/zsacom/app/partnership/selectPartnershipOrganizationListByOrganizationId", params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String msgFromService, int status) {
                // View state 1 is applied only on the first successful response after start or
                // after a return from the add screen; isFinishing keeps a closing activity's views
                // from being touched.
                if (!nowActivity.isFinishing() && isFirst) {
                    pullToRefreshLayout.showView(1);
                    isFirst = false;
                }

                // A page-1 load stops the refresh spinner, and any later page stops the load-more
                // spinner instead.
                if (!nowActivity.isFinishing() && page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList(result);
            }

            @Override
            public void onFailure(String msg, int total, String msgFromService, int status) {
                // Both spinners are stopped because the failed request could be either a refresh
                // or a load-more. page steps back to the last page that loaded.
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }

                ToastUtil.showToast(nowActivity, msgFromService);
            }
        }));
    }

    /**
     * Reads a response whose "rows" field holds a JSON array of firms and appends them. For
     * example, on page 3 an empty rows list sets page back to 2 and shows a no-more toast, while
     * on page 1 it switches to view state 2 and leaves the list empty.
     */
    private void processSellerList(String result) {
        String rows = "";
        try {
            JSONObject mainObject = new JSONObject(result);
            // getString throws JSONException when "rows" is missing, and that lands in the catch
            // below.
            rows = mainObject.getString("rows");
            List<CooperativeFirmListBean> orderLists = new Gson().fromJson(rows, new TypeToken<List<CooperativeFirmListBean>>() {
            }.getType());
            if (null == orderLists || orderLists.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }
                pullToRefreshLayout.showView(2);
                return;
            }
            // View state 0 is shown whenever at least one row arrives.
            pullToRefreshLayout.showView(0);
            cooperativeFirmListAdapterList.addAll(orderLists);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            pullToRefreshLayout.finishRefresh();
            pullToRefreshLayout.finishLoadMore();
            if (page > 1) {
                page--;
            }
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_cooperative_firm_list;
    }

    /**
     * tv_add opens the add screen with request code 1; tv_search trims the query before
     * refreshing.
     */
    @OnClick({R.id.tv_add, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                Intent intent = new Intent(nowActivity, AddCooperativeFirmActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.tv_search:
                fullName = icetSearch.getText().toString().trim();
                pullToRefreshLayout.setRefeshing();
                break;
        }
    }

    /**
     * Resets to page 1 and empties the list before loading, so rows from an earlier filter never
     * mix with the new ones.
     */
    @Override
    public void refresh() {
        page = 1;
        cooperativeFirmListAdapterList.clear();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        loadSellerList();
    }

    @Override
    public void loadMore() {
        // The page is raised before the request; the failure and empty-result paths undo this
        // increment.
        page++;
        loadSellerList();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 reloads page 1 from scratch and sets isFirst so that view state 1 is
        // applied again.
        if(resultCode == 1){
            isFirst = true;
            page = 1;
            cooperativeFirmListAdapterList.clear();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            loadSellerList();
        }
    }


}

/*
 * Shared paged list for school ledgers. Subclasses supply the adapter, title, add form,
 * organization parameter name, endpoint and row type, and this class handles paging, refreshing
 * and reloading. Each request posts the stored jydId under the subclass's key, together with page
 * and a pageSize of 10. The rows array from the response is parsed with Gson into the one list the
 * adapter holds. refresh, loadMore and onActivityResult all lead to loadData, with page as the
 * only cursor.
 */
package com.garsavo.zheshian.activity.school;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gaoneng.library.AutoScrollBackLayout;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学校台账列表（消毒台账、添加剂使用台账共用）：分页列出记录（rows），添加打开表单，其结果码1重新加载
 */
public abstract class SchoolLedgerListActivity<T> extends BaseActivity implements BaseRefreshListener {

    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Owned here and handed to newAdapter once; pages are appended in place, so the adapter must
     * keep this same list reference.
     */
    private final List<T> list = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    /**
     * 1-based page number sent to the server; loadMore raises it before asking, and an empty or
     * failed later page lowers it again.
     */
    private int page = 1;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_school_ledger_list;
    }

    @Override
    public void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_recycler_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = newAdapter(list);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.ib_add).setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        tvTitle.setText(titleText());
        pullToRefreshLayout.showView(1);
        loadData();
    }

    @Override
    public void setOnListener() {
        pullToRefreshLayout.setRefreshListener(this);
        ((AutoScrollBackLayout) findViewById(R.id.scroll_layout)).bindScrollBack();
        findViewById(R.id.ib_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ib_add) {
            // Request code 1 is not checked later; onActivityResult looks only at the result code.
            startActivityForResult(new Intent(nowActivity, addForm()), 1);
        }
    }

    protected abstract RecyclerView.Adapter<?> newAdapter(List<T> list);

    protected abstract String titleText();

    /** 添加按钮打开的表单 */
    protected abstract Class<?> addForm();

    /** 单位id的参数名 */
    protected abstract String organizationKey();

    protected abstract String listUrl();

    /** List&lt;T&gt;的类型，供Gson解析rows */
    protected abstract Type rowsType();

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // With no stored jydId the organization parameter is sent as -1.
        map.put(organizationKey(), SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        map.put("page", page + "");
        map.put("pageSize", "10");
        NetWorkUtil.loadDataPost(nowActivity, listUrl(), map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String result, int total, String msg, int code) {
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                        try {
                            // rows is read through JSONObject first; if it is absent, getString
                            // throws, the catch leaves the list unchanged, and the refresh
                            // indicators have already been stopped above.
                            List<T> rows = new Gson().fromJson(new JSONObject(result).getString("rows"), rowsType());
                            if (rows != null) {
                                list.addAll(rows);
                            }
                            // An empty later page means the end has been reached, so page steps
                            // back and the next loadMore asks for that page again. Example: pages
                            // 1 and 2 are loaded, loadMore asks for page 3 and gets no rows, and
                            // page returns to 2. An empty first page gives no toast and leaves
                            // page at 1.
                            if ((rows == null || rows.isEmpty()) && page != 1) {
                                page--;
                                Toast.makeText(nowActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The view state depends on the whole list, not on this page, so an empty
                        // later page still shows the rows already loaded.
                        pullToRefreshLayout.showView(list.isEmpty() ? 2 : 0);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String result, int total, String msg, int code) {
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                        pullToRefreshLayout.showView(3);
                        // Keeps the cursor on the last page that loaded; on page 1 it stays at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                }));
    }

    @Override
    public void refresh() {
        page = 1;
        // Clearing and notifying before the request stops the adapter from showing stale rows, and
        // lets the success handler's addAll start from empty.
        list.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void loadMore() {
        page++;
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that finishes with result 1 reloads the list from page 1, whatever the request
        // code.
        if (resultCode == 1) {
            refresh();
        }
    }
}

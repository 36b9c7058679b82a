/*
 * Shows a paged list of patrol records in a pull-to-refresh RecyclerView. onActivityCreated
 * connects the adapter to list_data and fetches page 1 behind a loading dialog. refresh resets
 * page to 1 and clears the list, loadMore raises page, and both go through getEnterpriseList. Each
 * POST asks for ten rows filtered by organization and user ids read from shared preferences, and
 * processSellerList parses the "rows" array and appends it to list_data, which the adapter holds
 * by reference. The page counter is the shared state: a failed or empty later page steps it back,
 * so the next loadMore asks for the same number again.
 */
package com.garsavo.zheshian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gaoneng.library.AutoScrollBackLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PatrolRecordAdapter;
import com.garsavo.zheshian.bean.PatrolRecordListBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PatrolMyFragment extends MyBaseFragment implements BaseRefreshListener {
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout mScrollLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private int page = 1;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    Unbinder unbinder;
    private LoadingDialog progressDialog;
    private PatrolRecordAdapter mAdapter;
    private List<PatrolRecordListBean> list_data = new ArrayList<>();
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before binding so that it exists when onActivityCreated shows it and when the
        // request callbacks cancel it.
        progressDialog = ShowDialog(R.string.please_wait);
        View view = inflater.inflate(R.layout.fragment_patrol_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter keeps list_data itself, so later addAll and clear calls on that list only
        // need notifyDataSetChanged to appear on screen.
        mAdapter = new PatrolRecordAdapter(getActivity(), list_data);
        mRecyclerView.setAdapter(mAdapter);
        mScrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);

        progressDialog.show();
        getEnterpriseList();
    }

    /**
     * Builds the query for the current page and posts it. The ids fall back to -1 as passed to
     * SharedPrefUtils.getInt. The same user id and organization id are sent twice, once as filter
     * fields and once as permission fields. Rows go to processSellerList on success, and on a
     * failed later page the page counter steps back.
     */
    private void getEnterpriseList() {
        //处理pager
        Map<String, String> map = new HashMap<>();
        //查询条件
        map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(getActivity(), "jydId", -1)));
        //当前页数
        map.put("page", String.valueOf(page));
        //行数
        map.put("pageSize", String.valueOf(10));
        //创建者id
        map.put("createUser", String.valueOf(SharedPrefUtils.getInt(getActivity(), "id", -1)));
        //权限编号
        map.put("permissionCode", Constants.appcomPatrolSelect);
        //权限用户id
        map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(getActivity(), "id", -1)));
        //权限组织id
        map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(getActivity(), "jydId", -1)));
        NetWorkUtil.loadDataPost(getActivity(), "https://www.food-service.example/zsacanteen/app/patrolSpot/selectAction", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String message, int status) {
                // Responses can arrive after onDestroyView has unbound the views and set the bound
                // fields to null, which is why each use of pullToRefreshLayout here is
                // null-checked.
                progressDialog.cancel();
                // page tells which gesture started the request: page 1 came from the first load or
                // a pull-down, and any higher page came from loadMore, so only the matching
                // animation is stopped.
                if (page == 1) {
                    if (pullToRefreshLayout != null) pullToRefreshLayout.finishRefresh();
                }
                if (page != 1) {
                    if (pullToRefreshLayout != null) pullToRefreshLayout.finishLoadMore();
                }
                processSellerList(response);
                isFirst = false;
            }

            @Override
            public void onFailure(String response, int total, String message, int status) {
                progressDialog.cancel();
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.finishRefresh();
                    pullToRefreshLayout.finishLoadMore();
                }
                // A failed first page puts the layout in state 2. A failed later page, for example
                // page 3, drops page back to 2 so the next loadMore asks for 3 again, and returns
                // the layout to state 0.
                if (page == 1) {
                    if (pullToRefreshLayout != null) pullToRefreshLayout.showView(2);
                } else {
                    page--;
                    if (pullToRefreshLayout != null) pullToRefreshLayout.showView(0);
                }
                ToastUtil.showToast(getActivity(), message);
            }
        }));
    }

    private void processSellerList(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException when "rows" is missing, which ends in the catch
            // below. Gson then turns the array text into beans, and a null or empty result means
            // no rows.
            String result = jsonObject.getString("rows");
            Gson gson = new Gson();
            List<PatrolRecordListBean> list = gson.fromJson(result, new TypeToken<List<PatrolRecordListBean>>() {
            }.getType());
            if (list == null || list.size() == 0) {
                // An empty later page means the end has been passed, so page steps back to the
                // last page that had rows and a "no more data" toast shows. An empty first page
                // switches the layout to state 2 instead.
                if (page != 1) {
                    page--;
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (pullToRefreshLayout != null) pullToRefreshLayout.showView(2);
                    return;
                }
            } else {
                if (pullToRefreshLayout != null) pullToRefreshLayout.showView(0);
            }
            // Rows are appended, never replaced, so earlier pages stay on screen. Only refresh
            // clears the list, before page 1 is fetched again.
            list_data.addAll(list);
            mAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refresh() {
        // Clearing and notifying before the request empties the screen at once, rather than when
        // the new page arrives.
        page = 1;
        list_data.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        getEnterpriseList();
    }

    @Override
    public void loadMore() {
        // page is raised before the request is sent. The callbacks lower it again if that page
        // fails or comes back empty.
        page++;
        getEnterpriseList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

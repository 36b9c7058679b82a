/*
 * Shows a paged, pull-to-refresh list of patrol records for the user's organisation, ten per page.
 * onActivityCreated wires up the adapter, the scroll-back layout and the refresh listener, then
 * requests page 1. refresh and loadMore adjust page and call the same getEnterpriseList. Its
 * success path finishes the pending indicator and hands the body to processSellerList, which
 * appends rows to list_data, the list the adapter was built with.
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

public class PatrolAllFragment extends MyBaseFragment implements BaseRefreshListener {

    Unbinder unbinder;

    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout mScrollLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;

    private LoadingDialog progressDialog;
    private PatrolRecordAdapter mAdapter;

    /**
     * 1-based. loadMore raises it before the request, and it steps back when that page fails or
     * returns no rows.
     */
    private int page = 1;
    private List<PatrolRecordListBean> list_data = new ArrayList<>();
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog is built before inflating. It is shown in onActivityCreated and cancelled by
        // both request callbacks.
        progressDialog = ShowDialog(R.string.please_wait);
        View view = inflater.inflate(R.layout.fragment_patrol_all, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new PatrolRecordAdapter(getActivity(), list_data);
        mRecyclerView.setAdapter(mAdapter);
        mScrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
        progressDialog.show();
        // First load. page is still 1, so its reply goes through the refresh branch.
        getEnterpriseList();
    }

    private void getEnterpriseList() {
        Map<String, String> mapHead = new HashMap<>();
        // The organisation id from preferences is sent as both organizationId and permissionOrgId,
        // and the user id as permissionUserId. -1 is sent when a preference is missing.
        mapHead.put("organizationId", String.valueOf(SharedPrefUtils.getInt(getActivity(), "jydId", -1)));
        mapHead.put("page", String.valueOf(page));
        mapHead.put("pageSize", String.valueOf(10));
        mapHead.put("permissionCode", Constants.appcomPatrolSelect);
        mapHead.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(getActivity(), "id", -1)));
        mapHead.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(getActivity(), "jydId", -1)));
        NetWorkUtil.loadDataPost(getActivity(), "https://api.example/zsacanteen/app/patrolSpot/selectAction", mapHead, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int sign) {
                progressDialog.cancel();
                // The null checks cover replies that arrive after onDestroyView, once
                // ButterKnife's unbind has cleared the bound views.
                if (page == 1) {
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.finishRefresh();
                    }
                }
                if (page != 1) {
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.finishLoadMore();
                    }
                }
                processSellerList(response);
                isFirst = false;
            }

            @Override
            public void onFailure(String response, int total, String msg, int sign) {
                // Both indicators are stopped, since either may be pending.
                progressDialog.cancel();
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.finishRefresh();
                    pullToRefreshLayout.finishLoadMore();
                }
                // A failed first page shows the layout's view 2 with nothing loaded. A failed
                // later page keeps the loaded rows on view 0 and steps page back. For example, a
                // failed page 3 leaves page at 2, so the next loadMore retries 3.
                if (page == 1) {
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.showView(2);
                    }
                } else {
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.showView(0);
                    }
                    page--;
                }
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    private void processSellerList(String response) {
        String rows;
        try {
            // The body must be a JSON object with a "rows" field holding the record array.
            // getString throws JSONException when "rows" is missing, which ends in the load-failed
            // toast.
            JSONObject jsonObject = new JSONObject(response);
            rows = jsonObject.getString("rows");
            Gson gson = new Gson();
            List<PatrolRecordListBean> data = gson.fromJson(rows, new TypeToken<List<PatrolRecordListBean>>() {
            }.getType());
            // Rows are appended, which is why refresh clears list_data before asking for page 1.
            if (data != null && data.size() != 0) {
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.showView(0);
                }
                list_data.addAll(data);
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty later page means the end was reached: page steps back and a toast says
                // there is no more data. An empty first page shows view 2.
                if (page != 1) {
                    page--;
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.showView(2);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void refresh() {
        // Resets to page 1 and empties the list before requesting. mAdapter is null-checked
        // because it is only created in onActivityCreated.
        page = 1;
        list_data.clear();
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        getEnterpriseList();

    }

    @Override
    public void loadMore() {
        // page is raised before the request, and an empty or failed reply undoes it.
        page++;
        getEnterpriseList();
    }
}

/*
 * Shows a paged list of result records in a pull-to-refresh RecyclerView, fetched by POST at ten
 * rows per page. onActivityCreated connects the adapter to list_data and loads page 1. refresh
 * resets page to 1 and clears the list, loadMore advances page, and both then call
 * getEnterpriseList. Each response callback closes the loading dialog and the matching refresh or
 * load-more indicator, then processSellerList parses the "rows" array and appends it to list_data,
 * which the adapter reads directly. The page counter is shared by all of these and steps back when
 * a later page fails or comes back empty.
 */
package com.garsavo.zheshian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.garsavo.zheshian.adapter.QuantizationRateAdapter;
import com.garsavo.zheshian.bean.SelfheckListMo;
import com.garsavo.zheshian.network.DealCallBackError;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own refresh listener, so pull gestures on pullToRefreshLayout call refresh
 * and loadMore.
 */
public class QuantizationRateFragment extends MyBaseFragment implements BaseRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout mScrollLayout;

    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * One-based page number sent with each request. The callbacks read it when the response
     * arrives to tell a first-page load from a load-more.
     */
    private int page = 1;
    private LoadingDialog progressDialog;
    Unbinder unbinder;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;

    /**
     * This list is handed to the adapter by reference. It changes only through addAll and clear,
     * and each is followed by notifyDataSetChanged.
     */
    private List<SelfheckListMo> list_data = new ArrayList<>();

    private QuantizationRateAdapter mAdapter;
    /**
     * Only onSuccess clears this flag, so a first load that fails leaves it set and the next
     * request again switches the layout to view state 1.
     */
    private boolean isFirst = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here, shown only for the initial load in onActivityCreated, and cancelled by
        // every response callback.
        progressDialog = ShowDialog(R.string.please_wait);
        View view = inflater.inflate(R.layout.frg_supervise_check, container, false);
        unbinder = ButterKnife.bind(this, view);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.mTvTips.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind nulls the bound views, which is why the callbacks check
        // pullToRefreshLayout for null before using it.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before the first request because processSellerList calls
        // mAdapter.notifyDataSetChanged.
        mAdapter = new QuantizationRateAdapter(getActivity(), list_data);
        this.mRecyclerView.setAdapter(mAdapter);
        this.mScrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
        progressDialog.show();
        getEnterpriseList();
    }

    private void getEnterpriseList() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
        }
        // organizationId comes from the shared preference "jydId" and is -1 when it is absent.
        // type and isOpen are fixed values.
        Map<String, String> map = new HashMap();
        map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(getActivity(), "jydId", -1)));
        map.put("type", "0");
        map.put("isOpen", "2");
        map.put("page", "" + page);
        map.put("pageSize", "10");
        NetWorkUtil.loadDataPost(getActivity(), "https://api.server.example/service/app/check/getResultListForLhfj", map, new MyStringCallback(getActivity(), new DealCallBackError() {
            public void onSuccess(String tag, int errorCode, String error, int id) {
                progressDialog.cancel();
                // Page 1 means the request came from the initial load or from refresh, so the
                // refresh indicator is closed. Any later page closes the load-more indicator.
                if (page == 1 && pullToRefreshLayout != null) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (page != 1 && pullToRefreshLayout != null) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList(tag);
                isFirst = false;
            }

            public void onFailure(String tag, int errorCode, String error, int id) {
                progressDialog.cancel();
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.finishRefresh();
                    pullToRefreshLayout.finishLoadMore();
                }
                // A failed first page shows state 2, the same as an empty first page. A failed
                // later page goes back to state 0, so rows already loaded stay listed.
                if (page == 1) {
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.showView(2);
                    }
                } else if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.showView(0);
                }
                // Example: from page 2, loadMore requests page 3. On failure page returns to 2, so
                // the next loadMore asks for page 3 again.
                if (page != 1) {
                    page--;
                }
                ToastUtil.showToast(getActivity(), error);
            }

            @Override
            public void onError(Call call, Exception e) {
                progressDialog.cancel();
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.finishRefresh();
                    pullToRefreshLayout.finishLoadMore();
                }
                if (page == 1) {
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.showView(2);
                    }
                } else if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.showView(0);
                }
                if (page != 1) {
                    page--;
                }
                // onError has only an exception and no server message, so it shows a fixed text.
                ToastUtil.showToast(getActivity(), "请求超时，请稍后重试");
            }
        }));
    }

    private void processSellerList(String tag) {
        try {
            JSONObject jsonObject = new JSONObject(tag);
            // getString throws JSONException when "rows" is missing. The catch below only shows a
            // toast and leaves page unchanged.
            String rows = jsonObject.getString("rows");
            Gson gson = new Gson();
            List<SelfheckListMo> datas = (List) gson.fromJson(rows, new TypeToken<List<SelfheckListMo>>() {
            }.getType());
            if (datas == null || datas.size() == 0) {
                // An empty later page only shows a toast. page steps back, so the next
                // loadMore asks for the empty page again.
                if (page != 1) {
                    page--;
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.showView(2);
                }
            } else {
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.showView(0);
                }
                // New rows are appended, not replaced. Only refresh clears the list first.
                list_data.addAll(datas);
                mAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refresh() {
        // The list is cleared and the adapter notified before the request, so a refresh cannot
        // duplicate rows. The adapter check covers a refresh before onActivityCreated.
        page = 1;
        list_data.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        getEnterpriseList();
    }

    @Override
    public void loadMore() {
        // Advanced before the request; the failure callbacks step it back when the request fails.
        page++;
        getEnterpriseList();
    }

}

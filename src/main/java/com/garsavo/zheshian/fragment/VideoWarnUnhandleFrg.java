/*
 * Shows a paged, pull-to-refresh list of warning records from selectNewWarningList with postStatus
 * "2", and lets a row be marked through the updateWarning endpoint. onActivityCreated gives the
 * WarningDetailAdapter the fragment's list plus a click listener, then loads page 1. refresh() and
 * loadMore() adjust page and call getMatureDetail(), whose callback appends parsed rows to the
 * shared list. A successful setComplete() calls refresh(), so the list is rebuilt from page 1
 * after each update, and isEmpty() reports whether any rows are currently held.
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
import com.garsavo.zheshian.adapter.WarningDetailAdapter;
import com.garsavo.zheshian.bean.WarningDetailBean;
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

//未处理页面
public class VideoWarnUnhandleFrg extends MyBaseFragment implements BaseRefreshListener {
    
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields can no longer be used.
     */
    Unbinder unbinder;
    private WarningDetailAdapter adapter;
    /**
     * Same instance the adapter holds, so rows are only added or cleared in place, each time
     * followed by notifyDataSetChanged.
     */
    private List<WarningDetailBean> list;
    private LoadingDialog progressDialog;
    /**
     * Lets only the first request switch the layout to view 1; later loads keep the current view.
     */
    private boolean isFirst = true;
    /**
     * 1-based page sent to the server; loadMore raises it before the request and refresh resets it
     * to 1.
     */
    private int page = 1;
    private String type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_additive_warn, container, false);
        // Requires arguments carrying a "type" string, sent as linkDataModel on every request.
        type = getArguments().getString("type");
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created before the first request because both request callbacks cancel it.
        progressDialog = ShowDialog(R.string.please_wait);
        list = new ArrayList<>();
        adapter = new WarningDetailAdapter(getActivity(), list);
        // A click on a row's handle action sends that record's id to setComplete.
        adapter.setListener(new WarningDetailAdapter.OnHandleClickListener() {
            @Override
            public void onHandleClick(WarningDetailBean bean) {
                setComplete(bean.getId());
            }
        });
        recyclerView.setAdapter(adapter);
        getMatureDetail();
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }


    /**
     * Posts the current page at ten rows per page; success finishes the gesture matching the page
     * and parses, failure finishes both gestures and toasts the server message.
     */
    private void getMatureDetail() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("pageSize", "10");
        map.put("receiveOrgId", String.valueOf(SharedPrefUtils.getInt(getActivity(), "jydId", -1)));
        map.put("linkDataModel", type);
        // The only request field that differs from VideoWarnHandledFrg, which sends "1".
        map.put("postStatus", "2");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.api-service.example/app/messageData/selectNewWarningList", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int code) {
                progressDialog.cancel();
                // Page 1 comes from refresh or the first load and any higher page from loadMore,
                // so only the matching gesture is finished.
                if (page == 1)
                    pullToRefreshLayout.finishRefresh();
                if (page != 1)
                    pullToRefreshLayout.finishLoadMore();
                processSellerList(response);
            }

            @Override
            public void onFailure(String response, int total, String msg, int code) {
                progressDialog.cancel();
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // A failed later page steps back, so a following loadMore() asks for the same page
                // again.
                if (page > 1)
                    page--;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Posts only the record id; on success it reloads from page 1 so the list shows the server's
     * state after the update, and on failure it shows the server message and leaves the list as it
     * is.
     */
    public void setComplete(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        NetWorkUtil.loadDataPost(getActivity(), "https://www.api-service.example/app/messageData/updateWarning", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int code) {
                ToastUtil.showMessage("操作成功");
                refresh();
            }

            @Override
            public void onFailure(String response, int total, String msg, int code) {
                ToastUtil.showMessage(msg);
            }
        }));
    }


    /**
     * Reads the "rows" JSON array and appends its records; a missing "rows" key or unparseable
     * JSON throws JSONException, which leaves the list unchanged and shows a load-failure toast.
     */
    private void processSellerList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String rows = jsonObject.getString("rows");
            List<WarningDetailBean> warninglist = new Gson().fromJson(rows, new TypeToken<List<WarningDetailBean>>() {
            }.getType());
            // Null or empty rows: on page 3 the counter drops back to 2 with a no-more-data toast;
            // on page 1 the layout switches to view 2 instead.
            if (warninglist == null || warninglist.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    pullToRefreshLayout.showView(2);
                }
                return;
            } else {
                pullToRefreshLayout.showView(0);
            }
            // Rows are appended, so refresh has to clear the list first or old rows would repeat.
            list.addAll(warninglist);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refresh() {
        // Clears rows before requesting so page 1 replaces the old contents, which is also what
        // setComplete relies on after an update.
        page = 1;
        list.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        getMatureDetail();
    }

    @Override
    public void loadMore() {
        // Moves to the next page before requesting it; an empty or failed reply steps it back.
        page++;
        getMatureDetail();
    }

    /**
     * True before onActivityCreated creates the list, from a refresh until its rows arrive, and
     * while page 1 came back empty; size() is never negative, so <= 0 acts as == 0.
     */
    public boolean isEmpty() {
        if (list == null || list.size() <= 0) {
            return true;
        }
        return false;
    }
}

/*
 * Shows a paged list of infrared warnings requested with warnHandle "1", and lets the user clear a
 * warning after confirming it in a dialog. onActivityCreated sets up the list, adapter, callbacks
 * and pull-to-refresh and fires the first request. page and list hold the paging state: refresh
 * resets to page 1 and empties the list, loadMore moves page forward, getWaringDetail posts the
 * current page and processSellerList appends the decoded rows. A successful clear request triggers
 * refresh, so the list is rebuilt from page 1.
 */
package com.garsavo.zheshian.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.garsavo.zheshian.activity.ShowPicDetailActivity;
import com.garsavo.zheshian.bean.InfraredWarningAdapter;
import com.garsavo.zheshian.bean.InfraredWarningBean;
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

/**
 * 新预警（未处理）
 */
public class InfraredWarningUnprocessedFrg extends MyBaseFragment implements BaseRefreshListener {
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * ButterKnife binding from onCreateView, released in onDestroyView; after that the annotated
     * view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;


    /**
     * Built in onActivityCreated; shown only during a clear request, but every list reply also
     * cancels it.
     */
    private LoadingDialog progressDialog;
    /**
     * Lets only the first list request switch the refresh layout to view state 1.
     */
    private boolean isFirst = true;
    /**
     * 1-based page sent with each list request; loadMore increments it first, and failure or an
     * empty reply on a later page decrements it, e.g. page 4 that fails goes back to 3.
     */
    private int page = 1;
    /**
     * Shared with the adapter; success appends to it and refresh clears it, each followed by
     * notifyDataSetChanged.
     */
    private List<InfraredWarningBean> list;
    private InfraredWarningAdapter adapter;


    /**
     * Filter value sent as warnHandle and passed to the adapter.
     */
    private String type = "1";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_infrared_warn, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created before the first request because its callbacks cancel this dialog, and the list
        // is created before the adapter that wraps it.
        progressDialog = ShowDialog(R.string.please_wait);
        list = new ArrayList<>();
        adapter = new InfraredWarningAdapter(getActivity(), list, type);
        recyclerView.setAdapter(adapter);
        getWaringDetail();
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
        // An item tap opens a confirm dialog; only the positive button sends the id to
        // updateWarnHandle, the negative one just closes the dialog.
        adapter.setListener(new InfraredWarningAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final String id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("确认消除该预警？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();

                        Map<String, String> map = new HashMap<>();
                        map.put("id", id);
                        NetWorkUtil.loadDataPost(getActivity(), "https://www.service.example/api/app/stock/updateWarnHandle", map, new MyStringCallback(getActivity(), new DealCallBacks() {
                            @Override
                            public void onSuccess(String response, int total, String msg, int error) {
                                progressDialog.cancel();
                                ToastUtil.showToast(getActivity(), "处理成功");
                                // Starts over at page 1 so the list shows the server state after
                                // the change.
                                refresh();
                            }

                            @Override
                            public void onFailure(String response, int total, String msg, int error) {
                                progressDialog.cancel();
                                // Shows the server message; nothing is reloaded.
                                ToastUtil.showToast(getActivity(), msg);
                            }
                        }));


                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
        adapter.setImageListener(new InfraredWarningAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(String pics) {
                // Forwards the pics text unchanged and starts the viewer at index 0.
                startActivity(new Intent(getActivity(), ShowPicDetailActivity.class).putExtra("pics", pics).putExtra("position", 0));
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Sends the current page, a page size of 10, the type filter and the organization id stored
     * under "jydId" (0 if none); the reply is handed to processSellerList.
     */
    private void getWaringDetail() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(10));
        map.put("warnHandle", type);
        map.put("organizationId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", 0));
        NetWorkUtil.loadDataPost(getActivity(), "https://www.service.example/api/app/stock/getRasterWarnList", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                progressDialog.cancel();
                // ButterKnife nulls the bound fields in onDestroyView, so a reply arriving after
                // that returns here before any view is used.
                if (pullToRefreshLayout == null) {
                    return;
                }
                // On page 1 the request was a refresh or the first load, otherwise a load-more, so
                // only that spinner is finished.
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList(response);
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                progressDialog.cancel();
                // Either kind of request may have failed, so both are finished. page steps back
                // one, so the next load-more asks for the failed page again.
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * 解析返回的列表数据并刷新展示
     */
    private void processSellerList(String data) {
        try {
            JSONObject object = new JSONObject(data);
            // The rows value is taken as JSON text and decoded with Gson; a missing key or
            // malformed JSON falls into the catch and shows a toast.
            String msg = object.getString("rows");

            List<InfraredWarningBean> rows = new Gson().fromJson(msg, new TypeToken<List<InfraredWarningBean>>() {
            }.getType());
            // No rows on a later page means the end is reached: page steps back so the next
            // loadMore retries the same number. No rows on page 1 switches to view state 2.
            if (rows == null || rows.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    pullToRefreshLayout.showView(2);
                }
                return;
            }
            pullToRefreshLayout.showView(0);
            // Rows are appended; duplicates are avoided only because refresh clears the list
            // before asking for page 1.
            list.addAll(rows);
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void refresh() {
        page = 1;
        // The list is emptied and the adapter told before the request, so old rows vanish at once
        // and page 1 starts fresh.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getWaringDetail();
    }

    @Override
    public void loadMore() {
        // Raised before the request and lowered again on failure or an empty reply.
        page++;
        getWaringDetail();

    }

}

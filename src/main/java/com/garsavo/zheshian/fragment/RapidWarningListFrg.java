/*
 * Lists quick-warning records for the stored organization, ten per page, in a pull-to-refresh
 * RecyclerView, and lets the user open or delete a record. onActivityCreated builds
 * superviseListBeans and its adapter. It registers a tap handler that marks the record read and
 * opens the detail screen, and a long-press handler that confirms and then deletes. It then loads
 * page 1. refresh, loadMore and the return from the detail screen all go through
 * getEnterpriseList, whose success callback feeds processSellerList. All of them share the page
 * counter, which steps back when a later page fails, cannot be parsed or comes back empty.
 */
package com.garsavo.zheshian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.garsavo.zheshian.activity.RapidWarningDetailActivity;
import com.garsavo.zheshian.adapter.RapidWarningListAdapter;
import com.garsavo.zheshian.bean.SuperviseListBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.DialogUtils;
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
 * Implementing BaseRefreshListener lets pullToRefreshLayout call refresh and loadMore directly.
 */
public class RapidWarningListFrg extends MyBaseFragment implements BaseRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout mScrollLayout;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * One-based page number. The callbacks read it when the response arrives to choose between the
     * refresh and load-more paths.
     */
    private int page = 1;
    private LoadingDialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_supervise_check, container, false);
        // Shown for the initial load and during a delete, and dismissed in onDestroyView so it is
        // not left on screen.
        progressDialog = ShowDialog(R.string.please_wait);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Unlike the view's default, the tips text here is visible and carries a fixed notice
        // above the list.
        mTvTips.setText("对不合格问题整改反馈后未获监管部门审核通过的，请继续反馈整改情况。");
        return view;
    }

    /**
     * Created in onActivityCreated and shared with the adapter by reference. Every addAll, clear
     * and remove on it is followed by notifyDataSetChanged.
     */
    private List<SuperviseListBean> superviseListBeans;

    private RapidWarningListAdapter rapidWarningListAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        superviseListBeans = new ArrayList<>();
        rapidWarningListAdapter = new RapidWarningListAdapter(getActivity(), superviseListBeans);
        // A long press hands the tapped record to deletItem, which asks for confirmation before
        // any request is sent.
        rapidWarningListAdapter.setLongClickListener(new RapidWarningListAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(SuperviseListBean superviseListBean) {
                deletItem(superviseListBean);
            }
        });
        rapidWarningListAdapter.setListener(new RapidWarningListAdapter.OnClickListener() {
            @Override
            public void onClick(String qkId) {
                // The read-status request is not awaited. The detail screen opens whatever its
                // outcome.
                updateRead(qkId);
                Intent intent = new Intent(getActivity(), RapidWarningDetailActivity.class);
                intent.putExtra("qkId", qkId);
                // Request code 1 is the one onActivityResult checks to reload the list.
                startActivityForResult(intent, 1);
            }
        });

        mRecyclerView.setAdapter(rapidWarningListAdapter);
        mScrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
        progressDialog.show();
        getEnterpriseList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressDialog.dismiss();
        unbinder.unbind();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so every return from the detail screen reloads the list from
        // page 1 with an emptied list.
        if (requestCode == 1) {
            page = 1;
            superviseListBeans.clear();
            if (rapidWarningListAdapter != null) {
                rapidWarningListAdapter.notifyDataSetChanged();
            }
            getEnterpriseList();
        }
    }

    private void getEnterpriseList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("pageSize", "10");
        // Here organizationId falls back to 0 when the "jydId" preference is absent.
        map.put("organizationId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", 0));
        Log.e("jingshi", map.toString() + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://api.server.example/service/app/qucikWarning/selectListByOrganizationId", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String tag, int errorCode, String error, int id) {
                // After onDestroyView the bound views are null. Returning here means a late
                // response touches neither the layout nor the dialog.
                if (pullToRefreshLayout == null) {
                    return;
                }
                progressDialog.dismiss();
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList(tag);
            }

            @Override
            public void onFailure(String tag, int errorCode, String error, int id) {
                if (pullToRefreshLayout == null) {
                    return;
                }
                progressDialog.dismiss();
                // Every failed request shows state 3, whether it was the first page or a later
                // one.
                pullToRefreshLayout.showView(3);
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // After a failed request the next loadMore asks for the same page again.
                if (page > 1) {
                    page--;
                }
                // The toast shows the error text passed to the callback.
                ToastUtil.showToast(getActivity(), error);
            }
        }));
    }


    private void processSellerList(String tag) {
        try {
            JSONObject jsonObject = new JSONObject(tag);
            String rows = jsonObject.getString("rows");
            Gson gson = new Gson();
            List<SuperviseListBean> datas = gson.fromJson(rows, new TypeToken<List<SuperviseListBean>>() {
            }.getType());
            // An empty page 1 shows view 2. An empty later page only shows a toast and steps the
            // page number back.
            if (datas == null || datas.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // pullToRefreshLayout is used without a null check here. processSellerList is
                    // only reached from onSuccess after that callback's own null check.
                    pullToRefreshLayout.showView(2);
                }
            } else {
                pullToRefreshLayout.showView(0);
                // Rows are appended to what is already listed. refresh and onActivityResult clear
                // the list before page 1 is requested.
                superviseListBeans.addAll(datas);
                rapidWarningListAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            pullToRefreshLayout.finishRefresh();
            pullToRefreshLayout.finishLoadMore();
            // A parse failure also steps back to the last loaded page, the same as a failed request.
            if (page > 1) {
                page--;
            }
            Toast.makeText(getActivity(), "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refresh() {
        // Resetting page and clearing the list before the request keeps page 1 from being appended
        // after old rows.
        page = 1;
        superviseListBeans.clear();
        if (rapidWarningListAdapter != null) {
            rapidWarningListAdapter.notifyDataSetChanged();
        }
        getEnterpriseList();
    }

    @Override
    public void loadMore() {
        // Example: from page 2 this requests page 3. A failed request, a parse error or an empty
        // result returns page to 2.
        page++;
        getEnterpriseList();
    }

    /**
     * Asks for confirmation first. Only sure sends the delete request with the record's id, and
     * cancle does nothing. On success the same bean is removed from the local list without
     * reloading, and page is left unchanged.
     */
    private void deletItem(final SuperviseListBean superviseListBean) {
        DialogUtils.showAlertDialog(getActivity(), "提示", "是否要删除？", new DialogUtils.DialogOnClickSureOrCancle() {
            @Override
            public void sure() {
                progressDialog.show();
                Map<String, String> map = new HashMap<>();
                map.put("id", superviseListBean.getId());
                NetWorkUtil.loadDataPost(getActivity(), "https://api.server.example/service/app/qucikWarning/delete", map, new MyStringCallback(getActivity(), new DealCallBacks() {
                    @Override
                    public void onSuccess(String tag, int errorCode, String error, int id) {
                        progressDialog.cancel();
                        ToastUtil.showToast(getActivity(), R.string.del_success);
                        // List.remove(Object) removes the first element equal to the bean. The
                        // other rows keep their order.
                        superviseListBeans.remove(superviseListBean);
                        rapidWarningListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String tag, int errorCode, String error, int id) {
                        // On failure the record stays in the list and a fixed network error
                        // message is shown.
                        progressDialog.cancel();
                        Toast.makeText(getActivity(), "网络连接错误！", Toast.LENGTH_SHORT).show();
                    }
                }));
            }

            @Override
            public void cancle() {
            }
        });
    }


    /**
     * Sends the record id together with the current user id, read from the "id" preference with -1
     * as fallback. Success is ignored and failure is only logged, so the list is never changed
     * here.
     */
    private void updateRead(String qkId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", qkId);
        map.put("updateUser", "" + SharedPrefUtils.getInt(getActivity(), "id", -1));
        NetWorkUtil.loadDataPost(getActivity(), "https://api.server.example/service/app/qucikWarning/updateMessageStatus", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String tag, int errorCode, String error, int id) {
            }

            @Override
            public void onFailure(String tag, int errorCode, String error, int id) {
                Log.i("updateRead", tag);

            }
        }));
    }
}

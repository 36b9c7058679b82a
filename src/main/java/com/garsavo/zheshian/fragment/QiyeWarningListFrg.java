/*
 * Shows the organization's assigned warnings in a paged pull-to-refresh list and opens a feedback
 * screen for a tapped item. getEnterpriseList posts for ten rows per page for the organization id
 * from shared preferences. processSellerList parses "rows" into QiyeWarningMo objects and appends
 * them to the list the adapter holds. refresh, loadMore and onActivityResult all send the same
 * request, and each first changes only the page counter and the list contents. Returning from the
 * feedback screen with request code 1 reloads from page 1, whatever the result code.
 */
package com.garsavo.zheshian.fragment;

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
import com.garsavo.zheshian.activity.WarningFeedbackAct;
import com.garsavo.zheshian.adapter.QiyeWarningAdapter;
import com.garsavo.zheshian.bean.QiyeWarningMo;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QiyeWarningListFrg extends MyBaseFragment implements BaseRefreshListener {

    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout mScrollLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    private int page = 1;
    Unbinder unbinder;
    private LoadingDialog progressDialog;
    private QiyeWarningAdapter warningAdapter;
    private List<QiyeWarningMo> warningMos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_qiye_warning, container, false);
        // Created before binding. onActivityCreated shows it for the first load, and both request
        // callbacks dismiss it.
        progressDialog = ShowDialog(R.string.please_wait);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化adapter
        warningMos = new ArrayList<>();
        warningAdapter = new QiyeWarningAdapter(getActivity(), warningMos);
        // A tap opens the feedback screen with the warning's id and an isHandled flag that is true
        // only when problemType equals 2. Request code 1 routes its return to onActivityResult.
        warningAdapter.setListener(new QiyeWarningAdapter.OnClickListener() {
            @Override
            public void onClick(QiyeWarningMo qiyeWarningMo) {
                Intent i = new Intent(getActivity(), WarningFeedbackAct.class);
                i.putExtra("id", qiyeWarningMo.id);
                i.putExtra("isHandled", qiyeWarningMo.problemType == 2);
                startActivityForResult(i, 1);
            }
        });
        mRecyclerView.setAdapter(warningAdapter);
        mScrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);

        progressDialog.show();
        getEnterpriseList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1 reloads the list, including a cancelled one. page resets and
        // the list clears first so rows are not appended twice.
        if (requestCode == 1) {
            page = 1;
            warningMos.clear();
            if (warningAdapter != null) warningAdapter.notifyDataSetChanged();
            getEnterpriseList();
        }
    }

    private void getEnterpriseList() {
        //处理pager
        Map<String, String> map = new HashMap<>();
        //当前页数
        map.put("page", "" + page);
        //行数
        map.put("pageSize", "10");
        // The organization id falls back to 0 when SharedPrefUtils has no value.
        map.put("orgId", SharedPrefUtils.getInt(getActivity(), "jydId", 0) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.food-service.example/zsacom/app/assignment/selectAssignment", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String message, int status) {
                progressDialog.dismiss();
                // After onDestroyView the unbind sets this field to null, so a late response
                // returns here and leaves the list untouched.
                if (pullToRefreshLayout == null) return;
                // page 1 means the first load or a pull-down, and a higher page means loadMore, so
                // only the matching animation is stopped.
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList(response);
            }

            @Override
            public void onFailure(String response, int total, String message, int status) {
                progressDialog.dismiss();
                if (pullToRefreshLayout == null) return;
                // A failed request puts the layout in state 3 whatever the page. The parse-error
                // path below leaves the layout state unchanged.
                pullToRefreshLayout.showView(3);
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // The page steps back to the last loaded one, so the next loadMore asks for the
                // failed page again.
                if (page > 1) page--;
                ToastUtil.showToast(getActivity(), message);
            }
        }));
    }

    private void processSellerList(String response) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "rows" key throws JSONException and goes to the catch below.
            String result = jsonObject.getString("rows");
            Gson gson = new Gson();
            List<QiyeWarningMo> list = gson.fromJson(result, new TypeToken<List<QiyeWarningMo>>() {
            }.getType());
            if (list == null || list.size() == 0) {
                // An empty later page means the list has ended, so page steps back, for example
                // from 4 to 3, and a "no more data" toast shows. An empty first page switches the
                // layout to state 2 instead.
                if (page != 1) {
                    page--;
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    pullToRefreshLayout.showView(2);
                    return;
                }
            } else {
                pullToRefreshLayout.showView(0);
            }
            // Rows are appended to warningMos, the adapter's own list, so earlier pages stay on
            // screen until refresh or onActivityResult clears them.
            warningMos.addAll(list);
            warningAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error resets the same way as a network failure. Both animations stop and the
            // page steps back to the last loaded one.
            pullToRefreshLayout.finishRefresh();
            pullToRefreshLayout.finishLoadMore();
            if (page > 1) page--;
            Toast.makeText(getActivity(), "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refresh() {
        // Uses the same reset as onActivityResult: page goes to 1, the empty list shows at once,
        // and a new request is sent.
        page = 1;
        warningMos.clear();
        if (warningAdapter != null) warningAdapter.notifyDataSetChanged();
        getEnterpriseList();
    }

    @Override
    public void loadMore() {
        // Raised before the request is sent. onFailure, the empty-page branch and the parse-error
        // branch each step it back.
        page++;
        getEnterpriseList();
    }
}

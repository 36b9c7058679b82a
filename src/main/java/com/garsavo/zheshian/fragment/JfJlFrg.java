/*
 * Loads a paged result list with checkType "40" for the saved organization and fills two text
 * views from the reply's bndjf and sndjf values. initData, run from onViewCreated, wires
 * pull-to-refresh and the adapter over mList, then starts the first request. getDataList posts the
 * current page and processSellerList appends the decoded rows; refresh resets to page 1 and clears
 * the list, while loadMore advances page.
 */
package com.garsavo.zheshian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
import com.garsavo.zheshian.adapter.JfJlListAdapter;
import com.garsavo.zheshian.bean.JfGlBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JfJlFrg extends MyBaseFragment implements BaseRefreshListener {
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;


    @BindView(R.id.tv_bnd_df)
    TextView tvBndDf;
    @BindView(R.id.tv_snd_df)
    TextView tvSndDf;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout activityRecyclerView;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;


    /**
     * 1-based page sent with each request; incremented by loadMore and stepped back when a later
     * page fails or is empty, e.g. 2 becomes 3 and then 2 again on an empty reply.
     */
    private int page = 1;
    private boolean isFirst = true;
    private LoadingDialog progressDialog;
    private JfJlListAdapter mAdapter;

    /**
     * Created at declaration so it exists before initData builds the adapter on it; rows are
     * appended and only refresh clears it.
     */
    private List<JfGlBean> mList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_jf_jl, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();

    }


    /**
     * The dialog is created before getDataList because each request shows it immediately, and the
     * refresh listener is set before the first load.
     */
    private void initData() {
        scrollLayout.bindScrollBack();
        activityRecyclerView.setRefreshListener(this);
        progressDialog = ShowDialog(R.string.please_wait);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new JfJlListAdapter(getActivity(), mList);
        recyclerView.setAdapter(mAdapter);


        mAdapter.setListener(new JfJlListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JfGlBean mManageBean) {


            }

            @Override
            public void onItemLongClick(JfGlBean mManageBean) {

            }
        });
        getDataList();

    }


    private void getDataList() {
        // Every request here, refresh and load-more alike, shows the loading dialog until a reply
        // cancels it.
        progressDialog.show();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("checkType", "40");
        // Organization id saved under "jydId", sent as -1 when none is stored.
        mMap.put("organizationId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", -1));
        mMap.put("page", String.valueOf(page));
        mMap.put("pageSize", "10");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.service.example/api/app/checkDsf/getJfjlResultList", mMap, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                // getView is null once the view is destroyed, so a late reply is dropped before
                // any bound field is used.
                if (getView() == null) {
                    return;
                }
                progressDialog.cancel();
                // Page 1 was a refresh or the first load, any later page a load-more, so only the
                // matching spinner is finished.
                if (page == 1) {
                    activityRecyclerView.finishRefresh();
                }
                if (page != 1) {
                    activityRecyclerView.finishLoadMore();
                }
                processSellerList(response);
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                if (getView() == null) {
                    return;
                }
                progressDialog.cancel();
                if (isFirst) {
                    isFirst = false;
                }
                activityRecyclerView.finishRefresh();
                activityRecyclerView.finishLoadMore();
                // Stepping back lets the next loadMore request the page that failed.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }));

    }


    /**
     * 解析返回的积分及列表数据并刷新展示
     */
    private void processSellerList(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String msg = object.getString("rows");
            // Both text views are updated from every reply, later pages included; if either key is
            // absent getString throws and the catch runs.
            tvBndDf.setText(object.getString("bndjf"));
            tvSndDf.setText(object.getString("sndjf"));


            List<JfGlBean> rows = new Gson().fromJson(msg, new TypeToken<List<JfGlBean>>() {
            }.getType());


            // No rows on a later page means the end: page steps back and a toast says so. No rows
            // on page 1 switches to view state 2.
            if (rows == null || rows.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    activityRecyclerView.showView(2);
                }
                return;
            }
            activityRecyclerView.showView(0);
            mList.addAll(rows);
            mAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            // A parse failure switches to view state 2 whatever the page, so a bad later page also
            // changes the view state.
            activityRecyclerView.showView(2);
            e.printStackTrace();
            Toast.makeText(getActivity(), "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * 刷新列表重新请求操作
     */
    private void refreshList() {
        progressDialog.show();
        refresh();
    }


    @Override
    public void refresh() {
        // Resets paging and empties the list before requesting page 1, so new rows do not follow
        // stale ones.
        page = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getDataList();
    }

    @Override
    public void loadMore() {
        // Raised before the request; failure or an empty reply lowers it again.
        page++;
        getDataList();
    }


}

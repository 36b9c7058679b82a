/*
 * Lists purchase warnings page by page in a pull-to-refresh RecyclerView and lets the user clear
 * one after confirming. getMatureDetail posts for ten rows of the current page for the
 * organization stored in shared preferences. processSellerList parses "rows" and appends them to
 * the list the adapter holds. refresh resets page to 1 and clears the list, loadMore raises page,
 * and both reuse getMatureDetail. A confirmed item click posts that item's id and, on success,
 * calls refresh, so the list is rebuilt from page 1.
 */
package com.garsavo.zheshian.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.garsavo.zheshian.adapter.PuchaseListAdapter;
import com.garsavo.zheshian.bean.PurchaseBean;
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

public class PurchaseWarnFrg extends MyBaseFragment implements BaseRefreshListener {

    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private boolean isFirst = true;
    private int page = 1;
    private PuchaseListAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * Held by the adapter by reference and created in onActivityCreated, so refresh and the
     * request callbacks need that method to have run first.
     */
    private List<PurchaseBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_additive_warn, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressDialog = ShowDialog(R.string.please_wait);
        list = new ArrayList<>();
        // The adapter keeps this list itself, so rows reach the screen through addAll or clear
        // followed by notifyDataSetChanged.
        adapter = new PuchaseListAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        getMatureDetail();
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);

        // Each click asks for confirmation in an AlertDialog. Only the positive button sends a
        // request, and the negative button just closes the dialog.
        adapter.setListener(new PuchaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final PurchaseBean bean) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  //先得到构造器
                builder.setMessage("确认消除该预警？"); //设置内容
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> map = new HashMap<>();
                        // The item id is sent as a string under "ids". On success refresh reloads
                        // from page 1 so the list is rebuilt from the server, and on failure only
                        // the server message is shown.
                        map.put("ids", bean.getId() + "");
                        NetWorkUtil.loadDataPost(getActivity(), "https://www.food-service.example/zsacom/app/additiveCount/updateWarehousDetail", map, new MyStringCallback(getActivity(), new DealCallBacks() {
                            @Override
                            public void onSuccess(String response, int total, String message, int status) {
                                refresh();
                            }

                            @Override
                            public void onFailure(String response, int total, String message, int status) {
                                ToastUtil.showToast(getContext(), message);
                            }
                        }));
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getMatureDetail() {
        // isFirst limits state 1 to the first request of the fragment. Later refreshes and
        // loadMores rely on the layout's own animations.
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "10");
        // The organization id falls back to 0 when SharedPrefUtils has no value.
        params.put("organizationId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", 0));
        NetWorkUtil.loadDataPost(getActivity(), "https://www.food-service.example/zsacom/app/warningCenter/warehousDetail", params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String message, int status) {
                progressDialog.cancel();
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
                progressDialog.cancel();
                // Both animations are stopped because the failure path does not check which
                // gesture started the request.
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // This steps the page back, so a later loadMore asks for the failed page again.
                if (page > 1) page--;
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Parses the "rows" array with Gson. A missing key throws JSONException and ends in the
     * failure toast, with the page count left as it is.
     */
    private void processSellerList(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("rows");
            Gson gson = new Gson();
            List<PurchaseBean> list = gson.fromJson(result, new TypeToken<List<PurchaseBean>>() {
            }.getType());
            // An empty first page switches to state 2. An empty later page only shows a toast, and
            // the page number steps back.
            if (list == null || list.size() == 0) {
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
            // this.list is the adapter's field, not the local parsed list of the same name. Rows
            // are appended, so earlier pages stay on screen.
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refresh() {
        // Clearing and notifying first empties the screen at once, rather than when page 1
        // arrives.
        page = 1;
        list.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getMatureDetail();
    }

    @Override
    public void loadMore() {
        // Raised before the request is sent. The empty-page branch and onFailure step it back, so
        // for example a failed page 3 leaves page at 2.
        page++;
        getMatureDetail();
    }
}

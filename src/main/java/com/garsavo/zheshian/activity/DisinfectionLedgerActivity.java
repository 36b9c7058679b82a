/*
 * Shows a paged list of disinfection ledger entries fetched from a server, with pull-to-refresh,
 * load-more, delete and an add screen. initData builds the adapter over
 * disinfectionLedgerListBeanList, the one list that every load, refresh and delete changes. It
 * then starts the first page load and a separate status query that shows or hides the settings
 * entry. page holds the page number last requested: refresh resets it to 1 and clears the list,
 * loadMore raises it before loading, and an empty or failed later page steps it back.
 * processSellerList parses the response's rows array and appends it, so the adapter shows every
 * page loaded since the last reset.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gaoneng.library.AutoScrollBackLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.DisinfectionLedgerAdapter;
import com.garsavo.zheshian.bean.DisinfectionLedgerListBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.RulesDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DisinfectionLedgerActivity extends BaseActivity implements BaseRefreshListener {

    @BindView(R.id.tv_save)
    TextView tvSet;
    @BindView(R.id.btn_food_raw_material_purchasing)
    RelativeLayout btnFoodRawMaterialPurchasing;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    /**
     * The page number being requested or last requested, starting at 1; it is sent as the page
     * parameter with a fixed pageSize of 10.
     */
    private int page = 1;
    private List<DisinfectionLedgerListBean> disinfectionLedgerListBeanList = new ArrayList<>();
    private DisinfectionLedgerAdapter disinfectionLedgerAdapter;
    /**
     * While true, the next load first calls showView(1) and clears the flag; onActivityResult sets
     * it again so that a reload after an add does the same.
     */
    private boolean isFirst = true;
    private RulesDialog rulesDialog;
    private LoadingDialog progressDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_disinfection_ledger;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvSet.setText("智能台账设置");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.cleaning_and_disinfection));
        // The dialog is created here but not shown; the failure paths and a successful delete
        // cancel it.
        progressDialog = ShowDialog(R.string.please_wait);
        // The adapter holds the same list object, so changing the list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        disinfectionLedgerAdapter = new DisinfectionLedgerAdapter(nowActivity, disinfectionLedgerListBeanList);
        recyclerView.setAdapter(disinfectionLedgerAdapter);
        loadSellerList();
        getIsSet();
    }

    private void getIsSet() {
        Map<String, String> params = new HashMap<>();
        // The organization id comes from the preferences key jydId and defaults to 0 when it is
        // absent.
        params.put("organizationId", String.valueOf(SharedPrefUtils.getInt(this.getApplicationContext(), "jydId", 0)));
        // The base address is read from the preferences key wfwUrl, with a fallback, and the
        // endpoint path is appended to it.
        String url = SharedPrefUtils.getString(nowActivity,"wfwUrl", "https://iot.example/pro-api/") + "zsaiot/wkNode/selectWkNodeStatusByOrgId";
        NetWorkUtil.loadPostWfw(nowActivity, url, params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int status, String message, int code) {
                // Only a result of exactly "1" shows the settings entry; any other value, null
                // included, hides it.
                if ("1".equals(result)) {
                    tvSet.setVisibility(View.VISIBLE);
                } else {
                    tvSet.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String result, int status, String message, int code) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void setOnListener() {
        autoScrollBackLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
    }

    private void loadSellerList() {
        // showView(1) runs only once per reset of isFirst, so later pages and pull refreshes skip
        // it.
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", "10");
        params.put("organizationId", "" + SharedPrefUtils.getInt(this.getApplicationContext(), "jydId", 0));
        params.put("permissionCode", Constants.appcomDftion_select);
        params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));

        String url = "https://www.app.example/zsacom/app/dftionStatistics/selectDftionList";
        NetWorkUtil.loadDataPost(nowActivity, url, params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int status, String message, int code) {
                // The page number decides which gesture to end: page 1 comes from the first load
                // or a refresh, and a higher page comes from load-more.
                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }
                processSellerList(result);

            }

            @Override
            public void onFailure(String result, int status, String message, int code) {
                ToastUtil.showToast(nowActivity, message);
                progressDialog.cancel();
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // A failed later page steps page back by one, so the loaded rows stay in step.
                if (page > 1) {
                    page--;
                }
            }
        }));
    }

    private void processSellerList(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when rows is missing, which lands in the catch and
            // shows the failure toast; otherwise Gson parses the rows text into a list.
            String rows = jsonObject.getString("rows");
            List<DisinfectionLedgerListBean> disinfectionLedgerListBeans = new Gson().fromJson(rows, new TypeToken<List<DisinfectionLedgerListBean>>() {
            }.getType());
            // An empty later page undoes loadMore's increment. For example, if page 3 returns no
            // rows, page goes back to 2 and the next loadMore asks for 3 again. An empty first
            // page calls showView(2) instead.
            if (disinfectionLedgerListBeans == null || disinfectionLedgerListBeans.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(DisinfectionLedgerActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    pullToRefreshLayout.showView(2);
                }
            } else {
                pullToRefreshLayout.showView(0);
                // Rows are appended, not replaced; refresh and onActivityResult clear the list
                // first, so page 1 always starts from an empty list.
                disinfectionLedgerListBeanList.addAll(disinfectionLedgerListBeans);
                disinfectionLedgerAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    public void deletItem(final String id, final DisinfectionLedgerListBean listBean) {
        // Without the delete permission the method does nothing: no dialog and no message.
        if (CommonUtils.checkAuthority(this, "code", Constants.appcomDftion_delete)) {
            DialogUtils.showAlertDialog(this, "提示", "是否要删除？", new DialogUtils.DialogOnClickSureOrCancle() {
                @Override
                public void sure() {
                    progressDialog.show();
                    Map<String, String> params = new HashMap<>();
                    // ids carries only the single id passed in.
                    params.put("ids", id);
                    params.put("userId", "" + SharedPrefUtils.getInt(nowActivity, "id", 0));
                    params.put("permissionCode", Constants.appcomDftion_delete);
                    params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
                    params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
                    String url = "https://www.app.example/zsacom/app/dftionStatistics/deleteById";
                    NetWorkUtil.loadDataPost(nowActivity, url, params, new MyStringCallback(nowActivity, new DealCallBacks() {
                        @Override
                        public void onSuccess(String results, int status, String message, int code) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, R.string.del_success);
                            // Removes the entry from the shared list, matched by equality, instead
                            // of reloading the page from the server.
                            disinfectionLedgerListBeanList.remove(listBean);
                            disinfectionLedgerAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(String results, int status, String message, int code) {
                            progressDialog.cancel();
                            Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
                        }
                    }));
                }

                @Override
                public void cancle() {

                }
            });
        }
    }

    /**
     * tv_save opens the settings screen, the rules button builds one RulesDialog on first use and
     * reuses it after that, and tv_add opens the add screen for a result with request code 1.
     */
    @OnClick({R.id.btn_food_raw_material_purchasing, R.id.tv_add, R.id.tv_save})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_save:
                intent = new Intent(nowActivity, TablewareDisinfectionSetActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_food_raw_material_purchasing:
                if (rulesDialog == null) {
                    rulesDialog = new RulesDialog(this, R.mipmap.taizhang_xiaodu_sm);
                }
                rulesDialog.show();
                break;
            case R.id.tv_add:
                intent = new Intent(nowActivity, AddDisinfectionLedgerActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode, so a result code of 1 from any activity
        // started for a result triggers a full reload from page 1.
        if (resultCode == 1) {
            isFirst = true;
            page = 1;
            disinfectionLedgerListBeanList.clear();
            if (disinfectionLedgerAdapter != null) {
                disinfectionLedgerAdapter.notifyDataSetChanged();
            }
            loadSellerList();
        }
    }

    @Override
    public void refresh() {
        page = 1;
        disinfectionLedgerListBeanList.clear();
        if (disinfectionLedgerAdapter != null) {
            disinfectionLedgerAdapter.notifyDataSetChanged();
        }
        loadSellerList();
    }

    @Override
    public void loadMore() {
        // page is advanced before the request; on failure it is decremented again.
        page++;
        loadSellerList();
    }
}

/*
 * Shows a paged list of waste records fetched from the server, with pull-to-refresh, load-more,
 * adding records and deleting them. initData attaches the adapter to wasteListBeanList and loads
 * page 1. refresh resets page and the list, loadMore raises page, and both then call
 * loadSellerList. Its success callback hands the body to processSellerList, which appends parsed
 * rows. The page field is shared state: it is raised before a request and stepped back when a
 * request fails or returns no rows. Returning with result code 1 resets to page 1 and reloads, and
 * deletItem removes a record locally once the server confirms.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.garsavo.zheshian.adapter.WasteListAdapter;
import com.garsavo.zheshian.bean.WasteListBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.BottomMenuDialog;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.RulesDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WasteListActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.btn_food_raw_material_purchasing)
    RelativeLayout btnFoodRawMaterialPurchasing;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    private RulesDialog rulesDialog;
    private LoadingDialog progressDialog;
    /**
     * True until the first loadSellerList call shows view state 1. onActivityResult sets it back
     * so a reload after adding shows that state again.
     */
    private boolean isFirst = true;
    private WasteListAdapter wasteListAdapter;
    /**
     * Page number sent with each request, starting at 1. onFailure steps it back to the last
     * page loaded, so a later loadMore asks for the failed page again.
     */
    private int page = 1;
    /**
     * Same list instance handed to the adapter in initData; it is only changed in place (cleared,
     * appended, item removed), and the adapter is notified after each change.
     */
    private List<WasteListBean> wasteListBeanList = new ArrayList<>();
    /**
     * Kept as a field because the menu item listeners are created inside the builder expression
     * that assigns it, and they need it to dismiss the menu.
     */
    private BottomMenuDialog dialog;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_waste_list;
    }

    @Override
    public void initView() {
        // Binding has to come first: until it runs the annotated view fields are null and
        // setLayoutManager would throw.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.waste_registration));

        progressDialog = ShowDialog(R.string.please_wait);
        wasteListAdapter = new WasteListAdapter(nowActivity, wasteListBeanList);
        recyclerView.setAdapter(wasteListAdapter);
        // First request runs with page 1 and isFirst true.
        loadSellerList();
    }

    @Override
    public void setOnListener() {
        autoScrollBackLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);

    }

    @OnClick({R.id.btn_food_raw_material_purchasing, R.id.tv_add, R.id.tv_item})
    public void onViewClicked(View view) {
        // Final so both menu listeners capture the same Intent; each sets its own int type extra
        // (0 or 1) before starting AddWasteActivity with request code 1.
        final Intent intent;
        switch (view.getId()) {
            case R.id.btn_food_raw_material_purchasing:
                // Created on the first click and reused for later clicks.
                if (rulesDialog == null) {
                    rulesDialog = new RulesDialog(this, R.mipmap.taizhang_fqw);
                }
                rulesDialog.show();
                break;
            case R.id.tv_add:
                intent = new Intent(nowActivity, AddWasteActivity.class);
                dialog = new BottomMenuDialog.BottomMenuBuilder().
                        addItem("泔水台账", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent.putExtra("type", 0);
                                startActivityForResult(intent, 1);
                                dialog.dismiss();
                            }
                        }).
                        addItem("废油台账", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent.putExtra("type", 1);
                                startActivityForResult(intent, 1);
                                dialog.dismiss();
                            }
                        }).addItem("取消", null).build();
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.tv_item:
                // The type extra here is the string "36", not an int as in the add flow.
                startActivity(new Intent(nowActivity, CooperativeFirmListActivity.class).putExtra("type", "36"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any activity started from here that returns
        // result code 1 triggers a full reload from page 1.
        switch (resultCode) {
            case 1:
                isFirst = true;
                page = 1;
                wasteListBeanList.clear();
                if (wasteListAdapter != null) {
                    wasteListAdapter.notifyDataSetChanged();
                }
                loadSellerList();
                break;
        }
    }


    /**
     * Posts one page request with pageSize 10 and ids read from shared preferences. organizationId
     * defaults to 0 and the permission ids default to -1 when the key is absent.
     */
    private void loadSellerList() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", "" + page);
        map.put("pageSize", "10");
        map.put("organizationId", "" + SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0));
        map.put("permissionCode", Constants.appcomWaste_select);
        map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.backend.example/api/app/wasteBill/select", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        Log.e("waste", response);
                        // Page 1 requests come from initData, refresh or onActivityResult, so the
                        // refresh indicator is finished; later pages come from loadMore, so the
                        // load-more indicator is finished instead.
                        if (page == 1) {
                            pullToRefreshLayout.finishRefresh();
                        }
                        if (page != 1) {
                            pullToRefreshLayout.finishLoadMore();
                        }
                        processSellerList(response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        // Error code 25000 shows view 2 with the server message; any other code
                        // shows view 3. Both indicators are finished because the failed request
                        // could have been either kind.
                        if (error == 25000) {
                            pullToRefreshLayout.showView(2);
                            ToastUtil.showToast(nowActivity, msg);
                        } else {
                            pullToRefreshLayout.showView(3);
                        }
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                        // Example: loadMore raised page from 3 to 4 and the request failed, so
                        // page returns to 3 and the next loadMore asks for 4 again. Page 1 is
                        // never lowered.
                        if (page > 1) {
                            page--;
                        }
                        progressDialog.dismiss();
                    }
                }));
    }

    /**
     * Reads the "rows" field of the response as a JSON list of WasteListBean and appends it to the
     * shown list. A missing rows field raises JSONException, which only shows a toast and leaves
     * page unchanged.
     */
    private void processSellerList(String response) {
        try {
            JSONObject rootObject = new JSONObject(response);
            String objData = rootObject.getString("rows");
            // This local shadows the field of the same name, so the append below needs the this.
            // prefix to reach the adapter's list.
            List<WasteListBean> wasteListBeanList =
                    new Gson().fromJson(objData, new TypeToken<List<WasteListBean>>() {
                    }.getType());
            if (wasteListBeanList != null && wasteListBeanList.size() != 0) {
                pullToRefreshLayout.showView(0);
                this.wasteListBeanList.addAll(wasteListBeanList);
                wasteListAdapter.notifyDataSetChanged();
            } else {
                // An empty later page marks the end of the list. For example, with two pages
                // loaded loadMore raises page to 3, no rows come back, and page returns to 2.
                if (page != 1) {
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty first page shows view 2 and leaves the list empty.
                    pullToRefreshLayout.showView(2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //废油泔水删除
    public void deletItem(final String id, final WasteListBean bean) {
        // Does nothing unless checkAuthority passes for the delete permission code; otherwise it
        // asks for confirmation before sending the request.
        if (CommonUtils.checkAuthority(nowActivity, "code", Constants.appcomWaste_delete)) {
            DialogUtils.showAlertDialog(this, "提示", "是否要删除？", new DialogUtils.DialogOnClickSureOrCancle() {
                @Override
                public void sure() {
                    progressDialog.show();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userId", "" + SharedPrefUtils.getInt(getApplicationContext(), "personId", 0));
                    // Sends only the single id passed in.
                    map.put("ids", id);
                    map.put("permissionCode", Constants.appcomWaste_delete);
                    map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
                    map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
                    NetWorkUtil.loadDataPost(nowActivity, "https://www.backend.example/api/app/wasteBill/del", map,
                            new MyStringCallback(nowActivity,
                                    new DealCallBacks() {
                                        @Override
                                        public void onSuccess(String response, int total, String msg, int error) {
                                            progressDialog.cancel();
                                            ToastUtil.showToast(nowActivity, R.string.del_success);
                                            // The bean is removed by equality only after the
                                            // server reports success, so a failed delete leaves
                                            // the list unchanged.
                                            wasteListBeanList.remove(bean);
                                            wasteListAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onFailure(String response, int total, String msg, int error) {
                                            progressDialog.cancel();
                                            Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
                                        }
                                    }));
                }

                // Cancelling the confirmation leaves the list and server untouched.
                @Override
                public void cancle() {

                }
            });
        }
    }

    @Override
    public void refresh() {
        // Clears the rows and notifies before the request so old rows disappear at once. The null
        // check covers a refresh arriving before initData has created the adapter.
        page = 1;
        wasteListBeanList.clear();
        if (wasteListAdapter != null) {
            wasteListAdapter.notifyDataSetChanged();
        }
        loadSellerList();
    }

    @Override
    public void loadMore() {
        // Raised before the request so it asks for the next page; a failure or an empty page steps
        // it back.
        page++;
        loadSellerList();
    }
}

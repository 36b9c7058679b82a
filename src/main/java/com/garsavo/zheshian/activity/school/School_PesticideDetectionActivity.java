/*
 * Lists pesticide residue test records for the organization stored in preferences, ten per
 * request, in a pull-to-refresh list, and lets permitted users add or delete records.
 * loadSellerList sends the paged request, and processSellerList appends the parsed rows to
 * pesticideDetectionBeanList, the same list the adapter was built with. refresh clears that list
 * first, and loadMore advances page. deletItem asks for confirmation, posts one record id and, on
 * success, removes the bean locally without reloading. The add button and the rules bar are wired
 * through ButterKnife's @OnClick, and a result code of 1 from the add screen reloads from page 1.
 */
package com.garsavo.zheshian.activity.school;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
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
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.adapter.School_PesticideDetectionAdapter;
import com.garsavo.zheshian.bean.PesticideDetectionBean;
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

/**
 * 农药残留检测
 */
public class School_PesticideDetectionActivity extends BaseActivity implements BaseRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    /**
     * Decides whether loadSellerList shows the loading view. It is cleared on first use and set
     * again only in onActivityResult, so a pull-down or pull-up keeps the current view until its
     * response arrives.
     */
    private boolean isFirst = true;
    private LoadingDialog progressDialog;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Page number sent to the server, starting at 1. loadMore raises it, and a failed or empty
     * pull-up lowers it so the next pull-up repeats that page.
     */
    private int page = 1;
    private School_PesticideDetectionAdapter adapter;
    /**
     * Created at declaration so initData can pass this very object to the adapter. Every later
     * change goes through this list and is followed by notifyDataSetChanged.
     */
    private List<PesticideDetectionBean> pesticideDetectionBeanList = new ArrayList<>();
    @BindView(R.id.btn_food_raw_material_purchasing)
    RelativeLayout btnFoodRawMaterialPurchasing;
    @BindView(R.id.ib_add)
    ImageButton ibAdd;
    /**
     * Built on the first tap of the rules bar and reused for later taps.
     */
    private RulesDialog rulesDialog;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        //非食堂管理员没有编辑权限
        if (CommonUtils.checkAuthority(nowActivity, "code", Constants.appcomPesticides_delete)) {
            ibAdd.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.pesticide_residue_registration));
        progressDialog = ShowDialog(R.string.please_wait);

        // The adapter is created before the first request, because the success callback appends
        // rows and notifies it.
        adapter = new School_PesticideDetectionAdapter(nowActivity, pesticideDetectionBeanList);
        recyclerView.setAdapter(adapter);
        loadSellerList();

    }

    @Override
    public void setOnListener() {
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
    }

    private void loadSellerList() {
        //显示正在加载
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", "10");
        // Both values read the same jydId key. organizationId falls back to 0 when nothing is
        // stored, while permissionOrgId falls back to -1.
        params.put("organizationId", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "");
        params.put("permissionCode", Constants.appcomPesticides_select);
        params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.canteen-safety.example/zsacom/app/pesticidesBill/selectPesticidesBillList", params,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int code) {
                        // The indicator is closed before the rows are shown. page is read when the
                        // response arrives: 1 means the first load or a pull-down, and any other
                        // value means a pull-up.
                        //关闭进度条
                        if (page == 1) {
                            pullToRefreshLayout.finishRefresh();
                        }
                        if (page != 1) {
                            pullToRefreshLayout.finishLoadMore();
                        }
                        processSellerList(response);
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int code) {
                        // A failure with code 25000 shows the empty view and the server's message;
                        // any other code shows view 3.
                        if (code == 25000) {
                            pullToRefreshLayout.showView(2);
                            ToastUtil.showToast(nowActivity, msg);
                        } else {
                            pullToRefreshLayout.showView(3);
                        }
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                        // After a failure, the next pull-up asks again for the page that failed.
                        if (page > 1) {
                            page--;
                        }
                    }
                }));
    }

    /**
     * Reads the rows field and converts it with Gson. A null or empty batch on page 1 shows the
     * empty view. On a later page it steps page back, for example from 2 to 1, and toasts that
     * there is no more data. A non-empty batch shows the main view and is appended.
     */
    private void processSellerList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String rows = jsonObject.getString("rows");
            List<PesticideDetectionBean> simpleSellerList = new Gson().fromJson(rows, new TypeToken<List<PesticideDetectionBean>>() {
            }.getType());
            //如果拿到的数据为空，说明没有更多了
            if (simpleSellerList == null || simpleSellerList.size() == 0) {
                //没有更多数据，显示空视图
                if (page != 1) {
                    //没有最新数据
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    //显示空视图
                    pullToRefreshLayout.showView(2);
                }
            } else {
                //显示主视图
                pullToRefreshLayout.showView(0);
                pesticideDetectionBeanList.addAll(simpleSellerList);
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            // When the body is not JSON or lacks rows, only the stack trace and a toast follow.
            // page and the list stay as they were.
            e.printStackTrace();
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 删除农残检测记录
     */
    public void deletItem(final String id, final PesticideDetectionBean s) {
        //非食堂管理员没有编辑权限
        if (CommonUtils.checkAuthority(nowActivity, "code", Constants.appcomPesticides_delete)) {
            // The delete permission is checked again here: without it the call does nothing, and
            // with it the request is sent only after the user confirms.
            DialogUtils.showAlertDialog(this, "提示", "是否要删除？", new DialogUtils.DialogOnClickSureOrCancle() {
                @Override
                public void sure() {
                    //显示正常加载

                    progressDialog.show();

                    // dels carries only the id passed in. The bean s is a separate argument
                    // because the local list is changed by object, not by id.
                    Map<String, String> params = new HashMap<>();
                    params.put("dels", id);
                    params.put("permissionCode", Constants.appcomPesticides_delete);
                    params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
                    params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
                    NetWorkUtil.loadDataPost(nowActivity, "https://www.canteen-safety.example/zsacom/app/pesticidesBill/del", params,
                            new MyStringCallback(nowActivity, new DealCallBacks() {
                                @Override
                                public void onSuccess(String response, int total, String msg, int code) {
                                    // The progress dialog shown before the request is cancelled on
                                    // both outcomes.
                                    progressDialog.cancel();
                                    ToastUtil.showToast(nowActivity, R.string.del_success);
                                    // ArrayList.remove(Object) drops the first element equal to s;
                                    // nothing is reloaded from the server.
                                    pesticideDetectionBeanList.remove(s);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(String response, int total, String msg, int code) {
                                    // Any failure gives the same network-error toast, and the list
                                    // is left unchanged.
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

    @Override
    public void refresh() {
        // Emptying the list before requesting page 1 keeps old rows from being shown next to the
        // new first page.
        page = 1;
        pesticideDetectionBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadSellerList();
    }

    @Override
    public void loadMore() {
        // Raised before the request; the failure and empty-batch paths lower it back.
        page++;
        loadSellerList();
    }

    @OnClick({R.id.btn_food_raw_material_purchasing, R.id.ib_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_food_raw_material_purchasing:
                // The rules dialog is built lazily and kept, so later taps reuse one instance.
                if (rulesDialog == null) {
                    rulesDialog = new RulesDialog(this, R.mipmap.nongyaonongyao);
                }
                rulesDialog.show();
                break;
            case R.id.ib_add://添加
                // Request code 1. onActivityResult looks only at the result code.
                startActivityForResult(new Intent(nowActivity, School_AddPesticideDetectionActivity.class), 1);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新数据到界面
        if (resultCode == 1) {
            // isFirst is set again so the loading view shows while the emptied list is reloaded
            // from page 1.
            isFirst = true;
            page = 1;
            pesticideDetectionBeanList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadSellerList();
        }

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_school_pesticide_detection;
    }
}

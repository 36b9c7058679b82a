/*
 * Shows a paged list of food samples with pull-to-refresh and load-more, and lets the user destroy
 * or delete samples. A bottom popup either opens SampleSetActivity or switches the list into a
 * selection mode. In that mode the toolbar is visible and the chosen ids collect in chosedId, a
 * list the adapter also holds. Confirming sends those ids, joined with commas, to the update
 * endpoint. deletItem removes one sample after a confirm dialog. The add icon opens
 * Shaoxing_AddSampleActivity, and a result code of 1 reloads the list from page 1. Permission
 * checks through CommonUtils.checkAuthority gate the add icon, the selection toggle, the confirm
 * button and delete.
 */
package com.garsavo.zheshian.activity.school;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.activity.SampleSetActivity;
import com.garsavo.zheshian.adapter.SxSampleListAdapter;
import com.garsavo.zheshian.bean.SampleBean;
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

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 绍兴留样管理
 * Shaoxing_SampleListActivity
 */
public class Shaoxing_SampleListActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.iv_add_account)
    ImageView ivAdd;
    @BindView(R.id.ly_more)
    LinearLayout llMore;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.ll_tool)
    LinearLayout llTool;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    @BindView(R.id.btn_food_raw_material_purchasing)
    RelativeLayout btnFoodRawMaterialPurchasing;

    /**
     * Makes showView(1) apply only to the first request; onActivityResult sets it back to true so
     * the reload after adding shows it again.
     */
    private boolean isFirst = true;
    /**
     * One-based page number sent with each list request; refresh and onActivityResult reset it to
     * 1, and loadMore raises it first.
     */
    private int page = 1;

    private SxSampleListAdapter sampleListAdapter;
    /**
     * The adapter holds this same list object. It is cleared on refresh and on an add result,
     * grows by one page per successful load, and loses single items on delete.
     */
    private List<SampleBean> sampleBeanList = new ArrayList<>();
    private QuickPopup popupBuilder;

    private RulesDialog rulesDialog;
    private LoadingDialog progressDialog;
    /**
     * The adapter gets this same list object. Cancel, switching selection mode off, and a
     * successful destruction all clear it, and pinType reads it to build the ids.
     */
    private List<String> chosedId = new ArrayList<>();

    /**
     * Reused buffer for joining the selected ids; pinType empties it before each use.
     */
    private StringBuffer sb = new StringBuffer();

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The add icon appears only when the user holds the sample delete permission code.
        if(CommonUtils.checkAuthority(nowActivity, "code", Constants.appcomSample_delete)){
            ivAdd.setVisibility(View.VISIBLE);
        }
        llMore.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.title_sample));
        // Created once here, then shown and cancelled around the delete and destruction requests,
        // which therefore need initData to have run first.
        progressDialog = ShowDialog(R.string.please_wait);
        // The adapter receives the list of rows and the list of selected ids.
        sampleListAdapter = new SxSampleListAdapter(nowActivity, sampleBeanList, chosedId);
        recyclerView.setAdapter(sampleListAdapter);
        loadSellerList();
        initPop();
    }


    private void initPop() {
        // Built once, then shown anchored below llMore each time ly_more is clicked.
        popupBuilder = razerdp.basepopup.QuickPopupBuilder.with(nowActivity)
                .contentView(R.layout.item_sample_set_pop)
                .config(new razerdp.basepopup.QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.set, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupBuilder.dismiss();
                                startActivity(new Intent(nowActivity,SampleSetActivity.class));
                            }
                        })
                        .withClick(R.id.destruction, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupBuilder.dismiss();
                                if(CommonUtils.checkAuthority(nowActivity, "code", Constants.appcomSample_delete)){
                                    // Toggles selection mode. A hidden toolbar is shown and the
                                    // adapter is put into edit state. Otherwise the selection is
                                    // cleared, the toolbar hidden and edit state turned off. Each
                                    // branch redraws all rows.
                                    if (llTool.getVisibility() == View.GONE) {
                                        llTool.setVisibility(View.VISIBLE);
                                        sampleListAdapter.setEditStaue(true);
                                        sampleListAdapter.notifyDataSetChanged();
                                    } else {
                                        chosedId.clear();
                                        llTool.setVisibility(View.GONE);
                                        sampleListAdapter.setEditStaue(false);
                                        sampleListAdapter.notifyDataSetChanged();
                                    }

                                }else{
                                    ToastUtil.showToast(nowActivity,"无权限操作");
                                }

                            }
                        })
                )
                .build();
    }

    @Override
    public void setOnListener() {
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
    }

    @OnClick({R.id.btn_food_raw_material_purchasing, R.id.iv_add_account, R.id.btn_cancle, R.id.btn_sure, R.id.ly_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_food_raw_material_purchasing:
                // Created on the first click only and reused after that.
                if (rulesDialog == null)
                    rulesDialog = new RulesDialog(this, R.mipmap.liuyangliuyang);
                rulesDialog.show();
                break;
            case R.id.iv_add_account:
                // Request code 1 is passed, but onActivityResult checks only the result code.
                startActivityForResult(new Intent(nowActivity, Shaoxing_AddSampleActivity.class), 1);
                break;
            case R.id.btn_cancle:
                chosedId.clear();
                llTool.setVisibility(View.GONE);
                sampleListAdapter.setEditStaue(false);
                sampleListAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_sure:
                if(CommonUtils.checkAuthority(nowActivity, "code", Constants.appcomSample_delete)) {
                    // An empty selection stops here with a toast, before any dialog opens.
                    if (chosedId.size() == 0) {
                        ToastUtil.showToast(nowActivity, "请选择销样选项");
                        return;
                    }
                    // pinType runs only from this dialog's confirm button, after the user agrees.
                    showTipsTitleAndBtnDialog(getString(R.string.prompt),
                            getString(R.string.really_want_to_sample), getString(R.string.ok), true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pinType();
                                }
                            });
                }else{
                    ToastUtil.showToast(nowActivity,"暂无权限！");
                }
                break;
            case R.id.ly_more:
                popupBuilder.showPopupWindow(llMore);
                break;
        }
    }

    //获取留样列表
    private void loadSellerList() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("pageSize", "10");
        // "yydId" reads the stored "jydId" with a default of 0, while the permission fields below
        // default to -1.
        params.put("yydId", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "");
        params.put("permissionCode", Constants.appcomSample_select);
        params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://service.example/zsacom/app/enSample/select", params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String msg, int code) {
                // Page 1 closes the refresh spinner and later pages close the load-more spinner;
                // parsing of the rows is left to processSellerList.
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }

                processSellerList(result);
            }

            @Override
            public void onFailure(String result, int total, String msg, int code) {
                Log.e("SampleList", "failure");
                // For code 25000 the server message is shown as a toast with showView(2); any
                // other code gives showView(3).
                if (code == 25000) {
                    pullToRefreshLayout.showView(2);
                    ToastUtil.showToast(nowActivity, msg);
                }else {
                    pullToRefreshLayout.showView(3);
                }
                // On failure the page goes back to the last loaded one while shown rows stay, so
                // the next loadMore requests the failed page again.
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        }));
    }


    /**
     * 解析SELLER数据
     *
     * @param result
     */
    private void processSellerList(String result) {
        try {
            // The response must be a JSON object with a "list" field. Its value is read as text
            // and parsed by Gson into SampleBean items. A missing field or bad JSON ends up in the
            // catch below.
            JSONObject jsonObject = new JSONObject(result);
            String list = jsonObject.getString("list");
            List<SampleBean> lists = new Gson().fromJson(list, new TypeToken<List<SampleBean>>() {
            }.getType());
            if (lists != null && lists.size() != 0) {
                pullToRefreshLayout.showView(0);
                // Rows are appended, so page 2 adds after page 1's ten rows; refresh is what
                // clears earlier pages.
                sampleBeanList.addAll(lists);
                sampleListAdapter.notifyDataSetChanged();
            } else {
                // An empty later page keeps the loaded rows and only shows a toast. The page
                // counter steps back, so the next loadMore asks for that page again.
                if (page != 1) {
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // Page 1 comes after a clear, so an empty result here means no rows at all and
                    // gives showView(2).
                    pullToRefreshLayout.showView(2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            pullToRefreshLayout.finishRefresh();
            pullToRefreshLayout.finishLoadMore();
            // On a parse error the page counter goes to 1 instead of stepping back, while the rows
            // already shown stay.
            page = 1;
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 删除
     */
    public void deletItem(String id, SampleBean s) {
        // If the permission is missing, nothing happens and no message is shown.
        if(CommonUtils.checkAuthority(nowActivity, "code", Constants.appcomSample_delete)) {
            DialogUtils.showAlertDialog(this, "提示", "是否要删除？", new DialogUtils.DialogOnClickSureOrCancle() {
                        @Override
                        public void sure() {
                            // The progress dialog appears only after the user confirms and is
                            // cancelled on both success and failure.
                            progressDialog.show();
                            Map<String, String> params = new HashMap<String, String>();
                            // A single id is sent as "ids" with no trailing comma, unlike the
                            // joined list in pinType.
                            params.put("ids", id);
                            params.put("permissionCode", Constants.appcomSample_delete);
                            params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
                            params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
                            NetWorkUtil.loadDataPost(nowActivity, "https://service.example/zsacanteen/app/enSample/delete", params, new MyStringCallback(nowActivity, new DealCallBacks() {
                                @Override
                                public void onSuccess(String result, int total, String msg, int code) {

                                    progressDialog.cancel();
                                    ToastUtil.showToast(nowActivity, R.string.del_success);
                                    // List.remove(Object) drops the first element equal to s, so s
                                    // should be the row's own item from sampleBeanList.
                                    sampleBeanList.remove(s);
                                    sampleListAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(String result, int total, String msg, int code) {

                                    progressDialog.cancel();
                                    Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
                                }
                            }));
                        }

                        @Override
                        public void cancle() {

                        }
                    }
            );
        }
    }


    /**
     * 销样
     */
    private void pinType() {
        // Emptying the buffer keeps ids from an earlier call out of this one. For example,
        // selected ids "3" and "7" give "3,7," with a trailing comma.
        sb.delete(0, sb.length());
        for (String i : chosedId) {
            sb.append(i);
            sb.append(",");
        }
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids", sb.toString());
        // userId uses a default of 0 when no id is stored, while permissionUserId uses -1.
        params.put("userId", SharedPrefUtils.getInt(nowActivity, "id", 0) + "");
        params.put("permissionCode", Constants.appcomSample_delete);
        params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://service.example/zsacanteen/app/enSample/update", params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String msg, int code) {

                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, "销样成功");
                chosedId.clear();
                llTool.setVisibility(View.GONE);
                sampleListAdapter.setEditStaue(false);
                // The list is not edited locally after destruction. Selection mode is switched
                // off, then the layout is put into its refreshing state.
                pullToRefreshLayout.setRefeshing();
            }

            @Override
            public void onFailure(String result, int total, String msg, int code) {

                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void refresh() {
        // Resets to page 1 and clears the rows before requesting, so old rows vanish at once and
        // page 1 refills the list.
        page = 1;
        sampleBeanList.clear();
        if (sampleListAdapter != null) {
            sampleListAdapter.notifyDataSetChanged();
        }
        loadSellerList();
    }


    @Override
    public void loadMore() {
        // With page 2 loaded this asks for page 3; a failure or an empty page 3 steps page back to
        // 2.
        page++;
        loadSellerList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 1 triggers a reload from page 1, whatever the request code. isFirst
        // is set to true again so the first-load view returns.
        if (resultCode == 1) {
            isFirst = true;
            page = 1;
            sampleBeanList.clear();
            if (sampleListAdapter != null) {
                sampleListAdapter.notifyDataSetChanged();
            }
            loadSellerList();
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_sx_sample_list;
    }
}

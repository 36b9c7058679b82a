/*
 * Shows a paged list of sample records loaded by POST, ten rows per page, with pull-to-refresh,
 * load-more, single delete and bulk marking of selected rows. The fields page, sampleBeanList and
 * chosedId are shared by the network callbacks, the refresh-layout listener and the adapter.
 * loadSellerList sends the current page, and processSellerList parses the reply and appends its
 * rows; refresh resets to page 1 and loadMore advances the page. Bulk marking starts from the
 * popup's destruction entry, which turns on an edit mode shown by llTool. btn_sure then confirms,
 * and pinType posts the joined ids.
 */
package com.garsavo.zheshian.activity;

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
import com.garsavo.zheshian.adapter.SampleListAdapter;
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

public class SampleListActivity extends BaseActivity implements BaseRefreshListener {

    @BindView(R.id.ly_more)
    LinearLayout llMore;
    @BindView(R.id.btn_food_raw_material_purchasing)
    RelativeLayout btnFoodRawMaterialPurchasing;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    @BindView(R.id.ll_tool)
    LinearLayout llTool;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    @BindView(R.id.iv_add_account)
    ImageView ivAdd;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    /**
     * Only the first load, and the first load after a result code of 1 returns, calls showView(1)
     * before the request.
     */
    private boolean isFirst = true;
    private RulesDialog rulesDialog;
    private SampleListAdapter sampleListAdapter;
    private LoadingDialog progressDialog;
    /**
     * One-based page number sent to the server. It is stepped back after a failed, unparsable or
     * empty load, so the next loadMore asks for the same page again.
     */
    private int page = 1;
    /**
     * The adapter is given this same list object, so rows appended or removed here appear after
     * notifyDataSetChanged.
     */
    private List<SampleBean> sampleBeanList = new ArrayList<>();
    private QuickPopup popupBuilder;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_sample_list;
    }

    @Override
    public void initView() {
        // Binding has to run before any bound view such as llMore is touched.
        ButterKnife.bind(this);
        llMore.setVisibility(View.VISIBLE);
        //设置RecyclerView 的显示格式（列表显示）
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.title_sample));
        progressDialog = ShowDialog(R.string.please_wait);
        // chosedId is the same list object this class later reads in pinType and clears when
        // leaving edit mode.
        sampleListAdapter = new SampleListAdapter(nowActivity, sampleBeanList, chosedId);
        recyclerView.setAdapter(sampleListAdapter);
        loadSellerList();
        initPop();
    }

    private void initPop() {
        // The bottom popup has two entries: set opens SampleSetActivity, and destruction toggles
        // the bulk-marking edit mode.
        popupBuilder = QuickPopupBuilder.with(nowActivity)
                .contentView(R.layout.item_sample_set_pop)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.set, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupBuilder.dismiss();
                                startActivity(new Intent(nowActivity, SampleSetActivity.class));
                            }
                        })
                        .withClick(R.id.destruction, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupBuilder.dismiss();
                                // Without the delete permission only a toast is shown, and the
                                // edit mode is left unchanged.
                                if (CommonUtils.checkAuthority(SampleListActivity.this, "code",Constants.appcomSample_delete)) {
                                    if (llTool.getVisibility() == View.GONE) {
                                        llTool.setVisibility(View.VISIBLE);
                                        llAdd.setVisibility(View.GONE);
                                        sampleListAdapter.setEditStaue(true);
                                    } else {
                                        // Leaving edit mode drops every selection, so none carry
                                        // over into the next round.
                                        chosedId.clear();
                                        llTool.setVisibility(View.GONE);
                                        llAdd.setVisibility(View.VISIBLE);
                                        sampleListAdapter.setEditStaue(false);
                                    }
                                    sampleListAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showToast(nowActivity, "无权限操作");
                                }
                            }
                        }))
                .build();

    }

    @Override
    public void setOnListener() {
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
    }

    @OnClick({R.id.tv_add, R.id.tv_item, R.id.ly_more, R.id.btn_food_raw_material_purchasing, R.id.btn_cancle, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add://添加
                Intent intent_add = new Intent(nowActivity, AddSampleActivity.class);
                // Request code 1 is sent, but onActivityResult checks only the result code.
                startActivityForResult(intent_add, 1);
                break;
            case R.id.tv_item:
                Intent intent = new Intent(nowActivity, FoodListActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_more://销样设置
                popupBuilder.showPopupWindow(llMore);
                break;
            case R.id.btn_food_raw_material_purchasing://流程说明
                if (rulesDialog == null) {
                    rulesDialog = new RulesDialog(this, R.mipmap.liuyangliuyang);
                }
                rulesDialog.show();
                break;
            case R.id.btn_cancle:
                chosedId.clear();
                llTool.setVisibility(View.GONE);
                llAdd.setVisibility(View.VISIBLE);
                sampleListAdapter.setEditStaue(false);
                sampleListAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_sure:
                // An empty selection stops here, before the confirm dialog, so pinType never posts
                // an empty id list.
                if (chosedId.size() == 0) {
                    ToastUtil.showToast(nowActivity, "请选择销样选项");
                    return;
                }
                // pinType runs only from the confirm button's listener, and no listener is passed
                // for the other button.
                showTipsTitleAndBtnDialog(getString(R.string.prompt), getString(R.string.really_want_to_sample), getString(R.string.ok), true, null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pinType();

                            }
                        });
                break;
        }
    }

    //获取留样列表
    private void loadSellerList() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", "10");
        // This org id falls back to 0 when unset, while permissionOrgId below falls back to -1
        // from the same preference.
        params.put("yydId", "" + SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "");
        params.put("permissionCode", Constants.appcomSample_select);
        params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.food-service.example/service/app/enSample/select", params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int code) {
                Log.e("liuyang", response);
                // Page 1 comes from a refresh and later pages come from load-more, so only the
                // matching indicator is finished before parsing.
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList(response);
            }

            @Override
            public void onFailure(String result, int total, String msg, int code) {
                Log.e("liuyang", "failure");
                // Only this code shows the server's msg; every other failure code shows view state
                // 3 with no toast.
                if (code == 25000) {
                    pullToRefreshLayout.showView(2);
                    ToastUtil.showToast(nowActivity, msg);
                } else {
                    pullToRefreshLayout.showView(3);
                }

                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // Page steps back, so the next loadMore asks for the same page again. Rows already
                // in the list are kept.
                if (page > 1) {
                    page--;
                }
            }
        }));
    }


    /**
     * The reply must be a JSON object with a "list" member. getString turns an array value into
     * its JSON text, which Gson then parses into SampleBean rows.
     */
    private void processSellerList(String oldResponse) {
        try {
            JSONObject jsonObject = new JSONObject(oldResponse);
            String listDataStr = jsonObject.getString("list");

            Gson gson = new Gson();
            List<SampleBean> newList = gson.fromJson(listDataStr, new TypeToken<List<SampleBean>>() {
            }.getType());
            // With an empty page beyond the first, the page steps back: page 3 returning [] sets
            // page to 2, so the next loadMore asks for 3 again. An empty first page shows state 2
            // instead.
            if (newList == null || newList.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    pullToRefreshLayout.showView(2);
                }
                return;
            }
            pullToRefreshLayout.showView(0);
            // Rows are appended, not replaced; refresh and onActivityResult clear the list before
            // asking for page 1.
            sampleBeanList.addAll(newList);
            sampleListAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            pullToRefreshLayout.finishRefresh();
            pullToRefreshLayout.finishLoadMore();
            // Same step-back as the network failure path, so an unparsable page is retried on the
            // next loadMore.
            if (page > 1) {
                page--;
            }
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 删除数据
     */

    public void deletItem(final String id, final SampleBean s) {

        if (CommonUtils.checkAuthority(this, "code",Constants.appcomSample_delete)) {

            DialogUtils.showAlertDialog(this, "提示", "是否要删除？", new DialogUtils.DialogOnClickSureOrCancle() {
                @Override
                public void sure() {

                    progressDialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("ids", id);
                    params.put("permissionCode", Constants.appcomSample_delete);
                    params.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
                    params.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
                    NetWorkUtil.loadDataPost(nowActivity, "https://www.food-service.example/service/app/enSample/delete", params, new MyStringCallback(nowActivity, new DealCallBacks() {
                        @Override
                        public void onSuccess(String response, int total, String msg, int code) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, R.string.del_success);
                            // remove matches by equals, so s must be equal to an element of
                            // sampleBeanList for the row to disappear.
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
            });
        }
    }

    /**
     * Reused buffer for the joined ids; pinType empties it first so earlier ids do not pile up.
     */
    private StringBuffer sb = new StringBuffer();
    private List<String> chosedId = new ArrayList<>();

    private void pinType() {
        sb.delete(0, sb.length());
        // Each id is followed by a comma, so ["3","7"] is sent as "3,7," with a trailing comma.
        for (String string : chosedId) {
            sb.append(string);
            sb.append(",");
        }
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("ids", sb.toString());
        // Unlike the list and delete requests, this one sends no permission fields, and the user
        // id falls back to 0.
        params.put("userId", "" + SharedPrefUtils.getInt(nowActivity, "id", 0) + "");

        NetWorkUtil.loadDataPost(nowActivity, "https://www.food-service.example/service/app/enSample/update", params, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int code) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, "销样成功");
                chosedId.clear();
                llTool.setVisibility(View.GONE);
                llAdd.setVisibility(View.VISIBLE);
                sampleListAdapter.setEditStaue(false);
                // The list is not reloaded directly here; setRefeshing is called on the refresh
                // layout instead.
                pullToRefreshLayout.setRefeshing();
            }

            @Override
            public void onFailure(String result, int total, String msg, int code) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // Starting again from page 1 means the old rows must be cleared, or page 1 would be
        // appended after them. The null check guards a call made before initData has created the
        // adapter.
        page = 1;
        sampleBeanList.clear();
        if (sampleListAdapter != null) {
            sampleListAdapter.notifyDataSetChanged();
        }
        loadSellerList();
    }

    /**
     * 加载
     */
    @Override
    public void loadMore() {
        // The page is raised before the request; failure and empty paths lower it again.
        page++;
        loadSellerList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen returning result code 1 resets isFirst, the page and the rows, then reloads
        // from page 1.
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


}

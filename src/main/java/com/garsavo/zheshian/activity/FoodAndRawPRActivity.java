/*
 * Shows a paged list screen whose tabs each choose one of four server lists, one of four adapters
 * for the single RecyclerView, and which filter controls are visible. Two string fields carry that
 * choice: bigType decides which loader, backing list and adapter refresh() and loadMore() use,
 * while type is a request parameter that also decides whether isPurchase or isSure goes with it.
 * refresh() resets page to 1, clears the current list and reloads, and loadMore() raises page and
 * appends. Filter widgets only change fields, then refresh at once, post a delayed refresh, or
 * wait for the filter panel's confirm button. The public deletItem and delItem2 ask for
 * confirmation, call the server and then drop the row locally.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.garsavo.zheshian.adapter.FRMPAdapter;
import com.garsavo.zheshian.adapter.RkJlAdapter;
import com.garsavo.zheshian.adapter.ZllAdapter;
import com.garsavo.zheshian.adapter.ZslListAdapter;
import com.garsavo.zheshian.bean.FoodRawMaterialPurchasingListBean;
import com.garsavo.zheshian.bean.RkJlBean;
import com.garsavo.zheshian.bean.ZllBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.MySpinner2;
import com.garsavo.zheshian.widgets.RulesDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 餐饮及食材采购登记列表页面
 * </pre>
 */
public class FoodAndRawPRActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_food_raw_material_purchasing)
    RelativeLayout btnFoodRawMaterialPurchasing;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.tv_zsl)
    TextView tvZsl;
    @BindView(R.id.tv_zll)
    TextView tvZll;
    @BindView(R.id.rl_screen)
    RelativeLayout rlScreen;
    @BindView(R.id.rg_sure)
    RadioGroup rgSure;

    @BindView(R.id.rg_set)
    RadioGroup rgSet;

    @BindView(R.id.ll_set_type)
    LinearLayout llSetType;

    @BindView(R.id.ll_zsl_type)
    LinearLayout llZsl;

    @BindView(R.id.rg_zsl_type)
    RadioGroup rgZsl;

    @BindView(R.id.tv_sp_sz)
    TextView tvSpSz;

    @BindView(R.id.tv_cg_rk)
    TextView tvCgRk;

    @BindView(R.id.rb_ycg)
    RadioButton rbYcg;
    @BindView(R.id.rb_wcg)
    RadioButton rbWcg;
    @BindView(R.id.rb_yqr)
    RadioButton rbYqr;
    @BindView(R.id.rb_dqr)
    RadioButton rbDqr;
    @BindView(R.id.rg_cg)
    RadioGroup rgCg;
    @BindView(R.id.rg_qr)
    RadioGroup rgQr;
    @BindView(R.id.ly_cg)
    LinearLayout lyCg;
    @BindView(R.id.ly_qr)
    LinearLayout lyQr;
    @BindView(R.id.sp1)
    MySpinner2 sp1;
    @BindView(R.id.sp2)
    MySpinner2 sp2;
    private LoadingDialog progressDialog;
    /**
     * Backing list shared by frmpAdapter and zslListAdapter, so the bigType "1" and "3" tabs both
     * clear and fill this same list.
     */
    private List<FoodRawMaterialPurchasingListBean> foodRawMaterialPurchasingListBeanList;
    private FRMPAdapter frmpAdapter;
    private ZslListAdapter zslListAdapter;
    private RkJlAdapter rkJlAdapter;
    private ZllAdapter zllAdapter;
    /**
     * Shared by all three loaders, so only the first request made by the activity switches the
     * layout to view state 1.
     */
    private boolean isFirst = true;
    /**
     * Current 1-based page. refresh() sets it to 1 and loadMore() adds one. A failed or empty
     * later page steps it back.
     */
    private int page = 1;
    private String userId;
    private List<RkJlBean> rkJlBeanList = new ArrayList<>();
    private List<ZllBean> zllBeanList = new ArrayList<>();
    /**
     * Sent as isPurchase only when type is "1". sp1 and rgCg set it to "1" or "2".
     */
    private String isPurchase = "1";
    /**
     * Sent as confirmed when type is not "1" and bigType is not "3". sp2, rgQr and the tab clicks
     * set it.
     */
    private String isSure="0";
    /**
     * Rebuilt by each loadSellerList call from the wfwUrl preference plus one of two paths.
     */
    private String url = "";

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.food_and_raw_materials_purchase_registration));
        progressDialog = ShowDialog(R.string.please_wait);
        // The stored int id preference as a string, "0" when absent. deletItem sends it as userId.
        userId = SharedPrefUtils.getInt(nowActivity, "id", 0) + "";
        foodRawMaterialPurchasingListBeanList = new ArrayList<>();
        frmpAdapter = new FRMPAdapter(nowActivity, foodRawMaterialPurchasingListBeanList);
        recyclerView.setAdapter(frmpAdapter);
        // Gets the same list object as frmpAdapter, which is why processSellerList notifies both
        // adapters.
        zslListAdapter = new ZslListAdapter(nowActivity, foodRawMaterialPurchasingListBeanList);
        zslListAdapter.setType(queryType);
        rkJlAdapter = new RkJlAdapter(nowActivity, rkJlBeanList);
        zllAdapter = new ZllAdapter(nowActivity, zllBeanList);
        String node = SharedPrefUtils.getString(nowActivity, "node", "");
        // The tvZsl and tvZll tabs appear only when the node preference is "1". Otherwise only
        // tvSpSz and tvCgRk can be used.
        if ("1".equals(node)) {
            tvZsl.setVisibility(View.VISIBLE);
            tvZll.setVisibility(View.VISIBLE);
        } else {
            tvZsl.setVisibility(View.GONE);
            tvZll.setVisibility(View.GONE);

        }
       // The spinner listeners below index these labels by position, so this order fixes what pos
       // 0 and pos 1 mean.
       s1.add("已采购");
       s1.add("未采购");
        s2.add("已确认");
        s2.add("待确认");
        sp1.setDatastrs(s1);
        sp2.setDatastrs(s2);
        sp1.setText(s1.get(0));
        sp2.setText(s2.get(0));
        sp1.setM(new MySpinner2.SelectionLister() {
            @Override
            public void onSelected(int pos, View view, String text) {
                // Position 1 sets isPurchase to "2", hides sp2, sets isSure to "1" and resets
                // sp2's label to its first entry. Position 0 shows sp2 again with isPurchase "1".
                if(pos==1){
                    isPurchase="2";
                    sp2.setVisibility(View.GONE);
                    isSure="1";
                    sp2.setText(s2.get(0));
                }else{
                    sp2.setVisibility(View.VISIBLE);
                    isPurchase="1";
                }
                sp1.setText(text);
                // Puts the layout into its refreshing state rather than calling refresh()
                // directly.
                pullToRefreshLayout.setRefeshing();

            }
        });
        sp2.setM(new MySpinner2.SelectionLister() {
            @Override
            public void onSelected(int pos, View view, String text) {
                // The first entry of s2 gives isSure "1". Any other position gives "2".
                if(pos==0){
                    isSure="1";
                }else{
                    isSure="2";
                }
                sp2.setText(text);

                pullToRefreshLayout.setRefeshing();

            }
        });
        // Each tab click follows the same order. It highlights its own tab, resets isSure,
        // isPurchase and both radio groups, sets type and bigType, swaps the adapter, then calls
        // refresh(). refresh() reads bigType, so it has to come after those assignments.
        tvSpSz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tvSpSz.setBackgroundColor(getResources().getColor(R.color.title_color));
                tvZsl.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvZll.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvCgRk.setBackgroundColor(getResources().getColor(R.color.transparent));
                isSure="1";
                isPurchase = "1";
                // Checking rbYcg fires rgCg's listener only when the check actually changes. That
                // listener's runnable reads type 300 ms later, so it sees the value this click
                // assigns just below.
                rbYcg.setChecked(true);
                rbYqr.setChecked(true);
                // With type "1" and bigType "1", loadSellerList posts to the warehouse list path
                // and sends isPurchase.
                type = "1";
                bigType = "1";
                recyclerView.setAdapter(frmpAdapter);
                refresh();
                // Only this tab shows the purchase filter lyCg. Every tab hides lyQr.
                lyCg.setVisibility(View.VISIBLE);
                lyQr.setVisibility(View.GONE);
                llZsl.setVisibility(View.GONE);


            }
        });

        tvZsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tvZsl.setBackgroundColor(getResources().getColor(R.color.title_color));
                tvSpSz.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvZll.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvCgRk.setBackgroundColor(getResources().getColor(R.color.transparent));
                isSure="1";
                isPurchase = "1";
                rbYcg.setChecked(true);
                rbYqr.setChecked(true);

                // With type "2" and bigType "3", loadSellerList takes its dataPage branch and
                // sends confirmed and queryType. Only this tab shows the rgZsl choice.
                type = "2";
                bigType = "3";
                recyclerView.setAdapter(zslListAdapter);
                refresh();

                lyCg.setVisibility(View.GONE);
                lyQr.setVisibility(View.GONE);
                llZsl.setVisibility(View.VISIBLE);


            }
        });
        tvZll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvZll.setBackgroundColor(getResources().getColor(R.color.title_color));
                tvSpSz.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvZsl.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvCgRk.setBackgroundColor(getResources().getColor(R.color.transparent));
                isSure="1";
                isPurchase = "1";
                rbYcg.setChecked(true);
                rbYqr.setChecked(true);

                // tvZll and tvCgRk both use type "3". Here bigType "4" routes refresh() and
                // loadMore() to loadZllList, which does not send type.
                type = "3";
                bigType = "4";
                recyclerView.setAdapter(zllAdapter);
                refresh();
                lyCg.setVisibility(View.GONE);
                lyQr.setVisibility(View.GONE);
                llZsl.setVisibility(View.GONE);


            }
        });
        tvCgRk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCgRk.setBackgroundColor(getResources().getColor(R.color.title_color));
                tvZll.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvSpSz.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvZsl.setBackgroundColor(getResources().getColor(R.color.transparent));
                isSure="1";
                isPurchase = "1";
                rbYcg.setChecked(true);
                rbYqr.setChecked(true);
                type = "3";
                // bigType "2" has no branch of its own in loadMore(). It falls through to the
                // else, which calls loadRkJlList.
                bigType = "2";
                recyclerView.setAdapter(rkJlAdapter);
                refresh();
                lyCg.setVisibility(View.GONE);
                lyQr.setVisibility(View.GONE);
                llZsl.setVisibility(View.GONE);
            }
        });
        rgCg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the button state rather than checkedId. Any state where rbYcg is not
                // checked means isPurchase "2".
                if (rbYcg.isChecked()) {
                    isPurchase = "1";

                } else {
                    isPurchase = "2";

                }

                // The reload is posted 300 ms later and checks type when it runs. It therefore
                // reloads only if the purchase tab (type "1") is active at that moment.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() { if (type.equals("1")){
                        refresh();

                    }
                    }
                }, 300);
            }
        });
        rgQr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rbYqr checked gives isSure "1", otherwise "0".
                if (rbYqr.isChecked()) {
                    isSure = "1";

                } else {
                    isSure = "0";

                }

                // Works like rgCg's delayed reload, but runs refresh() only when type is not "1".
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() { if (!type.equals("1")){
                        refresh();

                    }
                    }
                }, 300);
            }
        });

        // The first load uses the field defaults: bigType "1", type "1", isPurchase "1" and page
        // 1.
        loadSellerList();

    }

    @Override
    public void setOnListener() {
        autoScrollBackLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
        // Sends taps on this button to this class's onClick, which shows the rules dialog.
        btnFoodRawMaterialPurchasing.setOnClickListener(this);
        rgZsl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known ids change queryType and reload. setType runs right after
                // refresh() starts the asynchronous load, so it is set before processSellerList
                // adds the new rows.
                switch (checkedId) {
                    case R.id.rb_type1:
                        queryType = 1;
                        refresh();

                        break;
                    case R.id.rb_type2:
                        queryType = 2;
                        refresh();
                        break;
                }
                zslListAdapter.setType(queryType);
            }
        });
        // rgSure and rgSet only update confirmed. Nothing reloads until tv_su is pressed.
        rgSure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sure1:
                        llSetType.setVisibility(View.GONE);
                        // Checking rb_set1 can fire rgSet's listener and set confirmed to 1. The
                        // assignment on the next line runs afterwards and leaves it at 0.
                        rgSet.check(R.id.rb_set1);
                        confirmed = 0;
                        break;
                    case R.id.rb_sure2:
                        llSetType.setVisibility(View.VISIBLE);
                        // confirmed ends up 0, 1 or 2. Only the bigType "3" request sends it.
                        confirmed = 1;
                        break;
                }
            }
        });

        rgSet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_set1:
                        confirmed = 1;
                        break;
                    case R.id.rb_set2:
                        confirmed = 2;
                        break;
                }
            }
        });
    }

    /**
     * Handles the filter panel rlScreen and the toolbar buttons. The panel is opened and closed
     * only by changing its visibility.
     */
    @OnClick({R.id.tv_screen, R.id.tv_add, R.id.tv_item, R.id.tv_su, R.id.tv_reset, R.id.iv_cancel, R.id.rl_screen})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.tv_screen:
                if (rlScreen.getVisibility() == View.GONE) {
                    rlScreen.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_add:
                startActivity(new Intent(nowActivity, AddFoodAndRawPRActivity.class));
                break;
            case R.id.tv_item:
                startActivity(new Intent(nowActivity, CooperativeFirmListActivity.class));
                break;
            case R.id.iv_cancel:
            // Tapping the panel background closes it the same way as the cancel icon, without
            // reloading.
            case R.id.rl_screen:
                if (rlScreen.getVisibility() == View.VISIBLE) {
                    rlScreen.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_su:
                if (rlScreen.getVisibility() == View.VISIBLE) {
                    rlScreen.setVisibility(View.GONE);
                }
                // Confirm closes the panel and reloads from page 1 with the current filter fields.
                refresh();
                break;
            case R.id.tv_reset:
                // Reset restores the first radio buttons and confirmed 0 but does not reload. The
                // explicit confirmed = 0 comes last, so it overrides anything the two listeners
                // set.
                rgSure.check(R.id.rb_sure1);
                rgSet.check(R.id.rb_set1);
                confirmed = 0;
                break;
        }
    }

    private boolean isSchool() {
        return SharedPrefUtils.getString(nowActivity, "isCampus", "").equals("1");
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_food_raw_material_purchasing:
                // The dialog is built on the first press and reused afterwards.
                if (rulesDialog == null) {
                    rulesDialog = new RulesDialog(this, R.mipmap.taizhang_ks);
                }
                rulesDialog.show();
                break;
        }
    }

    /**
     * Serves bigType "1" and "3", which differ in path and parameters, and feeds
     * processSellerList. Example: bigType "1", type "1", page 2 and isPurchase "2" send page=2,
     * organizationId, pageSize=10, isPurchase=2 and type=1 to the warehouse list path.
     */
    private void loadSellerList() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // organizationId comes from the int jydId preference and is "0" when absent.
        map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0)));
        if ("3".equals(bigType)) {
            // This branch sends pageNo=10 plus the int fields confirmed and queryType, and no
            // type.
            map.put("pageNo", String.valueOf(10));
            map.put("confirmed", String.valueOf(confirmed));
            map.put("queryType", String.valueOf(queryType));
            url = SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://api.example/pro-api/") + "zsaledger/third/produceData/dataPage";

        } else {
            map.put("pageSize", "10");
            // type "1" filters by isPurchase. Any other type sends isSure under the key confirmed.
            if (type.equals("1")){
            map.put("isPurchase", isPurchase);
            }else{
                map.put("confirmed", isSure);
            }
            url = SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://api.example/pro-api/") + "zsaledger/warehous/selectWarehousCgByRegionList";
            map.put("type", type);
        }

        NetWorkUtil.loadPostWfw(nowActivity, url, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int resultCode, String resultInfo, int resultDataCount) {
                // Page 1 comes from refresh() and later pages from loadMore(), so each response
                // finishes the matching spinner.
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }

                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList(result);
            }

            @Override
            public void onFailure(String errorInfo, int resultCode, String resultInfo, int resultDataCount) {
                // A resultDataCount of 25000 shows view state 2 with the server's resultInfo. Any
                // other failure shows view state 3.
                if (resultDataCount == 25000) {
                    pullToRefreshLayout.showView(2);
                    ToastUtil.showToast(nowActivity, resultInfo);
                } else {
                    pullToRefreshLayout.showView(3);
                    }
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // After a failed loadMore, page steps back by one, so the next loadMore asks for
                // the failed page again. A failed refresh leaves page at 1.
                if (page > 1) {
                    page--;
                }
            }
        }));

    }

    /**
     * Record list for bigType "2". It follows the same flow as loadSellerList, sends canteenId
     * from the jydId preference with fixed paging, and parses through processSellerList2.
     */
    private void loadRkJlList() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", "10");
        map.put("canteenId", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + "");
        NetWorkUtil.loadPostWfw(nowActivity, SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://api.example/pro-api/") + "zsaledger/ledger/warehousOutCg/app/selectRecordPageList", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int resultCode, String resultInfo, int resultDataCount) {
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }

                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList2(result);
            }

            @Override
            public void onFailure(String errorInfo, int resultCode, String resultInfo, int resultDataCount) {
                if (resultDataCount == 25000) {
                    pullToRefreshLayout.showView(2);
                    ToastUtil.showToast(nowActivity, resultInfo);
                } else {
                    pullToRefreshLayout.showView(3);
                }
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // Same page rollback as loadSellerList: a failed later page is requested again on
                // the next loadMore.
                if (page > 1) {
                    page--;
                }
            }
        }));

    }

    /**
     * List for bigType "4". It sends the fixed sjDataEnum value with page, pageSize 10 and
     * organizationId, and parses through processSellerList3.
     */
    private void loadZllList() {
        if (isFirst) {
            pullToRefreshLayout.showView(1);
            isFirst = false;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("sjDataEnum", "ZSL_CG");
        map.put("pageSize", "10");
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + "");
        NetWorkUtil.loadPostWfw(nowActivity, SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://api.example/pro-api/") + "zsaledger/sjData/getSjDataByParams", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int resultCode, String resultInfo, int resultDataCount) {
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }

                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList3(result);
            }

            @Override
            public void onFailure(String errorInfo, int resultCode, String resultInfo, int resultDataCount) {
                if (resultDataCount == 25000) {
                    pullToRefreshLayout.showView(2);
                    ToastUtil.showToast(nowActivity, resultInfo);
                } else {
                    pullToRefreshLayout.showView(3);
                }
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        }));

    }

    /**
     * 加工数据
     *
     * @param json 数据
     */
    private void processSellerList(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException when the "list" key is missing. The catch below then
            // only shows a toast and does not step page back.
            String content = jsonObject.getString("list");
            List<FoodRawMaterialPurchasingListBean> eS4JuedingBeanList1 = new Gson().fromJson(content, new TypeToken<List<FoodRawMaterialPurchasingListBean>>() {
            }.getType());

            // A null or empty list on page 1 shows the empty state. On later pages it only shows a
            // "no more data" toast, and page steps back.
            if (eS4JuedingBeanList1 == null || eS4JuedingBeanList1.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    pullToRefreshLayout.showView(2);
                }

            } else {
                pullToRefreshLayout.showView(0);
                // Rows are appended, never replaced. Only refresh() clears the list before page 1.
                foodRawMaterialPurchasingListBeanList.addAll(eS4JuedingBeanList1);
                frmpAdapter.notifyDataSetChanged();
                // Both adapters read this list, so both are notified no matter which one is on
                // screen.
                zslListAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加工数据
     *
     * @param json 数据
     */
    private void processSellerList2(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Same parsing rules as processSellerList, including the load-failure toast on a
            // JSONException.
            String content = jsonObject.getString("list");
            List<RkJlBean> eS4JuedingBeanList1 = new Gson().fromJson(content, new TypeToken<List<RkJlBean>>() {
            }.getType());

            if (eS4JuedingBeanList1 == null || eS4JuedingBeanList1.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    pullToRefreshLayout.showView(2);
                }

            } else {
                pullToRefreshLayout.showView(0);
                // Appends to rkJlBeanList, which only refresh() clears.
                rkJlBeanList.addAll(eS4JuedingBeanList1);
                rkJlAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 加工数据
     *
     * @param json 数据
     */
    private void processSellerList3(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String content = jsonObject.getString("list");
            List<ZllBean> eS4JuedingBeanList1 = new Gson().fromJson(content, new TypeToken<List<ZllBean>>() {
            }.getType());

            // Handles an empty result the same way: page 1 shows the empty view, and a later page
            // steps back with a toast.
            if (eS4JuedingBeanList1 == null || eS4JuedingBeanList1.size() == 0) {
                if (page != 1) {
                    page--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    pullToRefreshLayout.showView(2);
                }

            } else {
                pullToRefreshLayout.showView(0);
                zllBeanList.addAll(eS4JuedingBeanList1);
                zllAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 删除采购登记条目
     *
     * @param id   采购登记id
     * @param item 当前条目
     */
    public void deletItem(final String id, final FoodRawMaterialPurchasingListBean item) {
        // Does nothing unless CommonUtils.checkAuthority passes for the purchase-delete code.
        // Otherwise the user is asked to confirm before any request is sent.
        if (CommonUtils.checkAuthority(this, "code", Constants.appcomPurchase_delete)) {
            DialogUtils.showAlertDialog(this, "提示", "是否要删除？", new DialogUtils.DialogOnClickSureOrCancle() {
                @Override
                public void sure() {
                    progressDialog.show();
                    Map<String, String> map = new HashMap<>();
                    map.put("id", id);
                    map.put("userId", userId);
                    // The permission fields use the stored user and organization ids, -1 when a
                    // preference is missing.
                    map.put("permissionCode", Constants.appcomPurchase_delete);
                    map.put("permissionUserId", SharedPrefUtils.getInt(nowActivity, "id", -1) + "");
                    map.put("permissionOrgId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
                    // Uses loadDataPost with a fixed full address, not the wfwUrl base the list
                    // loaders use.
                    NetWorkUtil.loadDataPost(nowActivity, "https://www.example/zsacom/app/purchaseCount/delete", map, new MyStringCallback(nowActivity, new DealCallBacks() {
                        @Override
                        public void onSuccess(String result, int resultCode, String resultInfo, int resultDataCount) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, R.string.del_success);
                            // Removes the row locally by object equality instead of reloading, so
                            // page and the other loaded rows stay as they are.
                            foodRawMaterialPurchasingListBeanList.remove(item);
                            frmpAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(String errorInfo, int resultCode, String resultInfo, int resultDataCount) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, R.string.del_error);
                            // Shows a generic failure toast, then the server's resultInfo.
                            ToastUtil.showToast(nowActivity, resultInfo);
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
     * 删除条目
     *
     * @param id   条目id
     * @param item 当前条目
     */
    public void delItem2(final String id, final RkJlBean item) {
        // Guarded by the same purchase-delete permission as deletItem, but sends only the id to a
        // path under the wfwUrl base.
        if (CommonUtils.checkAuthority(this, "code", Constants.appcomPurchase_delete)) {
            DialogUtils.showAlertDialog(this, "提示", "是否要删除？", new DialogUtils.DialogOnClickSureOrCancle() {
                @Override
                public void sure() {
                    progressDialog.show();
                    progressDialog.show();
                    Map<String, String> map = new HashMap<>();
                    map.put("id", id);

                    NetWorkUtil.loadPostWfw(nowActivity, SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://api.example/pro-api/") + "zsaledger/ledger/warehousOutCg/deleteById", map, new MyStringCallback(nowActivity, new DealCallBacks() {
                        @Override
                        public void onSuccess(String result, int resultCode, String resultInfo, int resultDataCount) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, R.string.del_success);
                            // Removes the row locally from rkJlBeanList, as deletItem does for its
                            // list.
                            rkJlBeanList.remove(item);
                            rkJlAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onFailure(String errorInfo, int resultCode, String resultInfo, int resultDataCount) {
                            // On failure the server's resultInfo is the only message shown.
                            Toast.makeText(nowActivity, resultInfo, Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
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
        // page is reset first so the loader's callbacks treat the response as page 1 and finish
        // the refresh spinner. Each branch clears its list and notifies the adapter before
        // loading, so old rows disappear at once. A bigType outside "1" to "4" changes only page.
        page = 1;
        if (bigType.equals("1")) {
            foodRawMaterialPurchasingListBeanList.clear();

            if (frmpAdapter != null) {
                frmpAdapter.notifyDataSetChanged();
            }

            loadSellerList();
        } else if (bigType.equals("2")) {
            rkJlBeanList.clear();
            if (rkJlAdapter != null) {
                rkJlAdapter.notifyDataSetChanged();
            }

            loadRkJlList();

        } else if (bigType.equals("3")) {
            // bigType "3" clears the same list as "1", because zslListAdapter shares it with
            // frmpAdapter.
            foodRawMaterialPurchasingListBeanList.clear();
            if (zslListAdapter != null) {
                zslListAdapter.notifyDataSetChanged();
            }
            loadSellerList();
        } else if (bigType.equals("4")) {
            zllBeanList.clear();
            if (zllAdapter != null) {
                zllAdapter.notifyDataSetChanged();
            }
            loadZllList();
        }

    }

    @Override
    public void loadMore() {
        // page is raised before loading, and an empty or failed response steps it back. Example:
        // at page 3, loadMore asks for page 4, and an empty reply returns page to 3.
        page++;
        // bigType "1" and "3" share loadSellerList and "4" uses loadZllList. Any other value,
        // which the tabs only ever set to "2", uses loadRkJlList.
        if (bigType.equals("1") || bigType.equals("3")) {
            loadSellerList();
        } else if (bigType.equals("4")) {
            loadZllList();
        } else {
            loadRkJlList();
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Sent only by the bigType "3" request. Their defaults match rb_type1 and the reset state
     * behind rb_sure1.
     */
    private int queryType = 1;
    private int confirmed = 0;

    /**
     * Spinner labels filled in initData. The sp1 and sp2 listeners index into them by position.
     */
    List<String> s1 = new ArrayList<>();
    List<String> s2 = new ArrayList<>();
    private RulesDialog rulesDialog;
    /**
     * type is a request parameter and bigType picks the loader, list and adapter. Both start at
     * "1", so the first load fills frmpAdapter's list.
     */
    private String type = "1";
    private String bigType = "1";


    @Override
    protected int setContentViewId() {
        return R.layout.activity_food_and_raw;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the current tab from page 1 whenever the activity comes back to the foreground,
        // for example after AddFoodAndRawPRActivity or CooperativeFirmListActivity closes.
        refresh();
    }
}

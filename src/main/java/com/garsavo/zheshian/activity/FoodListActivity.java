/*
 * Shows a paged, filterable list of goods fetched by POST and lets the user open, add or delete
 * entries. At start it requests two dictionary lists, stored in dialogData under "cpbq" and "cc",
 * which feed wheel pickers that set the classify and meal filters. Search, a filter choice,
 * pull-to-refresh and a successful return from the add screen all reset page to 1, clear goodList
 * and call loadSellerList again. Load-more increments page instead, and the list callbacks step it
 * back when a later page fails or comes back empty. The fields page, isFirst, goodList, mClassify
 * and mMeal are shared by these paths.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.garsavo.zheshian.adapter.FoodListAdapter;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.FoodListBean2;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * des 商品管理列表
 */
public class FoodListActivity extends BaseActivity implements BaseRefreshListener {

    /**
     * These view fields are filled by ButterKnife.bind in initView and set back to null by
     * FoodListActivity_ViewBinding.unbind.
     */
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ib_add)
    ImageButton ibAdd;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.tv_meal)
    TextView tvMeal;

    /**
     * Holds the most recently opened picker; each tap on classify or meal replaces it with a new
     * one.
     */
    private MyChoseView typeChoseView;

    private LoadingDialog progressDialog;
    private FoodListAdapter foodListAdapter;
    /**
     * Stays true until the first successful list response, so pullToRefreshLayout.showView(1) runs
     * only once; a successful return from the add screen sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * One-based page sent with each list request: refresh sets it to 1, loadMore adds 1, and the
     * callbacks subtract 1 when a later page fails or has no rows.
     */
    private int page = 1;
    /**
     * The adapter is given this same list object, so pages are appended here and shown through
     * notifyDataSetChanged.
     */
    private List<FoodListBean2.RowsBean> goodList = new ArrayList<>();

    /**
     * A key is absent until its dictionary request succeeds, so until then the pickers only show
     * the not_data toast.
     */
    private Map<String, List<DictionaryBean>> dialogData = new HashMap<>();

    /**
     * Ids of the chosen dictionary entries, sent unchanged as "type" and "mealTime"; the prepended
     * "全部" entry also has the id "".
     */
    private String mClassify = "";
    private String mMeal = "";


    @Override
    public void initView() {
        // Must run before any @BindView field is touched, because the fields stay null until it
        // does.
        ButterKnife.bind(this);
        tvSave.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.food_product_input));

        progressDialog = ShowDialog(R.string.please_wait);
        // The adapter holds goodList itself, so clearing or appending to goodList changes what it
        // shows.
        foodListAdapter = new FoodListAdapter(nowActivity, goodList);
        foodListAdapter.setListener(new FoodListAdapter.OnItemClickListener() {
            @Override
            public void onClick(FoodListBean2.RowsBean cuisine) {
                Intent intent = new Intent(FoodListActivity.this, CuisineDetailActivity.class);
                intent.putExtra("cuisineId", cuisine.getId());
                // Request code 0x43 is handled in onActivityResult, which on RESULT_OK puts the
                // layout into its refreshing state.
                startActivityForResult(intent, 0x43);
            }
        });
        recyclerView.setAdapter(foodListAdapter);

        // The two dictionary requests and the list request are sent one after another without
        // waiting, so their responses can arrive in any order.
        getDictionaryByType("cpbq");
        //获取餐次
        getDictionaryByType("cc");

        //获取商品列表
        loadSellerList();
    }


    @Override
    public void setOnListener() {
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
    }


    /***
     * des 加载商品列表
     */
    private void loadSellerList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", "10");

        // Sends the trimmed search text, or "" when the box is blank.
        map.put("name", TextUtils.isEmpty(etSearch.getText().toString().trim()) ? "" : etSearch.getText().toString().trim());
        map.put("type", mClassify);
        map.put("mealTime", mMeal);

        // A missing "jydId" becomes 0 here but -1 in permissionOrgId below.
        map.put("organizationId", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "");

        //添加权限
        map.put("permissionCode", Constants.appcomGoods_select);
        map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));

        NetWorkUtil.loadDataPost(nowActivity, "https://food.example/app/goods/selectGoodsPage", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                Log.e("food", response);
                // showView(1) comes first and processSellerList then switches the view again, to 0
                // when there are rows or to 2 for an empty first page.
                if (isFirst)
                    pullToRefreshLayout.showView(1);
                // Page 1 closes the refresh indicator and any later page closes the load-more
                // indicator, matching whichever gesture started the request.
                if (page == 1)
                    pullToRefreshLayout.finishRefresh();
                if (page != 1)
                    pullToRefreshLayout.finishLoadMore();
                processSellerList(response);
                isFirst = false;
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                // An error code of 25000 shows view 2, the state also used for an empty first
                // page, along with the server message; every other error shows view 3.
                if (error == 25000) {
                    pullToRefreshLayout.showView(2);
                    ToastUtil.showToast(nowActivity, msg);
                } else
                    pullToRefreshLayout.showView(3);
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // Both indicators are closed on failure, and a failed later page steps page back so
                // the same page is requested again.
                if (page > 1)
                    page -= 1;
            }
        }));
    }


    /**
     * Parses the response with Gson and reads its rows. If a later page is empty, page steps back
     * so the next load-more asks for the same page again: page 3 empty leaves page at 2, and the
     * next loadMore requests 3. An empty first page shows view 2, and a non-empty page is
     * appended.
     */
    private void processSellerList(String response) {
        Gson gson = new Gson();
        FoodListBean2 foodListBean = gson.fromJson(response, new TypeToken<FoodListBean2>() {
        }.getType());
        List<FoodListBean2.RowsBean> rows = foodListBean.getRows();
        if (rows == null || rows.size() == 0) {
            if (page != 1) {
                page--;
                Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            } else {
                pullToRefreshLayout.showView(2);
            }
        } else {
            pullToRefreshLayout.showView(0);
            // Rows are appended rather than replacing the list, so a reload depends on refresh or
            // onActivityResult clearing goodList first.
            goodList.addAll(rows);
            foodListAdapter.notifyDataSetChanged();
        }
    }


    /***
     * des 删除商品
     */
    public void deletItem(final int id, final FoodListBean2.RowsBean s) {
        // The confirm dialog and the delete request only happen when checkAuthority passes for the
        // delete permission code.
        if (CommonUtils.checkAuthority(nowActivity,"code", Constants.appcomGoods_delete)){
            DialogUtils.showAlertDialog(this, "提示", "是否要删除？", new DialogUtils.DialogOnClickSureOrCancle() {
                @Override
                public void sure() {
                    // The shared progress dialog stays visible until either callback cancels it.
                    progressDialog.show();
                    Map<String, String> map = new HashMap<>();
                    map.put("id", id + "");
                    map.put("permissionCode", Constants.appcomGoods_delete);
                    map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
                    map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));

                    NetWorkUtil.loadDataPost(nowActivity, "https://food.example/app/goods/deleteGood", map, new MyStringCallback(nowActivity, new DealCallBacks() {
                        @Override
                        public void onSuccess(String response, int total, String msg, int error) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, R.string.del_success);

                            // The row is removed from the local list without reloading; page is
                            // left unchanged.
                            goodList.remove(s);
                            foodListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(String response, int total, String msg, int error) {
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


    @OnClick({R.id.tv_add, R.id.tv_search, R.id.tv_classify, R.id.tv_meal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                Intent intent = new Intent(nowActivity, FoodInputActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_classify:
                // A null entry means the "cpbq" dictionary has not loaded or failed to parse.
                if (dialogData.get("cpbq") != null) {
                    // Each tap builds a new picker whose adapter reads labels by index from the
                    // same list that bindData receives.
                    typeChoseView = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter(nowActivity, dialogData.get("cpbq")) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            DictionaryBean bean = dialogData.get("cpbq").get(index);
                            if (bean != null) {
                                return bean.getKeyValue();
                            }
                            return null;
                        }
                    }, new OnChangeListener() {
                        @Override
                        public void onChange(Object o) {
                            DictionaryBean bean = (DictionaryBean) o;
                            tvClassify.setText(bean.getKeyValue());
                            // Stores the chosen id as the filter and reloads from page 1, so the
                            // old rows are cleared before new ones arrive.
                            mClassify = bean.getId();
                            refresh();
                        }
                    });
                    typeChoseView.bindData(dialogData.get("cpbq"));
                    Utils.hideKeyBoard(nowActivity);
                    typeChoseView.show(view);
                } else
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));
                break;
            case R.id.tv_meal:
                // Same flow as the classify picker, but it reads the "cc" dictionary and sets
                // mMeal and tvMeal.
                if (dialogData.get("cc") != null) {
                    typeChoseView = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter(nowActivity, dialogData.get("cc")) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            DictionaryBean bean = dialogData.get("cc").get(index);
                            if (bean != null) {
                                return bean.getKeyValue();
                            }
                            return null;
                        }
                    }, new OnChangeListener() {
                        @Override
                        public void onChange(Object o) {
                            DictionaryBean bean = (DictionaryBean) o;
                            tvMeal.setText(bean.getKeyValue());
                            mMeal = bean.getId();
                            refresh();
                        }
                    });
                    typeChoseView.bindData(dialogData.get("cc"));
                    Utils.hideKeyBoard(nowActivity);
                    typeChoseView.show(view);
                } else
                    ToastUtil.showToast(nowActivity, getString(R.string.not_data));

                break;
            case R.id.tv_search:
                // Reloads from page 1 using the current text in etSearch together with the chosen
                // filters.
                refresh();
                break;
        }
    }

    @Override
    public void refresh() {
        page = 1;
        goodList.clear();
        if (foodListAdapter != null) {
            foodListAdapter.notifyDataSetChanged();
        }
        loadSellerList();
    }

    @Override
    public void loadMore() {
        // Requests the next page; the callbacks undo this step if the page fails or comes back
        // empty.
        page += 1;
        loadSellerList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the tv_add screen; it does the same reset as refresh but also
        // sets isFirst, so showView(1) runs again.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                isFirst = true;
                page = 1;
                goodList.clear();
                if (foodListAdapter != null) {
                    foodListAdapter.notifyDataSetChanged();
                }
                loadSellerList();
            }
        } else if (requestCode == 0x43) {
            if (resultCode == RESULT_OK) {
                // Puts the layout into its refreshing state instead of calling loadSellerList
                // directly.
                pullToRefreshLayout.setRefeshing();
            }
        }
    }


    /***
     * des 根据参数获取字典值
     */
    private void getDictionaryByType(final String type) {
        // Fetches one dictionary type and stores it in dialogData under that same type, so "cpbq"
        // feeds the classify picker and "cc" the meal picker.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);

        NetWorkUtil.loadDataPost(nowActivity, "https://food.example/app/dictionary/getDictionaryByType", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Reads the "items" field as JSON text and parses it as a list, then puts an
                    // entry with id "" and label "全部" at index 0.
                    String list = jsonObject.getString("items");
                    List<DictionaryBean> datas = new Gson().fromJson(list, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    //添加全部
                    DictionaryBean bean = new DictionaryBean();
                    bean.setId("");
                    bean.setKeyValue("全部");
                    datas.add(0, bean);
                    dialogData.put(type, datas);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSONException nothing is stored, so the matching picker keeps showing
                    // the not_data toast.
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                // Cancels the shared progressDialog, then shows a network error toast.
                progressDialog.cancel();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_food_list;
    }
}

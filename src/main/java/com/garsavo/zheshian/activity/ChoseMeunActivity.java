/*
 * Lets the user pick dishes from one organization's goods list, keeping the picks in a map of dish
 * id to dish name that arrives and leaves as a "json" string extra. initData parses the incoming
 * extra into chosedMap and hands that same map and the row list to the adapter, then fires the
 * dish-tag dictionary request and the first list request. Every list load goes through
 * loadSellerList, whose success callback passes the response to processSellerList to append, sort
 * and redraw. Searching, picking a tag, refreshing and returning from FoodInputActivity each start
 * a reload, and Save sends the map back as JSON with result code 2.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.util.Log;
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
import com.garsavo.zheshian.adapter.ChoseMeunAdapter;
import com.garsavo.zheshian.bean.AddFoodMo;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.GoodsBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.widgets.IconCenterEditText;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.SideBar;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜谱选择页
 */
public class ChoseMeunActivity extends BaseActivity implements BaseRefreshListener {

    @BindView(R.id.btn_chose_type)
    RelativeLayout btnChoseType;
    @BindView(R.id.text_chose_type)
    TextView textChoseType;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.icet_search)
    IconCenterEditText icetSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.dialog)
    TextView tvDialog;

    /**
     * One dialog is shared by both requests, and each callback cancels it whether the request
     * succeeds or fails.
     */
    private LoadingDialog progressDialog;
    /**
     * This is the same list object the adapter draws from, so it is only cleared or appended in
     * place and then followed by notifyDataSetChanged.
     */
    private List<GoodsBean> menuBeanList;
    private ChoseMeunAdapter adapter;
    private MyChoseView<DictionaryBean> typeChoseView;
    /**
     * Stays true until the first successful list load, which is the only load that calls
     * showView(1).
     */
    private boolean isFirst = true;
    /**
     * Page 1 means a fresh list. The value picks finishRefresh over finishLoadMore, and it is
     * stepped back when a later page fails or comes back empty.
     */
    private int page = 1;
    private String name = "";
    /**
     * Empty until a tag is picked. Picking the "全部" entry sets it back to an empty id.
     */
    private String type = "";
    private LinearLayoutManager manager;
    /**
     * The same map object is given to the adapter, and dishes added through FoodInputActivity are
     * put into it too, so Save serializes whatever it holds at that moment.
     */
    private Map<String, String> chosedMap;
    private String jydId;

    // cpbq--菜品标签
    private Map<String, List<DictionaryBean>> dialogData = new HashMap<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_chose_meun;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        //不上拉加载
        pullToRefreshLayout.setCanLoadMore(false);
        // Pull-down refresh is also off, so reloads are started from code instead of by the user
        // dragging.
        pullToRefreshLayout.setCanRefresh(false);
    }

    @Override
    public void initData() {
        progressDialog = ShowDialog(R.string.please_wait);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText(getString(R.string.sure));
        tvTitle.setText(getString(R.string.food_chose));
        // The int preference is turned into a string, so a missing value becomes "-1".
        jydId = SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "";
        sideBar.setTextView(tvDialog);
        String json = getIntent().getStringExtra("json");
        // Gson returns null when the extra is absent, which is why the map is only copied when it
        // is not null.
        Map<String, String> jsonMap = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        menuBeanList = new ArrayList<>();
        chosedMap = new HashMap<>();
        if (jsonMap != null)
            chosedMap.putAll(jsonMap);
        adapter = new ChoseMeunAdapter(nowActivity, menuBeanList, chosedMap);
        recyclerView.setAdapter(adapter);
        // Both requests run at the same time against one dialog, so whichever finishes first
        // cancels it.
        getDictionary();
        loadSellerList(name);
    }

    @Override
    public void setOnListener() {
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
        icetSearch.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Searching from the keyboard resets to page 1 and empties the list before
                // loading, so old rows never mix with the new results.
                name = icetSearch.getText().toString().trim();
                page = 1;
                menuBeanList.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                loadSellerList(name);
            }
        });
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with that letter, so the list stays where it is.
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    /**
     * 获取字典库
     */
    private void getDictionary() {
        progressDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("type", "cpbq");
        NetWorkUtil.loadDataPost(nowActivity, "https://api.service.example/backend/app/dictionary/getDictionaryByType", param, new MyStringCallback(nowActivity, new DealCallBacks() {

            @Override
            public void onSuccess(String data, int count, String message, int status) {
                try {
                    JSONObject object = new JSONObject(data);
                    // A missing "items" key throws JSONException and takes the catch path, which
                    // shows the load-failed toast.
                    String items = object.getString("items");
                    List<DictionaryBean> beanList = new Gson().fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    // A catch-all entry with an empty id is added at the end of the wheel, so a
                    // user can clear the tag filter.
                    DictionaryBean bean = new DictionaryBean();
                    bean.setId("");
                    bean.setKeyValue("全部");
                    beanList.add(bean);
                    dialogData.put("cpbq", beanList);
                    progressDialog.cancel();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                    Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String error, int count, String message, int status) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void loadSellerList(String name) {
        progressDialog.show();
        Map<String, String> param = new HashMap<>();
        // Appending "" turns a null into the text "null", while the default empty values are sent
        // as empty strings.
        param.put("type", type + "");
        param.put("name", name + "");
        // This reads the organization preference again with a default of 0, separately from the
        // jydId field.
        param.put("organizationId", SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://api.service.example/backend/app/goods/getGoodsByOrgId", param, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int count, String message, int status) {
                progressDialog.cancel();
                Log.e("addsample", data);
                if (ChoseMeunActivity.this.isFirst) {
                    pullToRefreshLayout.showView(1);
                }
                // On page 1 the refresh indicator is stopped, and on any other page the load-more
                // indicator is stopped.
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }
                processSellerList(data);
                // Cleared after processing, so an empty first result still counts as the first
                // load.
                ChoseMeunActivity.this.isFirst = false;
            }

            @Override
            public void onFailure(String error, int count, String message, int status) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, message, Toast.LENGTH_SHORT).show();
                pullToRefreshLayout.showView(3);
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                // A failed later page steps page back, so the next load asks for it again.
                if (page > 1) {
                    page--;
                }
            }
        }));
    }

    private void processSellerList(String data) {
        // The response body must be a bare JSON array of goods, with no wrapper object around it.
        List<GoodsBean> beanList = new Gson().fromJson(data, new TypeToken<List<GoodsBean>>() {
        }.getType());
        // Empty on page 1 shows state 2 in the layout. Empty on a later page steps page back and
        // shows a "no more data" toast.
        if (beanList == null || beanList.size() == 0) {
            if (page != 1) {
                page--;
                Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            } else {
                pullToRefreshLayout.showView(2);
            }
            return;
        }
        pullToRefreshLayout.showView(0);
        menuBeanList.addAll(beanList);
        sort();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sorts by initial letter with "#" last, and by name within the same letter. For letters "B",
     * "#", "A" the order becomes A, B, #, and two "A" dishes "Apple" and "Apricot" stay in that
     * name order.
     */
    private void sort() {
        Collections.sort(menuBeanList, new Comparator<GoodsBean>() {
            @Override
            public int compare(GoodsBean lhs, GoodsBean rhs) {
                //含#字符的排最后
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    // This string compare runs only when the letters are equal. When they differ,
                    // a "#" on either side decides the order before the plain letter compare.
                    return lhs.getGoodName().compareTo(rhs.getGoodName());
                } else if ("#".equals(lhs.getInitialLetter())) {
                    return 1;
                } else if ("#".equals(rhs.getInitialLetter())) {
                    return -1;
                } else {
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Resets the state the same way the search listener does, and re-reads the search box so
        // the refresh keeps the current query.
        page = 1;
        menuBeanList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        name = icetSearch.getText().toString().trim();
        loadSellerList(name);
    }

    @Override
    public void loadMore() {
        // The page counter goes up before loading. The failure and empty paths step it back down.
        page++;
        loadSellerList(name);
    }

    @OnClick({R.id.btn_chose_type, R.id.tv_add, R.id.tv_save, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_chose_type:
                if (dialogData.get("cpbq") == null) break; // the types have not loaded yet
                // The wheel is built once from the loaded list and reused on later clicks.
                if (typeChoseView == null) {
                    typeChoseView = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, dialogData.get("cpbq")) {
                        @Override
                        protected CharSequence getItemText(int position) {
                            DictionaryBean bean = dialogData.get("cpbq").get(position);
                            if (bean != null)
                                return bean.getKeyValue();
                            return null;
                        }
                    }, new OnChangeListener() {
                        @Override
                        public void onChange(Object o) {
                            DictionaryBean bean = (DictionaryBean) o;
                            // Stores the tag id used by the next load, then asks the layout to
                            // start refreshing.
                            type = bean.getId();
                            textChoseType.setText(bean.getKeyValue());
                            pullToRefreshLayout.setRefeshing();
                        }
                    });
                    typeChoseView.bindData(dialogData.get("cpbq"));
                }
                Utils.hideKeyBoard(this);
                typeChoseView.show(view);
                break;
            case R.id.tv_add:
                // Adding is refused once 100 dishes are picked, while saving still accepts exactly
                // 100. For example, with 100 picks Add shows the limit toast but Save returns.
                if (chosedMap.size() >= 100) {
                    Toast.makeText(this, "您选择的菜品数量已超过最大限制", Toast.LENGTH_SHORT).show();
                } else {
                    startActivityForResult(new Intent(this, FoodInputActivity.class), 0x43);
                }
                break;
            case R.id.tv_save:
                if (chosedMap.size() <= 100) {
                    Intent intent = new Intent();
                    intent.putExtra("json", new Gson().toJson(chosedMap));
                    // The caller receives the map under the same "json" key that initData reads.
                    setResult(2, intent);
                    finish();
                } else {
                    Toast.makeText(this, "您选择的菜品数量已超过最大限制", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_search:
                name = icetSearch.getText().toString().trim();
                pullToRefreshLayout.setRefeshing();
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the food-input request with RESULT_OK are handled. A dish id that is
        // already picked is overwritten with the new name.
        if (requestCode == 0x43 && resultCode == RESULT_OK) {
            AddFoodMo mo = (AddFoodMo) data.getSerializableExtra("food");
            chosedMap.put(mo.id, mo.mealName);
            name = icetSearch.getText().toString().trim();
            page = 1;
            menuBeanList.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            loadSellerList(name);
        }
    }
}

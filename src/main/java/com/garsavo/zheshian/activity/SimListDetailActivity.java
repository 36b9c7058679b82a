/*
 * Shows the detail screen for one stock item: a header with time, status and start figures, and a
 * paged history list below it. Both come from the getStockHistory endpoint, keyed by the id in the
 * intent. initData shows a progress dialog and loads page 1. Pull-to-refresh and load-more then
 * move the shared page counter and call getDetailList, which appends rows to the list the adapter
 * draws. Once a list load succeeds, a Handler polls getDetail every 30 seconds to update only the
 * header. A permission-gated edit button offers renaming or deleting the item, and onDestroy ends
 * the polling.
 */
package com.garsavo.zheshian.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gaoneng.library.AutoScrollBackLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.SimListDetailAdapter;
import com.garsavo.zheshian.bean.WifiOutLetDetailBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sim卡-列表-详情
 */

public class SimListDetailActivity extends BaseActivity implements BaseRefreshListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Rows the adapter draws. The same instance is handed to the adapter in initData, so rows are
     * added or cleared in place and then the adapter is notified.
     */
    private List<WifiOutLetDetailBean.WifiOutLetDetailListBean> list;
    private SimListDetailAdapter adapter;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    /**
     * Most recent response parsed by either request. The header views are filled from it.
     */
    private WifiOutLetDetailBean wifiOutLetDetailBean;
    @BindView(R.id.tv_wifi_out_let_detail_length_time)
    TextView tvLengthTime;
    @BindView(R.id.tv_wifi_out_let_detail_status)
    TextView tvStatus;
    @BindView(R.id.tv_wifi_out_let_detail_opening_time)
    TextView tvOpeningTime;
    @BindView(R.id.tv_wifi_out_let_detail_opening_lentgth)
    TextView tvOpeningLength;
    @BindView(R.id.tv_save)
    TextView tvModiyName;
    /**
     * One-based page index sent to the server. loadMore increments it, refresh resets it to 1, and
     * a failed request steps it back to the last page loaded.
     */
    private int page = 1;
    /**
     * Kept in a field so the rename request's success callback can dismiss it.
     */
    private MyAlertDialog myAlertDialog;
    private LoadingDialog progressDialog;
    /**
     * Read when a poll is queued. Once it is true, a poll no longer queues the next one.
     */
    private boolean isDestory = false;
    /**
     * Choices for the edit dialog. Position 0 leads to renaming and position 1 to removal,
     * matching the values of check.
     */
    private String[] items = {"修改名称", "移除设备"};
    /**
     * Index of the choice picked in the edit dialog. Because it is a field, each new dialog
     * preselects the last choice clicked, even if that dialog was cancelled.
     */
    private int check = 0;
    /**
     * Created with the looper of the thread that builds the activity, so polls run there and can
     * update views. Only message what 1 is handled.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getDetail();
                    // Drops any other poll still queued, such as one posted by getDetailList or by
                    // an earlier getDetail success, before this one queues the next. The getDetail
                    // just started also queues a poll when it succeeds.
                    removeMessages(1);
                    if (!isDestory) {
                        // 30 * 1000 ms gives the next header refresh 30 seconds from now.
                        mhandler.sendEmptyMessageDelayed(1, 30 * 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Item id read from the intent and sent with every request on this screen.
     */
    private String id = "";

    private String title = "";

    @Override
    public void initView() {
        // Fills the @BindView fields, which stay null until this runs.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // One dialog is built here and shown at the first load. It is cancelled by the callbacks
        // of the list, header and polling requests.
        progressDialog = ShowDialog(R.string.please_wait);
        tvModiyName.setText("编辑");
        // The edit button is made visible only when the delete permission check passes. Otherwise
        // it keeps its visibility from the layout.
        if (CommonUtils.checkAuthority(this, "code", Constants.appcomIntelligent_delete)) {
            tvModiyName.setVisibility(View.VISIBLE);
        }

        id = getIntent().getStringExtra("id");

        title = getIntent().getStringExtra("title");
        // When the intent has no usable title, a fixed default is shown instead.
        if (Util.isEmpty(title)) {

            title = "设备状态";
        }

        tvTitle.setText(title);

        list = new ArrayList<>();
        adapter = new SimListDetailAdapter(nowActivity, list);
        recyclerView.setAdapter(adapter);
        progressDialog.show();
        // Loads page 1 while page still holds its initial value.
        getDetailList();
    }


    // 获取页面数据
    private void getDetailList() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("page", String.valueOf(page));
        // The page size works out to 10.
        map.put("pageSize", String.valueOf(10-1+1));
        map.put("permissionCode",Constants.appcomIntelligent_select);
        // User and organization ids come from shared preferences, and -1 is sent when none is
        // stored.
        map.put("permissionUserId",String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));
        map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));

        String url = "https://service.example/app/stock/getStockHistory";
        NetWorkUtil.loadDataPost(nowActivity, url, map, new MyStringCallback(nowActivity
                , new DealCallBacks() {
            @Override
            public void onSuccess(String response, int coded, String codeStr, int business_code) {
                progressDialog.cancel();
                // Page 1 means the call came from initData or refresh, so the refresh spinner is
                // stopped. Any later page came from loadMore, so that spinner is stopped instead.
                if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                }

                if (page != 1) {
                    pullToRefreshLayout.finishLoadMore();
                }

                Log.e("wifiOutLetDetailBean", response);

                // Every page's response also carries the header fields, so the header is refreshed
                // along with the list.
                wifiOutLetDetailBean = new Gson().fromJson(response,
                        new TypeToken<WifiOutLetDetailBean>() {
                        }.getType());

                tvLengthTime.setText(wifiOutLetDetailBean.getSumTime());

                String status = String.valueOf(wifiOutLetDetailBean.getStockStatus());
                String strStatus = "";
                // A status other than "1", "2" or "3" leaves the text empty and the colour as it
                // was.
                switch (status) {
                    case "1"://使用中
                        tvStatus.setTextColor(Color.parseColor("#84C246"));
                        strStatus = "用电器使用中";
                        break;
                    case "2"://未使用
                        tvStatus.setTextColor(Color.parseColor("#B1B1B1"));
                        strStatus = "用电器未使用";
                        break;
                    case "3"://已离线
                        tvStatus.setTextColor(Color.parseColor("#B1B1B1"));
                        strStatus = "插座已离线";
                        break;
                }
                tvStatus.setText(strStatus);
                tvOpeningTime.setText(wifiOutLetDetailBean.getStartTime());
                tvOpeningLength.setText(wifiOutLetDetailBean.getUseTimeStr());

                List<WifiOutLetDetailBean.WifiOutLetDetailListBean> listT
                        = wifiOutLetDetailBean.getList();

                // For example, if loadMore asks for page 3 and gets no rows, page goes back to 2,
                // so the next loadMore asks for page 3 again, and a toast reports no more data.
                // When page 1 is empty, showView(2) is called instead.
                if (listT == null || listT.size() == 0) {
                    if (page != 1) {
                        page--;
                        Toast.makeText(nowActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    } else {
                        pullToRefreshLayout.showView(2);
                    }

                } else {
                    pullToRefreshLayout.showView(0);
                    // Rows are appended, not replaced, so refresh clears the list before reloading
                    // page 1.
                    list.addAll(listT);
                    adapter.notifyDataSetChanged();

                }

                // Queues a header poll 30 seconds after each successful list load.
                mhandler.sendEmptyMessageDelayed(1, 30 * 1000);
            }

            @Override
            public void onFailure(String response, int total, String codeStr, int business_code) {
                progressDialog.cancel();
                // The callback can't tell whether a refresh or a load-more failed, so it steps
                // the page back and stops both spinners.
                if (page > 1) {
                    page--;
                }
                pullToRefreshLayout.finishLoadMore();
                pullToRefreshLayout.finishRefresh();
                Toast.makeText(nowActivity, codeStr, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Updates only the header by asking for page 1 with a page size of one. It leaves the list and
     * the page counter alone, so polling does not disturb paging.
     */
    private void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("page", "1");
        map.put("pageSize", "1");
        map.put("permissionCode",Constants.appcomIntelligent_select);
        map.put("permissionUserId",String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));
        map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        String url = "https://service.example/app/stock/getStockHistory";
        NetWorkUtil.loadDataPost(nowActivity, url, map, new MyStringCallback(nowActivity
                , new DealCallBacks() {
            @Override
            public void onSuccess(String response, int coded, String codeStr, int business_code) {
                progressDialog.cancel();
                wifiOutLetDetailBean = new Gson().fromJson(response,
                        new TypeToken<WifiOutLetDetailBean>() {
                        }.getType());

                Log.e("wifiOutLetDetailBean", response);

                tvLengthTime.setText(wifiOutLetDetailBean.getSumTime());

                String status = String.valueOf(wifiOutLetDetailBean.getStockStatus());
                String strStatus = "";
                switch (status) {
                    case "1"://使用中
                        tvStatus.setTextColor(Color.parseColor("#84C246"));
                        strStatus = "用电器使用中";
                        break;
                    case "2"://未使用
                        tvStatus.setTextColor(Color.parseColor("#B1B1B1"));
                        strStatus = "用电器未使用";
                        break;
                    case "3"://已离线
                        tvStatus.setTextColor(Color.parseColor("#B1B1B1"));
                        strStatus = "插座已离线";
                        break;
                }
                tvStatus.setText(strStatus);
                tvOpeningTime.setText(wifiOutLetDetailBean.getStartTime());
                tvOpeningLength.setText(wifiOutLetDetailBean.getUseTimeStr());

                // Queues the next poll only while the activity is alive.
                if (!isDestory) {
                    mhandler.sendEmptyMessageDelayed(1, 30 * 1000);
                }

            }

            @Override
            public void onFailure(String response, int total, String codeStr, int business_code) {
                progressDialog.cancel();
                Toast.makeText(nowActivity, codeStr, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    @Override
    public void setOnListener() {
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
        tvModiyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete permission is checked again on each click, not only when the button's
                // visibility is set in initData.
                if (!CommonUtils.checkAuthority(SimListDetailActivity.this, "code", Constants.appcomIntelligent_delete)) {
                    Toast.makeText(nowActivity, "暂无权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(nowActivity).setCancelable(true)
                        .setTitle("请选择").setSingleChoiceItems(items, check,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only records the choice. The action runs when the positive
                                // button is pressed.
                                check = which;
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Any index other than 0 or 1 does nothing.
                                switch (check) {
                                    case 0:
                                        modiyName();
                                        break;
                                    case 1:
                                        deletItem();
                                        break;
                                }
                            }
                        }).create().show();

            }
        });
    }

    /**
     * Opens a text dialog prefilled with the current title and capped at 20 characters, then posts
     * the new name to syncStock. An empty entry is refused with a toast before any request is
     * sent. On success the dialog is dismissed and the title shows the new name.
     */
    private void modiyName() {

        myAlertDialog = new MyAlertDialog(nowActivity, new MyAlertDialog.MyOnListener() {
            @Override
            public void ok(final String content) {
                if (Util.isEmpty(content)) {
                    ToastUtil.showToast(nowActivity, "请输入设备名称！");
                    return;
                }


                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("stockName", content);
                String url = "https://service.example/app/stock/syncStock";
                NetWorkUtil.loadDataPost(nowActivity, url, map, new MyStringCallback(nowActivity
                        , new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int coded, String codeStr, int business_code) {
                        ToastUtil.showToast(nowActivity, "修改成功！");
                        myAlertDialog.dismiss();
                        // Only the visible title changes. The title field read from the intent
                        // keeps its old value.
                        tvTitle.setText(content);
                    }

                    @Override
                    public void onFailure(String response, int total, String codeStr,
                                          int business_code) {
                        ToastUtil.showToast(nowActivity, codeStr);
                    }
                }));
            }

            @Override
            public void cancle() {

            }
        });

        myAlertDialog.builder().getTxt_msg().setText(tvTitle.getText().toString());
        myAlertDialog.getTxt_msg().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        myAlertDialog.show();
    }

    /**
     * Asks for confirmation, then posts the item id with the stored user and organization ids
     * (each -1 when absent) to the delete endpoint. On success the screen closes.
     */
    public void deletItem() {
        DialogUtils.showAlertDialog(nowActivity, "提示", "是否删除？"
                , new DialogUtils.DialogOnClickSureOrCancle() {
                    @Override
                    public void sure() {
                        Map map = new HashMap();
                        map.put("id", id);
                        map.put("userId", SharedPrefUtils.getInt(nowActivity, "id", -1) + "");
                        map.put("organizationId", SharedPrefUtils.getInt
                                (nowActivity, "jydId", -1) + "");
                        NetWorkUtil.loadDataPost(nowActivity, "https://service.example/app/stock/delete",
                                map, new MyStringCallback(nowActivity, new DealCallBacks() {
                                    @Override
                                    public void onSuccess(String response, int coded, String codeStr,
                                                          int business_code) {
                                        Toast.makeText(nowActivity, "删除成功", Toast.LENGTH_SHORT)
                                                .show();
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String response, int total,
                                                          String codeStr, int business_code) {
                                        Toast.makeText(nowActivity, codeStr, Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }));
                    }

                    @Override
                    public void cancle() {

                    }
                });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.ac_sim_list_detail;
    }

    @Override
    public void refresh() { //下拉刷新
        // Starting over at page 1 with an empty list keeps the appended rows from repeating.
        page = 1;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getDetailList();
    }

    @Override
    public void loadMore() {//上啦加载
        // The page is increased before the request. An empty or failed response steps it back.
        page++;
        getDetailList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        // Stops further polls from being posted and drops any already queued.
        isDestory = true;
        // Passing null removes every callback and message queued on this handler.
        mhandler.removeCallbacksAndMessages(null);
    }
}

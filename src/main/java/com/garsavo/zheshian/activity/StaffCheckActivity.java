/*
 * Shows a paged list of staff morning-check records for the organization stored under "jydId",
 * with a header that summarises the first record in the list. initData starts the first load. The
 * pull-to-refresh callbacks refresh and loadMore drive later loads: each resets or advances page
 * and then calls getALlRecord, whose response is appended to mData, the list the adapter displays.
 * Adding, opening or deleting a record goes through other screens or a delete request. A result
 * code of 1 returned to this activity, or a successful delete, reloads the list through the
 * refresh layout.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garsavo.zheshian.adapter.MyAllRecordAdapter;
import com.garsavo.zheshian.bean.MyAllRecordBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the back and settings views wired in initView, and
 * BaseRefreshListener so the pull-to-refresh layout can call refresh and loadMore.
 */
public class StaffCheckActivity extends BaseActivity implements View.OnClickListener, BaseRefreshListener {
    private final String TAG = "StaffCheck";

    private ImageButton ivBack;
    private TextView title;
    @BindView(R.id.tv_save)
    TextView tvSet;
    private TextView tv_bm;
    private ImageView iv_ss;
    private boolean boolFv;
    private boolean boolChargePerson;
    /**
     * Message 1 is sent after each successful list response, which sets boolFv; the dialog is
     * cancelled here only when both boolChargePerson and boolFv are true.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (boolChargePerson && boolFv) {
                        progressDialog.cancel();
                    }
                    break;
            }
        }
    };
    private EditText et_sousuoyg_name;
    private TextView tv_bz;
    private LinearLayout ll_xzbm;
    private LinearLayout ll_xzbz;
    private TextView tvCheckTime;
    private TextView tvShouldCount;
    private TextView tvActualCount;
    private TextView tvQualifiedCount;
    String Namess = "";
    private LoadingDialog progressDialog;
    private MyAllRecordAdapter adapter;
    /**
     * Holds the rows from every page loaded since the last refresh, in order. It is shared with
     * the adapter, so it is changed in place and never reassigned.
     */
    private ArrayList<MyAllRecordBean> mData = new ArrayList<>();
    /**
     * Stays true until the first successful parse, so showView(1) runs only once per activity
     * instance.
     */
    private boolean isFirst = true;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The 1-based page of the latest request, with 10 rows per page. refresh resets it to 1,
     * loadMore advances it, and an empty or failed later page steps it back.
     */
    private int page = 1;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // initData calls show on this dialog, so it must be created before initData runs.
        progressDialog = ShowDialog(R.string.please_wait);

        ivBack = findViewById(R.id.ib_back);
        title = findViewById(R.id.tv_title);

        tvCheckTime = findViewById(R.id.tv_check_time);
        tvShouldCount = findViewById(R.id.tv_should_count);
        tvActualCount = findViewById(R.id.tv_actual_count);
        tvQualifiedCount = findViewById(R.id.tv_qualified_count);

        title.setText("人员晨检");
        ivBack.setOnClickListener(this);
        tvSet.setText("设置");
        tvSet.setVisibility(View.VISIBLE);
        // tvSet is filled by ButterKnife.bind above, so the binding has to come first.
        tvSet.setOnClickListener(this);

        // The adapter gets the same mData instance, so it only needs a notify call after the list
        // changes.
        adapter = new MyAllRecordAdapter(nowActivity, mData);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        progressDialog.show();
        getALlRecord(true);
    }


    @Override
    public void setOnListener() {
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
    }

    /**
     * Rows from the response are appended to mData, so a caller that wants a fresh list must clear
     * it first, as refresh does. isShowDialog decides whether the loading dialog is shown here and
     * cancelled on success.
     */
    private void getALlRecord(final boolean isShowDialog) {
        if (isShowDialog) progressDialog.show();


        Map<String, String> map = new HashMap<>();
        // A missing "jydId" preference is sent as "-1", and organizationId and permissionOrgId
        // always carry the same value.
        map.put("organizationId", "" + SharedPrefUtils.getInt(this, "jydId", -1));
        map.put("page", "" + page);
        map.put("pageSize", "10");
        //权限参数
        map.put("permissionCode", Constants.appcomInspection_select);
        map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(this, "id", -1)));
        map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));

        NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacom/app/InspectionStatistics/selectInspectionList", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                if (isShowDialog) progressDialog.cancel();
                // Marks the list load as done and lets the handler decide whether the dialog can
                // close.
                boolFv = true;
                handler.sendEmptyMessage(1);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The records are a JSON array under "rows". A missing key throws
                    // JSONException, which leads to the placeholder branch below.
                    String rows = jsonObject.getString("rows");
                    Gson gson = new Gson();
                    List<MyAllRecordBean> datas = gson.fromJson(rows, new TypeToken<List<MyAllRecordBean>>() {
                    }.getType());
                    if (isFirst) {
                        pullToRefreshLayout.showView(1);
                        isFirst = false;
                    }
                    // Page 1 comes from the first load or a refresh, and later pages come from
                    // load-more, so only the matching indicator is finished.
                    if (page == 1) {
                        pullToRefreshLayout.finishRefresh();
                    }
                    if (page != 1) {
                        pullToRefreshLayout.finishLoadMore();
                    }

                    // An empty later page means the end has been reached, and page is stepped
                    // back. For example, if page 3 returns nothing, page becomes 2 and the next
                    // pull asks for 3 again. An empty first page shows state 2 and zeroes the
                    // header.
                    if (datas == null || datas.size() == 0) {
                        if (page != 1) {
                            page--;
                            Toast.makeText(nowActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        } else {
                            pullToRefreshLayout.showView(2);

                            tvCheckTime.setText("");
                            tvShouldCount.setText("" + 0);
                            tvActualCount.setText("" + 0);
                            tvQualifiedCount.setText("" + 0);
                        }
                    } else {
                        pullToRefreshLayout.showView(0);
                        mData.addAll(datas);


                        // The header always reflects mData.get(0), the first row of page 1, so
                        // appending later pages leaves it unchanged.
                        if (mData != null && mData.size() > 0) {
                            tvCheckTime.setText(mData.get(0).getDateTime());
                            tvShouldCount.setText(mData.get(0).getShouldCount());
                            tvActualCount.setText(mData.get(0).getActualCount());
                            // The qualified count is derived as the actual count minus the
                            // unqualified count, both parsed from strings. For example, actual
                            // "12" and unqualified "3" show "9".
                            tvQualifiedCount.setText(
                                    (Integer.parseInt(mData.get(0).getActualCount()) - Integer.parseInt(mData.get(0).getUnqualifiedCount()))
                                            + "");
                        } else {
                            tvCheckTime.setText("");
                            tvShouldCount.setText("0");
                            tvActualCount.setText("0");
                            tvQualifiedCount.setText("0");
                        }


                        //设置数据
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    // This runs when the response is not a JSON object or lacks "rows". The header
                    // then shows placeholders, and both indicators are stopped because either a
                    // refresh or a load-more may be running.
                    e.printStackTrace();
                    tvCheckTime.setText("暂无检查记录");
                    tvShouldCount.setText("-");
                    tvActualCount.setText("-");
                    tvQualifiedCount.setText("-");
                    Toast.makeText(StaffCheckActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    pullToRefreshLayout.finishRefresh();
                    pullToRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                // A failed load-more steps page back by one, so the loaded rows in mData stay valid.
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
                // Both indicators are finished because the failed request may have been either a
                // refresh or a load-more.
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                if (page > 1) page--;
            }
        }));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_staff_check;
    }


    /**
     * Opens the detail screen for an existing record. position must be a valid index into mData.
     */
    public void toNextActivity(int position) {
        Intent intent = new Intent(this, StaffCheckContentActivity.class);
        intent.putExtra("isNewAdd", false);
        intent.putExtra("id", mData.get(position).getId());
        startActivity(intent);
    }

    /**
     * This method is wired up by the binding class rather than by initView.
     */
    @OnClick({R.id.tv_item, R.id.tv_add})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.tv_item://人事信息
                startActivity(new Intent(nowActivity, EmployeeManagementActivity.class));
                break;
            case R.id.tv_add://添加晨检
                Intent intent = new Intent(this, StaffCheckContentActivity.class);
                intent.putExtra("isNewAdd", true);
                // Uses request code 0. onActivityResult reloads when this screen returns result
                // code 1.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Handles the listeners set in initView. Back closes the screen, and the settings text opens
     * StaffCheckSetActivity without expecting a result.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back://返回键
                finish();
                break;
            case R.id.tv_save://设置
                startActivity(new Intent(nowActivity, StaffCheckSetActivity.class));
                break;
        }
    }


    /**
     * Does nothing unless the user holds the delete permission. Otherwise it asks for confirmation
     * and posts the record id as "ids".
     */
    public void deletItem(final MyAllRecordBean s) {
        if (!CommonUtils.checkAuthority(this, "code", Constants.appcomInspection_delete)) return;
        DialogUtils.showAlertDialog(this, "提示", "是否要删除？", new DialogUtils.DialogOnClickSureOrCancle() {
            @Override
            public void sure() {
                progressDialog.show();
                Map<String, String> map = new HashMap<>();
                map.put("ids", s.getId());
                map.put("userId", "" + SharedPrefUtils.getInt(nowActivity, "id", -1));


                //权限参数
                map.put("permissionCode", Constants.appcomInspection_delete);
                map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
                map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));


                NetWorkUtil.loadDataPost(nowActivity, "https://api.backend.example/zsacom/app/InspectionStatistics/deleteById", map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        progressDialog.cancel();
                        ToastUtil.showToast(StaffCheckActivity.this, R.string.del_success);
                        adapter.notifyDataSetChanged();
                        // mData is not edited here. The list is reloaded through the refresh
                        // layout instead of the row being removed locally.
                        pullToRefreshLayout.setRefeshing();
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        progressDialog.cancel();
                        ToastUtil.showToast(nowActivity, msg);
                    }
                }));
            }

            @Override
            public void cancle() {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so result code 1 from any screen started for a result
        // triggers a reload. 1 equals Activity.RESULT_FIRST_USER.
        if (resultCode == 1) {
            pullToRefreshLayout.setRefeshing();
        }
    }

    @Override
    public void refresh() {
        // The list is cleared before the request so that getALlRecord's append does not duplicate
        // rows. Notifying right away keeps the adapter in step with the empty list.
        mData.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getALlRecord(false);
    }

    @Override
    public void loadMore() {
        // page is advanced before the request; a failure steps it back.
        page++;
        getALlRecord(false);
    }


}

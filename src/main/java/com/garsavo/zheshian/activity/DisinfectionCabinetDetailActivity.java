/*
 * Shows one switch of a cloud device. Its lamp state comes from the Tuya SDK's cached device data
 * under the dp key groupNo, and a tap publishes the opposite value. Its use records come from the
 * server in pages of ten. The date tabs, the custom range and pull-to-refresh all reload through
 * refresh, which resets page and list before calling getDetail; loadMore only bumps page.
 * startDate, endDate, page and list are the state these paths share, and detailUrl is the one
 * request address a subclass can change.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.SimListDetailAdapter;
import com.garsavo.zheshian.bean.WifiOutLetDetailBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.MyAlertDialog;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * 消毒柜详情 (one switch of a multi-switch device, extras id, title, itemId, itemType, groupNo, from):
 * the lamp's state (a tap on it turns the switch over), its use records for today, this week, this
 * month or a chosen span (paged), and "more" to rename it (result RESULT_OK).
 */
public class DisinfectionCabinetDetailActivity extends BaseActivity implements BaseRefreshListener {

    LinearLayout lyMore;
    ImageView ivLamp;
    TextView tvDurationUser;
    TextView tvLampStatus;
    TextView tvLampOpenTime;
    TextView tvOPenDuration;
    RadioGroup rgTypeDate;
    RadioButton rbDay;
    RadioButton rbWeek;
    RadioButton rbMonth;
    RadioButton rbDiy;
    LinearLayout llDiy;
    TextView tvStartDate;
    TextView tvEndDate;
    TextView tvSure;
    RecyclerView recyclerView;
    ImageView ivEmpty;
    PullToRefreshLayout pullToRefreshLayout;
    TextView tvTimeType;

    /**
     * id is the device id for the SDK and the stockId for the server; groupNo is the switch's dp
     * key in both.
     */
    private String id, title, itemId, itemType, groupNo;
    /**
     * Both are yyyy-MM-dd strings, set by setSpan or by the custom-range check.
     */
    private String startDate = "", endDate = "";
    /**
     * 1-based; rolled back when a later page fails or comes back empty.
     */
    private int page = 1;
    /**
     * Grows page by page and is emptied only by refresh; the adapter holds this same list.
     */
    private final List<WifiOutLetDetailBean.WifiOutLetDetailListBean> list = new ArrayList<>();
    private SimListDetailAdapter adapter;
    private MyAlertDialog renameDialog;
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    protected int setContentViewId() {
        return R.layout.activity_disinfection_cabinet_detail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        itemId = getIntent().getStringExtra("itemId");
        itemType = getIntent().getStringExtra("itemType");
        groupNo = getIntent().getStringExtra("groupNo");
        tvTitle.setText(title);
        adapter = new SimListDetailAdapter(nowActivity, list);
        recyclerView.setAdapter(adapter);
        showLamp();
        rbDay.setChecked(true);
        // setSpan is called directly so the first load does not depend on the radio listener.
        setSpan(R.id.rb_day);
    }

    @Override
    public void setOnListener() {
        pullToRefreshLayout.setRefreshListener(this);
        // Every tab change recomputes the span; the custom tab only shows its pickers and waits
        // for tv_sure.
        rgTypeDate.setOnCheckedChangeListener((group, checkedId) -> setSpan(checkedId));
    }

    /** The records' span for the chosen tab: today, since Monday, since the 1st, or the chosen dates. */
    private void setSpan(int checkedId) {
        Calendar c = Calendar.getInstance();
        // The span always ends today.
        endDate = day.format(c.getTime());
        llDiy.setVisibility(checkedId == R.id.rb_diy ? View.VISIBLE : View.GONE);
        if (checkedId == R.id.rb_diy) {
            tvTimeType.setText("自定义");
            // Returning here keeps the earlier dates and skips the reload until both custom dates
            // are confirmed.
            return;
        } else if (checkedId == R.id.rb_week) {
            // With Monday as the first day, moving to Monday goes back to this week's Monday, so
            // on a Sunday the start is six days earlier, not the next day.
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            tvTimeType.setText("本周");
        } else if (checkedId == R.id.rb_month) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            tvTimeType.setText("本月");
        } else {
            // The today tab, and any other id, gives a start and end that are both today.
            tvTimeType.setText("今日");
        }
        startDate = day.format(c.getTime());
        refresh();
    }

    private void showLamp() {
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        // The lamp is on only when the device is cached and its dp under groupNo is Boolean true;
        // a missing or non-boolean value reads as off.
        boolean on = devBean != null && Boolean.TRUE.equals(devBean.getDps().get(groupNo));
        ivLamp.setSelected(on);
        // A device missing from the cache shows as offline rather than as off.
        tvLampStatus.setText(devBean == null ? "设备不在线" : on ? "开启中" : "已关闭");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_lamp:
                // Sends the opposite of what the lamp shows, e.g. {"1":false} for groupNo "1"
                // while lit. Success redraws from the cache; an error only shows its message.
                TuyaHomeSdk.newDeviceInstance(id).publishDps(new Gson().toJson(Collections.singletonMap(groupNo, !ivLamp.isSelected())), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showToast(nowActivity, error);
                    }

                    @Override
                    public void onSuccess() {
                        showLamp();
                    }
                });
                break;
            case R.id.ly_more:
                rename();
                break;
            case R.id.start_date:
            case R.id.end_date:
                TextView target = (TextView) view;
                // Both date fields share this picker. The picked time is cut to its first 10
                // characters (yyyy-MM-dd), and the range runs from the fixed earliest day to 23:59
                // today.
                NewCustomDatePicker picker = new NewCustomDatePicker(nowActivity, time -> target.setText(time.substring(0, 10)),
                        "2010-01-01 00:00", day.format(Calendar.getInstance().getTime()) + " 23:59", false);
                picker.showSpecificTime(false);
                // The picker opens at the field's date, or at today if the field is empty, at
                // 00:00.
                picker.show(Util.isEmpty(target.getText().toString()) ? day.format(Calendar.getInstance().getTime()) + " 00:00" : target.getText() + " 00:00");
                break;
            case R.id.tv_sure:
                String start = tvStartDate.getText().toString(), end = tvEndDate.getText().toString();
                if (Util.isEmpty(start) || Util.isEmpty(end)) {
                    ToastUtil.showToast(nowActivity, "请选择开始和结束日期");
                    return;
                }
                // Plain string comparison orders zero-padded yyyy-MM-dd dates correctly; equal
                // dates pass.
                if (start.compareTo(end) > 0) {
                    ToastUtil.showToast(nowActivity, "开始日期不能晚于结束日期");
                    return;
                }
                // The custom span is taken only after both checks pass, then loaded from page 1.
                startDate = start;
                endDate = end;
                refresh();
                break;
        }
    }

    private void rename() {
        renameDialog = new MyAlertDialog(nowActivity, new MyAlertDialog.MyOnListener() {
            @Override
            public void ok(String content) {
                // An empty name keeps the dialog open with a prompt.
                if (Util.isEmpty(content)) {
                    ToastUtil.showToast(nowActivity, "请输入名称！");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // An absent itemId or itemType is sent as an empty string.
                map.put("id", Util.isEmpty(itemId) ? "" : itemId);
                map.put("stockId", id);
                map.put("groupNo", groupNo);
                map.put("itemName", content);
                map.put("itemType", Util.isEmpty(itemType) ? "" : itemType);
                NetWorkUtil.loadDataPost(nowActivity, "https://backend.example/zsacom/app/stockItem/insertOrUpdate", map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String data, int total, String msg, int code) {
                        // title is kept in step so the next rename dialog starts from the new
                        // name; RESULT_OK tells the opener that a name changed.
                        title = content;
                        tvTitle.setText(content);
                        setResult(RESULT_OK);
                        ToastUtil.showToast(nowActivity, "修改成功！");
                        // The dialog closes only on success; on failure it stays open and the
                        // server message is shown.
                        renameDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String data, int total, String msg, int code) {
                        ToastUtil.showToast(nowActivity, msg);
                    }
                }));
            }

            @Override
            public void cancle() {
            }
        });
        renameDialog.builder().getTxt_msg().setText(title);
        renameDialog.show();
    }

    /** The detail endpoint of this kind of switch. */
    protected String detailUrl() {
        return "https://backend.example/zsacom/app/stock/selectDetails1";
    }

    private void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("stockId", id);
        map.put("groupNo", groupNo);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("page", String.valueOf(page));
        map.put("pageSize", "10");
        // organizationId comes from preferences under "jydId", with "-1" sent when none is stored.
        map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, detailUrl(), map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int code) {
                // Both spinners are stopped, whichever gesture started this request.
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                WifiOutLetDetailBean bean = new Gson().fromJson(data, WifiOutLetDetailBean.class);
                // The summary fields are replaced on every page, while records are appended.
                tvDurationUser.setText(bean.getSumTime());
                tvLampOpenTime.setText(bean.getStartTime());
                tvOPenDuration.setText(bean.getUseTimeStr());
                if (bean.getList() != null) {
                    list.addAll(bean.getList());
                }
                // An empty later page undoes the increment, so the next loadMore asks for that
                // page again; e.g. an empty page 3 sets page back to 2. An empty page 1 shows the
                // empty image instead.
                if (page > 1 && (bean.getList() == null || bean.getList().isEmpty())) {
                    page--;
                    ToastUtil.showToast(nowActivity, "没有更多数据了");
                }
                ivEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String data, int total, String msg, int code) {
                // Failure also undoes the increment, and page 1 is never lowered.
                if (page > 1) page--;
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    public void refresh() {
        page = 1;
        // Rows are cleared and redrawn before the request, so old records vanish even if it fails.
        list.clear();
        adapter.notifyDataSetChanged();
        getDetail();
    }

    @Override
    public void loadMore() {
        page++;
        getDetail();
    }
}

/*
 * Adds a daily cleaning record. On start it loads the selectable areas for the stored
 * organization; the user picks one on a wheel, picks a date, and save posts them with the user's
 * name and id. The title, hint, both URLs and the way the choice is written into the request are
 * protected hooks a subclass can override. Loading, picking and saving stay in this class. The
 * shared layout's name field and result group are hidden because this form does not use them.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 添加日常清洁记录：清洁区域(daily/getDailySpaceList)和日期，保存(daily/addDaily)后以结果码1返回。
 * 学校的清洗消毒台账(School_AddDailyClaeanLinessActivity)只换标题、地址和提交的字段名。
 */
public class AddDailyClaeanLinessActivity extends BaseActivity {

    private TextView tvPick;
    private TextView tvDate;
    private LoadingDialog progressDialog;
    private final List<DictionaryBean> spaces = new ArrayList<>();
    /**
     * The chosen area. It is null until picked, and save treats null as not filled in.
     */
    private DictionaryBean space;

    @Override
    protected int setContentViewId() {
        // Reuses a layout that also has name and result inputs; initView hides them.
        return R.layout.activity_school_add_ledger;
    }

    @Override
    public void initView() {
        tvPick = (TextView) findViewById(R.id.tv_pick);
        tvDate = (TextView) findViewById(R.id.tv_date);
        findViewById(R.id.et_name).setVisibility(View.GONE);
        findViewById(R.id.rg_result).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        tvTitle.setText(titleText());
        tvPick.setHint(pickHint());
        // The date defaults to today in the picker's date format.
        tvDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        progressDialog = ShowDialog(R.string.please_wait);
        // The area list is loaded once per screen, and no loading dialog is shown for it.
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, listUrl(), map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String result, int total, String msg, int code) {
                        // A null parse leaves spaces empty. Results are appended rather than
                        // replaced, since this runs only once.
                        List<DictionaryBean> list = new Gson().fromJson(result, new TypeToken<List<DictionaryBean>>() {
                        }.getType());
                        if (list != null) {
                            spaces.addAll(list);
                        }
                    }

                    @Override
                    public void onFailure(String result, int total, String msg, int code) {
                        // An empty server message is replaced by a generic load-failed text.
                        ToastUtil.showToast(nowActivity, Util.isEmpty(msg) ? "加载失败" : msg);
                    }
                }));
    }

    @Override
    public void setOnListener() {
        tvPick.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pick:
                // The wheel is rebuilt from spaces on each tap, so areas that arrive after the
                // screen opened still appear.
                MyChoseView<DictionaryBean> chose = new MyChoseView<DictionaryBean>(nowActivity, new BaseWheelAdapter<DictionaryBean>(nowActivity, spaces) {
                    @Override
                    protected CharSequence getItemText(int index) {
                        return spaces.get(index).getKeyValue();
                    }
                }, new OnChangeListener<DictionaryBean>() {
                    @Override
                    public void onChange(DictionaryBean now) {
                        space = now;
                        tvPick.setText(now.getKeyValue());
                    }
                });
                chose.bindData(spaces);
                chose.show(v);
                break;
            case R.id.tv_date:
                // Dates range from the fixed lower bound up to now, starting at the date shown.
                NewCustomDatePicker picker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // Only the date part of the picker's "yyyy-MM-dd HH:mm" result is kept.
                        tvDate.setText(time.split(" ")[0]);
                    }
                }, "2010-01-01 00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()), true);
                picker.showSpecificTime(false);
                // Appending " 00:00" turns the shown date into the picker's date-time format;
                // tvDate always has a value because initData sets it.
                picker.show(tvDate.getText().toString() + " 00:00");
                break;
            case R.id.btnSure:
                save();
                break;
        }
    }

    protected String titleText() {
        return "添加清洁记录";
    }

    /**
     * Serves as the pick field's hint and also as the toast when saving with nothing chosen.
     */
    protected String pickHint() {
        return "请选择清洁区域";
    }

    protected String listUrl() {
        return HttpUrl.AREA_GET;
    }

    protected String addUrl() {
        return HttpUrl.DAILYCLEAN_ADD;
    }

    /** 所选项和日期写入保存参数 */
    protected void putChoice(Map<String, String> map, DictionaryBean choice, String date) {
        // An override must write the choice's id, label and the date under its own field names;
        // the map already holds organizationId.
        map.put("spaceId", choice.getId());
        map.put("spaceName", choice.getKeyValue());
        map.put("cleanTime", date);
    }

    private void save() {
        // Only the area is checked, because the date always has a value.
        if (space == null) {
            ToastUtil.showToast(nowActivity, pickHint());
            return;
        }
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        putChoice(map, space, tvDate.getText().toString());
        // The cleaner name is the stored username, or empty if none is stored.
        map.put("cleanUserName", SharedPrefUtils.getString(nowActivity, "username", ""));
        map.put("creatUser", SharedPrefUtils.getInt(nowActivity, "id", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, addUrl(), map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String result, int total, String msg, int code) {
                        progressDialog.cancel();
                        ToastUtil.showToast(nowActivity, R.string.com_success);
                        // Result code 1 tells the caller that a record was added.
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void onFailure(String result, int total, String msg, int code) {
                        progressDialog.cancel();
                        ToastUtil.showToast(nowActivity, Util.isEmpty(msg) ? "保存失败" : msg);
                    }
                }));
    }
}

/*
 * Edits one day's morning-check record: the date and the expected, actual and unqualified counts.
 * initView chooses between adding and viewing from "isNewAdd", which defaults to true. Only a
 * non-empty id makes initData fetch the record and fill the fields. save() requires all four
 * fields and posts them with the id and the saved "jydId". On success it returns result code 1 and
 * finishes.
 */
package com.garsavo.zheshian.activity;

import android.widget.EditText;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.MyAllRecordBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 一天的晨检记录：新增(isNewAdd)或按 id 查看修改；保存后以结果码1返回
 */
public class StaffCheckContentActivity extends BaseActivity {

    private EditText etDate, etShould, etActual, etUnqualified;
    /**
     * An empty string for a new record; otherwise whatever the "id" extra holds.
     */
    private String id;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_staff_check_content;
    }

    @Override
    public void initView() {
        boolean isNewAdd = getIntent().getBooleanExtra("isNewAdd", true);
        id = isNewAdd ? "" : getIntent().getStringExtra("id");
        tvTitle.setText(isNewAdd ? "添加晨检" : "晨检记录");
        etDate = findViewById(R.id.et_check_date);
        etShould = findViewById(R.id.et_should_count);
        etActual = findViewById(R.id.et_actual_count);
        etUnqualified = findViewById(R.id.et_unqualified_count);
        // The save listener is set here, which is why setOnListener stays empty.
        findViewById(R.id.tv_sure).setOnClickListener(v -> save());
    }

    @Override
    public void initData() {
        // A new record skips the fetch and starts with empty fields.
        if (Util.isEmpty(id)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.INSPECTIONSELECT_SECOND_LIST, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                // The success payload is parsed directly as the record; if Gson returns null, for
                // example for an empty body, the fields stay blank.
                MyAllRecordBean bean = new Gson().fromJson(items, MyAllRecordBean.class);
                if (bean != null) {
                    etDate.setText(bean.getDateTime());
                    etShould.setText(bean.getShouldCount());
                    etActual.setText(bean.getActualCount());
                    etUnqualified.setText(bean.getUnqualifiedCount());
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    public void setOnListener() {
    }

    private void save() {
        String date = etDate.getText().toString().trim();
        String should = etShould.getText().toString().trim();
        String actual = etActual.getText().toString().trim();
        String unqualified = etUnqualified.getText().toString().trim();
        // All four values are required after trimming; no check of number or date format is made
        // here.
        if (Util.isEmpty(date) || Util.isEmpty(should) || Util.isEmpty(actual) || Util.isEmpty(unqualified)) {
            ToastUtil.showToast(nowActivity, "请填写晨检日期和人数");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // A new record sends an empty id; an update sends back the id that was loaded.
        map.put("id", id);
        map.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
        map.put("dateTime", date);
        map.put("shouldCount", should);
        map.put("actualCount", actual);
        map.put("unqualifiedCount", unqualified);
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.INSPECTIONSELECT_SECOND_SAVE, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, "保存成功");
                // Result code 1 is not RESULT_OK (-1), so the caller must compare against 1.
                setResult(1);
                finish();
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }
}

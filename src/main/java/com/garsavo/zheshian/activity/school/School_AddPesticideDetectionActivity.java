/*
 * Form for a pesticide residue test: a sample name, a pass or fail choice and a date, posted to
 * PESTICIDE_ADD. The date starts at today and can be changed through a date-only picker. The sure
 * button calls save, which checks the name, shows the wait dialog and builds the request from the
 * form and the stored user data. On success the screen closes with result 1; on failure it stays
 * open and shows the server message.
 */
package com.garsavo.zheshian.activity.school;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 添加农残检测记录：样品名称、检测结果(合格/不合格)、检测日期，保存(pesticidesBill/insert)后以结果码1返回
 */
public class School_AddPesticideDetectionActivity extends BaseActivity {

    private EditText etName;
    private RadioGroup rgResult;
    private TextView tvDate;
    private LoadingDialog progressDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_school_add_ledger;
    }

    @Override
    public void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        rgResult = (RadioGroup) findViewById(R.id.rg_result);
        tvDate = (TextView) findViewById(R.id.tv_date);
        // The shared ledger layout has a pick field that this form does not use, so it is hidden.
        findViewById(R.id.tv_pick).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.pesticide_residue_registration));
        etName.setHint("请输入样品名称");
        // Today's date in yyyy-MM-dd, the same form the picker callback writes back and the
        // request sends as detectionTime.
        tvDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        // Built once here and then shown and cancelled by each save, so save depends on initData
        // having run.
        progressDialog = ShowDialog(R.string.please_wait);
    }

    @Override
    public void setOnListener() {
        tvDate.setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_date) {
            NewCustomDatePicker picker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    // The picker returns a date and a time; only the part before the space, the
                    // date, is kept.
                    tvDate.setText(time.split(" ")[0]);
                }
            }, "2010-01-01 00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()), true);
            picker.showSpecificTime(false);
            // The picker takes a date and a time, so the shown yyyy-MM-dd gets " 00:00" added to
            // open at that day.
            picker.show(tvDate.getText().toString() + " 00:00");
        } else if (v.getId() == R.id.btnSure) {
            save();
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        // Only the name is checked: a date is always filled in, and the result always gets a value
        // below.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(nowActivity, "请输入样品名称");
            return;
        }
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        // A missing jydId is sent as 0 here but as -1 in permissionOrgId below.
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + "");
        map.put("sampleName", name);
        // Any checked button other than rb_fail, or no checked button at all, is sent as 合格.
        map.put("result", rgResult.getCheckedRadioButtonId() == R.id.rb_fail ? "不合格" : "合格");
        map.put("detectionTime", tvDate.getText().toString());
        map.put("detectionUser", SharedPrefUtils.getString(nowActivity, "username", ""));
        map.put("permissionCode", Constants.appcomPesticides_delete);
        // Stored user id; -1 when none is saved.
        map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.PESTICIDE_ADD, map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String result, int total, String msg, int code) {
                        progressDialog.cancel();
                        ToastUtil.showToast(nowActivity, R.string.com_success);
                        // Result 1 is the code SchoolLedgerListActivity's onActivityResult reloads
                        // on.
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void onFailure(String result, int total, String msg, int code) {
                        progressDialog.cancel();
                        // Uses a fixed message when the server sends none.
                        ToastUtil.showToast(nowActivity, Util.isEmpty(msg) ? "保存失败" : msg);
                    }
                }));
    }
}

/*
 * Starts registering a business partner. The user searches by business license number, and a hit
 * is kept in gysInfo with its name and permit number shown. On confirm, a found partner's id, name
 * and numbers go to the next step. With no hit, the typed name and numbers go instead, with isAdd
 * set and an empty id. Either way this screen finishes, so back navigation skips it.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.GysInfoBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 合作商登记第一步：按营业执照号码查到企业，或查不到时填写名称及证照号(isAdd)，再到AddCooperativeFirmNextActivity填写合作信息
 */
public class AddCooperativeFirmActivity extends BaseActivity {

    private EditText etLicenseno;
    private TextView tvName;
    private TextView tvPermit;
    private LoadingDialog progressDialog;
    /**
     * 查到的企业；没查到时为null
     */
    private GysInfoBean gysInfo;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_cooperativefirm;
    }

    @Override
    public void initView() {
        etLicenseno = (EditText) findViewById(R.id.et_licenseno);
        tvName = (TextView) findViewById(R.id.name_of_co_operator);
        tvPermit = (TextView) findViewById(R.id.production_license_no);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.vendor_registration_entry));
        progressDialog = ShowDialog(R.string.please_wait);
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                // The typed number is trimmed before the search; search stops with a toast when it
                // is empty.
                search(etLicenseno.getText().toString().trim());
                break;
            case R.id.btnSure:
                // A found partner takes precedence over anything typed in the manual fields.
                if (gysInfo != null) {
                    startActivity(new Intent(nowActivity, AddCooperativeFirmNextActivity.class)
                            .putExtra("gysId", gysInfo.getId())
                            .putExtra("organizationProvideName", gysInfo.getFullName())
                            .putExtra("licenseno", gysInfo.getLicenseno())
                            .putExtra("permitnumberno", gysInfo.getPermitnumberno()));
                    finish();
                    return;
                }
                // not found: a new partner from the name and numbers typed in
                String name = value(R.id.et_full_name), licenseno = value(R.id.et_licenseno);
                if (name.isEmpty()) {
                    // With no name, the hint depends on the license field: if it is blank the user
                    // is asked for a name, and if it is filled the user is asked to search first.
                    ToastUtil.showToast(nowActivity, licenseno.isEmpty() ? "请输入合作商名称" : "请先查询合作商");
                    return;
                }
                startActivity(new Intent(nowActivity, AddCooperativeFirmNextActivity.class)
                        .putExtra("isAdd", true)
                        .putExtra("gysId", "")
                        .putExtra("organizationProvideName", name)
                        .putExtra("licenseno", licenseno)
                        .putExtra("permitnumberno", value(R.id.et_permitnumberno)));
                finish();
                break;
            default:
                break;
        }
    }

    private void search(String licenseno) {
        if (TextUtils.isEmpty(licenseno)) {
            ToastUtil.showToast(nowActivity, "请输入营业执照号码");
            return;
        }
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("licenseno", licenseno);
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.ORGANIZATION_INSERT_PARTNERSHIP_SELECT_BYLICENSENO, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                // A response without an id counts as not found, so gysInfo becomes null and both
                // display fields are blanked.
                GysInfoBean bean = new Gson().fromJson(response, GysInfoBean.class);
                gysInfo = bean != null && !TextUtils.isEmpty(bean.getId()) ? bean : null;
                tvName.setText(gysInfo == null ? "" : gysInfo.getFullName());
                tvPermit.setText(gysInfo == null ? "" : gysInfo.getPermitnumberno());
                if (gysInfo == null) {
                    ToastUtil.showToast(nowActivity, "未查到该企业");
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                // A failed request also drops any earlier hit, so confirm cannot reuse it.
                gysInfo = null;
                tvName.setText("");
                tvPermit.setText("");
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    private String value(int id) {
        // The view is cast to EditText, so only EditText ids may be passed; the text is trimmed.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}

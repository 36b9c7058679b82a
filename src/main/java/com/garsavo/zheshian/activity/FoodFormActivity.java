/*
 * Base for the add-record forms. Subclasses give the title, the save address and the field map;
 * this class wires btnSure, posts the fields and closes. A tap on btnSure calls readForm, and a
 * null map stops there. Otherwise save adds organizationId and creatUser from preferences, shows
 * progressDialog and posts to formUrl. Success toasts, sets resultCode() and finishes; failure
 * toasts the server message and leaves the form open for another try.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.EditText;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The add screens the food ledgers start (purchase, sample, waste, disinfection): a form whose
 * btnSure posts the fields with organizationId and creatUser, then closes with the result code
 * the list waits for.
 */
public abstract class FoodFormActivity extends BaseActivity {

    /**
     * Created in initData, so initData must have run before any save; both callbacks cancel it.
     */
    protected LoadingDialog progressDialog;

    /**
     * 页面标题
     */
    protected abstract String formTitle();

    /**
     * 保存的地址
     */
    protected abstract String formUrl();

    /**
     * 表单的参数；必填项为空时提示并返回null
     */
    protected abstract Map<String, String> readForm();

    /**
     * 保存成功后返回给列表的结果码
     */
    protected int resultCode() {
        // 1 matches the requestCode == 1 && resultCode == 1 check in LeftoverLettuceListActivity;
        // override it when the opening list waits for another code.
        return 1;
    }

    @Override
    public void initView() {
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(formTitle());
        progressDialog = ShowDialog(R.string.please_wait);
    }

    @Override
    public void setOnListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSure) {
            Map<String, String> map = readForm();
            // readForm returns null after it has shown its own hint, so a null here only means
            // nothing is sent.
            if (map != null) {
                save(map);
            }
        }
    }

    private void save(Map<String, String> map) {
        progressDialog.show();
        // These keys are put after readForm, so they overwrite any same-named field a subclass
        // added; a missing preference sends "0".
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", 0) + "");
        map.put("creatUser", SharedPrefUtils.getInt(nowActivity, "id", 0) + "");
        NetWorkUtil.loadDataPost(nowActivity, formUrl(), map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int status) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, R.string.com_success);
                setResult(resultCode());
                finish();
            }

            @Override
            public void onFailure(String data, int total, String msg, int status) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    /**
     * 输入框的内容(去掉首尾空格)
     */
    protected String text(int id) {
        // The cast is unchecked, so id must name an EditText in the layout; an empty box gives "",
        // and whitespace-only input also becomes "".
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * 新的参数表
     */
    protected Map<String, String> params() {
        return new HashMap<>();
    }

    /**
     * 当前时间，按格式
     */
    protected static String now(String pattern) {
        // Uses a fresh formatter on each call with Locale.CHINA; for example, the pattern
        // "yyyy-MM-dd" yields today's date in year-month-day form.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}

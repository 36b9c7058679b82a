/*
 * Collects feedback on a warning, identified by the "id" extra, and posts it with the saved user
 * "id". When "isHandled" is true, the button is hidden and the text box disabled, so nothing can
 * be posted. Otherwise an empty entry is refused with a toast. On success it returns result code 1
 * and finishes.
 */
package com.garsavo.zheshian.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业预警反馈：填写整改反馈并提交（id 为预警）；已处理的（isHandled）只能查看，不再提交。
 */
public class WarningFeedbackAct extends BaseActivity {
    private EditText etFeedback;
    private View btnSure;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_warning_feedback;
    }

    @Override
    public void initView() {
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        btnSure = findViewById(R.id.btnSure);
    }

    @Override
    public void initData() {
        tvTitle.setText("预警反馈");
        if (getIntent().getBooleanExtra("isHandled", false)) {
            btnSure.setVisibility(View.GONE);
            // No earlier feedback is fetched here; the box is only locked.
            etFeedback.setEnabled(false);
        }
    }

    @Override
    public void setOnListener() {
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedback = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedback)) {
                    ToastUtil.showToast(nowActivity, "请输入反馈内容");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // The extra is read at click time; if it is missing, a null value is sent.
                map.put("id", getIntent().getStringExtra("id"));
                map.put("feedback", feedback);
                // The saved user "id" is sent as text; when nothing is saved, it goes out as "-1".
                map.put("userId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
                NetWorkUtil.loadDataPost(nowActivity, HttpUrl.SUBMIT_FEEDBACK, map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String data, int total, String msg, int status) {
                        ToastUtil.showToast(nowActivity, "提交成功");
                        // Result code 1 is not RESULT_OK, so the caller must compare against 1.
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void onFailure(String data, int total, String msg, int status) {
                        // The screen stays open on failure, so the user can submit again.
                        Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }));
            }
        });
    }
}

package com.garsavo.zheshian.zxing_simplify.Activity;

import android.content.Intent;
import android.widget.EditText;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.BaseActivity;

/**
 * 扫一扫: the code read from the device's label (typed in where no camera reads it) goes back to
 * the caller as RESULT_OK with extra "barCode".
 */
public class CaptureActivity extends BaseActivity {

    private EditText etCode;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView() {
        etCode = findViewById(R.id.et_code);
    }

    @Override
    public void initData() {
        tvTitle.setText("扫一扫");
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            if (code.isEmpty()) {
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("barCode", code));
            finish();
        });
    }
}

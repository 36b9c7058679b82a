package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.fragment.StepEmployeeFrg;
import com.garsavo.zheshian.utils.ToastUtil;

/**
 * 员工录入/编辑员工: the person's form (StepEmployeeFrg; extra "id" = the userOrganization to edit, none = a new
 * person; "title"). 保存 validates the form and saves it; once saved it returns result 1 (the staff list reloads on it)
 * with "id", and closes unless the face photo's upload follows.
 */
public class AddStepEmployeeActivity extends BaseActivity {

    private StepEmployeeFrg stepEmployeeFrg;

    @Override
    protected int setContentViewId() {
        return R.layout.ac_add_step_employee;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(TextUtils.isEmpty(title) ? "员工录入" : title);
        stepEmployeeFrg = new StepEmployeeFrg();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, stepEmployeeFrg).commitNow();
        stepEmployeeFrg.setIsFinish(new StepEmployeeFrg.isFinishLis() {
            @Override
            public void yes(String id, String relname, String midcard) {
                ToastUtil.showToast(nowActivity, "保存成功");
                setResult(1, new Intent().putExtra("id", id));
                if (TextUtils.isEmpty(stepEmployeeFrg.tailorUrl)) {
                    finish();
                } else { // the face upload follows: stay until it answers, then back returns
                    findViewById(R.id.tv_save).setEnabled(false);
                }
            }

            @Override
            public void no() {
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            if (stepEmployeeFrg.pdGz()) {
                stepEmployeeFrg.submit();
            }
        });
    }

    /** The picture picker answers the activity it was opened with: the form's album (188) and face (909) pictures. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188 || requestCode == 909) {
            stepEmployeeFrg.onActivityResult(requestCode, resultCode, data);
        }
    }
}

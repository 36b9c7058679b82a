/*
 * A menu of six enterprise-data entries, each guarded by its own permission. Every click goes
 * through onViewClicked, which checks one permission code with CommonUtils.checkAuthority. If the
 * check passes it opens the matching screen; otherwise it shows a no-permission toast. The clicks
 * are bound through the @OnClick annotation, so setOnListener has nothing to add.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.ToastUtil;

public class DataManagementActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind. This class reads none of them, since clicks
     * arrive through onViewClicked.
     */
    @BindView(R.id.enterprise_information_editor)
    TextView enterpriseInformationEditor;
    @BindView(R.id.enterprise_real_show)
    TextView enterpriseRealShow;
    @BindView(R.id.enterprise_license_upload)
    TextView enterpriseLicenseUpload;
    @BindView(R.id.safety_officer_registration)
    TextView safetyOfficerRegistration;
    @BindView(R.id.security_undertaking)
    TextView securityUndertaking;
    @BindView(R.id.homemade_food_ingredients)
    TextView homemadeFoodIngredients;

    @Override
    public void initView() {
        // Must run before any bound field is used, and it also attaches the click handlers for the
        // six ids listed on onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.data_management));
    }

    @Override
    public void setOnListener() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_data_management;
    }

    /**
     * Every branch follows one rule: the permission constant for that entry must pass, or the same
     * toast appears and nothing opens. For example, tapping safety_officer_registration opens
     * AdminListActivity only if Constants.appcomSecurity_select passes.
     */
    @OnClick({R.id.enterprise_information_editor, R.id.enterprise_real_show, R.id.enterprise_license_upload, R.id.safety_officer_registration, R.id.security_undertaking, R.id.homemade_food_ingredients})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enterprise_information_editor:
                if (CommonUtils.checkAuthority(this, "code", Constants.appcomEnterpriseInformation_select)) {
                    startActivity(new Intent(getApplicationContext(), EnterpriseInformationEditorActivity.class));
                } else {
                    ToastUtil.showToast(this, "暂无权限！");
                }

                break;
            case R.id.enterprise_real_show:
                if (CommonUtils.checkAuthority(this, "code", Constants.appcomEnterpriseView_select)) {
                    startActivity(new Intent(getApplicationContext(), EnterpriseRealShowActivity.class));
                } else {
                    ToastUtil.showToast(this, "暂无权限！");
                }

                break;
            case R.id.enterprise_license_upload:
                if (CommonUtils.checkAuthority(this, "code", Constants.appcomEnterpriseCertificate_select)) {
                    startActivity(new Intent(getApplicationContext(), CertificateUploadingActivity.class));
                } else {
                    ToastUtil.showToast(this, "暂无权限！");
                }

                break;
            case R.id.safety_officer_registration:
                if (CommonUtils.checkAuthority(this, "code", Constants.appcomSecurity_select)) {
                    startActivity(new Intent(getApplicationContext(), AdminListActivity.class));
                } else {
                    ToastUtil.showToast(this, "暂无权限！");
                }

                break;
            case R.id.security_undertaking:
                if (CommonUtils.checkAuthority(this, "code", Constants.appcomFoodSafety_select)) {
                    startActivity(new Intent(getApplicationContext(), ActivitySecurityUndertaking.class));
                } else {
                    ToastUtil.showToast(this, "暂无权限！");
                }

                break;
            case R.id.homemade_food_ingredients:
                if (CommonUtils.checkAuthority(this, "code", Constants.appcomHomemadeFood_select)) {
                    startActivity(new Intent(getApplicationContext(), AddHFIActivity.class));
                } else {
                    ToastUtil.showToast(this, "暂无权限！");
                }

                break;
            // Ids missing from the @OnClick list never reach this method, so default does nothing.
            default:
                break;
        }
    }
}

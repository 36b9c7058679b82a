/*
 * Edits one setting for the organization stored under "jydId": the person in charge for ledger
 * type "4". getData fetches the current setting and fills tvCharge and chargeId. Tapping tv_charge
 * opens PersonSelectActivity, and its result replaces both values. tv_sure posts the chosen id,
 * with the current user as updater, and closes the screen on success. chargeId ties these paths
 * together, and saving is refused while it is empty.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.AccountSetInfoBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class StaffCheckSetActivity extends BaseActivity {

    @BindView(R.id.tv_charge)
    TextView tvCharge;
    private LoadingDialog loadingDialog;
    private String orgId;                   //组织机构id
    private String userId;                   //用户id
    /**
     * Fixed at "4" and sent with both the read and the save, so both requests address the same
     * setting.
     */
    private String ledgerType = "4";        //台账类型
    /**
     * Stays null if the fetch fails and no person is picked.
     */
    private String chargeId;                //工作负责人ID


    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("设置");
        loadingDialog = ShowDialog(R.string.please_wait);
        // A missing preference becomes the string "-1" in both ids.
        orgId = String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1));
        userId = String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1));

        getData();
    }

    @Override
    public void setOnListener() {

    }

    private void getData() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", orgId);
        params.put("ledgerType", ledgerType);
        NetWorkUtil.loadDataPost(nowActivity,
                "https://api.backend.example/zsacom/app/ledgerSceneSet/getSetInfo",
                params, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        loadingDialog.cancel();
                        // The whole response is parsed as the setting object. The name is shown
                        // and the id is kept, so saving without a new pick resends the current
                        // person.
                        AccountSetInfoBean bean = new Gson().fromJson(response, new TypeToken<AccountSetInfoBean>() {
                        }.getType());
                        tvCharge.setText(bean.getWorkPersonName());
                        chargeId = bean.getWorkPersonId();
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        loadingDialog.cancel();
                        ToastUtil.showToast(nowActivity, msg);
                    }
                }));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_staff_check_set;
    }

    @OnClick({R.id.tv_charge, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_charge:
                // Request code 1001 is matched in onActivityResult.
                startActivityForResult(new Intent(nowActivity, PersonSelectActivity.class), 1001);
                break;
            case R.id.tv_sure:
                // Blocks the save when neither the fetch nor a selection has supplied an id.
                if (Util.isEmpty(chargeId)) {
                    ToastUtil.showToast(nowActivity, "请选择工作责任人");
                    return;
                }
                updateData();
                break;
        }
    }

    private void updateData() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", orgId);
        params.put("ledgerType", ledgerType);
        params.put("updateUser", userId);
        params.put("workPersonId", chargeId);
        NetWorkUtil.loadDataPost(nowActivity,
                "https://api.backend.example/zsacom/app/ledgerSceneSet/saveSet",
                params, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        loadingDialog.cancel();
                        ToastUtil.showToast(nowActivity, "保存成功");
                        // StaffCheckActivity opens this screen with startActivity, so this finish
                        // returns no result to it.
                        finish();
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        loadingDialog.cancel();
                        ToastUtil.showToast(nowActivity, msg);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current name and id in place.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1001) {
            // The picker returns the person's display name under "name" and the id under "id".
            tvCharge.setText(data.getStringExtra("name"));
            chargeId = data.getStringExtra("id");
        }
    }
}

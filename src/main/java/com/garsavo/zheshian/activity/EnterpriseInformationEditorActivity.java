/*
 * Shows the signed-in enterprise's base record as four labelled text lines. initView finds
 * tv_info, and initData sets the title and posts organizationId from the jydId preference. On
 * success, name, detailAddress, enterpriseTypeName and operatScaleName from the JSON reply are
 * joined into tvInfo. On failure, the server message is toasted.
 */
package com.garsavo.zheshian.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业信息（资料管理进入）：本企业的名称、地址、类型和规模。
 */
public class EnterpriseInformationEditorActivity extends BaseActivity {
    private TextView tvInfo;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_enterprise_information;
    }

    @Override
    public void initView() {
        tvInfo = (TextView) findViewById(R.id.tv_info);
    }

    @Override
    public void initData() {
        tvTitle.setText("企业信息");
        Map<String, String> map = new HashMap<>();
        // With no stored jydId the fallback -1 is sent as organizationId "-1", so the request
        // still goes out.
        map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", -1)));
        NetWorkUtil.loadDataPost(this, HttpUrl.ORGANIZATION_SELECT_BASE_ORGANIZATION_MESSAGE, map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int status) {
                try {
                    JSONObject o = new JSONObject(data);
                    // optString gives an empty string for a missing key, so a partial reply leaves
                    // that label blank instead of throwing; only a body that is not a JSON object
                    // reaches the catch, and tvInfo keeps its layout text.
                    tvInfo.setText("名称：" + o.optString("name") + "\n地址：" + o.optString("detailAddress")
                            + "\n类型：" + o.optString("enterpriseTypeName") + "\n规模：" + o.optString("operatScaleName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String data, int total, String msg, int status) {
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void setOnListener() {
    }
}

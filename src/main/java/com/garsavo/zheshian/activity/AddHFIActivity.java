/*
 * Edits the organization's home-made food ingredients. initData fetches the stored text for the
 * organization in jydId into one input, and the confirm button posts the trimmed text back and
 * closes the screen on success. Both requests use orgParams and report failures with the server
 * message.
 */
package com.garsavo.zheshian.activity;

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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 自制食品原料（资料管理进入）：读出本企业登记的内容，修改后保存。
 */
public class AddHFIActivity extends BaseActivity {
    private EditText etFood;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_hfi;
    }

    @Override
    public void initView() {
        etFood = (EditText) findViewById(R.id.et_food);
    }

    @Override
    public void initData() {
        tvTitle.setText("自制食品原料");
        NetWorkUtil.loadDataPost(this, HttpUrl.ORGANIZATION_UPDATEORGANIZATION_HOME_SELECT_HOME_FOOD, orgParams(), new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int status) {
                try {
                    JSONObject o = new JSONObject(data);
                    // optString yields an empty string when the field is absent, so a record
                    // without it shows an empty input.
                    etFood.setText(o.optString("homeMadeFood"));
                } catch (JSONException e) {
                    // A malformed response is only printed, and the input stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String data, int total, String msg, int status) {
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private Map<String, String> orgParams() {
        // A fresh map is built per call, so the save can add homeMadeFood without touching the
        // load parameters; a missing jydId is sent as "-1".
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", -1)));
        return map;
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = orgParams();
                // An empty input is still posted, since nothing here requires a value.
                map.put("homeMadeFood", etFood.getText().toString().trim());
                NetWorkUtil.loadDataPost(nowActivity, HttpUrl.ORGANIZATION_UPDATEORGANIZATION_HOME_MADEFOOD, map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String data, int total, String msg, int status) {
                        ToastUtil.showToast(nowActivity, "保存成功");
                        // The screen closes only after the server confirms; on failure it stays
                        // open with the input intact.
                        finish();
                    }

                    @Override
                    public void onFailure(String data, int total, String msg, int status) {
                        Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }));
            }
        });
    }
}

/*
 * initView looks up the three text views and initData posts the id, so the callback finds the
 * views ready to fill. The reply body is the record itself, mapped straight to a SuperviseListBean
 * rather than read from a rows field.
 */
package com.garsavo.zheshian.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.SuperviseListBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 快速示警详情：按 qkId 读出一条示警，显示标题、时间和内容。
 */
public class RapidWarningDetailActivity extends BaseActivity {
    private TextView tvWarnTitle, tvTime, tvContent;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_rapid_warning_detail;
    }

    @Override
    public void initView() {
        tvWarnTitle = (TextView) findViewById(R.id.tv_warn_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {
        tvTitle.setText("快速示警详情");
        Map<String, String> map = new HashMap<>();
        // If the qkId extra is missing, getStringExtra returns null and null goes into the map.
        map.put("id", getIntent().getStringExtra("qkId"));
        NetWorkUtil.loadDataPost(this, HttpUrl.SUQUCIKWARNING_DETAIL, map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int status) {
                SuperviseListBean bean = new Gson().fromJson(data, SuperviseListBean.class);
                // Gson returns null for an empty reply, in which case the three views are left
                // unchanged.
                if (bean != null) {
                    tvWarnTitle.setText(bean.getTitle());
                    tvTime.setText(bean.getCreateTime());
                    tvContent.setText(bean.getContent());
                }
            }

            @Override
            public void onFailure(String data, int total, String msg, int status) {
                // A failure only shows the server's message; the three fields keep their layout
                // text.
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void setOnListener() {
    }
}

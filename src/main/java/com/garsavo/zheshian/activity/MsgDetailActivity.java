/*
 * Loads one message by the intent's id together with the current user's id and fills the title,
 * organization, send time and content views from the reply. RESULT_OK is set only after a
 * successful load; a failure only toasts the server message.
 */
package com.garsavo.zheshian.activity;

import android.widget.TextView;

import com.google.gson.Gson;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.MsgListBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** One message (extra "id", informationConfig/selectAppDetails, which also marks it read): sender, time, title and text. */
public class MsgDetailActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.ac_msg_detail;
    }

    @Override
    public void initView() {
        // The screen title is fixed, so it is set in initView before any request.
        tvTitle.setText("消息详情");
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        // With no stored user id, "-1" is sent.
        map.put("userId", "" + SharedPrefUtils.getInt(this, "id", -1));
        NetWorkUtil.loadDataPost(this, HttpUrl.MSG_SELECT_DETAIL, map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                // Fields absent from the reply stay null in the bean, and the matching view then
                // shows nothing.
                MsgListBean bean = new Gson().fromJson(response, MsgListBean.class);
                ((TextView) findViewById(R.id.tv_msg_title)).setText(bean.getTitle());
                ((TextView) findViewById(R.id.tv_msg_supervision)).setText(bean.getOrganizationName());
                ((TextView) findViewById(R.id.tv_msg_time)).setText(bean.getSendTime());
                ((TextView) findViewById(R.id.tv_msg_content)).setText(bean.getContent());
                // Set only on success, so a failed load leaves the default cancelled result for
                // the caller.
                setResult(RESULT_OK);
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    @Override
    public void setOnListener() {
    }
}

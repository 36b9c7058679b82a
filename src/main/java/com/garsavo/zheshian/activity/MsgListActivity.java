/*
 * Loads the signed-in user's messages into one list. initData posts the organization id and user
 * id from shared preferences and asks for a single page of up to 100 rows. It then parses the
 * reply's rows array with Gson into the list the adapter shows, and toggles the empty label.
 * initView must run before initData, because the callback uses the adapter and tvEmpty that
 * initView creates.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.MsgListAdapter;
import com.garsavo.zheshian.bean.MsgListBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 我的消息: the messages of this user (informationConfig/selectAppPage); a row opens its detail, and coming back reloads. */
public class MsgListActivity extends BaseActivity {

    /**
     * Final and refilled in place by initData; the adapter is built over this same instance.
     */
    private final List<MsgListBean> list = new ArrayList<>();
    private MsgListAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected int setContentViewId() {
        return R.layout.ac_misc_list;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的消息");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgListAdapter(this, list);
        rv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        // A missing organization id or user id falls back to -1 and is sent as the string "-1".
        map.put("organizationId", "" + SharedPrefUtils.getInt(this, "jydId", -1));
        map.put("userId", "" + SharedPrefUtils.getInt(this, "id", -1));
        // Only page 1 is requested, so at most 100 messages are shown and nothing pages further.
        map.put("page", "1");
        map.put("pageSize", "100");
        NetWorkUtil.loadDataPost(this, HttpUrl.MSG_SELECT_LIST, map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                try {
                    // Reads the reply's rows field as a JSON string and lets Gson map it to beans.
                    // A reply without rows throws JSONException, which is caught below and leaves
                    // the old list as it was.
                    List<MsgListBean> rows = new Gson().fromJson(new JSONObject(response).getString("rows"), new TypeToken<List<MsgListBean>>() {
                    }.getType());
                    // Clearing before adding makes each reload replace the list rather than append
                    // the same messages again.
                    list.clear();
                    list.addAll(rows);
                    adapter.notifyDataSetChanged();
                    // The empty label shows only when the reply held zero rows.
                    tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return under request code 1 refetches the list.
        if (requestCode == 1) {
            initData();
        }
    }
}

/*
 * Lists this organisation's year-end dinner and kitchen reports as one-line text rows, and has two
 * buttons that open the add screens. Both add screens start with request code 1. A return with
 * RESULT_OK re-runs getList(), which posts the saved "jydId" as orgId and rebuilds the rows list
 * behind the ArrayAdapter. The rows must be cleared and refilled in place, because the adapter
 * holds that same list object.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 年夜饭上报列表：本企业的上报(type 1年夜饭、2厨房)；两个按钮打开AddReunionDinnerActivity和AddKitchenActivity，
 * 上报成功(RESULT_OK)后重新加载
 */
public class ReunionDinnerListActivity extends BaseActivity {

    private ListView lv;
    /**
     * Final, so the adapter built in initData keeps the same list while getList() clears and
     * refills it.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_reunion_dinner_list;
    }

    @Override
    public void initView() {
        lv = (ListView) findViewById(R.id.lv);
    }

    @Override
    public void initData() {
        tvTitle.setText("年夜饭上报");
        // The adapter must exist before getList() runs, because its success callback calls
        // adapter.notifyDataSetChanged().
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        lv.setAdapter(adapter);
        getList();
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.tv_add_reunion_dinner).setOnClickListener(this);
        findViewById(R.id.tv_add_kitchen).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_reunion_dinner:
                startActivityForResult(new Intent(nowActivity, AddReunionDinnerActivity.class), 1);
                break;
            case R.id.tv_add_kitchen:
                startActivityForResult(new Intent(nowActivity, AddKitchenActivity.class), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return, or any other result code, leaves the list as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getList();
        }
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("orgId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.GET_YEAR_DINNER_LIST, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int pageNo) {
                // The list is cleared before parsing, so a reply without "rows" or with bad JSON
                // ends with an empty list instead of stale rows.
                rows.clear();
                try {
                    JSONArray array = new JSONObject(response).getJSONArray("rows");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        // Type "2" reads 厨房; any other value, including a missing one, reads 年夜饭.
                        // For example, {type:"2", contact:"A", mobile:"1"} becomes "厨房  A  1".
                        rows.add(("2".equals(o.optString("type")) ? "厨房" : "年夜饭") + "  "
                                + o.optString("contact") + "  " + o.optString("mobile"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs even after a parse error, so the emptied list is what is shown.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String response, int total, String msg, int pageNo) {
                // Shows the server's message; the list keeps its earlier rows.
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}

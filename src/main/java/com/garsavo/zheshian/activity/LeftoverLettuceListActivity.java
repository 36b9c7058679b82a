/*
 * Lists the enterprise's leftover-food ledger as plain text rows and reloads after an entry is
 * added. initData binds an ArrayAdapter to rows and calls getList. getList posts organizationId
 * and rebuilds rows from the reply's rows array. ib_add starts AddLeftoverLettuceActivity with
 * request code 1, and onActivityResult reloads only when both the request code and the result code
 * are 1.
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
 * 剩菜剩饭台账列表：本企业的台账(日期、是否剩余)；ib_add打开AddLeftoverLettuceActivity，添加成功(结果码1)后重新加载
 */
public class LeftoverLettuceListActivity extends BaseActivity {

    private ListView lv;
    /**
     * Backing list of the adapter; it is changed in place and then announced with
     * notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_leftover_lettuce_list;
    }

    @Override
    public void initView() {
        lv = (ListView) findViewById(R.id.lv);
    }

    @Override
    public void initData() {
        tvTitle.setText("剩菜剩饭");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        lv.setAdapter(adapter);
        getList();
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.ib_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ib_add) {
            // Request code 1 is what onActivityResult checks before reloading.
            startActivityForResult(new Intent(nowActivity, AddLeftoverLettuceActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            getList();
        }
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        // With no stored jydId, "-1" is sent.
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.LEFTOVER_LETTUCE_LIST, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int pageNo) {
                // Cleared before parsing so a reload does not append; if parsing fails partway,
                // the rows read before the error are still shown.
                rows.clear();
                try {
                    JSONArray array = new JSONObject(response).getJSONArray("rows");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        // Only isSurplus "1" shows 有剩余, and any other or missing value shows 无剩余;
                        // e.g. ledgerTime "X" with isSurplus "1" gives the row "X  有剩余".
                        rows.add(o.optString("ledgerTime") + "  " + ("1".equals(o.optString("isSurplus")) ? "有剩余" : "无剩余"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String response, int total, String msg, int pageNo) {
                // A failed load keeps the rows already on screen.
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}

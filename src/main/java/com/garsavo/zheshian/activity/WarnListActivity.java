/*
 * Base class for list screens that show one kind of record for this organisation. Subclasses
 * supply title() and url(), and may change params() or onRecordClick(). initData sets the title,
 * creates the loading dialog and calls load(). load() posts params() to url() and accepts either a
 * bare JSON array or an object with "rows". It keeps each record in records and its display line
 * in lines, filling both in step, so a tapped position indexes records directly.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.widgets.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本企业的一类记录列表（预警中心各项、食安管理员）：按 url() 查询第一页（data 为数组或 {rows}），
 * 每行显示标题（title/name/warnContent/content 中第一个有值的）和时间；没有记录时显示“暂无数据”。
 */
public abstract class WarnListActivity extends BaseActivity {
    /**
     * Same order and size as lines; subclasses get each record through onRecordClick.
     */
    protected final List<JSONObject> records = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    /**
     * The adapter is bound to lines, so lines must be changed in place.
     */
    private ArrayAdapter<String> adapter;
    private TextView tvEmpty;
    /**
     * Created in initData; load() uses it, so load() must not run before initData.
     */
    private LoadingDialog progressDialog;

    /** 标题 */
    protected abstract String title();

    /** 查询地址 */
    protected abstract String url();

    /** 查询参数：默认本企业（organizationId）第一页 */
    protected Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", -1)));
        map.put("page", "1");
        // Only the first 20 records are requested; subclasses add or replace keys on the returned
        // map, as ThirdPublicityDetailActivity does with "id".
        map.put("pageSize", "20");
        return map;
    }

    /** 点一行；默认不处理 */
    protected void onRecordClick(JSONObject record) {
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_warn_list;
    }

    @Override
    public void initView() {
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        ListView listView = (ListView) findViewById(R.id.lv_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches records because load() fills records and lines together.
                onRecordClick(records.get(position));
            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText(title());
        progressDialog = ShowDialog(R.string.please_wait);
        load();
    }

    @Override
    public void setOnListener() {
    }

    protected void load() {
        progressDialog.show();
        NetWorkUtil.loadDataPost(this, url(), params(), new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int status) {
                progressDialog.cancel();
                records.clear();
                lines.clear();
                try {
                    // Trimming lets a reply with leading whitespace still be recognised as an
                    // array.
                    String json = data.trim();
                    // For example, "[{...}]" parses as an array and "{"rows":[...]}" yields its
                    // rows; an object without "rows" gives null.
                    JSONArray rows = json.startsWith("[") ? new JSONArray(json) : new JSONObject(json).optJSONArray("rows");
                    // The null check in the loop condition means a missing "rows" adds nothing.
                    for (int i = 0; rows != null && i < rows.length(); i++) {
                        JSONObject o = rows.getJSONObject(i);
                        records.add(o);
                        lines.add(line(o));
                    }
                } catch (JSONException e) {
                    // If one element fails to parse, the rows added so far stay paired, because
                    // each record and its line are added together.
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                // The empty view shows when there are no records, including after a parse error.
                tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String data, int total, String msg, int status) {
                progressDialog.cancel();
                // On failure the lists keep their earlier contents.
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private static String line(JSONObject o) {
        String text = "";
        for (String key : new String[]{"title", "name", "warnContent", "content"}) {
            // The first non-empty key wins: {"title":"", "name":"A"} gives "A", and if all four
            // keys are empty the text is "".
            text = o.optString(key, "");
            if (!text.isEmpty()) {
                break;
            }
        }
        String time = o.optString("createTime", "");
        // createTime goes on a second line, but only when it is present.
        return time.isEmpty() ? text : text + "\n" + time;
    }
}

/*
 * Base class for the list screens. Subclasses supply a title and may add an endpoint, extra
 * params, row fields and a tap handler; this class builds the RecyclerView and fills it. initView
 * sets the title and the adapter. initData then posts params() to url() and turns the reply,
 * whether array, wrapped array or single object, into JSON objects in list. A subclass may
 * override initData to fill list itself without any request.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.RowHolder;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens the home and business tabs open that only list the unit's records of one endpoint (ac_misc_list with
 * item_misc_row): the reply's array, or its rows/list, or one record; each row shows the fields fields() names
 * (title, detail, time) and a tap goes to onRow. A screen without an endpoint shows its title only.
 */
public abstract class RecordListActivity extends BaseActivity {
    /**
     * Protected so subclasses can fill it directly; every element must be a JSON object.
     */
    protected final List<JsonObject> list = new ArrayList<>();
    private RecyclerView.Adapter<RowHolder> adapter;
    private TextView tvEmpty;

    /**
     * Put on the title bar by initView.
     */
    protected abstract String title();

    /** The endpoint, or null for a screen with nothing to load. */
    protected String url() {
        return null;
    }

    /** Title, detail and time fields of a row. */
    protected String[] fields() {
        return new String[]{"name"};
    }

    /**
     * Subclasses extend this map through super.params(), as the detail screens do to add id. The
     * organization id falls back to -1, and only the first 100 records are asked for.
     */
    protected Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + SharedPrefUtils.getInt(this, "jydId", -1));
        map.put("page", "1");
        map.put("pageSize", "100");
        return map;
    }

    /**
     * Does nothing by default, so a tap does nothing unless a subclass overrides this.
     */
    protected void onRow(JsonObject row) {
    }

    @Override
    protected int setContentViewId() {
        return R.layout.ac_misc_list;
    }

    @Override
    public void initView() {
        tvTitle.setText(title());
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RowHolder>() {
            @NonNull
            @Override
            public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return RowHolder.create(nowActivity, parent);
            }

            @Override
            public void onBindViewHolder(@NonNull RowHolder holder, int position) {
                JsonObject row = list.get(position);
                // The three views take fields() entries 0, 1 and 2 in order, and a view whose key
                // is absent or whose value is empty is hidden. For example,
                // {"certName","assignTime"} fills title and info and hides time.
                TextView[] views = {holder.title, holder.info, holder.time};
                String[] keys = fields();
                for (int i = 0; i < views.length; i++) {
                    String text = i < keys.length ? text(row, keys[i]) : "";
                    views[i].setText(text);
                    views[i].setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                }
                holder.itemView.setOnClickListener(v -> onRow(row));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // With no endpoint no request is made, and the list stays as the subclass left it.
        if (url() == null) {
            return;
        }
        NetWorkUtil.loadDataPost(this, url(), params(), new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                // Cleared before parsing so that a reload replaces the rows.
                list.clear();
                JsonElement data = JsonParser.parseString(response);
                JsonArray rows = data.isJsonArray() ? data.getAsJsonArray() : null;
                if (rows == null && data.isJsonObject()) {
                    JsonObject o = data.getAsJsonObject();
                    // A top-level array is used as it is; otherwise the object's rows array is
                    // taken, and failing that its list array.
                    rows = o.has("rows") ? o.getAsJsonArray("rows") : o.has("list") ? o.getAsJsonArray("list") : null;
                    // An object with neither array but some fields is itself the single record. An
                    // empty {} adds nothing, so the empty label shows.
                    if (rows == null && o.size() > 0) {
                        list.add(o);
                    }
                }
                if (rows != null) {
                    for (JsonElement e : rows) {
                        // Each array element must be an object; a primitive element would throw
                        // here.
                        list.add(e.getAsJsonObject());
                    }
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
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

    /**
     * Package-level so subclasses such as QiyeChangeActivity can use it. A missing key or JSON
     * null gives "", a string or number gives its plain value, and an object or array gives its
     * JSON text, for example {"a":1}.
     */
    static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}

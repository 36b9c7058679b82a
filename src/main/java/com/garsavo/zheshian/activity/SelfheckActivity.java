/*
 * Shows this organisation's self-check results in a RecyclerView; a tapped row opens
 * SelfCheckDetailActivity. initView reads the int "type" extra and builds the adapter over the
 * shared list. initData posts the saved "jydId" with page 1 and pageSize 100, parses the reply's
 * "rows" with Gson, replaces the list and toggles the empty view. Any return from the detail
 * screen under request code 1 reloads the list, whatever the result code. SelfCheckActivity
 * subclasses this class unchanged.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.RowHolder;
import com.garsavo.zheshian.bean.SelfheckList;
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

/**
 * 企业自检: this organisation's self-check results (selfCheck/getMyResultList; extra "type", the check method, int);
 * a row opens SelfCheckDetailActivity, and coming back reloads.
 */
public class SelfheckActivity extends BaseActivity {

    private final List<SelfheckList> list = new ArrayList<>();
    private RecyclerView.Adapter<RowHolder> adapter;
    private TextView tvEmpty;
    /**
     * The check method arrives as an int extra (default 0) and is passed on to the detail screen
     * as a string.
     */
    private int type;

    @Override
    protected int setContentViewId() {
        return R.layout.ac_misc_list;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText("企业自检");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RowHolder>() {
            @Override
            public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return RowHolder.create(nowActivity, parent);
            }

            @Override
            public void onBindViewHolder(RowHolder holder, int position) {
                final SelfheckList item = list.get(position);
                // For example, batch 3 and duty "X" give "第3批次  X".
                holder.title.setText("第" + item.getBatch() + "批次  " + item.getDuty());
                holder.info.setText(item.getUserName() + "  " + item.getConclusion());
                holder.time.setText(item.getDateTime());
                RowHolder.action(holder.left, null, null);
                RowHolder.action(holder.right, null, null);
                // item is final, so the click lambda keeps this row's record even after the holder
                // is rebound.
                holder.itemView.setOnClickListener(v -> toDetailActivity(item));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        rv.setAdapter(adapter);
    }

    public void toDetailActivity(SelfheckList item) {
        Intent intent = new Intent(this, SelfCheckDetailActivity.class);
        intent.putExtra("id", item.getId());
        // Sent as a string, unlike the int read in initView; for example, type 2 becomes "2".
        intent.putExtra("type", "" + type);
        intent.putExtra("batch", item.getBatch());
        intent.putExtra("yydId", item.getOrganizationId());
        startActivityForResult(intent, 1);
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + SharedPrefUtils.getInt(this, "jydId", -1));
        map.put("page", "1");
        // Only the first 100 results are requested; no later page is loaded.
        map.put("pageSize", "100");
        NetWorkUtil.loadDataPost(this, HttpUrl.CHECK_LHPJ_PUBLICITY_LIST, map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                try {
                    // "rows" is read as a string and then parsed by Gson. A missing "rows" throws
                    // JSONException, which leaves the list and the empty view unchanged.
                    List<SelfheckList> rows = new Gson().fromJson(new JSONObject(response).getString("rows"), new TypeToken<List<SelfheckList>>() {
                    }.getType());
                    list.clear();
                    list.addAll(rows);
                    adapter.notifyDataSetChanged();
                    // The empty view is updated only after a successful parse.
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
        // Any result code reloads the list, including a cancel.
        if (requestCode == 1) {
            initData();
        }
    }
}

/*
 * Lets the user pick a team group of one department (extra "bmid"). Groups passed in extra "banzu"
 * are shown as they are, and only when none are passed does initData fetch teamGroup/select.
 * show() rebuilds the adapter's names from groups, so list row i is always groups.get(i). Tapping
 * a row returns that GroupBean as "bz" with result 300. The add button opens a name dialog, and a
 * successful insert reloads from the server, replacing whatever was passed in.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.GroupBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.MyAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班组：调用方带来的部门(bmid)班组("banzu")，没带时从服务器取；可添加；点一行把它("bz")以结果码300交回
 */
public class BanzuListActivity extends BaseActivity {

    private final List<GroupBean> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Department id from the caller. It is null when the extra is absent, and it is sent as
     * departmentId on both select and insert.
     */
    private String bmid;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_bmlist;
    }

    /**
     * 班组接口所在的根地址
     */
    protected String baseUrl() {
        // load and add both build their address from this root plus "teamGroup/...", so an
        // override redirects both calls at once.
        return HttpUrl.BASE_URL;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        tvTitle.setText("班组");
        bmid = getIntent().getStringExtra("bmid");
        // The extra must hold a serialized List of GroupBean. The cast is unchecked, so a list of
        // another element type would only fail later, on use.
        List<GroupBean> passed = (List<GroupBean>) getIntent().getSerializableExtra("banzu");
        if (passed != null) {
            groups.addAll(passed);
        }
        // The adapter gets its own list of names rather than groups. show() is what keeps the two
        // in step.
        adapter = new ArrayAdapter<>(this, R.layout.item_misc_text, new ArrayList<String>());
        ListView lv = findViewById(R.id.lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // Indexing groups by position relies on show() having added names in groups order.
            setResult(300, new Intent().putExtra("bz", groups.get(position)));
            finish();
        });
        ImageButton ibAdd = findViewById(R.id.ib_add);
        ibAdd.setVisibility(View.VISIBLE);
        ibAdd.setOnClickListener(v -> add());
        // Called here so that passed-in groups appear at once, before any network call.
        show();
    }

    @Override
    public void initData() {
        // Fetches only when the caller passed nothing. A passed list, even a stale one, is used
        // without reloading.
        if (groups.isEmpty()) {
            load();
        }
    }

    @Override
    public void setOnListener() {
    }

    private void show() {
        adapter.clear();
        for (GroupBean g : groups) {
            adapter.add(g.getName());
        }
    }

    private void load() {
        Map<String, String> map = new HashMap<>();
        map.put("departmentId", bmid);
        // The organization is the stored "jydId" int, sent as "-1" when nothing is stored.
        map.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
        NetWorkUtil.loadDataPost(nowActivity, baseUrl() + "teamGroup/select", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                List<GroupBean> list = new Gson().fromJson(items, new TypeToken<List<GroupBean>>() {
                }.getType());
                // Cleared before adding, so a reload after an insert replaces the rows instead of
                // duplicating them. A null parse leaves the list empty.
                groups.clear();
                if (list != null) {
                    groups.addAll(list);
                }
                show();
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    private void add() {
        // The one-element array lets the callbacks reach the dialog. The dialog is created in the
        // same expression that defines them, and a plain local would not yet be assigned there.
        final MyAlertDialog[] dialog = new MyAlertDialog[1];
        dialog[0] = new MyAlertDialog(nowActivity, new MyAlertDialog.MyOnListener() {
            @Override
            public void ok(String content) {
                // An empty name returns after a toast, without posting.
                if (Util.isEmpty(content)) {
                    ToastUtil.showToast(nowActivity, "请输入班组名称！");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("name", content);
                map.put("departmentId", bmid);
                map.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
                // The creator is the stored user "id", or "-1" when nothing is stored.
                map.put("createUser", "" + SharedPrefUtils.getInt(nowActivity, "id", -1));
                NetWorkUtil.loadDataPost(nowActivity, baseUrl() + "teamGroup/insert", map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String items, int total, String msg, int error) {
                        // The dialog is dismissed here only after the server accepts the insert.
                        // The list is then refetched rather than patched locally.
                        dialog[0].dismiss();
                        load();
                    }

                    @Override
                    public void onFailure(String items, int total, String msg, int error) {
                        ToastUtil.showToast(nowActivity, msg);
                    }
                }));
            }

            @Override
            public void cancle() {
            }
        }).builder();
        // builder() must have run before the title view exists to be set.
        dialog[0].getTxt_title().setText("添加班组名称");
        dialog[0].show();
    }
}

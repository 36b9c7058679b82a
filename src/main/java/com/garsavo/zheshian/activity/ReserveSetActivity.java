/*
 * Builds a two-tab reservation settings screen on BaseTabActivity. Tab 0 holds a
 * ReserveTableFragment and tab 1 a ReserveRuleFragment. When data loads, it posts the saved
 * "jydId" to the order-table endpoint. Only a reply that parses as an empty JSON array makes the
 * table fragment show its dialog. A non-empty array, an unparsable reply or a failure leaves the
 * screen unchanged.
 */
package com.garsavo.zheshian.activity;

import androidx.fragment.app.Fragment;

import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import com.garsavo.zheshian.fragment.ReserveRuleFragment;
import com.garsavo.zheshian.fragment.ReserveTableFragment;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * The reservation settings: the tables (ReserveTableFragment; the notice when the shop has none configured,
 * kbOrderConfig/getOrderTable) and the rule (ReserveRuleFragment).
 */
public class ReserveSetActivity extends BaseTabActivity {

    @Override
    protected String title() {
        return "预订设置";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"桌台", "规则"};
    }

    @Override
    protected Fragment createFragment(int i) {
        // Index 0 gives the table page and every other index the rule page, so this order must
        // match tabTitles().
        return i == 0 ? new ReserveTableFragment() : new ReserveRuleFragment();
    }

    /** The shop's tables: none configured shows the table page's notice. */
    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        // The saved "jydId" is sent as text; when nothing is saved, the default -1 goes out as
        // "-1".
        map.put("organizationId", "" + SharedPrefUtils.getInt(this, "jydId", -1));
        NetWorkUtil.loadDataPost(this, "https://www.orders.example/app/kbOrderConfig/getOrderTable", map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                try {
                    // The cast of fragments.get(0) relies on createFragment(0) returning a
                    // ReserveTableFragment; a reply of "[]" has length 0 and calls isShowDialog().
                    if (new JSONArray(response).length() == 0) {
                        ((ReserveTableFragment) fragments.get(0)).isShowDialog();
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON array, such as an object, ends here and only
                    // prints the stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
            }
        }));
    }
}

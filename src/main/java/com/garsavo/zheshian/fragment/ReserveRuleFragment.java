/*
 * Loads and saves the number of minutes a reservation is held for the organisation stored as
 * jydId. onCreateView binds the fragment's views with ButterKnife and starts a load, which fills
 * etArrivalTime with the response's arrivalTime. onViewClicked either closes the host or posts the
 * trimmed field text back to the server. Both requests take their organisation parameter from
 * org(), and onDestroyView releases the ButterKnife binding.
 */
package com.garsavo.zheshian.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 预订规则：the minutes a reserved table is kept after the booked arrival time (kbOrderConfig/getOrderTime, saved
 * with kbOrderConfig/saveOrderTime). tv_back finishes the host screen.
 */
public class ReserveRuleFragment extends MyBaseFragment {

    EditText etArrivalTime;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reserve_rule, container, false);
        unbinder = ButterKnife.bind(this, view);
        load();
        return view;
    }

    /**
     * Builds a new map on every call, so the save request adding arrivalTime never changes what
     * load sends. A stored id of 42 is sent as "42", and the -1 default as "-1".
     */
    private Map<String, String> org() {
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", -1));
        return map;
    }

    private void load() {
        // Runs after ButterKnife.bind, because its success handler writes into etArrivalTime.
        NetWorkUtil.loadDataPost(getActivity(), "https://www.orders.example/app/kbOrderConfig/getOrderTime", org(), new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                try {
                    // optString returns an empty string when arrivalTime is missing, which clears
                    // the field. A body that is not a JSON object is only logged, and the field
                    // keeps its text.
                    etArrivalTime.setText(new JSONObject(response).optString("arrivalTime"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                // Shows the server's message as given.
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    /**
     * Any click other than tv_back is handled as a save.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_back) {
            getActivity().finish();
            return;
        }
        // The text is trimmed, so "  30 " is sent as "30". Text of only spaces counts as empty,
        // and no request is made.
        String minutes = etArrivalTime.getText().toString().trim();
        if (TextUtils.isEmpty(minutes)) {
            ToastUtil.showToast(getActivity(), "请输入保留时长");
            return;
        }
        Map<String, String> map = org();
        map.put("arrivalTime", minutes);
        NetWorkUtil.loadDataPost(getActivity(), "https://www.orders.example/app/kbOrderConfig/saveOrderTime", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                ToastUtil.showToast(getActivity(), "保存成功");
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView once the fragment's view is destroyed.
        unbinder.unbind();
    }
}

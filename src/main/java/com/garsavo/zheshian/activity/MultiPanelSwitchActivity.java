package com.garsavo.zheshian.activity;

import androidx.appcompat.app.AlertDialog;

import com.garsavo.zheshian.adapter.MultiPanelSwitchAdapter;

/**
 * 开关面板: the switch panel's rows as MoreSwitchActivity shows them; a row's tap sets the countdown
 * after which that switch turns over (setDelay).
 */
public class MultiPanelSwitchActivity extends MoreSwitchActivity {

    private static final String[] DELAYS = {"取消倒计时", "1分钟", "30分钟", "1小时", "2小时"};
    private static final int[] SECONDS = {0, 60, 1800, 3600, 7200};
    private MultiPanelSwitchAdapter adapter;

    @Override
    protected void setAdapter() {
        adapter = new MultiPanelSwitchAdapter(nowActivity, list, delayList, mDevBean, myList);
        recyclerView.setAdapter(adapter);
    }

    /** Asks how long until the switch schemaId (now currentOn) turns over and sends it to delaySchemaId. */
    public void setDelay(String schemaId, boolean currentOn, String delaySchemaId) {
        new AlertDialog.Builder(nowActivity).setTitle((currentOn ? "倒计时关闭" : "倒计时开启"))
                .setItems(DELAYS, (dialog, which) -> publish(delaySchemaId, SECONDS[which], () -> {
                }))
                .setNegativeButton("取消", null).show();
    }

    @Override
    protected void publish(String dpId, Object value, Runnable undo) {
        super.publish(dpId, value, undo);
        adapter.cancelAllTimers();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }
}

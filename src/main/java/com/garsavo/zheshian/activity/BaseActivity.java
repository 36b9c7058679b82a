package com.garsavo.zheshian.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.AlertDialog;
import com.garsavo.zheshian.widgets.LoadingDialog;

/**
 * 所有页面的基类
 *
 * onCreate sets nowActivity first (setContentViewId may already use it), then the content view
 * from setContentViewId(), then finds the title bar's tv_title and makes ib_back call onClick,
 * and only then calls initView(), initData() and setOnListener() in that order. Listeners a
 * subclass sets on ib_back in those hooks replace the one set here.
 *
 * While the page is in front it listens for the "LoginOut" broadcast that ResponseUtil sends when
 * the server rejects the login (codes 40001, 40002, 20001) and returns to the login page in a
 * fresh task. The login page ignores it.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String ACTION_LOGIN_OUT = "LoginOut";
    private static final String LOGIN_ACTIVITY = "com.garsavo.zheshian.activity.LoginActivity";

    /**
     * 当前页面
     */
    protected Activity nowActivity;

    /**
     * 标题栏的标题(tv_title)；布局里没有时为null
     */
    protected TextView tvTitle;

    private final BroadcastReceiver loginOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toLogin();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nowActivity = this;
        setContentView(setContentViewId());
        tvTitle = (TextView) findViewById(R.id.tv_title);
        View ibBack = findViewById(R.id.ib_back);
        if (ibBack != null) {
            ibBack.setOnClickListener(this);
        }
        initView();
        initData();
        setOnListener();
    }

    /**
     * 页面布局
     */
    protected abstract int setContentViewId();

    /**
     * 找控件，内容视图已设置
     */
    public abstract void initView();

    /**
     * 初始化数据，在initView之后
     */
    public abstract void initData();

    /**
     * 设置监听，在initData之后
     */
    public abstract void setOnListener();

    /**
     * 返回键(ib_back)关闭页面。Subclasses that override this call super for the back key.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    /**
     * 创建(不显示)请稍候进度框
     *
     * @param stringId 提示文字
     */
    public LoadingDialog ShowDialog(int stringId) {
        return DialogUtils.createLoadingDialog(this, getString(stringId));
    }

    /**
     * 带标题、提示信息及按钮的提示框。Either button closes it before its listener runs.
     *
     * @param title             标题
     * @param msg               提示信息
     * @param okText            确定按钮文字
     * @param showCancel        是否显示"取消"按钮
     * @param onCancelListener  取消按钮的监听，可为null
     * @param onOkClickListener 确定按钮的监听，可为null
     */
    public void showTipsTitleAndBtnDialog(String title, String msg, String okText, boolean showCancel,
                                          View.OnClickListener onCancelListener,
                                          View.OnClickListener onOkClickListener) {
        // A finishing activity's window is going away, so no dialog is shown on it.
        if (isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog(this).builder();
        if (showCancel) {
            dialog.setNegativeButton("取消", onCancelListener);
        }
        dialog.setCancelable(false)
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(okText, onOkClickListener)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ACTION_LOGIN_OUT);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(loginOutReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginOutReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(loginOutReceiver);
        super.onPause();
    }

    /**
     * 登录失效：回到登录页，清掉之前的页面
     */
    private void toLogin() {
        // The login page itself stays where it is.
        if (LOGIN_ACTIVITY.equals(getClass().getName())) {
            return;
        }
        ToastUtil.showToast(this, "登录已失效，请重新登录");
        Intent intent = new Intent();
        intent.setClassName(this, LOGIN_ACTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

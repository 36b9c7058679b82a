/*
 * Counts down on a TextView, showing whole seconds left and keeping it unclickable until onFinish
 * restores the retry text; nothing runs until the caller calls start().
 */
package com.garsavo.zheshian.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中不可点，结束后恢复
 */
public class CountDownTimerUtil extends CountDownTimer {
    private final TextView textView;

    public CountDownTimerUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division floors, so 59,999 ms left shows 59 seconds.
        textView.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
    }
}

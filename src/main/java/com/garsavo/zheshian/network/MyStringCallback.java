/*
 * Adapts an OkHttpUtils StringCallback to the app's DealCallBacks. Replies and errors are dropped
 * when the Activity is null or finishing, or when no callbacks object was given. Bodies go to
 * ResponseUtil for parsing, and errors are mapped here.
 */
package com.garsavo.zheshian.network;

import android.app.Activity;

import com.garsavo.zheshian.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * http请求返回的处理
 * 回调StringCallback类
 * 响应的数据交给ResponseUtil进行处理
 */
public class MyStringCallback extends StringCallback {

    private Activity                context;
    private DealCallBacks callBacks;

    /**
     * 返回处理
     *
     * @param context   上下文对象
     * @param callBacks 根据传进来的对象create的对象
     */
    public MyStringCallback(Activity context, DealCallBacks callBacks) {
        this.context = context;
        this.callBacks = callBacks;
    }

    /**
     * A DealCallBackError receives the raw exception, and then a toast is shown. Any other
     * DealCallBacks gets onFailure with the exception message, a fixed network-failure text and
     * status 404.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        //activity销毁，不再进行回调
        if (null == this.context || this.context.isFinishing()) {
            return;
        }

        if (null == this.callBacks) {
            return;
        }

        //当这个请求的callbacks是DealCallBackError的时候进行操作
        if (callBacks instanceof DealCallBackError) {
            ((DealCallBackError) callBacks).onError(call, e);
            ToastUtil.showToast(context, "当前网络连接失败，请检查您的网络！");
        } else {
            callBacks.onFailure(e.getMessage(), 0, "当前网络连接失败，请检查您的网络！", 404);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        //activity销毁，不再进行回调
        if (null == this.context || this.context.isFinishing()) {
            return;
        }

        if (null == this.callBacks) {
            return;
        }

        // ResponseUtil repeats the null and finishing checks, parses the JSON, and picks which
        // callback runs.
        ResponseUtil.dealResponse(context, response, callBacks);
    }


}

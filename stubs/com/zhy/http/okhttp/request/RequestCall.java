// Stand-in for com.zhy okhttputils (not served): one built request, sent with enqueue on the client
// given to OkHttpUtils.initClient; both callbacks are posted to the main looper.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {

    /**
     * Every callback here gets id 0, because this builder has no id setter; the library passes the
     * id set on its request builder.
     */
    private static final int ID = 0;

    private final Callable<Request> requestFactory;
    private long connTimeOut;
    private long readTimeOut;

    public RequestCall(Callable<Request> requestFactory) {
        this.requestFactory = requestFactory;
    }

    /** Connect timeout in milliseconds for this call only. */
    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    /** Read timeout in milliseconds for this call only. */
    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /**
     * Unlike the library's RequestCall, this never calls onBefore, onAfter or inProgress on the
     * callback; each request ends in exactly one onResponse or onError.
     */
    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        Request request;
        try {
            request = requestFactory.call();
        } catch (Exception e) {
            postError(callback, null, e);
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful()) {
                        postError(callback, call, new IOException("HTTP " + response.code() + " from " + call.request().url()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    post(() -> callback.onResponse(result, ID));
                } catch (Exception e) {
                    postError(callback, call, e);
                } finally {
                    if (body != null) {
                        body.close();
                    }
                }
            }
        });
    }

    private static void postError(final Callback<?> callback, final Call call, final Exception e) {
        post(() -> callback.onError(call, e, ID));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

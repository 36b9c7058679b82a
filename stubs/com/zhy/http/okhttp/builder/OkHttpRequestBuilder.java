// Stand-in for com.zhy okhttputils (not served): the parts the POST and GET builders share
// (url, params, headers).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Map<String, String> params = new LinkedHashMap<>();
    protected Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    /** Replaces the params added so far with a copy of the given map. */
    public T params(Map<String, String> params) {
        this.params = params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
        return self();
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return self();
    }

    public T addHeader(String key, String val) {
        headers.put(key, val);
        return self();
    }

    /** The request is made when the call is executed, so a bad url or file reaches onError. */
    public RequestCall build() {
        return new RequestCall(this::createRequest);
    }

    protected abstract Request createRequest();

    protected Request.Builder requestBuilder() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null) {
                builder.addHeader(header.getKey(), nonNull(header.getValue()));
            }
        }
        return builder;
    }

    /** OkHttp refuses null values; an absent value is sent as an empty string. */
    static String nonNull(String value) {
        return value == null ? "" : value;
    }
}

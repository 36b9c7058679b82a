package com.garsavo.zheshian.network;

import okhttp3.Call;

/**
 * 处理http请求后回调的抽象类
 * 这类除了里面进行方法的处理之外
 * 还将接回onError返回的异常Exception
 * 对参数进行判断后将进行Toast提示当前网络连接不可用
 */
public abstract class DealCallBackError extends DealCallBacks {
    public abstract void onError(Call call, Exception e);

    /**
     * 请求后返回请求成功的处理
     *
     * @param data  请求返回的数据
     * @param total 请求返回列表的数据的量
     * @param msg   请求返回的信息
     * @param code  请求的状态码
     */
    @Override
    public abstract void onSuccess(String data, int total, String msg, int code);

    /**
     * 请求后返回请求失败的处理
     *
     * @param data  请求返回的数据
     * @param total 请求返回列表的数据的量
     * @param msg   请求返回的信息
     * @param code  请求的状态码
     */
    @Override
    public abstract void onFailure(String data, int total, String msg, int code);
}

package com.garsavo.zheshian.network;

/**
 * 处理http请求后回调的抽象类
 */
public abstract class DealCallBacks {

    /**
     * 请求后返回请求成功的处理
     * @param data      请求返回的数据
     * @param total     请求返回列表的数据的量
     * @param msg       请求返回的信息
     * @param status    请求的状态码
     */
    public abstract void onSuccess(String data, int total, String msg, int status);

    /**
     * 请求后返回请求失败的处理
     * @param data      请求返回的数据
     * @param total     请求返回列表的数据的量
     * @param msg       请求返回的信息
     * @param status    请求的状态码
     */
    public abstract void onFailure(String data, int total, String msg, int status);
}

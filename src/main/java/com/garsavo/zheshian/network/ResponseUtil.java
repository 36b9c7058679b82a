/*
 * Parses the JSON envelope of a reply and routes it. Code 10000 goes to onSuccess, three codes
 * send a "LoginOut" broadcast instead, and other codes or unparsable text go to onFailure. Both
 * methods return silently when context or callbacks is null, or when the Activity is finishing.
 */
package com.garsavo.zheshian.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garsavo.zheshian.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网请求后响应的处理
 */
public class ResponseUtil {


    /**
     * 联网后对于响应的数据进行处理
     *对返回的数据进行处理
     *
     * @param context   上下文对象
     * @param response  返回的数据
     * @param callbacks 针对返回数据的处理对象
     */
    public static void dealResponse(Context context, String response, DealCallBacks callbacks) {
        if (null == context) {
            return;
        }

        //activity不显示就不做操作了
        if ((context instanceof Activity)
                && ((Activity) context).isFinishing()) {
            return;
        }

        if (null == callbacks) {
            return;
        }

        try {
            // Missing code, msg and total default to 0, "" and 0. data stays null when absent or
            // JSON null, and a non-string data value comes back as its JSON text.
            JSONObject jsonObject = new JSONObject(response);
            //返回的状态码
            int status = jsonObject.has("code") ?
                    jsonObject.getInt("code") : 0;
            //返回的信息
            String msg = jsonObject.has("msg") ?
                    jsonObject.getString("msg") : "";

            String data = null;
            //如果返回数据不为空
            if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                //不管是什么样的list,数据都是key  data中来解析
                data = jsonObject.getString("data");
            }

            //如果json中的数据总数存在
            int total = jsonObject.has("total") ?
                    jsonObject.getInt("total") : 0;

            // Success needs data: {"code":10000} with no data calls neither callback.
            if (status == 10000) {

                //返回数据不能为空
                if (null != data) {
                    callbacks.onSuccess(data, total, msg, status);
                }
            }
            else if (status == 40001) {
                // Codes 40001, 40002 and 20001 broadcast "LoginOut" with type "0", "1" and "2",
                // and no callback runs.
                Intent intent = new Intent("LoginOut");
                intent.putExtra("type", "0");
                context.sendBroadcast(intent);
            } else if (status == 40002) {
                Intent intent = new Intent("LoginOut");
                intent.putExtra("type", "1");
                context.sendBroadcast(intent);
            } else if (status == 20001) {
                Intent intent = new Intent("LoginOut");
                intent.putExtra("type", "2");
                context.sendBroadcast(intent);

            } else {
                callbacks.onFailure(data, total, msg, status);
            }

        } catch (JSONException e) {
            // Malformed JSON ends here with status 0 and the http_failure string as the message.
            // So does a code or total that is not a number.
            callbacks.onFailure(e.toString(), 0, context.getString(R.string.http_failure), 0);
        }
    }

    /**
     * For replies without data. code and msg are required, every non-10000 code (the logout ones
     * included) goes to onFailure, and data is always "".
     */
    public static void dealResponseNoItems(Context context, String response, DealCallBacks callbacks) {

        if (null == context) {
            return;
        }

        //activity不显示就不做操作了
        if ((context instanceof Activity)
                && ((Activity) context).isFinishing()) {
            return;
        }


        if (null == callbacks) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");

            if (status == 10000) {
                callbacks.onSuccess("", 0, msg, status);
            } else {
                callbacks.onFailure("", 0, msg, status);
            }

        } catch (JSONException e) {
            // A missing code or msg also throws JSONException and ends here.
            callbacks.onFailure("", 0, context.getString(R.string.http_failure), 0);
            e.printStackTrace();
        }
    }
}

/*
 * Starts X5 environment setup through QbSdk, passing no callback for its outcome.
 */
package com.garsavo.zheshian.utils.helper;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 腾讯X5内核初始化
 */
public class TbsHelper {

    public static void init(Context context) {
        QbSdk.initX5Environment(context, null);
    }
}

package com.garsavo.zheshian.utils.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.umeng.commonsdk.UMConfigure;

import java.util.List;

/**
 * 友盟推送初始化
 */
public class PushHelper {

    private static final String APP_KEY = "YOUR_UMENG_APPKEY";
    private static final String CHANNEL = "Umeng";
    private static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    public static void init(Context context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
    }

    /**
     * Whether this process is the app's main one (named after the package). When the process list
     * does not show this process, it is taken to be the main one.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return context.getPackageName().equals(process.processName);
                }
            }
        }
        return true;
    }
}

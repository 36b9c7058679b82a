/*
 * Maps a monitor type string to a negative stream-access code by exact string match, so " 1" or
 * "01" fall to the default 0 like null.
 */
package com.garsavo.zheshian.utils;

/**
 * 监控类型（monitorType）对应的取流方式：
 * -4 申请令牌取流，-5 取 RTSP 地址，-6 大迅（外网登录），-7 RTMP 直连，-8 海康 5010，-9 泰顺 7906，-11 雄迈设备；
 * 其它类型为 0，不处理。
 */
public class AvTypeUtils {

    public static int avType(String monitorType) {
        if (monitorType == null) {
            return 0;
        }
        switch (monitorType) {
            case "1":
                return -4;
            case "2":
                return -5;
            case "3215":
            // Four type strings, "3215", "5047", "5048" and "5", fall through to the same -6 code.
            case "5047":
            case "5048":
            case "5":
                return -6;
            case "3":
                return -7;
            case "5010":
                return -8;
            case "7906":
                return -9;
            case "4":
                return -11;
            default:
                return 0;
        }
    }
}

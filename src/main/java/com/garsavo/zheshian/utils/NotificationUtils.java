package com.garsavo.zheshian.utils;

/**
 * 通知工具（主界面只保留了这个字段）
 */
public class NotificationUtils {
}

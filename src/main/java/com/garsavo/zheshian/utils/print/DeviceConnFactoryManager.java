/*
 * closeAllPort runs no statements, so calling it at exit changes nothing.
 */
package com.garsavo.zheshian.utils.print;

/**
 * 打印机连接管理：退出应用时关闭所有端口（本应用没有打开端口的地方）
 */
public class DeviceConnFactoryManager {
    public static void closeAllPort() {
    }
}

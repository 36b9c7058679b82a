/*
 * Walks the network interfaces and their addresses in the order the system reports them, and
 * returns the first IPv4 address that is not loopback, or "" when none is found or the lookup
 * fails.
 */
package com.garsavo.zheshian.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 本机 IPv4 地址（第一个非回环地址），没有时为空字符串。
 */
public class IPUtils {

    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // getNetworkInterfaces can return null when no interface is found, which makes
            // Collections.list throw the NullPointerException caught here.
            e.printStackTrace();
        }
        return "";
    }
}

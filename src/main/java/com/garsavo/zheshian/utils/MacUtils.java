/*
 * Scans network interfaces in system order for the first one with a hardware address, and
 * separately for the first non-loopback IPv4 address. The MAC is printed as colon-separated
 * uppercase hex; on failure the MAC lookup gives "" and the IP lookup gives null.
 */
package com.garsavo.zheshian.utils;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机网卡地址和IP
 */
public class MacUtils {

    /**
     * 第一块有硬件地址的网卡的MAC，如"02:00:00:00:00:00"；取不到时为""
     */
    public static String getMobileMAC(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces whose hardware address is absent or not accessible give null and are
                // skipped.
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // For a Byte argument, %X adds 256 to negative values, so -1 prints "FF"
                    // without masking.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 第一个非回环的IPv4地址；取不到时为null
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address means IPv4, the same test IPUtils makes with instanceof
                    // Inet4Address.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Reports facts about the host as strings for a check-in. A static initializer scans the network
 * interfaces once, keeping the first interface that is up, is not loopback and has an IPv4
 * address, plus that address, in two static fields that get_ip and get_mac read. The remaining
 * getters read JVM system properties. Any exception during the scan is swallowed, so both fields
 * can keep their defaults of null and the empty string.
 */
package com.vallevan.m2.sdk.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Describes this host for the terminal check-in.
 */
public class GetInfo {

    /**
     * The first network interface that is up and not loopback, with an IPv4 address.
     */
    private static NetworkInterface nic;
    /**
     * Stays empty when no interface qualifies or the scan throws.
     */
    private static String ip = "";

    static {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nic == null && ni.isUp() && !ni.isLoopback()) {
                    for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                        // The nic == null test keeps only the first IPv4 address found, and the
                        // outer test skips every later interface once one is chosen.
                        if (a instanceof Inet4Address && nic == null) {
                            nic = ni;
                            ip = a.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static String get_ip() {
        return ip;
    }

    public static String get_mac() {
        StringBuilder mac = new StringBuilder();
        try {
            // With no chosen interface, or no hardware address, the loop never runs and the result
            // is empty.
            byte[] b = nic == null ? null : nic.getHardwareAddress();
            for (int i = 0; b != null && i < b.length; i++) {
                // Each byte becomes two upper-case hex digits, joined by hyphens, so a six-byte
                // address gives 17 characters.
                mac.append(i == 0 ? "" : "-").append(String.format("%02X", b[i]));
            }
        } catch (Exception e) {
        }
        return mac.toString();
    }

    public static String get_os_name() {
        return System.getProperty("os.name");
    }

    public static String get_os_version() {
        return System.getProperty("os.version");
    }

    public static String get_os_arch() {
        return System.getProperty("os.arch");
    }

    public static String get_user_name() {
        return System.getProperty("user.name");
    }

    public static String get_os_more() {
        return "java.version:" + System.getProperty("java.version") + ";java.vendor:"
                + System.getProperty("java.vendor") + ";";
    }
}

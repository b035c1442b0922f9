/*
 * Reformats server timestamps, finds the first MAC and IPv4 address among the device's network
 * interfaces, sets window brightness, and passes MD5 to a library. Each date helper first parses
 * "yyyy-MM-dd HH:mm:ss" text, then formats it with a fresh SimpleDateFormat in the China locale,
 * so no formatter is shared between calls.
 */
package com.client.guomei.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.mitenex.softkey.lib.Md5;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * 工具方法：MD5、日期、本机地址、屏幕亮度
 */
public class ToolsUtils {

    /** 服务器的时间格式 */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** getDate的type：0年，1月，2日，3年月（分组值），4日期时间 */
    private static final String[] DATE_FORMATS = {"yyyy", "MM", "dd", "yyyyMM", "yyyy-MM-dd HH:mm"};

    public static String getMD5(String str) {
        return Md5.EncoderByMd5(str);
    }

    private static Date parseTime(String createTime) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(createTime);
        } catch (ParseException e) {
            // Unparseable text becomes an unchecked IllegalArgumentException whose message is the
            // input itself.
            throw new IllegalArgumentException(createTime, e);
        }
    }

    public static String getDate(int type, String createTime) {
        // type indexes DATE_FORMATS, so only 0 to 4 are valid, and any other value throws
        // ArrayIndexOutOfBoundsException. Type 3 gives the year and month as six digits.
        return new SimpleDateFormat(DATE_FORMATS[type], Locale.CHINA).format(parseTime(createTime));
    }

    public static String getWeek(String createTime) {
        // "EEEE" with Locale.CHINA gives the full weekday name in Chinese.
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(parseTime(createTime));
    }

    /**
     * 本机第一个有硬件地址的网卡的MAC地址
     */
    public static String getLocalMacAddressFromBusybox() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped.
                if (mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two lowercase hex digits joined by ':', so six bytes
                        // give 17 characters.
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            MethodUtils.myLog("getLocalMacAddressFromBusybox", e.toString());
        }
        // An empty string means either that no interface had an address or that the lookup threw.
        return "";
    }

    /**
     * 本机第一个非回环的IPv4地址
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address is IPv4; IPv6 addresses have 16 bytes and are passed
                    // over.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            MethodUtils.myLog("getLocalIpAddress", e.toString());
        }
        return "";
    }

    /**
     * @param brightness 0..255
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0..255 onto the window's 0..1 range: 255 gives 1.0 and 128 about 0.5.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}

package com.mitenex.softkey.lib;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class ShaHaiSoftkeyTwo
{
    private static final char[] DIGITS;
    private static final char[] LOWER_LETTERS;
    private static final char[] SYMBOLS;
    
    static {
        DIGITS = new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
        LOWER_LETTERS = new char[] { 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm' };
        SYMBOLS = new char[] { '`', '~', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '-', '+', '[', ']', '{', '}', ',', '_', '<', '>', ':', '?', '.', ' ' };
    }
    
    private static String readCpuFreq() {
        String str = "";
        Process process = null;
        InputStream input = null;
        try {
            final ProcessBuilder processBuilder = new ProcessBuilder("/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            process = processBuilder.start();
            input = process.getInputStream();
            final byte[] bb = new byte[24];
            while (input.read(bb) != -1) {
                final StringBuilder sb = new StringBuilder(String.valueOf(str));
                str = sb.append(new String(bb)).toString();
            }
            input.close();
        }
        catch (IOException itt) {
            itt.printStackTrace();
            str = "N/A";
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                }
                catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return str.trim();
    }
    
    private static void applyWindowFlags(final Activity activity) {
        final Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
    
    private static void shuffle(final char[] t1) {
        final int len = t1.length;
        final int[] hash = SoftkeyUtil.indices(len);
        int hashL = hash.length;
        for (int i = 0; i < len; ++i) {
            final int t0 = new Random().nextInt(hashL);
            SoftkeyUtil.swap(t1, hash[t0], hash[new Random().nextInt(hashL)]);
        }
    }
    
    static char[] getSymbols(final boolean us) {
        return us ? ShaHaiSoftkeyTwo.SYMBOLS : shuffleKeepLast(ShaHaiSoftkeyTwo.SYMBOLS);
    }
    
    private static char[] shuffleConcat(final char[] d, final char[] l) {
        char[] out = null;
        char[] item1 = null;
        char[] item2 = null;
        if (d != null) {
            if (l == null) {
                out = new char[d.length];
            }
            else {
                out = new char[d.length + l.length];
            }
            item1 = new char[d.length];
            if (l != null) {
                item2 = new char[l.length];
            }
            System.arraycopy(d, 0, item1, 0, d.length);
            if (l != null) {
                System.arraycopy(l, 0, item2, 0, l.length);
            }
            shuffle(item1);
            if (l != null) {
                shuffle(item2);
            }
            if (l != null) {
                System.arraycopy(item1, 0, out, 0, item1.length);
                System.arraycopy(item2, 0, out, item1.length, item2.length);
            }
            else {
                System.arraycopy(item1, 0, out, 0, item1.length);
            }
        }
        return out;
    }
    
    static char[] getLetters(final boolean xy) {
        return xy ? ShaHaiSoftkeyTwo.LOWER_LETTERS : shuffleConcat(ShaHaiSoftkeyTwo.LOWER_LETTERS, null);
    }
    
    private static char[] shuffleKeepLast(final char[] sy) {
        char[] out = null;
        char[] temA = null;
        if (sy != null) {
            out = new char[sy.length];
            temA = new char[sy.length - 1];
            out[sy.length - 1] = sy[sy.length - 1];
            System.arraycopy(sy, 0, temA, 0, sy.length - 1);
            final int al = temA.length;
            final int[] jumps = new int[al];
            int b = 0;
            for (int i = 0; i < al; ++i) {
                jumps[i] = new Random().nextInt(al);
            }
            for (int i = 0; i < al; ++i) {
                b = new Random().nextInt(al - 1);
                final int t = new Random().nextInt(al - 1);
                SoftkeyUtil.swap(temA, jumps[t], jumps[b]);
            }
            System.arraycopy(temA, 0, out, 0, temA.length);
        }
        return out;
    }
    
    static char[] getDigitsWithDot(final boolean d) {
        char[] o2 = null;
        if (d) {
            o2 = ShaHaiSoftkeyTwo.DIGITS;
        }
        else {
            o2 = shuffleConcat(ShaHaiSoftkeyTwo.DIGITS, null);
        }
        final int len2 = o2.length + 1;
        final char[] o3 = new char[len2];
        for (int i = 0; i < o2.length - 1; ++i) {
            o3[i] = o2[i];
        }
        o3[o3.length - 2] = '.';
        o3[o3.length - 1] = o2[o2.length - 1];
        return o3;
    }
    
    public static String CapAllString(final String str) {
        return SoftkeyUtil.capitalizeAll(str);
    }
    
    static char[] getDigits(final boolean xz) {
        return xz ? ShaHaiSoftkeyTwo.DIGITS : shuffleConcat(ShaHaiSoftkeyTwo.DIGITS, null);
    }
    
    public static String getNowTimeGMT() {
        final StringBuffer sf = new StringBuffer();
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        sf.append(cal.get(Calendar.YEAR));
        if (cal.get(Calendar.MONTH) < 9) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(Calendar.MONTH) + 1).toString());
        }
        else {
            sf.append(cal.get(Calendar.MONTH) + 1);
        }
        if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(Calendar.DAY_OF_MONTH)).toString());
        }
        else {
            sf.append(cal.get(Calendar.DAY_OF_MONTH));
        }
        if (cal.get(Calendar.AM_PM) == 1) {
            sf.append(cal.get(Calendar.HOUR) + 12);
        }
        else if (cal.get(Calendar.HOUR) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(Calendar.HOUR)).toString());
        }
        else {
            sf.append(cal.get(Calendar.HOUR));
        }
        if (cal.get(Calendar.MINUTE) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(Calendar.MINUTE)).toString());
        }
        else {
            sf.append(cal.get(Calendar.MINUTE));
        }
        if (cal.get(Calendar.SECOND) < 10) {
            final StringBuilder point = new StringBuilder("0");
            sf.append(point.append(cal.get(Calendar.SECOND)).toString());
        }
        else {
            sf.append(cal.get(Calendar.SECOND));
        }
        return sf.toString();
    }
    
    public static void setNotCutScreen(final Activity activity) {
        if (activity == null) {
            return;
        }
        applyWindowFlags(activity);
    }
}

/*
 * Key-set helpers whose digits PageTwo uses. getDigits, getLetters and getDigitsWithDot return the
 * fixed arrays when order is requested, or else a shuffled copy from shuffleConcat. getSymbols
 * mixes all symbols except the trailing space. The class also builds a GMT timestamp and sets
 * FLAG_SECURE on an Activity's window.
 */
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
        // The in-order getters return these arrays directly, not copies.
        DIGITS = new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
        LOWER_LETTERS = new char[] { 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm' };
        SYMBOLS = new char[] { '`', '~', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '-', '+', '[', ']', '{', '}', ',', '_', '<', '>', ':', '?', '.', ' ' };
    }
    
    /**
     * Reads cpu0's max frequency via cat in 24-byte chunks and trims the result; an IOException
     * yields "N/A".
     */
    private static String readCpuFreq() {
        String maxFreq = "";
        Process process = null;
        InputStream input = null;
        try {
            final ProcessBuilder processBuilder = new ProcessBuilder("/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            process = processBuilder.start();
            input = process.getInputStream();
            final byte[] buffer = new byte[24];
            while (input.read(buffer) != -1) {
                maxFreq = maxFreq + new String(buffer);
            }
            input.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            maxFreq = "N/A";
        }
        finally {
            // Runs after both success and failure, so the stream is closed and the process
            // destroyed either way; a close failure here is ignored.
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
        return maxFreq.trim();
    }
    
    private static void applyWindowFlags(final Activity activity) {
        final Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
    
    /**
     * Makes len passes, each handing SoftkeyUtil.swap two entries of SoftkeyUtil.indices(len)
     * picked at independent random positions; it acts on chars itself, so callers pass a copy.
     */
    private static void shuffle(final char[] chars) {
        final int len = chars.length;
        final int[] hash = SoftkeyUtil.indices(len);
        int hashL = hash.length;
        for (int i = 0; i < len; ++i) {
            final int index = new Random().nextInt(hashL);
            SoftkeyUtil.swap(chars, hash[index], hash[new Random().nextInt(hashL)]);
        }
    }
    
    static char[] getSymbols(final boolean inOrder) {
        return inOrder ? ShaHaiSoftkeyTwo.SYMBOLS : shuffleKeepLast(ShaHaiSoftkeyTwo.SYMBOLS);
    }
    
    /**
     * Shuffles copies of d and of l, when given, separately and joins them with d's part first; a
     * null d gives null, and every call in this class passes null for l.
     */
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
    
    static char[] getLetters(final boolean inOrder) {
        return inOrder ? ShaHaiSoftkeyTwo.LOWER_LETTERS : shuffleConcat(ShaHaiSoftkeyTwo.LOWER_LETTERS, null);
    }
    
    /**
     * Mixes all but the last element; with these 26 symbols, the space stays at index 25.
     */
    private static char[] shuffleKeepLast(final char[] chars) {
        char[] out = null;
        char[] head = null;
        if (chars != null) {
            out = new char[chars.length];
            head = new char[chars.length - 1];
            out[chars.length - 1] = chars[chars.length - 1];
            System.arraycopy(chars, 0, head, 0, chars.length - 1);
            final int count = head.length;
            final int[] jumps = new int[count];
            int b = 0;
            for (int i = 0; i < count; ++i) {
                // Random positions in 0..count-1; t and b below are drawn from 0..count-2, so the
                // last entry of jumps is never used.
                jumps[i] = new Random().nextInt(count);
            }
            for (int i = 0; i < count; ++i) {
                // count - 1 must be positive, so the input needs at least 3 elements.
                b = new Random().nextInt(count - 1);
                final int t = new Random().nextInt(count - 1);
                SoftkeyUtil.swap(head, jumps[t], jumps[b]);
            }
            System.arraycopy(head, 0, out, 0, head.length);
        }
        return out;
    }
    
    /**
     * Produces 11 chars: 9 digits, then '.', then the last digit, e.g. "123456789.0" when in
     * order.
     */
    static char[] getDigitsWithDot(final boolean inOrder) {
        char[] digits = null;
        if (inOrder) {
            digits = ShaHaiSoftkeyTwo.DIGITS;
        }
        else {
            digits = shuffleConcat(ShaHaiSoftkeyTwo.DIGITS, null);
        }
        final int len = digits.length + 1;
        final char[] withDot = new char[len];
        for (int i = 0; i < digits.length - 1; ++i) {
            withDot[i] = digits[i];
        }
        withDot[withDot.length - 2] = '.';
        withDot[withDot.length - 1] = digits[digits.length - 1];
        return withDot;
    }
    
    public static String CapAllString(final String str) {
        return SoftkeyUtil.capitalizeAll(str);
    }
    
    static char[] getDigits(final boolean inOrder) {
        return inOrder ? ShaHaiSoftkeyTwo.DIGITS : shuffleConcat(ShaHaiSoftkeyTwo.DIGITS, null);
    }
    
    /**
     * Builds a 14-digit GMT string of year, month, day, hour, minute and second; MONTH is 0-based,
     * hence the +1 and the padding below 9.
     */
    public static String getNowTimeGMT() {
        final StringBuffer sf = new StringBuffer();
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        sf.append(cal.get(Calendar.YEAR));
        if (cal.get(Calendar.MONTH) < 9) {
            sf.append("0").append(cal.get(Calendar.MONTH) + 1);
        }
        else {
            sf.append(cal.get(Calendar.MONTH) + 1);
        }
        if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
            sf.append("0").append(cal.get(Calendar.DAY_OF_MONTH));
        }
        else {
            sf.append(cal.get(Calendar.DAY_OF_MONTH));
        }
        // PM adds 12 to HOUR (0..11), giving 12..23; AM hours below 10 are zero-padded, so the
        // hour always takes two digits.
        if (cal.get(Calendar.AM_PM) == 1) {
            sf.append(cal.get(Calendar.HOUR) + 12);
        }
        else if (cal.get(Calendar.HOUR) < 10) {
            sf.append("0").append(cal.get(Calendar.HOUR));
        }
        else {
            sf.append(cal.get(Calendar.HOUR));
        }
        if (cal.get(Calendar.MINUTE) < 10) {
            sf.append("0").append(cal.get(Calendar.MINUTE));
        }
        else {
            sf.append(cal.get(Calendar.MINUTE));
        }
        if (cal.get(Calendar.SECOND) < 10) {
            sf.append("0").append(cal.get(Calendar.SECOND));
        }
        else {
            sf.append(cal.get(Calendar.SECOND));
        }
        return sf.toString();
    }
    
    /**
     * Skips a null activity; otherwise it always sets FLAG_SECURE, which blocks screenshots of the
     * window.
     */
    public static void setNotCutScreen(final Activity activity) {
        if (activity == null) {
            return;
        }
        applyWindowFlags(activity);
    }
}

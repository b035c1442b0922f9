/*
 * Supplies the keyboard's key sets and a few helpers. The digit and letter getters return the
 * fixed arrays when order is requested, or else a shuffled copy from shuffleConcat. getSymbols
 * shuffles every symbol except the final space. Codes derives an 8-hex-char code from two strings
 * via MD5, getNowTimeGMT and Randomtext build 14-digit strings, and setNotCutScreen marks an
 * Activity's window secure.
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

public final class ShaHaiSoftkey {
    /**
     * The in-order getters hand out these arrays themselves, not copies.
     */
    private static final char[] DIGITS = {
            '1', '2', '3', '4', '5', '6', '7', '8', '9',
            '0',
    };

    private static final char[] LOWER_LETTERS = {
            'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p',
            'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l',
            'z', 'x', 'c', 'v', 'b', 'n', 'm'};

    private static final char[] SYMBOLS = {'`', '~', '!', '@', '#', '$', '%',
            '^', '&', '*', '(', ')', '-', '+', '[', ']', '{', '}', ',', '|',
            ';', '=', '_', '<', '>', ':', '?', '.', ' '};

    /**
     * Runs cat on cpu0's max-frequency file and joins its output in 24-byte chunks; trim strips
     * the surrounding newline, and any IOException yields "N/A".
     */
    private static String readCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {
                    "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"
            };
            cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            try {
                byte[] buffer = new byte[24];
                while (in.read(buffer) != -1) {
                    result = result + new String(buffer);
                }
            } finally {
                in.close();
                process.destroy();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";

        }
        return result.trim();
    }

    private static void applyWindowFlags(final Activity context) {
        Window window = context.getWindow();
        // FLAG_SECURE makes Android treat the window as secure, blocking screenshots and display
        // on non-secure screens.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    static char[] getDigits(boolean inOrder) {
        return inOrder ? DIGITS : shuffleConcat(DIGITS, null);
    }

    private static char[] shuffleInPlace(char[] list) {
        char[] out = null;
        if (list == null) {
            out = null;
        } else {
            shuffle(list);
            out = list;
        }
        return out;
    }

    /**
     * Shuffles copies of d and of l, when given, so the constant arrays are never handed to
     * shuffle; the result puts d's part first, then l's part, and a null d gives null.
     */
    private static char[] shuffleConcat(char[] d, char[] l) {
        char[] out = null;
        char[] item1 = null;
        char[] item2 = null;
        if (d != null) {
            if (l == null) {
                out = new char[d.length];
            } else {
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
            } else {
                System.arraycopy(item1, 0, out, 0, item1.length);
            }

        }
        return out;
    }

    /**
     * Makes len passes, each handing SoftkeyUtil.swap two entries of SoftkeyUtil.indices(len)
     * chosen by independent random positions; it acts on chars itself, so callers pass a copy.
     */
    private static void shuffle(char[] chars) {
        int len = chars.length;
        int[] hash = SoftkeyUtil.indices(len);
        int i = 0;
        int hashL = hash.length;
        for (i = 0; i < len; i++) {
            int index = new Random().nextInt(hashL);
            SoftkeyUtil.swap(chars, hash[index], hash[new Random().nextInt(hashL)]);
        }
    }

    static char[] getSymbols(boolean inOrder) {
        return inOrder ? SYMBOLS : shuffleKeepLast(SYMBOLS);
    }

    static char[] getLetters(boolean inOrder) {

        return inOrder ? LOWER_LETTERS : shuffleConcat(LOWER_LETTERS, null);
    }

    /**
     * Keeps the final element in place and mixes only the others: with SYMBOLS (29 chars), the
     * space stays at index 28.
     */
    private static char[] shuffleKeepLast(char[] chars) {
        char[] out = null;
        char[] head = null;
        if (chars != null) {
            out = new char[chars.length];
            head = new char[chars.length - 1];
            out[chars.length - 1] = chars[chars.length - 1];
            System.arraycopy(chars, 0, head, 0, chars.length - 1);

            int count = head.length;
            // Holds count random positions in 0..count-1; the swaps below draw t and b below z =
            // count-1, so the last entry of jumps is never used.
            int[] jumps = new int[count];
            int i = 0, z = count - 1, b = 0;
            for (i = 0; i < count; i++) {
                jumps[i] = new Random().nextInt(count);
            }

            for (i = 0; i < count; i++) {
                // nextInt needs z > 0, so the input must have at least 3 elements.
                b = new Random().nextInt(z);
                int t = new Random().nextInt(z);
                SoftkeyUtil.swap(head, jumps[t], jumps[b]);
            }
            System.arraycopy(head, 0, out, 0, head.length);
        }
        return out;
    }

    public static String CapAllString(String str) {
        return SoftkeyUtil.capitalizeAll(str);
    }

    /**
     * Hashes skey1 + skey plus a fixed suffix and keeps hex chars 16..23 of the 32-char digest;
     * the suffix keeps the input non-empty, so the empty-input null path is not taken.
     */
    public static String Codes(String skey, String skey1) {
        String str = skey1 + skey;
        String tm = "examplesalt";
        String tem = str + tm;
        str = Md5.EncoderByMd5(tem);
        int i = 16;
        int si = 8;
        String out = null;
        out = str.substring(i, i + si);
        return out;
    }

    /**
     * Yields 11 chars: the first 9 digits, then '.', then the last digit, e.g. "123456789.0" when
     * in order.
     */
    static char[] getDigitsWithDot(boolean inOrder) {
        char[] digits = null;
        int len = 0;
        digits = inOrder ? DIGITS : shuffleConcat(DIGITS, null);
        len = digits.length + 1;
        char[] withDot = new char[len];
        int i = 0;
        for (i = 0; i < digits.length - 1; i++) {
            withDot[i] = digits[i];
        }
        withDot[withDot.length - 2] = '.';
        withDot[withDot.length - 1] = digits[digits.length - 1];
        return withDot;
    }

    static char[] getShuffledDigits(boolean inOrder) {
        return inOrder ? DIGITS : shuffleConcat(DIGITS, null);
    }

    /**
     * 14 chars, each from nextInt(9), so only the digits 0..8 appear.
     */
    public static String Randomtext() {
        Random random = new Random();
        int lim = 14;
        StringBuffer sf = new StringBuffer();
        for (int i = 0; i < lim; i++) {
            sf.append(random.nextInt(9));
        }

        return sf.toString();
    }

    /**
     * Builds a 14-digit GMT string of year, month, day, hour, minute and second; MONTH is 0-based,
     * hence the +1 and the < 9 padding test.
     */
    public static String getNowTimeGMT() {
        StringBuffer sf = new StringBuffer();
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        sf.append(cal.get(Calendar.YEAR));
        if (cal.get(Calendar.MONTH) < 9) {
            sf.append("0" + (cal.get(Calendar.MONTH) + 1));
        } else {
            sf.append(cal.get(Calendar.MONTH) + 1);
        }
        if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
            sf.append("0" + cal.get(Calendar.DAY_OF_MONTH));
        } else {
            sf.append(cal.get(Calendar.DAY_OF_MONTH));
        }

        // HOUR runs 0..11, so PM adds 12 to give 12..23; AM hours below 10 get a leading zero,
        // e.g. 3 gives "03".
        if (cal.get(Calendar.AM_PM) == 1) {
            sf.append(cal.get(Calendar.HOUR) + 12);
        } else if (cal.get(Calendar.HOUR) < 10) {
            sf.append("0" + cal.get(Calendar.HOUR));
        } else {
            sf.append(cal.get(Calendar.HOUR));
        }
        if (cal.get(Calendar.MINUTE) < 10) {
            sf.append("0" + cal.get(Calendar.MINUTE));
        } else {
            sf.append(cal.get(Calendar.MINUTE));
        }
        if (cal.get(Calendar.SECOND) < 10) {
            sf.append("0" + cal.get(Calendar.SECOND));
        } else {
            sf.append(cal.get(Calendar.SECOND));
        }
        return sf.toString();
    }


    /**
     * Does nothing for a null activity or when notCut is false.
     */
    public static void setNotCutScreen(boolean notCut, Activity activity) {
        if (activity == null) {
            return;
        }
        if (notCut) {
            applyWindowFlags(activity);
        }
    }
}

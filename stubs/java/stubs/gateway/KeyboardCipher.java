/*
 * Stand-in server side of the secure keyboards' native library (stubs/native/ShahaiEncrypto.c):
 * reads back the password typed on a keyboard from the cipher the library wrote, "time stamp" "."
 * then the hex of the typed characters XORed with Md5(KEY + time stamp).
 */
package stubs.gateway;

import com.mitenex.softkey.lib.Md5;

public final class KeyboardCipher {

    private static final String KEY = "shahai-stand-in";

    private KeyboardCipher() {
    }

    /** The typed password, or null when cipher is none of the library's. */
    public static String decode(String cipher) {
        int dot = cipher == null ? -1 : cipher.indexOf('.');
        if (dot < 1 || (cipher.length() - dot - 1) % 2 != 0) {
            return null;
        }
        String key = Md5.EncoderByMd5(KEY + cipher.substring(0, dot));
        StringBuilder typed = new StringBuilder();
        try {
            for (int i = dot + 1; i < cipher.length(); i += 2) {
                typed.append((char) (Integer.parseInt(cipher.substring(i, i + 2), 16) ^ key.charAt(typed.length() % 32)));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return typed.toString();
    }
}

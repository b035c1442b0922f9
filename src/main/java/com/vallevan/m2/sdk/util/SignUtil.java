package com.vallevan.m2.sdk.util;

import com.vallevan.m2.sdk.common.Constants;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Signing helpers of the M2 gateway calls.
 */
public class SignUtil {

    private static final SecureRandom random = new SecureRandom();

    /**
     * A random nonce for the signed URL.
     */
    public static String getNonce() {
        return Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
    }

    /**
     * The signature of a gateway call: SHA-1 hex of the String-sorted args joined, as the app's
     * MySignUtil makes it ([aid, api_id, key, (tid), timestamp, nonce]); a null counts as "".
     */
    public static String getSignature(String... args) throws Exception {
        String[] sorted = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            sorted[i] = args[i] == null ? "" : args[i];
        }
        Arrays.sort(sorted);
        StringBuilder joined = new StringBuilder();
        for (String arg : sorted) {
            joined.append(arg);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(Constants.default_sign_type)
                .digest(joined.toString().getBytes(Constants.default_charset))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

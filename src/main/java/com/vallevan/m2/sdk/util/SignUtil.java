package com.vallevan.m2.sdk.util;

import java.security.SecureRandom;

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
}

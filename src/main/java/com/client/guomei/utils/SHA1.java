/*
 * Hashes a byte array with SHA-1 and renders the 20-byte digest as 40 uppercase hex characters.
 */
package com.client.guomei.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1摘要，结果为大写十六进制
 */
public class SHA1 {

    public String getDigestOfString(byte[] bytes) {
        try {
            StringBuilder buf = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                // Masking with 0xff makes the byte unsigned, so -1 prints as "FF" rather than as a
                // negative value.
                buf.append(String.format("%02X", b & 0xff));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

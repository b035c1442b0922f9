/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters. It returns null for null or empty input, or when the algorithm or encoding is
 * unavailable.
 */
package com.mitenex.softkey.lib;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具类
 */
public class Md5 {

    private Md5() {

    }

    /**
     * 利用MD5进行加密
     *
     * @param str  待加密的字符串
     * @return  加密后的字符串，出错或输入为空时返回null
     */
    public static String EncoderByMd5(String str) {

        if (str == null || str.length() == 0) return null;


        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }


        byte[] digest = null;
        try {
            digest = md5.digest(str.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuffer sb = new StringBuffer("");
        for (int j = 0; j < digest.length; j++) {
            int length = digest[j];
            // Java bytes are signed, so -1 becomes 255 before hex conversion.
            if (length < 0) length += 256;


            // Pads values below 16 so each byte yields two digits: 10 gives "0a", not "a".
            if (length < 16) sb.append("0");

            sb.append(Integer.toHexString(length));
        }

        return sb.toString();
    }

}

/*
 * Builds signed request URLs. Two sorted variants hash the app id, api id, a key, the current
 * millisecond time, a nonce and, for ordinary requests, a tid through the SHA1 helper. The
 * unhashed values other than the key are then appended to Constants.getURL() as query parameters.
 * getSignParameter flattens a map into "k=v&k=v" text, and getSign is a separate fixed-order SHA-1
 * digest in upper-case hex.
 */
package com.client.guomei.utils.network;

import com.client.guomei.utils.Constants;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.SHA1;
import com.vallevan.m2.sdk.util.SignUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

public class MySignUtil {

    /**
     * @return 包括域名 和 appid
     */
    public static String getSigninRequestUrl(String api_id) {
        long timestamp = System.currentTimeMillis();
        String aid = "YOUR_AID";
        String key = "YOUR_SIGNIN_KEY";
        String nonce = SignUtil.getNonce();
        // The sign-in variant signs without a tid, and its key enters only the digest, never the
        // URL.
        String sign = getSigninSignature(aid, api_id, key, timestamp, nonce);
        String requestURL = Constants.getURL() + "?aid=" + aid + "&api_id=" + api_id
                + "&signature=" + sign + "&timestamp=" + timestamp +"&nonce="+nonce;
        MethodUtils.myLog("requestURL : " + requestURL);
        return requestURL;
    }

    /**
     * 获取请求url ，带有 签名 和 tid
     */
    public static String getRequestUrl(String apiId) {
        long timestamp = System.currentTimeMillis();
        String nonce = SignUtil.getNonce();
        String aid = "YOUR_AID";
        // Constants.tid is both signed and sent, while Constants.tkey is only signed. debug=false
        // is appended after the signed parameters.
        String sign = getSignature(aid, apiId, Constants.tkey, Constants.tid, timestamp, nonce);
        String requestURL = Constants.getURL() + "?aid=" + aid + "&api_id=" + apiId + "&signature="
                + sign + "&timestamp=" + timestamp + "&nonce=" + nonce + "&tid=" + Constants.tid;
        requestURL+="&debug=false";
        MethodUtils.myLog("requestURL : " + requestURL);
        return requestURL;
    }

    public static String getSignParameter(Map<String, String> map) {
        String result = "";
        // More than one entry is required, so a null or one-entry map returns "". Example: a map
        // printing as {a=1, b=2} becomes "{a=1&b=2}", and the braces are then cut to "a=1&b=2";
        // commas or spaces inside values are rewritten too.
        if (map != null && map.size() > 1) {
            String str = map.toString().replaceAll(",", "&").replaceAll(" ", "");
            result = str.substring(1, str.length() - 1);
        }
        return result;

    }

    public static String getSigninSignature(String aid, String api_id, String key, long timestamp, String nonce) {
        String[] args = {aid, api_id, key, String.valueOf(timestamp), nonce};
        // Sorting makes the digest independent of argument order. Strings compare by UTF-16 code
        // unit, so an all-digit timestamp sorts before any value starting with a letter.
        Arrays.sort(args);
        String temp = "";
        for (int i = 0; i < args.length; i++) {
            temp += args[i];
        }
        SHA1 sha1 = new SHA1();
        String sign = sha1.getDigestOfString(temp.getBytes());
        MethodUtils.myLog(sign);
        return sign;
    }

    public static String getSignature(String aid, String api_id, String key, String tid, long timestamp, String nonce) {
        String[] args = {aid, api_id, key, tid, String.valueOf(timestamp), nonce};
        Arrays.sort(args);
        String temp = "";
        for (int i = 0; i < args.length; i++) {
            temp += args[i];
        }
        SHA1 sha1 = new SHA1();
        String sign = sha1.getDigestOfString(temp.getBytes());
        MethodUtils.myLog(sign);
        return sign;
    }

    public static String getSign(String aid, String api_id, String key, long timestamp, String nonce) {
        // Unlike the sorted variants, the order is fixed (timestamp, nonce, aid, key, api id), and
        // the text is hashed as UTF-8.
        String temp = timestamp + nonce + aid + key + api_id;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            md.update(temp.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] md5 = md.digest();
        StringBuffer buf = new StringBuffer();

        for (byte b : md5) {
            // The mask maps the signed byte to 0–255, and values below 0x10 get a leading 0. For
            // example, 0x0A gives "0a", which becomes "0A" after toUpperCase, so every byte is two
            // characters.
            int i = b & 0xff;
            // pad single-digit hex values to two characters
            if (i < 0x10) {
                buf.append(0);
            }
            buf.append(Integer.toHexString(i));
        }
        String result = buf.toString().toUpperCase();
        return result;
    }


}

/*
 * Sends a POST whose body is the given text encoded as UTF-8 and labelled as JSON, and returns the
 * reply body decoded as UTF-8. Timeouts come in seconds, either from the caller or from the two
 * defaults. A status below 400 is read from the input stream and any other from the error stream,
 * so an error reply comes back as text instead of being thrown by getInputStream.
 */
package com.vallevan.m2.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP(S) transport of the M2 gateway calls.
 */
public class HTTPSUtil {

    /**
     * In seconds, like both timeout parameters, which are multiplied by 1000 for the connection.
     */
    public static final int default_connect_timeout = 60;

    public static final int default_read_timeout = 300;

    /**
     * POSTs data (JSON, UTF-8) to url and returns the reply text.
     */
    public static String do_https_post(String url, String data) throws Exception {
        return do_https_post(url, data, default_connect_timeout, default_read_timeout);
    }

    /**
     * @param connect_timeout seconds
     * @param read_timeout    seconds
     */
    public static String do_https_post(String url, String data, int connect_timeout, int read_timeout) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connect_timeout * 1000);
        conn.setReadTimeout(read_timeout * 1000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        try {
            // A null body is sent as zero bytes.
            out.write((data == null ? "" : data).getBytes("UTF-8"));
        } finally {
            out.close();
        }
        // getResponseCode is where the request is actually completed; the error stream may be
        // null, which the check below turns into an empty reply.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buf = new byte[4096];
                // Copies in 4096-byte chunks until read stops returning a positive count, which
                // happens at end of stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
        }
        return body.toString("UTF-8");
    }
}

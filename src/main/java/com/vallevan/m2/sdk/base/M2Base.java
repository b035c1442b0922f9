package com.vallevan.m2.sdk.base;

import com.vallevan.m2.sdk.M2Config;
import com.vallevan.m2.sdk.ReturnObj;
import com.vallevan.m2.sdk.common.Constants;
import com.vallevan.m2.sdk.common.IErrCode;
import com.vallevan.m2.sdk.util.HTTPSUtil;
import com.vallevan.m2.sdk.util.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;

/**
 * Builds the signed gateway URLs of M2Obj and sends them. A URL is
 * base?aid=A&api_id=I&signature=S&timestamp=T&nonce=N[&tid=D], signed as the app's MySignUtil
 * signs (SignUtil.getSignature); the body is not signed.
 */
public class M2Base {

    public M2Config m2c;

    /**
     * To the gateway's url: as the terminal (tid, tkey) when open_termianl, else as the app.
     */
    protected String create_url(String api_id, String data) {
        return m2c.open_termianl ? create_url(m2c.url, m2c.aid, m2c.tid, m2c.tkey, api_id, data)
                : create_url(m2c.url, m2c.aid, null, m2c.app_key, api_id, data);
    }

    /**
     * A URL that carries the call itself (for a browser): data and the given forward, error_url
     * and method go into the query.
     */
    protected String create_url(String api_id, String data, String forward, String error_url, String method) {
        return create_url(api_id, data) + query(data, forward, error_url, method);
    }

    /**
     * @param tid null for a call as the app (key is then the app key)
     */
    protected String create_url(String url, String aid, String tid, String key, String api_id, String data) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = SignUtil.getNonce();
        try {
            String signature = tid == null ? SignUtil.getSignature(aid, api_id, key, timestamp, nonce)
                    : SignUtil.getSignature(aid, api_id, key, tid, timestamp, nonce);
            return url + "?aid=" + encode(aid) + "&api_id=" + encode(api_id) + "&signature=" + signature
                    + "&timestamp=" + timestamp + "&nonce=" + nonce + (tid == null ? "" : "&tid=" + encode(tid));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * To url_ac_token: a call with an access token in place of a signature.
     */
    protected String create_access_token_url(String api_id, String access_token) {
        return m2c.url_ac_token + "?aid=" + encode(m2c.aid) + "&api_id=" + encode(api_id)
                + "&access_token=" + encode(access_token);
    }

    protected String create_access_token_url(String api_id, String access_token, String data, String forward,
            String error_url, String method) {
        return create_access_token_url(api_id, access_token) + query(data, forward, error_url, method);
    }

    /**
     * To url_ac, signed like a call of create_url with an empty api_id.
     */
    protected String create_get_access_token_url() {
        return m2c.open_termianl ? create_url(m2c.url_ac, m2c.aid, m2c.tid, m2c.tkey, "", null)
                : create_url(m2c.url_ac, m2c.aid, null, m2c.app_key, "", null);
    }

    /**
     * To url_token: asks the gateway whether token was given for this call; it answers the
     * api_code.
     */
    protected String create_token_url(String sid, String aid, String tid, String api_id, String token) {
        return m2c.url_token + "?sid=" + encode(sid) + "&aid=" + encode(aid) + "&tid=" + encode(tid)
                + "&api_id=" + encode(api_id) + "&token=" + encode(token);
    }

    /**
     * POSTs data to url. A reply carrying err_code is an error; any other is the payload.
     */
    protected ReturnObj do_send(String url, String data) {
        ReturnObj ret_obj = new ReturnObj();
        try {
            ret_obj.set_data(HTTPSUtil.do_https_post(url, data, m2c.http_connect_timeout, m2c.http_read_timeout));
            if (ret_obj.get("err_code") != null) {
                ret_obj.set_err_code(ret_obj.get("err_code"), ret_obj.get("err_msg"));
            }
        } catch (MalformedURLException e) {
            ret_obj.set_err_code(IErrCode.err_code_502, e.toString());
        } catch (ConnectException e) {
            ret_obj.set_err_code(IErrCode.err_code_503, e.toString());
        } catch (SocketTimeoutException e) {
            ret_obj.set_err_code(IErrCode.err_code_504, e.toString());
        } catch (UnknownHostException e) {
            ret_obj.set_err_code(IErrCode.err_code_506, e.toString());
        } catch (Exception e) {
            ret_obj.set_err_code(IErrCode.err_code_507, e.toString());
        }
        return ret_obj;
    }

    private static String query(String data, String forward, String error_url, String method) {
        return (data == null ? "" : "&data=" + encode(data)) + (forward == null ? "" : "&forward=" + encode(forward))
                + (error_url == null ? "" : "&error_url=" + encode(error_url))
                + (method == null ? "" : "&method=" + encode(method));
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, Constants.default_charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

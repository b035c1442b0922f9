/*
 * Tests the SDK client M2/M2Obj against the Gateway that SdkHosts starts. It covers plain signed
 * calls with terminal check-in (mode "0"), access-token calls (mode "1"), and signed or token URLs
 * opened directly. The tests share Config.m2c, whose tid the check-in writes. client() gives a
 * separate config so a test can change mode or key without touching the shared one.
 */
package com.vallevan.m2.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.vallevan.m2.sdk.common.Config;
import com.vallevan.m2.sdk.util.HTTPSUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SDK's client against the gateway stand-in, which hands the calls of "svc" on to the service
 * of SdkHosts.
 */
public class M2Test {

    private static final String HI = "{\"text\":\"hi\"}";

    @BeforeClass
    public static void start() throws Exception {
        SdkHosts.start();
    }

    /** A client of its own, configured as the shared one but for its mode and app key. */
    private static M2Obj client(String mode, String app_key) {
        // The Gson round trip copies the shared config; tid is cleared so this client must check
        // in for itself.
        M2Config m2c = new Gson().fromJson(new Gson().toJson(Config.m2c), M2Config.class);
        m2c.mode = mode;
        m2c.app_key = app_key;
        m2c.tid = null;
        return M2.build(m2c);
    }

    @Test
    public void config_from_the_file_that_the_system_property_names() {
        // build() without a config returns a client on the very Config.m2c object read from the
        // file SdkHosts wrote.
        assertSame(Config.m2c, M2.build().m2c);
        assertEquals("YOUR_AID", Config.m2c.aid);
        assertEquals(SdkHosts.gateway.url(), Config.m2c.url);
        assertEquals(60, Config.m2c.http_connect_timeout);
        assertEquals(300, Config.m2c.http_read_timeout);
        assertTrue(Config.m2c.data_sign);
        assertEquals("m2.sdk@", Config.m2c.cache_namespace);
        assertEquals("dp@v1.terminal.checkin", Config.m2c.api_id_terminal_checkin);
    }

    @Test
    public void plain_calls_check_the_terminal_in_and_again_on_402() {
        // The first plain call checks the terminal in, and the tid it gets is kept both in
        // Config.m2c and in Config's stored values.
        ReturnObj ret = M2.send("svc", "echo", HI);
        assertTrue(ret.is_ok());
        assertEquals("echo", ret.get("api_code"));
        assertEquals("hi", ret.get("text"));
        String tid = Config.m2c.tid;
        assertEquals(tid, Config.get("tid"));

        // Removing the terminal at the gateway makes the next call get 402. The client then checks
        // in again and retries, so the call still echoes and a new tid replaces the old.
        SdkHosts.gateway.terminals.remove(tid);
        assertEquals("{\"api_code\":\"echo\",\"text\":\"hi\"}", M2.get("svc@echo", HI));
        assertNotEquals(tid, Config.m2c.tid);

        // an app key the gateway refuses: no terminal, a 402, a check-in that fails again, a second 402
        ReturnObj refused = client("0", "wrong").send("svc@echo", HI);
        assertEquals("402", refused.get_err_code());
        assertEquals("{\"err_code\":\"402\",\"err_msg\":\"密钥失效\"}", refused.to_json());
    }

    @Test
    public void access_token_calls() {
        M2Obj client = client("1", Config.m2c.app_key);
        SdkHosts.gateway.sdk.accessTokens.clear();
        // The first call fetches one access token and the second reuses it, so the gateway still
        // holds one.
        assertEquals("hi", client.send("svc@echo", HI).get("text"));
        assertEquals(1, SdkHosts.gateway.sdk.accessTokens.size());
        assertEquals("hi", client.send("svc@echo", HI).get("text"));
        assertEquals(1, SdkHosts.gateway.sdk.accessTokens.size());

        // the gateway's own api ids are lost to access tokens: they go out plain
        assertTrue(client.is_api_id_lost("epay_api_common@get_globle_config"));
        assertEquals("000", client.send("epay_api_common@get_globle_config", "{\"config_latest_version\":\"0\"}").get("op_ret_code"));

        // a token the gateway no longer knows (407), or that has ended there (406): one refetch
        SdkHosts.gateway.sdk.accessTokens.clear();
        assertEquals("hi", client.send("svc@echo", HI).get("text"));
        SdkHosts.gateway.sdk.accessTokens.values().iterator().next().endTime = 0;
        assertEquals("hi", client.send("svc@echo", HI).get("text"));
        assertEquals(2, SdkHosts.gateway.sdk.accessTokens.size());

        // With a refused key the token fetch itself gets 402, and the client reports this as 407
        // with the 402 message inside.
        ReturnObj refused = client("1", "wrong").send("svc@echo", HI);
        assertEquals("407", refused.get_err_code());
        assertEquals("[402]密钥失效:密钥失效", refused.get_err_msg());
    }

    @Test
    public void urls_to_open() throws Exception {
        // The signed URL carries aid, api id, signature, the URL-encoded data and forward. Posting
        // to it with no body is answered by the service through the gateway.
        String url = M2.m2o.get_url("svc", "echo", HI, "http://127.0.0.1/back");
        assertTrue(url.startsWith(SdkHosts.gateway.url() + "?aid=YOUR_AID&api_id=svc%40echo&signature="));
        assertTrue(url.endsWith("&data=%7B%22text%22%3A%22hi%22%7D&forward=http%3A%2F%2F127.0.0.1%2Fback"));
        assertEquals("{\"api_code\":\"echo\",\"text\":\"hi\"}", HTTPSUtil.do_https_post(url, null));

        url = client("1", Config.m2c.app_key).get_url("svc@echo", HI, null, null, "GET");
        // In mode "1" the URL goes to url_ac_token with an access token, and a changed token gets
        // no echo.
        assertTrue(url.startsWith(Config.m2c.url_ac_token + "?aid=YOUR_AID&api_id=svc%40echo&access_token="));
        assertEquals("{\"api_code\":\"echo\",\"text\":\"hi\"}", HTTPSUtil.do_https_post(url, null));
        assertFalse(HTTPSUtil.do_https_post(url.replace("access_token=", "access_token=x"), null).contains("hi"));
    }
}

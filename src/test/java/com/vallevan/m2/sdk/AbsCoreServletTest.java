/*
 * Tests the service side that AbsCoreServlet gives EchoService, which SdkHosts.start runs in
 * Jetty. Calls posted with query parameters are checked against access tokens kept in the SDK
 * cache, and are answered with the service's JSON or with an err_code. The tests also check how
 * CacheFactory picks a local or a memcached cache from the config, and that each servlet reads the
 * config file its init parameter names.
 */
package com.vallevan.m2.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.vallevan.m2.sdk.cache.CacheFactory;
import com.vallevan.m2.sdk.common.Config;
import com.vallevan.m2.sdk.common.Constants;
import com.vallevan.m2.sdk.service.AbsCoreServlet;
import com.vallevan.m2.sdk.util.HTTPSUtil;

import java.io.File;
import java.nio.file.Files;

import org.jcoreplus.cache.CacheBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

public class AbsCoreServletTest {

    @BeforeClass
    public static void start() throws Exception {
        SdkHosts.start();
    }

    /**
     * Posts a fixed body whose "text" is hi, while the query carries token, aid and api id; the
     * echo puts that text back in its answer.
     */
    private static String call(String query) throws Exception {
        return HTTPSUtil.do_https_post(SdkHosts.service_url + "?" + query, "{\"text\":\"hi\"}");
    }

    @Test
    public void access_token_errors() throws Exception {
        CacheBuilder cache = CacheFactory.get_cache(Config.m2c);
        // t1 lives 60000 and carries the aid and the api ids it may call, keyed as "svc@" plus the
        // api code. t0 is built with 0 and is answered below as ended (406).
        TokenObj token = new TokenObj("t1", 60000);
        token.put("aid", "YOUR_AID");
        token.put("svc@echo", "echo");
        token.put("svc@fail", "fail");
        cache.add("t1", token, 60);
        cache.add("t0", new TokenObj("t0", 0), 60);

        // A full match echoes. No aid or another aid gives 510, an api id the token lacks gives
        // 404, and a token not in the cache (t2) gives 407. The ended t0 gives 406, and a service
        // that throws gives 500 with its message after "failed|".
        assertEquals("{\"api_code\":\"echo\",\"text\":\"hi\"}", call("access_token=t1&aid=YOUR_AID&api_id=svc@echo"));
        assertEquals("{\"err_code\":\"510\",\"err_msg\":\"aid is null!\"}", call("access_token=t1&api_id=svc@echo"));
        assertEquals("{\"err_code\":\"510\",\"err_msg\":\"aid is error!\"}", call("access_token=t1&aid=app2&api_id=svc@echo"));
        assertTrue(call("access_token=t1&aid=YOUR_AID&api_id=svc@other").startsWith("{\"err_code\":\"404\""));
        assertTrue(call("access_token=t2&aid=YOUR_AID&api_id=svc@echo").startsWith("{\"err_code\":\"407\""));
        assertTrue(call("access_token=t0&aid=YOUR_AID&api_id=svc@echo").startsWith("{\"err_code\":\"406\""));
        assertTrue(call("access_token=t1&aid=YOUR_AID&api_id=svc@fail").startsWith("{\"err_code\":\"500\",\"err_msg\":\"failed|"));
    }

    @Test
    public void a_token_the_gateway_did_not_give() throws Exception {
        // Without access_token, a "token" parameter the gateway did not hand out is refused with
        // 408.
        assertEquals("{\"err_code\":\"408\",\"err_msg\":\"Token已失效\"}", call("aid=YOUR_AID&tid=&api_id=svc@echo&token=t1"));
    }

    @Test
    public void cache_local_or_memcached_by_config() {
        // The Gson round trip gives a separate M2Config, so turning memcached off here leaves the
        // shared Config.m2c as it is.
        M2Config local = new Gson().fromJson(new Gson().toJson(Config.m2c), M2Config.class);
        local.memcached_open = false;
        CacheFactory.get_cache(local).add("k", "local", 60);
        // With memcached off, a value added through one get_cache call is not found through the
        // next, while the memcached cache below returns it.
        assertNull(CacheFactory.get_cache(local).get("k"));
        CacheFactory.get_cache(Config.m2c).add("k", "shared", 60);
        assertEquals("shared", CacheFactory.get_cache(Config.m2c).get("k"));
    }

    /** A servlet whose init parameter names its own config file; the other one takes the global file. */
    private static AbsCoreServlet servlet(final String config_filepath) {
        return new SdkHosts.EchoService() {
            @Override
            public String getInitParameter(String name) {
                // Only the config-path parameter is answered; every other init parameter is null.
                return Constants.key_m2_config_filepath.equals(name) ? config_filepath : null;
            }
        };
    }

    @Test
    public void a_servlet_keeps_its_own_config_file() throws Exception {
        File file = File.createTempFile("m2_", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), "sid=mine\n".getBytes("UTF-8"));
        AbsCoreServlet mine = servlet(file.getPath());
        mine.init_obj();
        // Initialising a second servlet with the global file afterwards must leave the first
        // servlet's sid as read from its own file.
        servlet(System.getProperty(Constants.key_m2_config_filepath)).init_obj();
        assertEquals("mine", mine.m2c.sid);
    }
}

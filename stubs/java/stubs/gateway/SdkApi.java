/*
 * Part of the wallet backend stand-in (see Gateway): what the M2 SDK calls beside plain calls.
 * Services built on the SDK's AbsCoreServlet are registered here with their address and api codes.
 * A plain call of one of their api ids is handed on to the service with a token of one use, which
 * the service checks at url_token; an access token issued at url_ac is registered with each service
 * (its access_token.register) and then serves calls at url_ac_token, handed on with it.
 */
package stubs.gateway;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.vallevan.m2.sdk.ReturnObj;
import com.vallevan.m2.sdk.common.IErrCode;
import com.vallevan.m2.sdk.util.HTTPSUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SdkApi {

    /** The paths of url_ac, url_ac_token and url_token on the gateway. */
    public static final String AC = "/ac", AC_TOKEN = "/ac_token", TOKEN = "/token";

    /** A service: its sid, address and api codes; its api ids are service_code@api_code. */
    static class Service {
        String sid, url;
        List<String> apiCodes;
    }

    /** An access token: its app, when it ends and the services that registered it. */
    public static class AccessToken {
        String aid;
        public long endTime;
        Set<String> services = new HashSet<String>();
    }

    private final Gateway gateway;
    /** By service code. */
    private final Map<String, Service> services = new ConcurrentHashMap<String, Service>();
    /** The tokens handed on with calls, of one use: sid, aid, tid and api_id of the call. */
    private final Map<String, List<String>> tokens = new ConcurrentHashMap<String, List<String>>();
    public final Map<String, AccessToken> accessTokens = new ConcurrentHashMap<String, AccessToken>();
    /** How long an access token lasts, in seconds. */
    static final int ACCESS_TOKEN_EXPIRE = 7200;

    SdkApi(Gateway gateway) {
        this.gateway = gateway;
        gateway.context(TOKEN, exchange -> {
            Map<String, String> q = Gateway.query(exchange);
            List<String> call = tokens.remove(String.valueOf(q.get("token")));
            String apiId = String.valueOf(q.get("api_id"));
            reply(exchange, call != null && call.equals(Arrays.asList(q.get("sid"), q.get("aid"), q.get("tid"), apiId))
                    ? "{\"api_code\":\"" + apiId.substring(apiId.indexOf('@') + 1) + "\"}" : Gateway.error(IErrCode.err_code_405));
        });
        gateway.context(AC, exchange -> reply(exchange, issue(Gateway.query(exchange))));
        gateway.context(AC_TOKEN, exchange -> {
            Map<String, String> q = Gateway.query(exchange);
            AccessToken token = accessTokens.get(String.valueOf(q.get("access_token")));
            String apiId = String.valueOf(q.get("api_id"));
            String code = apiId.substring(0, Math.max(0, apiId.indexOf('@')));
            String body = body(q, Gateway.read(exchange.getRequestBody()));
            reply(exchange, token == null || !token.aid.equals(q.get("aid")) ? Gateway.error(IErrCode.err_code_407)
                    : token.endTime <= System.currentTimeMillis() ? Gateway.error(IErrCode.err_code_406)
                    : !token.services.contains(code) ? Gateway.error(IErrCode.err_code_404)
                    : post(services.get(code).url, "access_token", q.get("access_token"), q.get("aid"), null, apiId, body));
        });
    }

    /** Registers a service: its api ids become plain calls handed on to it. */
    public void service(final String serviceCode, String sid, String url, String... apiCodes) {
        final Service service = new Service();
        service.sid = sid;
        service.url = url;
        service.apiCodes = Arrays.asList(apiCodes);
        services.put(serviceCode, service);
        for (String apiCode : apiCodes) {
            final String apiId = serviceCode + "@" + apiCode;
            gateway.api(apiId, call -> Gateway.GSON.fromJson(handOn(service, call.query.get("aid"), call.query.get("tid"),
                    apiId, body(call.query, call.body)), new TypeToken<Map<String, JsonElement>>() { }.getType()));
        }
    }

    /**
     * Issues an access token to a checked-in terminal's app and registers it with every service; the
     * api ids it can't serve (the gateway's own and those of services that refused it) are lost.
     */
    private String issue(Map<String, String> q) {
        String tkey;
        synchronized (gateway) {
            tkey = q.get("tid") == null ? null : gateway.terminals.get(q.get("tid"));
        }
        if (tkey == null) {
            return Gateway.error(IErrCode.err_code_402);
        }
        if (!Gateway.signed(q, tkey, q.get("tid"))) {
            return Gateway.error(IErrCode.err_code_400);
        }
        AccessToken token = new AccessToken();
        token.aid = q.get("aid");
        long now = System.currentTimeMillis();
        token.endTime = now + ACCESS_TOKEN_EXPIRE * 1000L;
        String id = UUID.randomUUID().toString().replace("-", "");
        List<String> lost = new ArrayList<String>(gateway.apis.keySet());
        for (Map.Entry<String, Service> e : services.entrySet()) {
            List<Map<String, String>> apiList = new ArrayList<Map<String, String>>();
            for (String apiCode : e.getValue().apiCodes) {
                Map<String, String> api = new LinkedHashMap<String, String>();
                api.put("api_id", e.getKey() + "@" + apiCode);
                api.put("api_code", apiCode);
                apiList.add(api);
            }
            Map<String, Object> register = new LinkedHashMap<String, Object>();
            register.put("aid", token.aid);
            register.put("access_token", id);
            register.put("api_list", apiList);
            register.put("expire", ACCESS_TOKEN_EXPIRE);
            register.put("start_time", String.valueOf(now));
            String reply = handOn(e.getValue(), token.aid, q.get("tid"), e.getKey() + "@access_token.register",
                    Gateway.GSON.toJson(register));
            if (reply.contains("\"access_token\":\"" + id + "\"")) {
                token.services.add(e.getKey());
                for (Map<String, String> api : apiList) {
                    lost.remove(api.get("api_id"));
                }
            }
        }
        accessTokens.put(id, token);
        Map<String, Object> reply = Gateway.ok();
        reply.put("access_token", id);
        reply.put("expire", ACCESS_TOKEN_EXPIRE);
        reply.put("start_time", String.valueOf(now));
        reply.put("lost_api_ids", lost);
        return Gateway.GSON.toJson(reply);
    }

    /** Hands a call on to a service with a new token of one use. */
    private String handOn(Service service, String aid, String tid, String apiId, String body) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, Arrays.asList(service.sid, aid, tid == null ? "" : tid, apiId));
        return post(service.url, "token", token, aid, tid, apiId, body);
    }

    private static String post(String url, String name, String token, String aid, String tid, String apiId, String body) {
        try {
            return HTTPSUtil.do_https_post(url + "?aid=" + encode(aid) + "&tid=" + encode(tid) + "&api_id=" + encode(apiId)
                    + "&" + name + "=" + encode(token), body);
        } catch (Exception e) {
            ReturnObj error = new ReturnObj();
            error.set_err_code(IErrCode.err_code_507, e.toString());
            return error.to_json();
        }
    }

    /** A call's body, or the data in its query (a URL of get_url, opened with no body). */
    private static String body(Map<String, String> query, String body) {
        return body.isEmpty() && query.containsKey("data") ? query.get("data") : body;
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        Gateway.reply(exchange, 200, "text/json; charset=utf-8", text.getBytes("UTF-8"));
    }
}

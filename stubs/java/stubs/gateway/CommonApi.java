/*
 * Part of the wallet backend stand-in (see Gateway): epay_api_common.
 */
package stubs.gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class CommonApi {

    private final Gateway gateway;

    CommonApi(Gateway gateway) {
        this.gateway = gateway;
        gateway.api("epay_api_common@get_globle_config", call -> globleConfig(call.param("config_latest_version")));
        gateway.api("epay_api_common@get_sms_verification_code", this::smsCode);
        gateway.userApi("epay_api_common@upload_file", this::uploadFile);
        gateway.userApi("epay_api_common@recognize_qrcode", this::recognize);
    }

    /**
     * The config of stubs/data/globle_config.json, with its addresses on this gateway, when the
     * client's version is older; else only that the client's is current.
     */
    Map<String, Object> globleConfig(String clientVersion) {
        try {
            String text = new String(Gateway.resource("globle_config.json"), "UTF-8").replace("{base}", gateway.base());
            JsonObject config = JsonParser.parseString(text).getAsJsonObject();
            if (compareVersions(clientVersion, config.get("config_latest_version").getAsString()) >= 0) {
                return Gateway.fail("000700", "全局配置已是最新");
            }
            Map<String, Object> reply = Gateway.ok();
            reply.put("dataJson", config);
            return reply;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends (records and prints) a new code for the mobile and scene, in the app's message template. */
    Map<String, Object> smsCode(Gateway.Call call) {
        if (call.param("mobile").isEmpty() || call.param("scene").isEmpty()) {
            return Gateway.fail("510", "手机号不能为空");
        }
        String template = call.param("message").contains("【验证码】") ? call.param("message") : "验证码：【验证码】";
        gateway.state.sendSms(call.param("mobile"), call.param("scene"), template);
        return Gateway.ok();
    }

    /** Stores the file the call carries in Base64 (State.files) and answers the address it is served at. */
    Map<String, Object> uploadFile(Gateway.Call call, State.User user) {
        byte[] content;
        try {
            content = Base64.getDecoder().decode(call.param("file_content"));
        } catch (IllegalArgumentException e) {
            content = new byte[0];
        }
        if (content.length == 0) {
            return Gateway.fail("510", "文件内容不能为空");
        }
        String path = "files/" + gateway.state.newId("F" + call.param("scene") + "_");
        gateway.state.files.put(path, content);
        Map<String, Object> reply = Gateway.ok();
        reply.put("file_addr", gateway.base() + "/" + path);
        return reply;
    }

    /**
     * What a QR code the stand-in issued stands for: a user's card (scene 04, the user) or a
     * payee's collection code (scene 01, the payee, the amount it sets, and the payer's accounts).
     */
    Map<String, Object> recognize(Gateway.Call call, State.User payer) {
        State state = gateway.state;
        State.User user = state.userByQrcode(call.param("qrcode"));
        State.CollectionCode code = state.collectionCodes.get(call.param("qrcode"));
        Map<String, Object> reply = Gateway.ok();
        if (user != null) {
            reply.put("scene", "04");
            reply.putAll(ContactApi.contactInfo(user));
            return reply;
        }
        if (code == null) {
            return Gateway.fail("1002", "无法识别的二维码");
        }
        State.User payee = null;
        for (State.User u : state.users) {
            payee = code.wallet_id.equals(u.wallet_id) ? u : payee;
        }
        List<Object> payWay = new ArrayList<Object>();
        for (String type : new String[]{"000001", "000002"}) {
            for (State.Asset asset : state.assets(payer.wallet_id, type)) {
                payWay.add(State.fields(asset));
            }
        }
        reply.put("scene", "01");
        reply.put("state", "01");
        reply.putAll(State.fields(code));
        reply.put("payee_nick_name", payee.nick_name);
        reply.put("payee_portrait", payee.portrait);
        reply.put("pay_way", payWay);
        return reply;
    }

    /** Compares versions such as "1.0.00" part by part, as numbers. */
    static int compareVersions(String a, String b) {
        String[] as = a.split("\\."), bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length && !as[i].isEmpty() ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length && !bs[i].isEmpty() ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}

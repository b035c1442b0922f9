/*
 * Part of the wallet backend stand-in (see Gateway): epay_api_security (register, log in, log out).
 */
package stubs.gateway;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class SecurityApi {

    private final State state;

    SecurityApi(Gateway gateway) {
        state = gateway.state;
        gateway.api("epay_api_security@user_register", this::register);
        gateway.api("epay_api_security@user_login", this::login);
        gateway.userApi("epay_api_security@user_logout", (call, user) -> {
            user.login_token = null;
            return Gateway.ok();
        });
    }

    /** A new user of the mobile that the SMS code of scene 01 went to, with a wallet and its e-account. */
    Map<String, Object> register(Gateway.Call call) {
        String mobile = call.param("login_name");
        if (mobile.isEmpty() || call.param("login_password").isEmpty()) {
            return Gateway.fail("510", "手机号和密码不能为空");
        }
        if (state.userByLoginName(mobile) != null) {
            return Gateway.fail("201", "该手机号已注册");
        }
        if (!state.checkSms(call.param("reference_number"), "01", call.param("sms_verification_code"))) {
            return Gateway.fail("202", "短信验证码错误");
        }
        State.User user = new State.User();
        user.user_unique_code = state.newId("U");
        user.login_name = mobile;
        user.mobile = mobile;
        user.login_type = "01";
        user.nick_name = mobile;
        user.sex = "01";
        user.portrait = "";
        user.customer_name = "";
        user.cert_code = "";
        user.certificate_grade = "01";
        user.small_free_amount = "0";
        user.login_password = call.param("login_password");
        user.wallet_id = state.newId("W");
        user.user_qrcode = "user:" + user.user_unique_code;
        State.Asset account = new State.Asset();
        account.asset_id = state.newId("A");
        account.wallet_id = user.wallet_id;
        account.asset_type_code = "000001";
        account.account_type_code = "10";
        account.issue_bank_name = "电子账户";
        account.is_default_account = "01";
        account.account_number_name = state.newId("8800");
        account.mobile = mobile;
        user.asset_id = account.asset_id;
        user.my_collection_qrcode = state.collectionCode(user, "", "").qrcode;
        user.account_number_name = account.account_number_name;
        state.users.add(user);
        state.assets.add(account);
        return reply(user);
    }

    /** Logs in by phone (01) or account (02): a new token, which replaces the user's older one. */
    Map<String, Object> login(Gateway.Call call) {
        String type = call.param("login_type");
        String name = call.param("login_name");
        State.User user = state.userByLoginName(name);
        if (user != null && "01".equals(type) && !name.equals(user.mobile)
                || user != null && "02".equals(type) && !name.equals(user.login_name) && !name.equals(user.email)) {
            user = null;
        }
        if (user == null || !("01".equals(type) || "02".equals(type))) {
            return Gateway.fail("203", "用户不存在");
        }
        if (!call.param("login_password").equalsIgnoreCase(user.login_password)) {
            return Gateway.fail("204", "登录密码错误");
        }
        user.login_type = type;
        return reply(user);
    }

    private Map<String, Object> reply(State.User user) {
        state.login(user);
        Map<String, Object> reply = Gateway.ok();
        reply.putAll(State.fields(user));
        reply.put("last_login_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return reply;
    }
}

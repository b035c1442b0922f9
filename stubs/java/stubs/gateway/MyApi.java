/*
 * Part of the wallet backend stand-in (see Gateway): epay_api_my (personal info, the bound phone,
 * real-name certification and its review, small password-free payment, the pay and login passwords).
 */
package stubs.gateway;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class MyApi {

    private final State state;

    MyApi(Gateway gateway) {
        state = gateway.state;
        gateway.userApi("epay_api_my@get_my_info", (call, user) -> {
            Map<String, Object> reply = Gateway.ok();
            reply.putAll(State.fields(user));
            return reply;
        });
        gateway.userApi("epay_api_my@set_my_info", this::setMyInfo);
        gateway.userApi("epay_api_my@bind_mobile", this::bindMobile);
        gateway.userApi("epay_api_my@real_name_certificate", this::certificate);
        gateway.userApi("epay_api_my@update_my_config", this::updateMyConfig);
        gateway.userApi("epay_api_my@set_pay_password", this::setPayPassword);
        gateway.userApi("epay_api_my@update_pay_password", this::updatePayPassword);
        gateway.userApi("epay_api_my@get_reset_pay_password_token", this::resetPayPasswordToken);
        gateway.userApi("epay_api_my@update_login_password", this::updateLoginPassword);
    }

    /** Sets the nickname, sex (01 male, 02 female) or portrait (an uploaded file's address) the call carries. */
    Map<String, Object> setMyInfo(Gateway.Call call, State.User user) {
        String sex = call.params.get("sex");
        if (sex != null && !sex.equals("01") && !sex.equals("02") || "".equals(call.params.get("nick_name"))) {
            return Gateway.fail("510", "参数错误");
        }
        user.nick_name = call.params.containsKey("nick_name") ? call.param("nick_name") : user.nick_name;
        user.sex = sex != null ? sex : user.sex;
        user.portrait = call.params.containsKey("portrait") ? call.param("portrait") : user.portrait;
        return Gateway.ok();
    }

    /** Binds the mobile (SMS scene 02) or changes it (scene 03) with the code sent to the new number. */
    Map<String, Object> bindMobile(Gateway.Call call, State.User user) {
        String mobile = call.param("mobile");
        State.User owner = state.userByLoginName(mobile);
        if (owner != null && owner != user) {
            return Gateway.fail("201", "该手机号已被绑定");
        }
        String scene = user.mobile == null || user.mobile.isEmpty() ? "02" : "03";
        if (!state.checkSms(call.param("reference_number"), scene, call.param("sms_verification_code"))) {
            return Gateway.fail("202", "短信验证码错误");
        }
        user.mobile = mobile;
        return Gateway.ok();
    }

    /** Records name, ID number, ID photos and bank card: the certification is under review (03). */
    Map<String, Object> certificate(Gateway.Call call, State.User user) {
        if (call.param("customer_name").isEmpty() || !call.param("cert_code").matches("\\d{17}[\\dXx]")) {
            return Gateway.fail("510", "姓名或身份证号码格式错误");
        }
        if (call.param("idcard_pic_front").isEmpty() || call.param("idcard_pic_back").isEmpty()
                || call.param("bank_card_number").isEmpty()) {
            return Gateway.fail("510", "请上传身份证照片并选择银行卡");
        }
        user.customer_name = call.param("customer_name");
        user.cert_type = "01";
        user.cert_code = call.param("cert_code");
        user.idcard_pic_front = call.param("idcard_pic_front");
        user.idcard_pic_back = call.param("idcard_pic_back");
        user.cert_bank_card = call.param("bank_card_number");
        user.customer_state = "03";
        user.certificate_audit_result = "";
        return Gateway.ok();
    }

    /**
     * The stand-in's review of a certification under review: certifies it (02) when refusal is null,
     * else refuses it (04) with that reason. The app sees it when "me" shows next (get_my_info).
     */
    public static void review(State.User user, String refusal) {
        if (!"03".equals(user.customer_state)) {
            throw new IllegalStateException("no certification under review");
        }
        user.customer_state = refusal == null ? "02" : "04";
        user.certificate_audit_result = refusal == null ? "" : refusal;
        if (refusal == null) {
            user.certificate_grade = "02";
            user.cert_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    /**
     * Switches small password-free payment on with an amount (02) or off (03), checked against the
     * pay password typed on the secure keyboard: a wrong one answers 702.
     */
    Map<String, Object> updateMyConfig(Gateway.Call call, State.User user) {
        String mode = call.param("small_free_password_state");
        if (!mode.equals("02") && !mode.equals("03") || mode.equals("02") && !call.param("small_free_amount").matches("\\d+(\\.\\d{1,2})?")) {
            return Gateway.fail("510", "参数错误");
        }
        String typed = KeyboardCipher.decode(call.param("pay_password"));
        if (user.pay_password == null || !user.pay_password.equals(typed)) {
            return Gateway.fail("702", "支付密码错误");
        }
        user.small_free_password_state = mode;
        if (mode.equals("02")) {
            user.small_free_amount = new BigDecimal(call.param("small_free_amount")).setScale(2).toPlainString();
        }
        return Gateway.ok();
    }

    /** Sets the first pay password. */
    Map<String, Object> setPayPassword(Gateway.Call call, State.User user) {
        return payPassword(call.param("pay_password"), user);
    }

    /** Sets the pay password: six digits typed on the secure keyboard, read back from its cipher. */
    private Map<String, Object> payPassword(String cipher, State.User user) {
        String typed = KeyboardCipher.decode(cipher);
        if (typed == null || !typed.matches("\\d{6}")) {
            return Gateway.fail("510", "支付密码须为6位数字");
        }
        user.payPassword(typed);
        return Gateway.ok();
    }

    /**
     * Sets a new pay password against the old one typed on the secure keyboard (old_password_type 02;
     * a wrong one answers 702) or a reset token of get_reset_pay_password_token (05, good once).
     */
    Map<String, Object> updatePayPassword(Gateway.Call call, State.User user) {
        String type = call.param("old_password_type");
        String old = call.param("old_pay_password");
        if (type.equals("02") && (user.pay_password == null || !user.pay_password.equals(KeyboardCipher.decode(old)))) {
            return Gateway.fail("702", "支付密码错误");
        }
        if (!type.equals("02") && !(type.equals("05") && state.payResetTokens.remove(old) == user)) {
            return Gateway.fail("207", "授权令牌无效，请重新验证身份");
        }
        return payPassword(call.param("new_pay_password"), user);
    }

    /**
     * A token to reset the pay password with, for the user's certified name and ID number, a bank
     * card bound to the wallet and the SMS code of scene 07 sent to the user's mobile.
     */
    Map<String, Object> resetPayPasswordToken(Gateway.Call call, State.User user) {
        if (user.customer_name == null || user.customer_name.isEmpty() || !user.customer_name.equals(call.param("customer_name"))
                || !call.param("cert_code").equalsIgnoreCase(user.cert_code)) {
            return Gateway.fail("205", "姓名或身份证号与实名信息不符");
        }
        boolean bound = false;
        for (State.Asset card : state.assets(user.wallet_id, "000002")) {
            bound |= card.account_number_name.equals(call.param("bank_card_number"));
        }
        if (!bound) {
            return Gateway.fail("206", "该银行卡未绑定");
        }
        if (!state.checkSms(user.mobile, "07", call.param("sms_verification_code"))) {
            return Gateway.fail("202", "短信验证码错误");
        }
        String token = state.newId("R") + Long.toString(Double.doubleToLongBits(Math.random()), 36);
        state.payResetTokens.put(token, user);
        Map<String, Object> reply = Gateway.ok();
        reply.put("auth_token", token);
        return reply;
    }

    /** Changes the login password (both MD5) against the old one and the SMS code of scene 05. */
    Map<String, Object> updateLoginPassword(Gateway.Call call, State.User user) {
        if (!call.param("old_login_password").equalsIgnoreCase(user.login_password)) {
            return Gateway.fail("204", "原登录密码错误");
        }
        if (!state.checkSms(user.mobile, "05", call.param("sms_verification_code"))) {
            return Gateway.fail("202", "短信验证码错误");
        }
        if (call.param("new_login_password").isEmpty()) {
            return Gateway.fail("510", "新登录密码不能为空");
        }
        user.login_password = call.param("new_login_password");
        return Gateway.ok();
    }
}

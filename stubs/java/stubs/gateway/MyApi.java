/*
 * Part of the wallet backend stand-in (see Gateway): epay_api_my (personal info, the bound phone,
 * real-name certification and its review, small password-free payment).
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
        gateway.userApi("epay_api_my@set_my_info", this::setMyInfo);
        gateway.userApi("epay_api_my@bind_mobile", this::bindMobile);
        gateway.userApi("epay_api_my@real_name_certificate", this::certificate);
        gateway.userApi("epay_api_my@update_my_config", this::updateMyConfig);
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
     * else refuses it (04) with that reason. The app sees the result at its next login.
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
}

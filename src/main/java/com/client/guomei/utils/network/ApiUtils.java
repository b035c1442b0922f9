/*
 * Holds API identifier strings. Both sign-in fields carry the identical value, and the SMS id
 * joins a service prefix and a method name with '@'.
 */
package com.client.guomei.utils.network;

public class ApiUtils {

    //签到id
    public static final String apiid_signin = "2c2894954824a58601483932a4c30005";
    public static final String apiid_signin_official = "2c2894954824a58601483932a4c30005";

 //发短信获取验证码
public static final String apiid_send_sms = "API_EBCPass@get_sms_verification_code";
}

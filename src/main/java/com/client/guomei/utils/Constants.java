/*
 * Holds the shared keys used with DataHelper and intents, plus the terminal id and key kept in
 * mutable static fields. getURL picks the gateway address on each call.
 */
package com.client.guomei.utils;

import com.vallevan.m2.sdk.common.Config;

/**
 * 常量：偏好设置与Intent的键，终端签到所得的tid和tkey
 */
public class Constants {

    /** 终端签到得到的终端编号和密钥 */
    public static String tid;
    /**
     * Both fields start null and hold whatever was last assigned, and every reader in the process
     * sees the same value.
     */
    public static String tkey;

    public static final String preferences_key_tid = "preferences_key_tid";
    public static final String preferences_key_tkey = "preferences_key_tkey";
    public static final String preferences_key_userinfo = "preferences_key_userinfo";
    public static final String preferences_key_globleconfig = "preferences_key_globleconfig";
    public static final String preferences_version = "preferences_version";
    /** 添加银行卡流程的发起者 */
    public static final String preferences_addCard_symbol = "preferences_addCard_symbol";
    public static final String payforSymbol1 = "payforSymbol1";
    /** 实名认证过程中的临时数据 */
    public static final String preferences_customer_asset_id = "preferences_customer_asset_id";
    public static final String preferences_customer_bank_card_num = "preferences_customer_bank_card_num";
    public static final String preferences_customer_bank_card_phone = "preferences_customer_bank_card_phone";
    public static final String preferences_customer_idcard = "preferences_customer_idcard";
    public static final String preferences_customer_name = "preferences_customer_name";
    /** 主页选中的标签 */
    public static final String PARAM_CHECK_ID = "PARAM_CHECK_ID";
    public static final String APP_ID_EBC_QQ = "YOUR_QQ_APP_ID";

    /**
     * 网关地址：配置文件（系统属性m2_config_filepath所指）中的url，没有时为正式地址
     */
    public static String getURL() {
        String url = Config.url();
        // The configured URL is used when it is non-empty; a null or empty value falls back to
        // ButtonQuFenClass.URL_OFFICIAL. Nothing is cached here, so each call reads Config again.
        return MethodUtils.isEmpty(url) ? ButtonQuFenClass.URL_OFFICIAL : url;
    }
}

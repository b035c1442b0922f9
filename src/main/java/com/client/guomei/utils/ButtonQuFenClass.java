/*
 * Keeps build-profile settings in mutable static fields that stay null or 0 until QuFen runs.
 * QuFen picks one of two complete profiles from its argument and writes the app and service codes,
 * SMS templates containing the 【验证码】 placeholder, push host and port, HTTP endpoint, drawables and
 * push app code, then logs part of them. isEBC later reads back which profile was applied, and
 * PushService reads PUSH_SERVICE_APPCODE when registering and acknowledging.
 */
package com.client.guomei.utils;

import com.client.guomei.R;

/**
 * 按版本区分的应用参数
 */
public class ButtonQuFenClass {
	
	//==============================================================================
	
	/** 开关一，启动时的区分*/
	public static boolean EBC = true ;
	/** 开关二，启动时的区分*/
	public static boolean GM = false ;	
	
	/**　APP_CODE,SERVICE_CODE还有短信的内容,根据版本切换*/
	public static  String APP_CODE;
	public static  String SERVICE_CODE;
	public static  String MESSAGE_CONTENT_REGISTER;
	public static  String MESSAGE_CONTENT_ADD_BANKCARD;
	public static  String MESSAGE_CONTENT_BIND_PHONE;
	public static  String MESSAGE_CONTENT_GET_RESET_PAY_PASSWORD_TOKEN;
	public static  String MESSAGE_CONTENT_UPDATE_LOGIN_PASSWORD;
	/**
	 *  推送地址和端口号
	 */
	public static String HOSTNAME;
	public static int PORT;
	/**
	 * HTTP请求地址
	 */
	public static String URL_OFFICIAL;
	
	
	/**
	 * 引导页图片
	 */
	public static int[] IMAGES;
	/**
	 * 欢迎背景
	 */
	public static int WELCOME_BG;
	/**
	 * 收款Iv
	 */
	public static int SHOUKUAN_IV;
	/**
	 * 付款Iv
	 */
	public  static int FUKUAN_IV;
	
	/**
	 * 余额Iv
	 */
	public static int YUE_IV;
	
	/**
	 * 电子帐户IV
	 */
	public  static int ELECTORN_IV;
	/**
	 * 银行账户IV
	 */
	public static int BANK_IV;
	/**
	 * 卡券IV
	 */
	public static int EBCKA_IV;
	/**
	 * 新的朋友IV
	 */
	public static int NEWFRIEND_IV;
	
	/**
	 * 支付成功IV
	 */
	public static int PAY_SUCCESS_IV;
	/**
	 * 等待状态图片IV
	 */
	public static int WAITTING_IV;
	
	/**推送SERVICE_APPCODE**/
	public static String PUSH_SERVICE_APPCODE;
	
	/**
	 * 根据开关设置各版本的参数
	 */
	public static void QuFen(boolean EBC) {
		
		// The parameter shadows the static EBC field, so this branch depends only on the argument;
		// true selects the first profile.
		if (EBC) {
			
			
			// This is also the value isEBC compares against, so changing it here means changing it
			// there.
			APP_CODE = "apc_01000000003";
			SERVICE_CODE = "sne_00000000001";
			MESSAGE_CONTENT_REGISTER = "您正在注册用户，校验码为：【验证码】，不要告诉任何人！工作人员不会向您索取，请勿泄露。[Alpha钱包]";
			MESSAGE_CONTENT_ADD_BANKCARD = "您正在添加银行卡，校验码为：【验证码】，不要告诉任何人！工作人员不会向您索取，请勿泄露。[Alpha钱包]";
			MESSAGE_CONTENT_BIND_PHONE = "您正在绑定手机号，校验码为：【验证码】，不要告诉任何人！工作人员不会向您索取，请勿泄露。[Alpha钱包]";
			MESSAGE_CONTENT_GET_RESET_PAY_PASSWORD_TOKEN = "您正在通过身份验证方式重置支付密码，校验码为：【验证码】，不要告诉任何人！工作人员不会向您索取，请勿泄露。[Alpha钱包]";
			MESSAGE_CONTENT_UPDATE_LOGIN_PASSWORD = "您正在修改登录密码，校验码为：【验证码】，不要告诉任何人！工作人员不会向您索取，请勿泄露。[Alpha钱包]";
			// Matches Config.EBCHOSTNAME and Config.EBCPORT.
			HOSTNAME = "push.alpha.example";
			PORT = 9118;
			URL_OFFICIAL = "https://api.alpha.example/CoreServlet";
			// Differs from the second profile only in the third image.
			IMAGES = new int[] {R.drawable.guide_gm_1,
					R.drawable.guide_gm_2, R.drawable.guide_ebc_3 };
			WELCOME_BG =  R.drawable.welcome;
			/**
			 * 首页功能区域
			 */
			SHOUKUAN_IV = R.drawable.shoukuan;
			// These home-screen drawables are the same in both profiles. Only the welcome
			// background, the waiting image and the third guide image change.
			FUKUAN_IV = R.drawable.fukuan;
			YUE_IV = R.drawable.zuanshi;
			ELECTORN_IV =  R.drawable.lansededianzizhanghu;
			BANK_IV = R.drawable.yinhangka;
			EBCKA_IV = R.drawable.honhsedekajuan;
			NEWFRIEND_IV = R.drawable.xindepengyou;
			/**
			 * 支付完成的结果界面
			 */
			PAY_SUCCESS_IV = R.drawable.duihao;
			/**
			 * 等待支付状态图片更换
			 */
			WAITTING_IV = R.drawable.wait_for_pay_img;
			/**推送*/
			PUSH_SERVICE_APPCODE = "1001000000018113";
			/**
			 * 打印当前参数
			 */
			MethodUtils.myLog("Alpha钱包的相关参数集合","APP_CODE="+APP_CODE+",SERVICE_CODE=" +SERVICE_CODE+","
					+"MESSAGE_CONTENT_REGISTER="+MESSAGE_CONTENT_REGISTER+","
					+"MESSAGE_CONTENT_ADD_BANKCARD=" +MESSAGE_CONTENT_ADD_BANKCARD+","
					+"MESSAGE_CONTENT_BIND_PHONE="+MESSAGE_CONTENT_BIND_PHONE +","
					+"MESSAGE_CONTENT_GET_RESET_PAY_PASSWORD_TOKEN=" + MESSAGE_CONTENT_GET_RESET_PAY_PASSWORD_TOKEN+","
					+"MESSAGE_CONTENT_UPDATE_LOGIN_PASSWORD=" +MESSAGE_CONTENT_UPDATE_LOGIN_PASSWORD+","
					+"HOSTNAME="+HOSTNAME +","
					+"PORT="+PORT +","
					+"URL_OFFICIAL="+URL_OFFICIAL +","
					+"IMAGES=" + IMAGES +","
					+"WELCOME_BG="+WELCOME_BG +",");
			
		} else {
			// Second profile, used whenever the argument is false.
			APP_CODE = "apc_02000000003";
			SERVICE_CODE = "sne_00000000002";
			MESSAGE_CONTENT_REGISTER = "您正在注册用户，校验码为：【验证码】，不要告诉任何人！工作人员不会向您索取，请勿泄露。[Beta钱包]";
			MESSAGE_CONTENT_ADD_BANKCARD = "您正在添加银行卡，校验码为：【验证码】，不要告诉任何人！工作人员不会向您索取，请勿泄露。[Beta钱包]";
			MESSAGE_CONTENT_BIND_PHONE = "您正在绑定手机号，校验码为：【验证码】，不要告诉任何人！工作人员不会向您索取，请勿泄露。[Beta钱包]";
			MESSAGE_CONTENT_GET_RESET_PAY_PASSWORD_TOKEN = "您正在通过身份验证方式重置支付密码，校验码为：【验证码】，不要告诉任何人！工作人员不会向您索取，请勿泄露。[Beta钱包]";
			MESSAGE_CONTENT_UPDATE_LOGIN_PASSWORD = "您正在修改登录密码，校验码为：【验证码】，不要告诉任何人！工作人员不会向您索取，请勿泄露。[Beta钱包]";
			// Matches Config.GUOHOSTNAME and Config.GUOPORT.
			HOSTNAME = "push.beta.alpha.example";
			PORT = 9119;
			URL_OFFICIAL = "https://api.beta.alpha.example/CoreServlet";
			IMAGES = new int[] { R.drawable.guide_gm_1,
					R.drawable.guide_gm_2, R.drawable.guide_gm_3 };
			WELCOME_BG = R.drawable.welcome_gm;
			
			/**
			 * 首页功能区域
			 */
			SHOUKUAN_IV = R.drawable.shoukuan;
			FUKUAN_IV = R.drawable.fukuan;
			YUE_IV = R.drawable.zuanshi;
			ELECTORN_IV =  R.drawable.lansededianzizhanghu;
			BANK_IV = R.drawable.yinhangka;
			EBCKA_IV = R.drawable.honhsedekajuan;
			NEWFRIEND_IV = R.drawable.xindepengyou;
			
			PAY_SUCCESS_IV = R.drawable.duihao;
			WAITTING_IV = R.drawable.waitting_gm;
			/**推送*/
			PUSH_SERVICE_APPCODE = "1001000000020315";
			// As in the first branch, the log covers only the codes, texts, endpoints, IMAGES and
			// WELCOME_BG. IMAGES prints as the array's identity string, not its element values.
			MethodUtils.myLog("Beta钱包的相关参数集合","APP_CODE="+APP_CODE+",SERVICE_CODE=" +SERVICE_CODE+","
					+"MESSAGE_CONTENT_REGISTER="+MESSAGE_CONTENT_REGISTER+","
					+"MESSAGE_CONTENT_ADD_BANKCARD=" +MESSAGE_CONTENT_ADD_BANKCARD+","
					+"MESSAGE_CONTENT_BIND_PHONE="+MESSAGE_CONTENT_BIND_PHONE +","
					+"MESSAGE_CONTENT_GET_RESET_PAY_PASSWORD_TOKEN=" + MESSAGE_CONTENT_GET_RESET_PAY_PASSWORD_TOKEN+","
					+"MESSAGE_CONTENT_UPDATE_LOGIN_PASSWORD=" +MESSAGE_CONTENT_UPDATE_LOGIN_PASSWORD+","
					+"HOSTNAME="+HOSTNAME +","
					+"PORT="+PORT +","
					+"URL_OFFICIAL="+URL_OFFICIAL +","
					+"IMAGES=" + IMAGES +","
					+"WELCOME_BG="+WELCOME_BG +",");
		}

	}
	
	/**
	 * 当前是否为第一个版本
	 */
	public static boolean isEBC (){
		// Reflects the last QuFen call through APP_CODE, not the EBC field. Calling it before
		// QuFen throws NullPointerException because APP_CODE is still null.
		if (APP_CODE.equals("apc_01000000003")) {
			return true;
		}
		return false;		
	}
}

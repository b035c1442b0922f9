/*
 * Builds and runs requests to the security endpoints: register, log in, log out, and get a login
 * verification code. initApiid turns the type code into an API id under the security prefix.
 * initCommonParam adds the request number and the app fields to the caller's map.
 * RequestThread.run posts the map and uses checkResult to set success or failure. setErrorMessage
 * and the static getErrText write and read op_err_msg, so callers can show the server's text or
 * the network error text in the same way.
 */
package com.client.guomei.utils.network;

import android.support.v4.app.FragmentActivity;

import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: 安全请求接口线程
 *         <p>
 */
public class SecurityRequestThread extends RequestThread {

	/** 不同接口的serviceId **/
	public static final String SERVICE_CODE_SECURITY = "epay_api_security@";


	/** 用户注册 */
	public static final int user_register = 2001;
	/** 用户登录 */
	public static final int user_login = 2002;
	/** 用户登出 */
	public static final int user_logout = 2003;
	/** 获取登录验证码 */
	public static final int get_login_auth_code = 2004;
	
	/**
	 * These repeat RequestThread's values 0 and 1. arg1 is set from the parent's constants.
	 */
	public static final int REQUEST_DATA_SUCCESS = 0x000;
	public static final int REQUEST_DATA_FAIL = 0x001;

	public SecurityRequestThread(int type, Map<String, String> map, TongbaoHandler handler) {
		super(type, map, handler);
	}

	@Override
	public String initApiid(int type) {
		// A type outside 2001 to 2004 returns null, and that null then goes into the URL lookup.
		String aid = null;
		switch (type) {
		case user_register:
			aid = SERVICE_CODE_SECURITY + "user_register";
			break;
		case user_login:
			aid = SERVICE_CODE_SECURITY + "user_login";
			break;
		case user_logout:
			aid = SERVICE_CODE_SECURITY + "user_logout";
			break;
		case get_login_auth_code:
			aid = SERVICE_CODE_SECURITY + "get_login_auth_code";
			break;
		
		}
		return aid;
	}

	/**
	 * Unlike the order thread, this adds no login_token. That lets these calls run before any user
	 * has logged in.
	 */
	@Override
	protected void initCommonParam() {

		// 请求流水号
		String req_no = System.currentTimeMillis() + "";
		// 公共参数
		mMap.put("req_no", req_no);
		mMap.put("plat_form", "02");
		mMap.put("app_id", "android");
		mMap.put("service_code", ButtonQuFenClass.SERVICE_CODE);
		mMap.put("Sign", sign);
		mMap.put("app_code", ButtonQuFenClass.APP_CODE);
		mMap.put("app_version", "2.0.0");
	}

	@Override
	protected boolean checkResult(String serverResult) throws JSONException {
		JSONObject jsonObject = new JSONObject(serverResult);
		// Success only when op_ret_code is the string "000". A missing key gives null, and a
		// number 0 does not match either, so both count as failure.
		Object obj = jsonObject.opt("op_ret_code");
		if ("000".equals(obj)) {
			// 返回成功
			return true;
		} else {
			// 返回出错
			return false;
		}
	}

	public static void optErrorResult(FragmentActivity activity, Object o) {

	}

	/**
	 * 功能：返回具体错误信息
	 * 
	 * @param o
	 * @return
	 */
	public static String getErrText(Object o) {
		// Returns null for null or empty input, for text that is not JSON, or when op_err_msg is
		// absent.
		String errText = null;
		if (o != null) {
			// 从返回对象中取出错误信息
			String dataStr = String.valueOf(o);
			if (!MethodUtils.isEmpty(dataStr)) {
				try {
					JSONObject jsonObject = new JSONObject(dataStr);
					errText = jsonObject.getString("op_err_msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return errText;
	}
	@Override
	protected String setErrorMessage(String message) {
		// The error body has only op_err_msg and no op_ret_code, so checkResult would treat it as
		// a failure.
		JSONObject json = new JSONObject();
		try {
			json.put("op_err_msg", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

}

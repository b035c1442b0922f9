/*
 * Builds and runs requests to the two order endpoints and reports each result to a TongbaoHandler.
 * initApiid maps the type code to an API id. initCommonParam adds the login token and the shared
 * fields to the caller's map. RequestThread.run then posts the map and calls checkResult to decide
 * success. A failed call carries a JSON body with op_err_msg, and the static getErrText reads that
 * text back from the handler message's obj.
 */
package com.client.guomei.utils.network;

import android.support.v4.app.FragmentActivity;

import com.client.guomei.MainApplication;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: 订单请求接口线程
 *         <p>
 */
public class OrderRequestThread extends RequestThread {

	/** 不同接口的serviceId **/
	public static final String SERVICE_CODE = "epay_api_order@";

	/** 订单列表 */
	public static final int get_account_order_list = 5001;
	/** 订单详情 */
	public static final int get_account_order_info = 5002;

	/**
	 * Same values as the RequestThread constants. run() sets arg1 from those, so these matter only
	 * to code that names this class.
	 */
	public static final int REQUEST_DATA_SUCCESS = 0x000;
	public static final int REQUEST_DATA_FAIL = 0x001;

	public OrderRequestThread(int type, Map<String, String> map, TongbaoHandler handler) {
		super(type, map, handler);
	}

	@Override
	public String initApiid(int type) {
		// Any type other than 5001 or 5002 leaves aid null. That null is then passed to
		// MySignUtil.getRequestUrl in run().
		String aid = null;
		switch (type) {
		case get_account_order_list:
			aid = SERVICE_CODE + "get_account_order_list";
			break;
		case get_account_order_info:
			aid = SERVICE_CODE + "get_account_order_info";
			break;
		}
		return aid;
	}

	@Override
	protected void initCommonParam() {

		// This needs a logged-in user, because the result of getUserInfo() is dereferenced with no
		// null check.
		mMap.put("login_token", MainApplication.app.getUserInfo().getLogin_token());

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
		// opt returns the raw value or null for a missing key. "000".equals matches only the JSON
		// string "000", so a numeric 0 or an absent code counts as failure.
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
		// Stays null when o is null or empty, when it is not JSON, or when op_err_msg is missing.
		// For example, {"op_err_msg":"x"} gives "x".
		String errText = null;
		if (o != null) {
			// 从返回对象中取出错误信息
			String dataStr = String.valueOf(o);
			if (!MethodUtils.isEmpty(dataStr)) {
				try {
					JSONObject jsonObject = new JSONObject(dataStr);
					// getString throws JSONException when the key is absent. The catch below then
					// leaves errText null.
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
		// Produces {"op_err_msg":message}, the same shape getErrText reads, so a network failure
		// and a server error can be handled the same way.
		JSONObject json = new JSONObject();
		try {
			json.put("op_err_msg", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

}

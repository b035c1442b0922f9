/*
 * Personal-account requests over RequestThread, covering profile, mobile binding, real-name
 * certification, passwords and user config. Codes 6001–6010 become "epay_api_my@" api ids. The
 * same common fields as the other request threads are placed in the inherited mMap. A reply counts
 * as success only for the string "000" in op_ret_code. setErrorMessage and getErrText pair up to
 * build and read an op_err_msg JSON wrapper.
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

public class MyRequestThread extends RequestThread {
    //定义常量
    public static final String SERVICE_CODE_MY = "epay_api_my@";
    public static final int get_my_info = 6001;
    public static final int set_my_info = 6002;
    public static final int bind_mobile = 6003;
    public static final int real_name_certificate = 6004;
    public static final int set_pay_password = 6005;
    public static final int update_pay_password = 6006;
    public static final int update_login_password = 6007;
    public static final int get_reset_pay_password_token = 6008;
    public static final int get_my_config = 6009;
    public static final int update_my_config = 6010;


       /**
        * These result constants are 0 and 1, separate from the 6001–6010 request codes.
        */
       public static final int REQUEST_DATA_SUCCESS   =   0;
       public static final int REQUEST_DATA_FAIL      =   1;

       public MyRequestThread(int requestCode, Map<String, String> map ,
           TongbaoHandler handler) {
          super(requestCode, map , handler); 
       }

        @Override
        public String initApiid(int requestCode){
           String api = null;
           // Each code maps to the prefix plus its method name, e.g. 6008 gives
           // "epay_api_my@get_reset_pay_password_token". A code not listed here returns null.
           switch (requestCode) {
                 case get_my_info :
                     api = SERVICE_CODE_MY + "get_my_info";
                      break;
                 case set_my_info :
                     api = SERVICE_CODE_MY + "set_my_info";
                      break;
                 case bind_mobile :
                     api = SERVICE_CODE_MY + "bind_mobile";
                      break;
                 case real_name_certificate :
                     api = SERVICE_CODE_MY + "real_name_certificate";
                      break;
                 case set_pay_password :
                     api = SERVICE_CODE_MY + "set_pay_password";
                      break;
                 case update_pay_password :
                     api = SERVICE_CODE_MY + "update_pay_password";
                      break;
                 case update_login_password :
                     api = SERVICE_CODE_MY + "update_login_password";
                      break;
                 case get_reset_pay_password_token :
                     api = SERVICE_CODE_MY + "get_reset_pay_password_token";
                      break;
                 case get_my_config :
                     api = SERVICE_CODE_MY + "get_my_config";
                      break;
                 case update_my_config :
                     api = SERVICE_CODE_MY + "update_my_config";
                      break;
                   }
           return api;
        }

        @Override
        protected void initCommonParam() {
            // The login token is looked up through MainApplication.app on each build, so it
            // reflects the user session current at that moment.
            mMap.put("login_token",
                    MainApplication.app.getUserInfo().getLogin_token());
            // req_no is the millisecond clock as a decimal string, taken anew on each call.
            String referenceNumber = "" + System.currentTimeMillis();
            mMap.put("req_no", referenceNumber);
            //"02"(android)
            mMap.put("plat_form", "02");
            mMap.put("app_id", "android");
            mMap.put("service_code", ButtonQuFenClass.SERVICE_CODE);
            // The inherited sign field is copied as is; nothing in this class sets it.
            mMap.put("Sign", sign);
            mMap.put("app_code", ButtonQuFenClass.APP_CODE);
            mMap.put("app_version", "2.0.0");
       }

	   @Override
		protected boolean checkResult(String result) throws JSONException {
			// "000".equals is true only for a String value, so numeric codes and missing fields
			// are failures. A malformed reply throws JSONException to the caller.
			return "000".equals(new JSONObject(result).opt("op_ret_code"));
		}

		@Override
		protected String setErrorMessage(String message) {
			// A null message results in "{}", since put with a null value removes the key.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("op_err_msg", message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject.toString();
		}

		public static void optErrorResult(FragmentActivity activity, Object obj) {
		}

		public static String getErrText(Object obj) {
			String err_msg = null;
			// Returns null at once for null input; no parsing is attempted.
			if (obj == null) {
				return err_msg;
			}
			String temp = String.valueOf(obj);
			// The string form is parsed only when MethodUtils.isEmpty rejects it not; otherwise
			// null comes back.
			if (!MethodUtils.isEmpty(temp)) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(temp);
					// Parse failures and a missing op_err_msg key are both caught, so the method
					// returns null rather than throwing. A value written by
					// setErrorMessage("fail") comes back as "fail".
					err_msg = jsonObject
							.getString("op_err_msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return err_msg;
		}

}

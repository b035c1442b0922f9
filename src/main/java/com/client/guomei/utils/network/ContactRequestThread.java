/*
 * Contact-service requests layered on RequestThread. initApiid maps codes 7001–7008 to api ids
 * under "epay_api_contact@", and initCommonParam adds token, request number and client fields to
 * the inherited mMap. checkResult accepts a reply only when op_ret_code is the string "000".
 * setErrorMessage and getErrText wrap and unwrap a message under op_err_msg.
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

public class ContactRequestThread extends RequestThread {
    //定义常量
    public static final String SERVICE_CODE = "epay_api_contact@";
    public static final int get_contector = 7001;
    public static final int get_my_contector = 7002;
    public static final int apply_add_contector = 7003;
    public static final int get_my_new_contector = 7004;
    public static final int agree_add_contector = 7005;
    public static final int del_apply_add_contector = 7006;
    public static final int del_contector = 7007;
    public static final int get_user_info = 7008;

       public static final int REQUEST_DATA_SUCCESS   =   0;
       public static final int REQUEST_DATA_FAIL      =   1;

       public ContactRequestThread(int requestCode, Map<String, String> map ,
           TongbaoHandler handler) {
          super(requestCode, map , handler); 
       }

        @Override
        public String initApiid(int requestCode){
           String api = null;
           // Example: 7005 yields "epay_api_contact@agree_add_contector". Any code not listed
           // leaves api as null, and null is what the caller gets.
           switch (requestCode) {
                 case get_contector :
                     api = SERVICE_CODE + "get_contector";
                      break;
                 case get_my_contector :
                     api = SERVICE_CODE + "get_my_contector";
                      break;
                 case apply_add_contector :
                     api = SERVICE_CODE + "apply_add_contector";
                      break;
                 case get_my_new_contector :
                     api = SERVICE_CODE + "get_my_new_contector";
                      break;
                 case agree_add_contector :
                     api = SERVICE_CODE + "agree_add_contector";
                      break;
                 case del_apply_add_contector :
                     api = SERVICE_CODE + "del_apply_add_contector";
                      break;
                 case del_contector :
                     api = SERVICE_CODE + "del_contector";
                      break;
                 case get_user_info :
                     api = SERVICE_CODE + "get_user_info";
                      break;
                   }
           return api;
        }

        @Override
        protected void initCommonParam() {
            // The token is fetched from the application singleton's user info on every call, so a
            // logout or re-login between requests changes what is sent.
            mMap.put("login_token",
                    MainApplication.app.getUserInfo().getLogin_token());
            // req_no is the current millisecond timestamp converted to a string by concatenation
            // with "".
            String referenceNumber = "" + System.currentTimeMillis();
            mMap.put("req_no", referenceNumber);
            //"02"(android)
            mMap.put("plat_form", "02");
            mMap.put("app_id", "android");
            mMap.put("service_code", ButtonQuFenClass.SERVICE_CODE);
            // The sign value is the superclass field as it stands at this call; this class never
            // assigns it.
            mMap.put("Sign", sign);
            mMap.put("app_code", ButtonQuFenClass.APP_CODE);
            mMap.put("app_version", "2.0.0");
       }

	   @Override
		protected boolean checkResult(String result) throws JSONException {
			// Success needs the value to equal the string "000" exactly. A missing op_ret_code
			// gives null from opt and therefore false, and invalid JSON throws to the caller.
			return "000".equals(new JSONObject(result).opt("op_ret_code"));
		}

		@Override
		protected String setErrorMessage(String message) {
			// The message is stored under op_err_msg. Passing null stores nothing, because put
			// removes the key, and the output is "{}".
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
			// No parsing happens for null; the method returns null straight away.
			if (obj == null) {
				return err_msg;
			}
			String temp = String.valueOf(obj);
			if (!MethodUtils.isEmpty(temp)) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(temp);
					// Either a failed parse or a missing op_err_msg key ends in a caught
					// JSONException and a null result. A string produced by
					// setErrorMessage("busy") reads back as "busy".
					err_msg = jsonObject
							.getString("op_err_msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return err_msg;
		}

}

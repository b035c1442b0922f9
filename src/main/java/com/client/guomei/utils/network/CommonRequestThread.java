/*
 * Common-service requests built on RequestThread. Codes 1001–1006 map to "epay_api_common@" api
 * ids, and shared login, time and client fields are filled into the inherited mMap. A reply
 * succeeds only when op_ret_code is the string "000". Error text is wrapped into, and pulled back
 * out of, an op_err_msg JSON object.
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

public class CommonRequestThread extends RequestThread {
    //定义常量
    public static final String SERVICE_CODE_COMMON = "epay_api_common@";
    public static final int get_sms_verification_code = 1001;
    public static final int recognize_qrcode = 1002;
    public static final int upload_file = 1003;
    public static final int get_globle_config = 1004;
    public static final int upload_file_behind = 1005;
    public static final int upload_file_front = 1006;


       public static final int REQUEST_DATA_SUCCESS   =   0;
       public static final int REQUEST_DATA_FAIL      =   1;

       public CommonRequestThread(int requestCode, Map<String, String> map ,
           TongbaoHandler handler) {
          super(requestCode, map , handler); 
       }

        @Override
        public String initApiid(int requestCode){
           String api = null;
           // Codes 1003, 1005 and 1006 all produce "epay_api_common@upload_file", so only the
           // request code itself tells those three uploads apart. An unmatched code returns null.
           switch (requestCode) {
                 case get_sms_verification_code :
                     api = SERVICE_CODE_COMMON + "get_sms_verification_code";
                      break;
                 case recognize_qrcode :
                     api = SERVICE_CODE_COMMON + "recognize_qrcode";
                      break;
                 case upload_file :
                     api = SERVICE_CODE_COMMON + "upload_file";
                      break;
                 case get_globle_config :
                     api = SERVICE_CODE_COMMON + "get_globle_config";
                      break;
                 case upload_file_behind :
                     api = SERVICE_CODE_COMMON + "upload_file";
                      break;
                 case upload_file_front :
                     api = SERVICE_CODE_COMMON + "upload_file";
                      break;
                   }
           return api;
        }

        @Override
        protected void initCommonParam() {
            // The login token comes from MainApplication's current user info at build time. req_no
            // is the current time in milliseconds written as decimal digits.
            mMap.put("login_token",
                    MainApplication.app.getUserInfo().getLogin_token());
            String referenceNumber = "" + System.currentTimeMillis();
            mMap.put("req_no", referenceNumber);
            //"02"(android)
            mMap.put("plat_form", "02");
            mMap.put("app_id", "android");
            mMap.put("service_code", ButtonQuFenClass.SERVICE_CODE);
            // sign is not declared here but inherited from RequestThread; whatever it holds when
            // this runs is what the map receives.
            mMap.put("Sign", sign);
            mMap.put("app_code", ButtonQuFenClass.APP_CODE);
            mMap.put("app_version", "2.0.0");
       }

	   @Override
		protected boolean checkResult(String result) throws JSONException {
			// A string "000" is required; the same digits stored as a JSON number fail the equals
			// check. Malformed JSON propagates as JSONException.
			return "000".equals(new JSONObject(result).opt("op_ret_code"));
		}

		@Override
		protected String setErrorMessage(String message) {
			// A null message leaves the object empty, because put with a null value removes the
			// key; the result is then "{}".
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
			// Returns null for null input, and also when MethodUtils.isEmpty rejects the string
			// form.
			if (obj == null) {
				return err_msg;
			}
			String temp = String.valueOf(obj);
			if (!MethodUtils.isEmpty(temp)) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(temp);
					// A missing op_err_msg key or unparseable text throws, is printed and caught,
					// and the method returns null instead.
					err_msg = jsonObject
							.getString("op_err_msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return err_msg;
		}

}

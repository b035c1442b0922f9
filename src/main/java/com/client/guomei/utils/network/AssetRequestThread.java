/*
 * Asset-service requests on top of RequestThread. A request code from 3001 to 3008 becomes an
 * "epay_api_asset@" api id, and the session and client fields go into the inherited parameter map
 * mMap. A reply counts as successful only when its op_ret_code is the string "000".
 * setErrorMessage and getErrText form a pair: one wraps a plain message as op_err_msg JSON and the
 * other reads it back.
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

public class AssetRequestThread extends RequestThread {
    //定义常量
    public static final String SERVICE_CODE = "epay_api_asset@";
    public static final int get_asset_list_by_scene = 3001;
    public static final int get_my_wallet_info = 3002;
    public static final int get_my_asset_list = 3003;
    public static final int del_asset = 3004;
    public static final int set_asset_bank_card = 3005;
    public static final int set_asset_prepaid_card = 3006;
    public static final int get_asset_info = 3007;
    public static final int get_account_info = 3008;

       public static final int REQUEST_DATA_SUCCESS   =   0;
       public static final int REQUEST_DATA_FAIL      =   1;

       public AssetRequestThread(int requestCode, Map<String, String> map ,
           TongbaoHandler handler) {
          super(requestCode, map , handler); 
       }

        @Override
        public String initApiid(int requestCode){
           String api = null;
           // Each case joins the prefix and the method name, e.g. 3002 gives
           // "epay_api_asset@get_my_wallet_info". A code outside 3001–3008 matches no case, and
           // null is returned.
           switch (requestCode) {
                 case get_asset_list_by_scene :
                     api = SERVICE_CODE + "get_asset_list_by_scene";
                      break;
                 case get_my_wallet_info :
                     api = SERVICE_CODE + "get_my_wallet_info";
                      break;
                 case get_my_asset_list :
                     api = SERVICE_CODE + "get_my_asset_list";
                      break;
                 case del_asset :
                     api = SERVICE_CODE + "del_asset";
                      break;
                 case set_asset_bank_card :
                     api = SERVICE_CODE + "set_asset_bank_card";
                      break;
                 case set_asset_prepaid_card :
                     api = SERVICE_CODE + "set_asset_prepaid_card";
                      break;
                 case get_asset_info :
                     api = SERVICE_CODE + "get_asset_info";
                      break;
                 case get_account_info :
                     api = SERVICE_CODE + "get_account_info";
                      break;
                   }
           return api;
        }

        @Override
        protected void initCommonParam() {
            // The token is read from the application's current user each time parameters are
            // built, so the request carries whichever session is active at that moment.
            mMap.put("login_token",
                    MainApplication.app.getUserInfo().getLogin_token());
            String referenceNumber = "" + System.currentTimeMillis();
            mMap.put("req_no", referenceNumber);
            //"02"(android)
            mMap.put("plat_form", "02");
            mMap.put("app_id", "android");
            mMap.put("service_code", ButtonQuFenClass.SERVICE_CODE);
            mMap.put("Sign", sign);
            mMap.put("app_code", ButtonQuFenClass.APP_CODE);
            mMap.put("app_version", "2.0.0");
       }

	   @Override
		protected boolean checkResult(String result) throws JSONException {
			// opt returns the raw value, so only the string "000" matches. A numeric 0 or a
			// missing key means failure, and unparseable text throws JSONException to the caller.
			return "000".equals(new JSONObject(result).opt("op_ret_code"));
		}

		@Override
		protected String setErrorMessage(String message) {
			// Android's JSONObject.put removes the key when the value is null, so a null message
			// yields "{}". getErrText then reads "{}" as null.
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
			// Null input returns null without parsing. Otherwise the object's string form is
			// parsed, so either a JSON String or a JSONObject works.
			if (obj == null) {
				return err_msg;
			}
			String temp = String.valueOf(obj);
			if (!MethodUtils.isEmpty(temp)) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(temp);
					// getString throws when the key is absent, and bad JSON throws in the
					// constructor; both are caught and leave null. Round trip:
					// setErrorMessage("timeout") fed to getErrText gives "timeout".
					err_msg = jsonObject
							.getString("op_err_msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return err_msg;
		}

}

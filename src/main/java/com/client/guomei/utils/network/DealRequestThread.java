/*
 * Deal-service requests over RequestThread, covering codes 4001–4014 for recharge, transfer,
 * withdrawal, payment, refund, QR-code, order and fee calls. Each code becomes an "epay_api_deal@"
 * api id, and initCommonParam fills the shared fields into the inherited mMap. checkResult judges
 * a reply by its op_ret_code being the string "000". Errors are carried as JSON with a single
 * op_err_msg field, built by setErrorMessage and read by getErrText.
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

public class DealRequestThread extends RequestThread {
    //定义常量
    public static final String SERVICE_CODE = "epay_api_deal@";
    public static final int recharge = 4001;
    public static final int transfer = 4002;
    public static final int withdraw = 4003;
    public static final int pay = 4004;
    public static final int gateway_pay = 4005;
    public static final int original_road_refund = 4006;
    public static final int get_collection_qrcode = 4007;
    public static final int get_pay_qrcode = 4008;
    public static final int get_order_qrcode = 4009;
    public static final int get_pay_order_info = 4010;
    public static final int set_pay_order_info = 4011;
    public static final int get_poundage = 4012;
    public static final int get_pay_result = 4013;
    public static final int get_refund_result = 4014;

       /**
        * REQUEST_DATA_SUCCESS and REQUEST_DATA_FAIL are 0 and 1, outside the 4001–4014
        * request-code range, so they cannot collide with a request code.
        */
       public static final int REQUEST_DATA_SUCCESS   =   0;
       public static final int REQUEST_DATA_FAIL      =   1;

       public DealRequestThread(int requestCode, Map<String, String> map ,
           TongbaoHandler handler) {
          super(requestCode, map , handler); 
       }

        @Override
        public String initApiid(int requestCode){
           String api = null;
           // Every listed code maps to the prefix plus a method name of the same spelling, e.g.
           // 4012 gives "epay_api_deal@get_poundage". An unknown code falls through the switch,
           // and null is returned.
           switch (requestCode) {
                 case recharge :
                     api = SERVICE_CODE + "recharge";
                      break;
                 case transfer :
                     api = SERVICE_CODE + "transfer";
                      break;
                 case withdraw :
                     api = SERVICE_CODE + "withdraw";
                      break;
                 case pay :
                     api = SERVICE_CODE + "pay";
                      break;
                 case gateway_pay :
                     api = SERVICE_CODE + "gateway_pay";
                      break;
                 case original_road_refund :
                     api = SERVICE_CODE + "original_road_refund";
                      break;
                 case get_collection_qrcode :
                     api = SERVICE_CODE + "get_collection_qrcode";
                      break;
                 case get_pay_qrcode :
                     api = SERVICE_CODE + "get_pay_qrcode";
                      break;
                 case get_order_qrcode :
                     api = SERVICE_CODE + "get_order_qrcode";
                      break;
                 case get_pay_order_info :
                     api = SERVICE_CODE + "get_pay_order_info";
                      break;
                 case set_pay_order_info :
                     api = SERVICE_CODE + "set_pay_order_info";
                      break;
                 case get_poundage :
                     api = SERVICE_CODE + "get_poundage";
                      break;
                 case get_pay_result :
                     api = SERVICE_CODE + "get_pay_result";
                      break;
                 case get_refund_result :
                     api = SERVICE_CODE + "get_refund_result";
                      break;
                   }
           return api;
        }

        @Override
        protected void initCommonParam() {
            // The token is taken from the current user held by MainApplication.app each time
            // parameters are built, not cached in the thread.
            mMap.put("login_token",
                    MainApplication.app.getUserInfo().getLogin_token());
            // The request number is the system clock in milliseconds as a decimal string,
            // generated fresh for each call of this method.
            String referenceNumber = "" + System.currentTimeMillis();
            mMap.put("req_no", referenceNumber);
            //"02"(android)
            mMap.put("plat_form", "02");
            mMap.put("app_id", "android");
            mMap.put("service_code", ButtonQuFenClass.SERVICE_CODE);
            // sign comes from RequestThread; this class only copies its current value into the
            // map.
            mMap.put("Sign", sign);
            mMap.put("app_code", ButtonQuFenClass.APP_CODE);
            mMap.put("app_version", "2.0.0");
       }

	   @Override
		protected boolean checkResult(String result) throws JSONException {
			// Only a JSON string "000" passes; a number, another code or an absent field fails. A
			// reply that is not a JSON object throws JSONException.
			return "000".equals(new JSONObject(result).opt("op_ret_code"));
		}

		@Override
		protected String setErrorMessage(String message) {
			// The message is wrapped as {"op_err_msg": message}. For a null message put removes
			// the key, leaving "{}".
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
			// A null argument short-circuits to null.
			if (obj == null) {
				return err_msg;
			}
			String temp = String.valueOf(obj);
			// The string form is parsed only when MethodUtils.isEmpty does not reject it;
			// otherwise err_msg stays null.
			if (!MethodUtils.isEmpty(temp)) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(temp);
					// Bad JSON or a missing op_err_msg key raises JSONException, which is caught
					// and printed, so the result is null. Example: the output of
					// setErrorMessage("limit") returns "limit".
					err_msg = jsonObject
							.getString("op_err_msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return err_msg;
		}

}

/*
 * A background thread that sends one HTTPS request and reports it back through a single Message.
 * run() first asks the subclass for the API id and turns it into a URL. It then lets the subclass
 * add common fields, serializes the map to JSON and posts it. The message sent to the handler
 * carries the type in what, success or failure in arg1, the response or error JSON in obj, and the
 * request JSON under "param".
 */
package com.client.guomei.utils.network;

import android.os.Bundle;
import android.os.Message;

import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.vallevan.m2.sdk.util.HTTPSUtil;

import java.util.Map;

import org.json.JSONException;

public abstract class RequestThread extends Thread {
	public static final int REQUEST_DATA_SUCCESS = 0x000;
	public static final int REQUEST_DATA_FAIL = 0x001;

	private int mType;
	/**
	 * This is the caller's own map, not a copy. initCommonParam writes the common fields into it.
	 */
	protected Map<String, String> mMap;
	private TongbaoHandler mHandler;
	protected String aid;
	protected String sign;

	public RequestThread(int type, Map<String, String> map, TongbaoHandler handler) {
		this.mType = type;
		this.mMap = map;
		this.mHandler = handler;

	}

	@Override
	public void run() {
		MethodUtils.myLog("ProcessThread--start : type=" + mType);

		String api_id = initApiid(mType);
		String requestURL = MySignUtil.getRequestUrl(api_id);
		long timeMillis = System.currentTimeMillis();
		// This must run before map2json, or the common fields would be missing from the posted
		// body.
		initCommonParam();
		MethodUtils.myLog("requestURL : " + requestURL);
		String source = MethodUtils.map2json(mMap);

		Message msg = new Message();
		msg.what = mType;
		String responseJson = null;
		try {
			MethodUtils.myLog("ProcessThread--requestURL : =" + requestURL);
			responseJson = HTTPSUtil.do_https_post(requestURL, source);
			MethodUtils.myLog("ret: =" + responseJson);
			
			// A response that is not JSON makes checkResult throw JSONException. That lands in the
			// catch below as a failure.
			if(checkResult(responseJson)){
				msg.arg1 = REQUEST_DATA_SUCCESS;
			}else{
				msg.arg1 = REQUEST_DATA_FAIL;
			}
		} catch (Exception e) {
			msg.arg1 = REQUEST_DATA_FAIL;
			String requestErrMag = "网络交互超时";
			responseJson = setErrorMessage(requestErrMag);
			e.printStackTrace();
		}

		msg.obj = responseJson;
		Bundle data = new Bundle();
		data.putSerializable("param", source);
		msg.setData(data);
		// The message is handled on the handler's looper thread, not on this worker thread.
		mHandler.sendMessage(msg);
		MethodUtils.myLog("ProcessThread--end");
	};

	/**
	 * 根据不同的服务编码初始化不同的API_ID值
	 * 
	 * @param type
	 * @return
	 */
	protected abstract String initApiid(int type);

	/**
	 * 功能：通用参数设置 业务参数及随机密钥分别设置参数，该函数处理所有通用参数
	 */
	protected abstract void initCommonParam();

	/**
	 * 功能：用以检查返回结果
	 * 
	 * @param serverResult
	 * @return
	 */
	protected abstract boolean checkResult(String serverResult) throws JSONException;

	/**
	 * 设置网络交互错误
	 */
	protected abstract String setErrorMessage(String errMsg);
}

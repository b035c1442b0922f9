/*
 * Runs the push connection as a started Android service that opens or closes the shared
 * PushManager according to the intent's "action" extra. The first message after connecting carries
 * a key used to sign a registration reply, and the second is skipped. Every later message is
 * acknowledged, Base64-decoded and rebroadcast locally with action "push". Start commands and
 * listener callbacks share messageCount, connectStatus, key and walletId, and a dropped connection
 * is retried while connectStatus still says connected.
 */
package com.client.guomei.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import com.client.guomei.push.PushEventListener;
import com.client.guomei.push.PushManager;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

	public static final String APPCODE = "1001000000020315";
	PushManager pushManager = PushManager.getInstance();
	/**
	 * Message phase: 0 waits for the key message, 1 skips one message, and 2 or more treats
	 * messages as data. It is reset to 0 on each connect callback, disconnect command and destroy.
	 */
	int messageCount = 0;

	private String key;
	private String walletId;
	PushEventListener pushEventListener = new PushEventListener() {

		@Override
		public void onPushConnected() {
			MethodUtils.myLog("service push open " + Process.myPid() + "-"
					+ Process.myTid());
			messageCount = 0;
		}

		@Override
		public void onPushExceptionCaught() {
			MethodUtils.myLog("service push exception " + Process.myPid() + "-"
					+ Process.myTid());
		}

		@Override
		public void onPushMessageSent() {

			MethodUtils.myLog("service push sent " + Process.myPid() + "-"
					+ Process.myTid());
		}

		@Override
		public void onPushMessageReceived(Object message) {
			MethodUtils.myLog("service push received " + Process.myPid() + "-"
					+ Process.myTid() + "-" + message);
			MethodUtils.myLog("service push received messageCount "
					+ messageCount);
			if (messageCount == 0) {
				dealKeyMessage((String) message);
			} else if (messageCount == 1) {
				// The second message only advances the counter to 2 and is otherwise dropped.
				messageCount++;
			} else {
				MethodUtils.myLog("service push received  zsw " + messageCount);
				dealDataMessage((String) message);
			}
		}

		@Override
		public void onPushDisConnected() {
			MethodUtils.myLog("service push close " + Process.myPid() + "-"
					+ Process.myTid());
			// Retries at most five failed connects, sleeping 5 s after each, so this callback can
			// block for roughly 25 s. It stops early on success or once a disconnect command
			// changes connectStatus.
			int failCount = 0;
			while (connectStatus == 1 && failCount < 5) {
				try {
					if (!pushManager.Connect()) {
						failCount++;
						MethodUtils.myLog("service push failCount " + failCount);
						Thread.sleep(5000);
					} else {
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	};

	@Override
	public void onCreate() {
		MethodUtils.myLog("service onCreate " + Process.myPid() + "-"
				+ Process.myTid());
		super.onCreate();
	}

	private void dealKeyMessage(String message) {
		try {
			// Counted before parsing, so a malformed key message still moves on to the skip phase.
			messageCount++;
			JSONObject keyobj = new JSONObject(message);
			// optString yields an empty string when Key is missing, and the signer then returns
			// null for Sign.
			key = keyobj.optString("Key");
			// Insertion order matters because the signature concatenates entries in this order.
			// Sign is put last so it is not part of what is signed.
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("AppCode", ButtonQuFenClass.PUSH_SERVICE_APPCODE);
			map.put("DisconnectTimeOut", "60");
			map.put("ClientId", ButtonQuFenClass.PUSH_SERVICE_APPCODE+walletId);
			map.put("Sign",
					signUtf8StringWithKey(map, key));

			String source = MethodUtils.map2json(map);

			MethodUtils.myLog("source", source);

			pushManager.sendMessage(source);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void dealDataMessage(String message) {
		try {
			JSONObject jsonObject = new JSONObject(message);
			String messageId = jsonObject.optString("MessageId");
			String data = jsonObject.optString("Data");
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("MessageId", messageId);
			map.put("ACK", "true");
			map.put("AppCode", ButtonQuFenClass.PUSH_SERVICE_APPCODE);
			map.put("Sign", jsonObject.optString("Sign"));
			String source = MethodUtils.map2json(map);

			// The acknowledgement goes out before Data is decoded, so an empty or undecodable Data
			// is still acknowledged and then broadcast as an empty or null extra.
			pushManager.sendMessage(source);

			String result = getFromBASE64(data);
			Intent intent = new Intent();
			intent.setAction("push");
			intent.putExtra("data", result);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			MethodUtils.myLog("dealDataMessage" + result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    private static final int CONNECT = 1;
    private static final int DISCONNECT = 2;
    private int connectStatus = DISCONNECT;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MethodUtils.myLog("service start command" + Process.myPid() + "-"
				+ Process.myTid());
		super.onStartCommand(intent, flags, startId);
		// After a sticky restart the system can pass a null intent, which connects nothing. An
		// action extra other than 1 or 2 is ignored.
		if (intent != null) {
			int msg = intent.getIntExtra("action", 0);
			if (msg == CONNECT) {
				connectStatus = CONNECT;
				walletId = intent.getStringExtra("wallet_id");
				pushManager.openPush();
				pushManager.setPushEventListener(pushEventListener);
				pushManager.Connect();
				MethodUtils.myLog("service start command pushManager.Connect()");
			}
			if (msg == DISCONNECT) {
				connectStatus = DISCONNECT;
				pushManager.disConnect();
				messageCount = 0;
				MethodUtils.myLog("service start command pushManager.disConnect()");
			}
		}

		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		connectStatus = DISCONNECT;
		pushManager.disConnect();
		messageCount = 0;
		MethodUtils.myLog("service onDestroy" + Process.myPid() + "-"
				+ Process.myTid());
	}

	/**
	 * Joins key=value for each entry with no separator, appends the key, and returns the Base64 of
	 * the MD5 of the UTF-8 bytes. For example, AppCode=A, DisconnectTimeOut=60 and key k hash
	 * "AppCode=ADisconnectTimeOut=60k". A null or empty map returns "", while a blank string, a
	 * blank key or a hashing exception returns null.
	 */
	public static String signUtf8StringWithKey(Map<String, String> map,
			String key) {

		StringBuilder sb = new StringBuilder();
		String Sign = "";
		if (map != null && map.size() > 0) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				sb.append(entry.getKey() + "=").append(entry.getValue());
			}
			String str = sb.toString();
			// 没有可签名内容或密钥时返回null
			Sign = null;
			if (str != null && !str.trim().equals("") && key != null && !key.trim().equals("")) {
				try {
					byte[] bytes = (str + key).getBytes("UTF-8");
					MessageDigest md = MessageDigest.getInstance("MD5");
					bytes = md.digest(bytes);
					String sign = new String(
							android.util.Base64.encode(bytes, 0));
					Sign = sign;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return Sign;
	}
	public static String getFromBASE64(String s) {
        if (s == null) return null;
        try {
        	// Decodes with Base64.DEFAULT and builds the text in the platform default charset; any
        	// decoding exception returns null.
        	byte[] b = Base64.decode(s, Base64.DEFAULT);
            return new String(b);
        } catch (Exception e) {
            return null;
        }
}
	
}

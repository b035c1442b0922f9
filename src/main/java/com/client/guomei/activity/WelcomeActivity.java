/*
 * Launch screen that checks the phone-state permission, signs the terminal in, then routes to the
 * next screen. Without the permission it hands off to PermissionsActivity and resumes in
 * onActivityResult. With the permission, signinApp either reuses a stored tid and tkey or fetches
 * new ones over HTTPS on a background thread, and each path requests the global config once both
 * values are set. A delayed message to mHandler then picks the guide, the local guide or a login
 * screen, and finishes this activity.
 */
package com.client.guomei.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.SlideShowListBean;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.PermissionsChecker;
import com.client.guomei.utils.ToolsUtils;
import com.client.guomei.utils.network.MySignUtil;
import com.google.gson.Gson;
import com.vallevan.m2.sdk.util.HTTPSUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面Activity_NEW
 * */
public class WelcomeActivity extends Activity 
{
	private RelativeLayout welcome_bg;

	/*--------------------------Android6.0权限设置兼容开始--------------------------*/
	private PermissionsChecker mPermissionsChecker; // 权限检测器

	// 所需的全部权限
	static final String[] PERMISSIONS = new String[] { Manifest.permission.READ_PHONE_STATE,
	};

	/**
	 * onActivityResult matches this request code and compares the result with PERMISSIONS_GRANTED
	 * and PERMISSIONS_DENIED; any other result neither routes nor finishes.
	 */
	private static final int PERMISSIONS_CHECKED = 103;

	public static final int PERMISSIONS_GRANTED = 101; // 权限授权
	public static final int PERMISSIONS_DENIED = 102; // 权限拒绝
	/*--------------------------Android6.0权限设置兼容结束--------------------------*/

	private SlideShowListBean slideShow001;
	/**
	 * When true and the permission is held, onCreate skips sign-in, onResume routes immediately,
	 * and routing skips both guide checks.
	 */
	private boolean isBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mPermissionsChecker = new PermissionsChecker(this);
		setContentView(R.layout.activity_welcome);

		welcome_bg = (RelativeLayout) findViewById(R.id.welcome_bg);
		welcome_bg.setBackgroundResource(ButtonQuFenClass.WELCOME_BG);

		// The handler reads this bean to decide on the guide screen and passes it along as the
		// list_picture extra.
		slideShow001 = MethodUtils.getSlideShowListBean();

		isBack = getIntent().getBooleanExtra("isBack", false);

		if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) 
		{
			startPermissionsActivity();// << 动态获取权限
		} else 
		{
			if (!isBack)
			{
				/** 签到 */
				signinApp();	// signinApp() --> getGlobleConfig
				// Routing fires 3000 ms after sign-in starts, whether or not sign-in has finished
				// by then.
				mHandler.sendEmptyMessageDelayed(-1,3000);
			}
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		if(isBack)
		{
			// This sends the same message the delayed path uses, without a delay.
			mHandler.sendEmptyMessage(-1);
		}
	}

	@Override
	protected void onDestroy() 
	{
		// Drops a pending routing message so it cannot start another screen after destruction, for
		// example when the user leaves during the 3000 ms wait.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(this, PERMISSIONS_CHECKED, PERMISSIONS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PERMISSIONS_CHECKED:
			if (resultCode == PERMISSIONS_GRANTED) 
			{
				/** 签到 */
				signinApp();	// signinApp() --> getGlobleConfig
				// After returning from the permission screen, the routing delay is 1000 ms instead
				// of 3000.
				mHandler.sendEmptyMessageDelayed(-1,1000);
			} else if (resultCode == PERMISSIONS_DENIED)
			{
				MethodUtils.myToast(this, "请重新打开应用");
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The handler ignores msg.what; every message, in practice -1, runs the same routing.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Checks run in this order: slides that need a guide, then a new version for the local
			// guide, then login. A true isBack skips both guides.
			if (isBack == false && MethodUtils.needGuide(slideShow001)) 
			{
				Intent i = new Intent(WelcomeActivity.this,GuideActivity.class);
				i.putExtra("list_picture", slideShow001);
				startActivity(i);
				finish();
			}
			/** 有本地，判断是不是新版本,如果是新版本，显示本地界面 */
			else if (isBack == false && MethodUtils.isNewVersion()) 
			{
				Intent i = new Intent(WelcomeActivity.this,GuideLocalActivity.class);
				startActivity(i);
				finish();
			} 
			else 
			{
				Intent i = new Intent();
				// An empty openid with a saved login_name opens LoginDefaultActivity. An empty
				// login_name, or any non-empty openid, opens LoginActivity.
				if(DataHelper.getInstance(WelcomeActivity.this).getString("openid", "").equals(""))
				{
					if (DataHelper.getInstance(WelcomeActivity.this).getString("login_name", "").equals("")) 
					{
						i.setClass(WelcomeActivity.this, LoginActivity.class);
						startActivity(i);
						finish();
					}else
					{
						i.setClass(WelcomeActivity.this, LoginDefaultActivity.class);
						startActivity(i);
						finish();
					}
				}else {
					i.setClass(WelcomeActivity.this, LoginActivity.class);
					startActivity(i);
					finish();
				}
			}

		};
	};

	/**
	 * 签到
	 */
	public void signinApp()
	{
		// Only when both stored values are non-empty is the network sign-in skipped; otherwise a
		// fresh sign-in runs.
		String tid = DataHelper.getInstance(this).getString(Constants.preferences_key_tid, "");
		String tkey = DataHelper.getInstance(this).getString(Constants.preferences_key_tkey, "");

		if (!MethodUtils.isEmpty(tid) && !MethodUtils.isEmpty(tkey)) 
		{
			Constants.tid = tid;
			Constants.tkey = tkey;
			
			// 获取全局配置参数
			MainApplication.requestGetGlobleConfig();
			 
        }else
        {
        	// The sign-in HTTPS call runs on its own thread, so onCreate returns at once.
        	new Thread() 
        	{
				@Override
				public void run() 
				{
					Map<String, String> map = MethodUtils.getImeiMap(WelcomeActivity.this);
					map.put("tname", "ANDROID终端");						// 名称
					map.put("source_os", "android");						// 操作系统
					map.put("source_more", "null");                         // 其它信息
					map.put("source_version", android.os.Build.VERSION.RELEASE);	// 系统版本
					map.put("source_model", android.os.Build.MODEL);				// 分析当前手机类型
					map.put("source_mac", ToolsUtils.getLocalMacAddressFromBusybox()); // 终端mac地址
					map.put("source_ip", ToolsUtils.getLocalIpAddress(WelcomeActivity.this));// ip地址
					map.put("app_code", "YOUR_APP_CODE");	// 应用编号
					map.put("app_version", MethodUtils.getVersionName());// 上传版本号
					map.put("app_more", MethodUtils.getAppLabel());		// 应用其它说明信息
					MethodUtils.myLog("签到的数据集合", map.toString());
					Gson gson = new Gson();

					String source = gson.toJson(map);
					MethodUtils.myLog("source =" + source);
					String logInInfoPostResultString = "";

					String apiid_signin = "YOUR_SIGNIN_API_ID";
					
					try 
					{
						// Any exception leaves the result empty, so the parsing below is skipped
						// and Constants keep their earlier values.
						logInInfoPostResultString = HTTPSUtil.do_https_post(MySignUtil.getSigninRequestUrl(apiid_signin), source);
						MethodUtils.myLog("终端签到", logInInfoPostResultString);
					} catch (Exception e) 
					{
						e.printStackTrace();
					}
					// 获取请求的接口参数
					if (MethodUtils.isEmpty(logInInfoPostResultString) == false) 
					{
						try {
							JSONObject json = new JSONObject(logInInfoPostResultString);
							// Each key is copied and saved only when present. The config request
							// then needs both Constants values to be non-empty, which can include
							// one kept from before if the reply carried only one key.
							if (json.has("tid")) {
								Constants.tid = json.getString("tid");
								DataHelper.getInstance(WelcomeActivity.this).putString(Constants.preferences_key_tid, json.getString("tid"));// 保存tid
							}
							if (json.has("tkey")) {
								Constants.tkey = json.getString("tkey");
								DataHelper.getInstance(WelcomeActivity.this).putString(Constants.preferences_key_tkey, json.getString("tkey"));// 保存tkey
							}
							if (TextUtils.isEmpty(Constants.tid) == false
									&& TextUtils.isEmpty(Constants.tkey) == false) 
							{
								MainApplication.requestGetGlobleConfig();
								
								MethodUtils.myLog("tid=" + Constants.tid);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					MethodUtils.myLog("run-end");
				}
			}.start();
        }
	}
}

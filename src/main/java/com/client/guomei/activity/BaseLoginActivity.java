/*
 * Handles the login flow that several login screens share. Subclasses fill `username`/`userpwd`
 * and approve them in `checkLogin`. The round login button then sends request 2002 through
 * `SecurityRequestThread`, and `mHandler` receives the reply. A successful reply stores `UserInfo`
 * in `MainApplication` and saves `login_type`, `login_name` and `portrait` through `DataHelper`,
 * then leaves for the payment-password screen or the main screen. The "more" popup leads to
 * register or to a change-account popup (account, phone, QQ). The QQ path gets a token from the
 * Tencent SDK in `BaseUiListener` and sends the same 2002 request with login type "03".
 */
package com.client.guomei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.UserInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.ToolsUtils;
import com.client.guomei.utils.network.SecurityRequestThread;
import com.client.guomei.view.PopupDialog;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLoginActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Request code given to `startActivityForResult` when the register screen is opened from the
	 * "more" popup.
	 */
	private final static int REQUEST_REGIST = 1001;
	private final static int REQUEST_PAY_PASSWORD = 1002;
	/**
	 * Holds whichever popup is showing. Each handler dismisses and nulls it before building a new
	 * one, so opening "more" and then "change account" leaves only the second popup on screen.
	 */
	private PopupDialog popupDialog;
	private TextView btn_chenge_acount, btn_regiest, btn_cancel;
	private Context mContext;
	/**
	 * Filled from the server's login reply, or by `getLoginType` from the value `DataHelper` saved
	 * last time.
	 */
	private String last_login_type;
	private String login_name;
	private String portrait;
	/**
	 * Static, so one `QQAuth` instance is shared by every login screen and replaced on each QQ
	 * button click.
	 */
	public static QQAuth mQQAuth;
	private Tencent mTencent;
	/**
	 * Set by subclasses before `checkLogin` passes. `requestLogin` sends `username` as is and
	 * `userpwd` only as its MD5 hash.
	 */
	protected String username, userpwd;
	private Word word;
	/**
	 * Filled by `BaseUiListener.onComplete` after QQ authorisation. `openid` is what
	 * `requestLoginByQQ` saves to `DataHelper`.
	 */
	private String openid = "",token = "";
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		findViewById(R.id.btn_login).setOnClickListener(this);// 点圆形按钮登录
		findViewById(R.id.btn_more).setOnClickListener(this);// 更多
	}

	/**
	 * Receives every click whose id is not one of the cases in `onClick`.
	 */
	protected abstract void onSubClick(View v);

	/**
	 * Gate for the round login button: `requestLogin` runs only when this returns true.
	 */
	protected abstract boolean checkLogin();
	/**
	 * Receives the result of both login requests (id 2002). `arg1` 0 carries the reply JSON text
	 * in `obj`; 1 is a failure shown by `toaskErrorMessage`.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(BaseLoginActivity.this) {

		@Override
		public void handleTongbaoMessage(Message msg) {

			// 2002: login request
			if (msg.what == 2002) {
				switch (msg.arg1) {

				case 0:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("登录信息", ret);
						JSONObject js;
						try {
							js = new JSONObject(ret);
							// 存储用户信息到MainApplication中
							MainApplication.app.setUserInfo(
									getGson().fromJson(ret, UserInfo.class));
							// `optString` yields "" for an absent key, so the values saved below
							// are empty strings rather than null.
							last_login_type = js.optString("login_type");
							login_name =js.optString("login_name");
							portrait = js.optString("portrait");
							DataHelper.getInstance(mContext).putString(
									"login_type", last_login_type);
							DataHelper.getInstance(mContext).putString(
									"login_name", login_name);
							DataHelper.getInstance(mContext).putString(
									"portrait", portrait);
							// A `pay_password_state` of "01" sends the user to
							// `PaymentPasswordResetActivity` with an empty "password" extra and
							// state "01". Any other state opens `MainActivity`. This activity
							// finishes in both cases.
							if ("01"
									.equals(getApplicationContext()
											.getUserInfo()
											.getPay_password_state())) {
								Intent intent = new Intent();
								intent.setClass(BaseLoginActivity.this,
										PaymentPasswordResetActivity.class);
								intent.putExtra("password", "");
								intent.putExtra("payPasswordState", "01");
								startActivity(intent);
								finish();
							} else {
								MethodUtils.startActivity(
										BaseLoginActivity.this,
										MainActivity.class);
								finish();
							}
							MethodUtils.myLog("QQ登录的openid",openid);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				case 1:// 失败的信息
					toaskErrorMessage(msg);
					break;
				}
				// Closes the progress dialog opened by `requestLogin` or `requestLoginByQQ`,
				// whatever the result or parse outcome.
				dismissDialog(1);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录的父类"); //统计页面
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The phone, account and QQ buttons exist only in the change-account popup, so each closes
		// that popup before leaving.
		case R.id.btn_loginbyphone:// 手机号登录
			if (popupDialog != null) {
				popupDialog.dismiss();
				popupDialog = null;
			}
			MethodUtils.startActivity(BaseLoginActivity.this,
					LoginActivity.class);
			finish();
			break;
		case R.id.btn_login:// 点圆形按钮登录
			if (checkLogin()) {
				requestLogin();
			}
			break;
		case R.id.btn_more:// 更多
			MobclickAgent.onEvent(BaseLoginActivity.this, "2");
			View dialog = getLayoutInflater().inflate(
					R.layout.dialog_more_layout, null);
			btn_chenge_acount = (TextView) dialog
					.findViewById(R.id.btn_chenge_acount);
			btn_chenge_acount.setOnClickListener(this);
			btn_regiest = (TextView) dialog.findViewById(R.id.btn_regiest);
			btn_regiest.setOnClickListener(this);
			btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(this);
			// Server-configured `Word` labels replace the layout texts when present; when null the
			// layout defaults stay.
			this.word = MainApplication.app.getGlobleConfigBeanWord();
			if (this.word != null) {
				btn_chenge_acount.setText(word.getLogin_alertButtonTitleOne());
				btn_regiest.setText(word.getRegister_Register());
				btn_cancel.setText(word.getMain_quxiao());
			}
			if (popupDialog != null) {
				popupDialog.dismiss();
				popupDialog = null;
			}
			popupDialog = new PopupDialog(BaseLoginActivity.this, dialog);
			popupDialog.show();
			break;
		// Both popups reuse the `btn_cancel` id, and it is only clickable inside a shown popup,
		// which is why `popupDialog` is expected to be set here.
		case R.id.btn_cancel:
			popupDialog.dismiss();
			popupDialog = null;
			break;
		case R.id.btn_loginbyacount: // 帐号登录
			if (popupDialog != null) {
				popupDialog.dismiss();
				popupDialog = null;
			}
			MethodUtils.startActivity(BaseLoginActivity.this,
					LoginAccountActivity.class);
			finish();
			break;
		case R.id.btn_loginbypqq:// qq登录
			if (popupDialog != null) {
				popupDialog.dismiss();
				popupDialog = null;
			}
			// A fresh `QQAuth` and `Tencent` are built on every QQ click from `APP_ID_EBC_QQ`.
			mQQAuth = QQAuth.createInstance(Constants.APP_ID_EBC_QQ,
					BaseLoginActivity.this);
			mTencent = Tencent.createInstance(Constants.APP_ID_EBC_QQ,
					getApplicationContext());
			if (null != LoginActivity.mQQAuth
					&& LoginActivity.mQQAuth.isSessionValid()) {
				LoginActivity.mQQAuth.logout(BaseLoginActivity.this);
			}
			// The SDK login is started only without a valid session. Its result arrives in
			// `BaseUiListener`.
			if (!mQQAuth.isSessionValid()) {
				mTencent.loginWithOEM(BaseLoginActivity.this, "all",
						new BaseUiListener(), "10000144", "10000144", "xxxx");

			} else {
				MethodUtils.myLog(BaseLoginActivity.this, "already login");
			}
			break;
		case R.id.btn_chenge_acount:// 切换账号
			View dialog2 = getLayoutInflater().inflate(R.layout.dialog_change_acount_layout,null);
			TextView btn_loginbyacount = (TextView) dialog2.findViewById(R.id.btn_loginbyacount);
			btn_loginbyacount.setOnClickListener(this);
			TextView btn_loginbyphone = (TextView) dialog2.findViewById(R.id.btn_loginbyphone);
			btn_loginbyphone.setOnClickListener(this);
			TextView btn_loginbypqq = (TextView) dialog2.findViewById(R.id.btn_loginbypqq);
			// The QQ option is shown only when `ButtonQuFenClass.isEBC()` is true; otherwise it is
			// removed from the popup layout.
			if(ButtonQuFenClass.isEBC()){
				btn_loginbypqq.setVisibility(View.VISIBLE);
			}else{
				btn_loginbypqq.setVisibility(View.GONE);
			}
			btn_loginbypqq.setOnClickListener(this);
			TextView btn_cancel = (TextView) dialog2.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(this);
			this.word = MainApplication.app.getGlobleConfigBeanWord();
			if (this.word != null) {
				btn_loginbyacount.setText(word.getLogin_NameAndEmail());
				btn_loginbyphone.setText(word.getAddBandCard_phoneNum());
				btn_loginbypqq.setText(word.getLogin_QQ());
				btn_cancel.setText(word.getMain_quxiao());
			}
			if (popupDialog != null) {
				popupDialog.dismiss();
				popupDialog = null;
			}
			popupDialog = new PopupDialog(BaseLoginActivity.this,dialog2);
			popupDialog.show();
			break;
		case R.id.btn_regiest:// 注册
			// The register screen is started for a result under `REQUEST_REGIST`, then the "more"
			// popup is closed.
			startActivityForResult(new Intent(this, RegisterActivity.class),
					REQUEST_REGIST);
			popupDialog.dismiss();
			break;
		default:
			onSubClick(v);
			break;
		}
	}

	/**
	 * 登录
	 */
	public void requestLogin() {
		// Starts from the device map of `getImeiMap`, adds the login type, name and MD5 password,
		// and marks `encrypt_type` "02".
		Map<String, String> map = MethodUtils.getImeiMap(BaseLoginActivity.this);
		map.put("login_type", getLoginType());
		map.put("login_name", username);
		map.put("login_password", ToolsUtils.getMD5(userpwd));
		map.put("encrypt_type", "02");
		// Clears any saved QQ `openid`, so a password login does not keep one from an earlier QQ
		// login.
		DataHelper.getInstance(mContext).putString("openid", "");
		new SecurityRequestThread(2002, map, mHandler)
				.start();
		// Progress dialog 1 stays until `mHandler` dismisses it.
		showDialog(1);

	}
	/**
	 * QQ登录
	 */
	public void requestLoginByQQ(String token) {
		Map<String, String> map = MethodUtils.getImeiMap(BaseLoginActivity.this);
		// The QQ access token travels as `login_name` with type "03", and no password is sent.
		map.put("login_name", token);
		map.put("login_type", "03");
		// `openid` is saved before the request starts, so it is stored even if the login later
		// fails.
		DataHelper.getInstance(mContext).putString("openid", openid);
		new SecurityRequestThread(2002, map,
				mHandler).start();
		showDialog(1);

	}

	/**
	 * The subclass decides the type: "02" for account login and "01" for phone login.
	 * `LoginDefaultActivity` resends whatever `login_type` the last successful reply saved, with
	 * "01" when none was saved; any other subclass sends "". Example: after an account login saved
	 * "02", the default screen sends "02".
	 */
	private String getLoginType() {
		String str = "";
		if (this instanceof LoginAccountActivity) {
			str = "02"; // 帐号登录
		} else if (this instanceof LoginActivity) {
			str = "01"; // 手机号登录
		} else if (this instanceof LoginDefaultActivity) {
			last_login_type = DataHelper.getInstance(mContext)
					.getString("login_type", "01");
			str = last_login_type;
		}
		return str;
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Receives QQ SDK callbacks. Only success continues to the server login.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {

			JSONObject json_response = (JSONObject) response;

			MethodUtils.myLog(BaseLoginActivity.this, "onComplete");
			try {
				// `getString` throws when a key is missing; then no server request is made and
				// only the stack trace is printed.
				token = json_response.getString("access_token");
				openid = json_response.getString("openid");
				requestLoginByQQ(token);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Errors and cancels are only logged. No progress dialog was opened yet, so nothing needs
		 * dismissing.
		 */
		@Override
		public void onError(UiError e) {

			MethodUtils
					.myLog(BaseLoginActivity.this, "onError: " + e.errorDetail);

		}

		@Override
		public void onCancel() {
			MethodUtils.myLog(BaseLoginActivity.this, "onCancel: ");
		}

	}
}

/*
 * Runs phone-number sign-up: the user enters a phone number, a password and an SMS code, taps a
 * button to have a code sent, and taps register to create the account. Each tap runs a request on
 * a background thread that replies through mHandler, keyed by message what: 1001 for the code
 * request and 2001 for registration, while 101 carries the one-second countdown that relabels the
 * send button. onClick fills num, Password and SmsCheck before the request methods read them. A
 * successful registration stores the returned user and login details, then opens the
 * payment-password screen and closes this one.
 */
package com.client.guomei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.UserInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.StringUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.ToolsUtils;
import com.client.guomei.utils.network.CommonRequestThread;
import com.client.guomei.utils.network.SecurityRequestThread;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Message what sent only by the countdown thread; its arg1 carries the seconds left.
	 */
	private static final int UPDATE_SMS_CHECK_BUTTON = 101;
	/** 定义Context */
	private Context mContext = this;
	/**
	 * Phone number read from inputPhone at the latest send-code or register tap; requestGetCode
	 * and requestRegister send this value, not the live field text.
	 */
	private String num;
	private Thread countdownThread;
	private String SmsCheck;
	private EditText inputPhone;
	private EditText inputPassword;
	private EditText inputSmsCheck;
	private String Password;
	private Button sendSmsButton;
	private Button btn_register;
	private TextView head_TitleBackBtn;
	private ImageView clearPhoneButton;
	private ImageView clearPasswordButton;
	private TextView tv_msg;
	private TextView shoujihao, mima, yanzhengma;
	/**
	 * Server-supplied UI texts; null when the global config has none, in which case labels fall
	 * back to string resources.
	 */
	private Word word;
	// 获取登录信息
	private String portrait;

	/**
	 * login_type, login_name and portrait from the registration reply are kept here before being
	 * written to DataHelper.
	 */
	private String last_login_type;
	private String login_name;

	/**
	 * Receives ticks from the countdown thread and replies from both request threads; for 1001
	 * only arg1 1 is acted on, so a successful code request shows nothing here.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			// 验证码按钮倒计时
			if (msg.what == UPDATE_SMS_CHECK_BUTTON) {
				// arg1 0 is the last tick: the button is re-enabled and shows its plain label; any
				// other value is appended in brackets, e.g. 59 gives the label followed by (59).
				if (msg.arg1 == 0) {
					sendSmsButton.setEnabled(true);
					if (word != null) {
						sendSmsButton.setText(word.getMain_GetTestCode());
					} else {
						sendSmsButton.setText(getString(R.string.text_send_sms));
					}
				} else {
					if (word != null) {
						sendSmsButton.setText(word.getMain_GetTestCode() + "(" + msg.arg1 + ")");
					} else {
						sendSmsButton.setText(getString(R.string.text_send_sms) + "(" + msg.arg1 + ")");
					}
				}
			}

			// 获取验证码
			if (msg.what == 1001) {
				switch (msg.arg1) {
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject obj;
						obj = new JSONObject(ret);
						// Code 651 goes to GetRemoteLogintip with the error text; every other
						// failure reply is passed whole to toaskErrorMessage.
						if (obj.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				default:
					break;
				}
			}
			// 注册
			if (msg.what == 2001) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.myLog("注册", msg.obj.toString());
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						JSONObject js;
						try {
							js = new JSONObject(ret);
							// The same reply text is read twice: Gson maps it to UserInfo for the
							// app-wide user, and JSONObject reads the three login fields, each an
							// empty string when absent.
							UserInfo mUserInfo = getGson().fromJson(ret, UserInfo.class);
							MainApplication.app.setUserInfo(mUserInfo);
							last_login_type = js.optString("login_type");
							login_name = js.optString("login_name");
							portrait = js.optString("portrait");

							// Saved so the last login type, name and portrait can be read back
							// from DataHelper later.
							DataHelper.getInstance(mContext).putString("login_type", last_login_type);
							DataHelper.getInstance(mContext).putString("login_name", login_name);
							DataHelper.getInstance(mContext).putString("portrait", portrait);
							Intent intent = new Intent();
							intent.setClass(RegisterActivity.this, PaymentPasswordResetActivity.class);
							// The payment-password screen is opened with an empty password and
							// state 01; finish() then removes the register screen from the back
							// stack.
							intent.putExtra("password", "");
							intent.putExtra("payPasswordState", "01");
							startActivity(intent);
							finish();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					break;
				case 1:
					String ret = String.valueOf(msg.obj);
					JSONObject obj;
					try {
						obj = new JSONObject(ret);
						if (obj.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				default:
					break;
				}
				// Closes the dialog opened by requestRegister for every arg1, including unhandled
				// values.
				dismissDialog(1);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();

	}

	private void initView() {
		// Default cancel label; getWordFromGloble overrides it when server texts exist.
		getCustomTitle().setBackButton(getString(R.string.cancel), false, null);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		shoujihao = (TextView) findViewById(R.id.shoujihao);
		mima = (TextView) findViewById(R.id.mima);
		yanzhengma = (TextView) findViewById(R.id.yanzhengma);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
		head_TitleBackBtn = (TextView) findViewById(R.id.head_TitleBackBtn);

		head_TitleBackBtn.setTextColor(getResources().getColor(R.color.text_color));
		inputPhone = (EditText) findViewById(R.id.input_phone);

		inputPassword = (EditText) findViewById(R.id.input_password);

		inputSmsCheck = (EditText) findViewById(R.id.input_sms_check);

		// One watcher serves all three fields, so any edit re-checks the register button and both
		// clear icons.
		inputPhone.addTextChangedListener(register_TextWatcher);
		inputPassword.addTextChangedListener(register_TextWatcher);
		inputSmsCheck.addTextChangedListener(register_TextWatcher);

		sendSmsButton = (Button) findViewById(R.id.send_sms_check);
		sendSmsButton.setOnClickListener(this);
		clearPhoneButton = (ImageView) findViewById(R.id.xxx);
		clearPhoneButton.setOnClickListener(this);
		clearPasswordButton = (ImageView) findViewById(R.id.xxxx);
		clearPasswordButton.setOnClickListener(this);
		// Must run after all views are bound, since it writes into them.
		getWordFromGloble();
	}

	public void getWordFromGloble() {
		word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle().setBackButton(word.getMain_quxiao(), false, null);
			tv_msg.setText(word.getRegister_title());
			shoujihao.setText(word.getLogin_phone());
			inputPhone.setHint(word.getMys_NewPhoneNumberPlaceholder());
			inputPassword.setHint(word.getMain_PasswordPlaceholder());
			mima.setText(word.getMain_Password());
			inputSmsCheck.setHint(word.getMain_GetTestCodePlaceholder());
			btn_register.setText(word.getRegister_Register());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xxx:
			inputPhone.setText("");
			break;
		case R.id.send_sms_check:
			MobclickAgent.onEvent(RegisterActivity.this, "5");
			num = inputPhone.getText().toString();
			// An invalid number only shows a toast; no countdown starts and no request is sent.
			if (!MethodUtils.isMobileNO(num)) {
				MethodUtils.myToast(this, getString(R.string.msg_phone_is_error));
			} else {
				// The button stays disabled until the countdown's final tick with arg1 0.
				sendSmsButton.setEnabled(false);
				countdownThread = new Thread() {
					@Override
					public void run() {
						// Sends 60 ticks, 59 down to 0, one second apart; an interrupt during
						// sleep, as from onDestroy, ends the loop early without sending the
						// re-enabling tick.
						for (int i = 59; i >= 0; i--) {
							Message msg = Message.obtain();
							msg.what = UPDATE_SMS_CHECK_BUTTON;
							msg.arg1 = i;
							mHandler.sendMessage(msg);
							try {
								Thread.sleep(1000L);
							} catch (InterruptedException e) {
								return;
							}
						}
					}
				};
				countdownThread.start();
				requestGetCode();
			}
			break;
		case R.id.xxxx:
			inputPassword.setText("");
			break;
		case R.id.btn_register:
			MobclickAgent.onEvent(RegisterActivity.this, "6");
			num = inputPhone.getText().toString();
			Password = inputPassword.getText().toString();
			SmsCheck = inputSmsCheck.getText().toString();
			// Checks run in order: password present, code present, then password format; the phone
			// number is not validated again on this path.
			if (MethodUtils.isEmpty(Password)) {
				MethodUtils.myToast(this, getString(R.string.input_password));
			} else {
				if (MethodUtils.isEmpty(SmsCheck)) {
					MethodUtils.myToast(this, getString(R.string.smscheck));
				} else {
					// 6-18位字符数字 （字母开头）
					if (!StringUtils.isNumeric(Password) && StringUtils.isLetterFirst(Password) && Password.length() >= 6 && Password.length() <= 18) {
						requestRegister();
					} else {
						MethodUtils.myToast(this, getString(R.string.login_password_msg));
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * onTextChanged strips filtered characters from the password whichever field changed; writing
	 * back with setText fires the watcher again, but the second pass finds nothing to strip, so it
	 * stops, and the cursor is moved to the end after each rewrite.
	 */
	private TextWatcher register_TextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String search = inputPassword.getText().toString();
			String search1 = stringFilter(search.toString());
			if (!search.equals(search1)) {
				inputPassword.setText(search1);
				inputPassword.setSelection(search1.length());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Register is enabled only when all three fields are non-empty; whitespace counts as
			// content here.
			if (!inputPhone.getText().toString().equals("") && !inputPassword.getText().toString().equals("") && !inputSmsCheck.getText().toString().equals("")) {
				btn_register.setTextColor(getResources().getColor(R.color.bg_white));
				btn_register.setEnabled(true);
			} else {
				btn_register.setTextColor(getResources().getColor(R.color.color_c7));
				btn_register.setEnabled(false);
			}
			if (!inputPhone.getText().toString().equals("")) {
				clearPhoneButton.setVisibility(View.VISIBLE);
			} else {
				clearPhoneButton.setVisibility(View.GONE);
			}
			if (!inputPassword.getText().toString().equals("")) {
				clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				clearPasswordButton.setVisibility(View.GONE);
			}
		}

	};

	private void requestGetCode() {
		// Adds scene 01, the register message constant and the number, as both mobile and
		// reference_number, to the base map from getImeiMap.
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("scene", "01");
		map.put("mobile", num);
		map.put("message", ButtonQuFenClass.MESSAGE_CONTENT_REGISTER);
		map.put("reference_number", num);
		// Unlike requestRegister no dialog is shown, and the 1001 branch of mHandler dismisses
		// none.
		CommonRequestThread requestThread = new CommonRequestThread(1001, map, mHandler);
		requestThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("注册");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注册");
	}

	@Override
	protected void onDestroy() {
		// Interrupting makes the countdown thread return from its sleep, so it sends no more ticks
		// after the screen is gone.
		if (countdownThread != null) {
			countdownThread.interrupt();
		}
		super.onDestroy();
	}

	private void requestRegister() {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("login_name", num);
		// The password is sent as its MD5 digest with encrypt_type 02 alongside, and the request
		// goes through SecurityRequestThread rather than CommonRequestThread.
		map.put("login_password", ToolsUtils.getMD5(Password));
		map.put("encrypt_type", "02");
		map.put("sms_verification_code", SmsCheck);
		map.put("reference_number", num);
		map.put("customer_type", "01");

		// 构造线程
		SecurityRequestThread requestThread = new SecurityRequestThread(2001, map, mHandler);
		// 开启线程
		requestThread.start();
		// Opened after the thread starts; the 2001 branch of mHandler closes it.
		showDialog(1);
	}

	/**
	 * Removes every character in the given range, then trims leading and trailing whitespace, e.g.
	 * " ab中c " becomes "abc".
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[\u4e00-\u9fa5]"; // 清除掉所有汉字
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
}

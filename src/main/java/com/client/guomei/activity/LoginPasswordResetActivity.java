/*
 * Lets a logged-in user change the login password by entering the old password, a new password and
 * an SMS code. Tapping the send button starts a one-second countdown thread and sends request 1001
 * for the code. Tapping next validates the input, then sends request 6007 with MD5 digests of both
 * passwords. The handler routes ticks and replies by those same ids, and closes the screen once
 * the change succeeds. Labels come from the global Word config when it exists, else from string
 * resources.
 */
package com.client.guomei.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.StringUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.ToolsUtils;
import com.client.guomei.utils.network.CommonRequestThread;
import com.client.guomei.utils.network.MyRequestThread;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPasswordResetActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Countdown ticks from the send-SMS thread use this id, which differs from the request ids
	 * 1001 and 6007 so the handler can tell them apart.
	 */
	private static final int UPDATE_SMS_CHECK_BUTTON = 101;
	private Word word;
	private EditText input_old_password;
	private EditText input_new_password;
	private EditText input_sms_check;
	private CheckBox appear_password;
	private Button sendSmsButton;
	private Button btn_next;
	private String old_password;
	private String new_password;
	private String code;
	/**
	 * Runs on the main thread and dispatches on msg.what: ticks, the SMS-code reply (1001) and the
	 * password-change reply (6007). For replies, arg1 0 takes the success path and 1 the error
	 * path.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			if (msg.what == UPDATE_SMS_CHECK_BUTTON) {
				// arg1 is the seconds left: at 0 the button is re-enabled and its plain label
				// restored, otherwise the count is appended, so a tick of 42 shows the label
				// followed by "(42)".
				if (msg.arg1 == 0) {
					sendSmsButton.setEnabled(true);
					if (word != null) {
						sendSmsButton.setText(word.getMain_GetTestCode());
					} else {
						sendSmsButton.setText(getString(R.string.text_send_sms));
					}
				} else {
					if (word != null) {
						sendSmsButton.setText(word.getMain_GetTestCode() + "("
								+ msg.arg1 + ")");
					} else {
						sendSmsButton.setText(getString(R.string.text_send_sms)
								+ "(" + msg.arg1 + ")");
					}
				}
			}
			if (msg.what == 1001) {
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {

					}
					break;
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject jso = new JSONObject(ret);
						String op_ret_code = jso.optString("op_ret_code");
						// Reply code "651" shows the server's error text through
						// GetRemoteLogintip, any other code gets the generic error toast, and
						// unparsable JSON is only logged.
						if (op_ret_code.equals("651")) {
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
			if (msg.what == 6007) {
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						String ret  = String.valueOf(msg.obj);
						MethodUtils.myLog("修改登录密码", ret);
						MethodUtils.myToast(LoginPasswordResetActivity.this, "登录密码重置成功!");
						// Finishing the activity on success returns the user to the screen that
						// opened it.
						finish();
					}
					break;
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject jso = new JSONObject(ret);
						String op_ret_code = jso.optString("op_ret_code");
						if (op_ret_code.equals("651")) {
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
				// Runs after either outcome, closing the dialog that requestUpdateLoginPassword
				// opened with showDialog(1).
				dismissDialog(1);
			}
		}
	};
	/**
	 * One watcher is shared by all three fields, so each edit re-filters both password fields
	 * whichever one changed. setText is called only when filtering changed something, so the
	 * re-entrant callback finds nothing to strip and stops; the cursor is then moved to the end.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String old_password = input_old_password.getText().toString();
			String new_password = input_new_password.getText().toString();
			String result_old_password = stringFilter(old_password.toString());
			String result_new_password = stringFilter(new_password.toString());
			if (!old_password.equals(result_old_password)) {
				input_old_password.setText(result_old_password);
				input_old_password.setSelection(result_old_password.length());
			}
			if (!new_password.equals(result_new_password)) {
				input_new_password.setText(result_new_password);
				input_new_password.setSelection(result_new_password.length());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Next is enabled, in white, only when all three fields are non-empty; otherwise it is
			// greyed with color_c7 and disabled.
			if (input_old_password.getText().toString().equals("")
					|| input_new_password.getText().toString().equals("")
					|| input_sms_check.getText().toString().equals("")) {
				btn_next.setTextColor(getResources().getColor(
						R.color.color_c7));
				btn_next.setEnabled(false);
			} else {
				btn_next.setTextColor(getResources().getColor(
						R.color.bg_white));
				btn_next.setEnabled(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_password_reset);
		// This resource title is the default; getWordFromGloble may replace it right afterwards.
		getCustomTitle()
				.setTitleBar(
						getString(R.string.reset_login_password),
						null)
				.setBackButton(getString(R.string.back), true, null);
		initview();
	}

	private void initview() {
		input_old_password = (EditText) findViewById(R.id.input_old_password);
		input_new_password = (EditText) findViewById(R.id.input_new_password);
		input_sms_check = (EditText) findViewById(R.id.input_sms_check);
		appear_password = (CheckBox) findViewById(R.id.appear_password);
		sendSmsButton = (Button) findViewById(R.id.send_sms_check);
		btn_next = (Button) findViewById(R.id.btn_next);
		sendSmsButton.setOnClickListener(this);
		btn_next.setOnClickListener(this);

		input_old_password.addTextChangedListener(textWatcher);
		input_new_password.addTextChangedListener(textWatcher);
		input_sms_check.addTextChangedListener(textWatcher);
		appear_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// 0x91: visible password text, 0x81: hidden password text
				if (isChecked) {
					input_old_password.setInputType(0x91);
					input_new_password.setInputType(0x91);
				} else {
					input_old_password.setInputType(0x81);
					input_new_password.setInputType(0x81);
				}
			}
		});
		// Must run after the views are looked up, since it sets the hint and button text on them.
		getWordFromGloble();
	}

	private void getWordFromGloble() {
		// Word may be null, in which case the resource strings stay and the handler also falls
		// back to them.
		word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle()
					.setTitleBar(word.getMys_setupPassword(), null)
					.setBackButton(word.getMain_fanhui(), true, null);
			input_sms_check.setHint(word.getMain_GetTestCodePlaceholder());
			btn_next.setText(word.getMain_NextButton());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录密码重置页面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录密码重置页面");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			old_password = input_old_password.getText().toString();
			new_password = input_new_password.getText().toString();
			code = input_sms_check.getText().toString();
			// Checks run in order: both passwords present, then the code, then the new password
			// rules: not all digits, letter first and 6 to 18 characters. For example "abc123"
			// passes, "123456" fails as numeric and "a1" is too short.
			if (StringUtils.isEmpty(old_password)
					|| StringUtils.isEmpty(new_password)) {
				MethodUtils.myToast(LoginPasswordResetActivity.this,
						getString(R.string.input_password));
			} else if (StringUtils.isEmpty(code)) {
				MethodUtils.myToast(LoginPasswordResetActivity.this,
						getString(R.string.smscheck));
			} else if (StringUtils.isNumeric(new_password)
					|| !StringUtils.isLetterFirst(new_password)
					|| new_password.length() < 6 || new_password.length() > 18) {
				MethodUtils.myToast(LoginPasswordResetActivity.this,
						getString(R.string.login_password_msg));
			} else {
				requestUpdateLoginPassword();
			}
			break;
		case R.id.send_sms_check:
			// Disabling at once keeps repeated taps from starting a second countdown; the handler
			// re-enables the button at tick 0.
			sendSmsButton.setEnabled(false);
			new Thread() {
				public void run() {
					// Posts 60 ticks, 59 down to 0, one second apart, and stops early once the
					// activity is finishing.
					for (int i = 59; i >= 0 && !isFinishing(); i--) {
						Message msg = Message.obtain();
						msg.what = UPDATE_SMS_CHECK_BUTTON;
						msg.arg1 = i;
						mHandler.sendMessage(msg);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				};
			}.start();
			// The countdown runs whether or not this request succeeds.
			requestCode();
			break;
		default:
			break;
		}
	}

	private void requestCode() {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		// The mobile and reference number both come from the stored user info, so a logged-in user
		// is required.
		map.put("scene", "05");
		map.put("mobile", MainApplication.app.getUserInfo().getMobile());
		map.put("message", ButtonQuFenClass.MESSAGE_CONTENT_UPDATE_LOGIN_PASSWORD);
		map.put("reference_number",
				MainApplication.app.getUserInfo().getMobile());
		new CommonRequestThread(1001, map,
				mHandler).start();
	}

	private void requestUpdateLoginPassword() {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("encrypt_type", "02");
		map.put("sms_verification_code", code);
		map.put("reference_number",
				MainApplication.app.getUserInfo().getMobile());
		// Only MD5 digests of the passwords are sent, and id 6007 routes the reply to the
		// handler's 6007 branch.
		map.put("old_login_password", ToolsUtils.getMD5(old_password));
		map.put("new_login_password", ToolsUtils.getMD5(new_password));
		new MyRequestThread(6007, map,
				mHandler).start();
		// The dialog stays up until the handler's 6007 branch dismisses it.
		showDialog(1);
	}

	// Removes Chinese characters and trims the result
	public static String stringFilter(String str) throws PatternSyntaxException {
		// Matches one character in U+4E00 to U+9FA5, and the trim also drops outer spaces, so "
		// ab中c " becomes "abc". The pattern is recompiled on every call, once per keystroke.
		String regEx = "[\u4e00-\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
}

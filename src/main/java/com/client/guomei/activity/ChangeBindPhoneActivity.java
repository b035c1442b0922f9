/*
 * Lets the user enter a new mobile number and an SMS code and binds that number to the account.
 * Tapping the send button validates the number, disables the button, starts a background countdown
 * that posts one message per second to mHandler, and requests a code with scene "02" when no
 * mobile is stored or "03" when one is. Tapping next validates the number and sends a bind request
 * carrying the number and the typed code. mHandler drives the countdown label, reports errors for
 * both requests, and on a successful bind updates the cached mobile and, depending on the "from"
 * extra, opens CheckBankCardActivity or returns the number to the caller.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.StringUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.CommonRequestThread;
import com.client.guomei.utils.network.MyRequestThread;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改绑定手机
 */
public class ChangeBindPhoneActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Message code for countdown ticks, distinct from the request codes 1001 and 6003 that share
	 * mHandler.
	 */
	private static final int UPDATE_SMS_CHECK_BUTTON =101;
	private Button sendSmsButton,btn_next;
	private EditText inputNewPhone,code;
	/**
	 * num and smsCode are refreshed from the fields on each click; user_mobile is the mobile
	 * stored when the screen was built and selects the code-request scene.
	 */
	private String  num,smsCode,user_mobile;
	private TextView tv_newphone,tv_countryorregion,name,tv_newphonenum,tv_jiaoyanma;
	private Word word;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bind_phone);
		initView();
	}

	public void initView() {
		getCustomTitle().setTitleBar(getString(R.string.change_bind_phone), null).setBackButton(getString(R.string.back),
				true, null);
		inputNewPhone = (EditText) findViewById(R.id.phone_number);
		code = (EditText) findViewById(R.id.code);
		user_mobile = getApplicationContext().getUserInfo().getMobile();
		sendSmsButton = (Button) findViewById(R.id.send_sms_check);
		sendSmsButton.setOnClickListener(this);

		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		tv_newphone = (TextView)findViewById(R.id.tv_newphone);
		tv_countryorregion = (TextView) findViewById(R.id.tv_countryorregion);
		name = (TextView)findViewById(R.id.name);
		tv_newphonenum = (TextView) findViewById(R.id.tv_newphonenum);
		tv_jiaoyanma = (TextView) findViewById(R.id.tv_jiaoyanma);

		// Both fields share one watcher so next is enabled only while both hold text.
		inputNewPhone.addTextChangedListener(textWatcher);
		code.addTextChangedListener(textWatcher);
		// Runs last so configured words overwrite the default title and labels set above.
		getWordFromGloble();
	}


	public void getWordFromGloble(){
		word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null){
			getCustomTitle().setTitleBar(word.getMys_setupPhoneNumberTitle(), null).setBackButton(word.getMain_fanhui(), true, null);
			tv_newphone.setText(word.getMys_setupPhoneNumberPrompt());
			tv_countryorregion.setText(word.getMys_RegionTitle());
			name.setText(word.getMys_RegionSelect());
			tv_newphonenum.setText(word.getMys_NewPhoneNumberTitle());
			inputNewPhone.setHint(word.getMys_NewPhoneNumberPlaceholder());
			btn_next.setText(word.getMain_NextButton());
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		//统计界面进入
		MobclickAgent.onPageStart("更换绑定手机");
	}

	@Override
	public void onClick(View v) {
		// Read before the switch so both the send and next branches validate the current text.
		num = inputNewPhone.getText().toString();
		switch (v.getId()){
			case R.id.btn_next:
				MobclickAgent.onEvent(this, "615");
				smsCode = code.getText().toString();
				if (!StringUtils.isMobile(num)) {
					MethodUtils.myToast(this, getString(R.string.msg_phone_is_error));
					return;
				}
				// 用户绑定手机
				if (StringUtils.isEmpty(user_mobile)) {
					requestBindMobile(num);
				} else {
					// 修改绑定手机
					requestBindMobile(num);
				}
				break;
			case R.id.send_sms_check:
				MobclickAgent.onEvent(this, "614");
				if(StringUtils.isEmpty(user_mobile)){
					if (!StringUtils.isMobile(num)) {
						MethodUtils.myToast(this, getString(R.string.msg_phone_is_error));
						return;
					}
					// Disabling before the thread starts stops a second tap from starting another
					// countdown and request; the handler enables it again at tick 0.
					sendSmsButton.setEnabled(false);
					new Thread() {
						public void run() {
							// Counts 59 down to 0, 60 messages one second apart, stopping early
							// once the activity is finishing; the thread never touches views and
							// only sends messages to mHandler.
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
					// The countdown starts before the request result is known, so a failed request
					// still keeps the button locked until the count ends.
					requestCode("02", num);
				}
				// At most one of the two blocks runs, since they test opposite conditions on the
				// same user_mobile.
				if (!StringUtils.isEmpty(user_mobile)) {
					if (!StringUtils.isMobile(num)) {
						MethodUtils.myToast(this, getString(R.string.msg_phone_is_error));
						return;
					}
					sendSmsButton.setEnabled(false);
					new Thread() {
						public void run() {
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
					requestCode("03", num);
				}
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		//统计界面退出
		MobclickAgent.onPageEnd("更换绑定手机");
	}

	/**
	 * 请求验证码
	 * @param mobile
	 */
	public void requestCode(String scene, String mobile) {
		// Builds on the device map from getImeiMap, with the mobile also sent as reference_number;
		// showDialog(1) is closed by dismissDialog(1) in the handler's 1001 branch.
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("scene", scene);
		map.put("mobile", mobile);
		map.put("message", ButtonQuFenClass.MESSAGE_CONTENT_BIND_PHONE);
		map.put("reference_number", mobile);
		new CommonRequestThread(1001, map, mHandler).start();
		showDialog(1);
	}

	/**
	 * 验证手机号是否设置绑定成功
	 * @param mobile
	 */
	public void requestBindMobile(String mobile) {
		// Sends the num field as mobile and the parameter as reference_number; the one call site
		// passes num, so both match, and smsCode must already be read from the field.
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("mobile", num);
		map.put("reference_number", mobile);
		map.put("sms_verification_code", smsCode);
		new MyRequestThread(6003, map, mHandler).start();
		showDialog(1);
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Example: a number typed but an empty code field keeps next greyed and disabled; once
			// both hold text it turns white and enabled.
			if (inputNewPhone.getText().toString().equals("") || code.getText().toString().equals("")) {
				btn_next.setTextColor(getResources().getColor(R.color.color_c7));
				btn_next.setEnabled(false);
			} else {
				btn_next.setTextColor(getResources().getColor(R.color.bg_white));
				btn_next.setEnabled(true);
			}
		}
	};
	private TongbaoHandler mHandler = new TongbaoHandler(this) { // handle消息

		@Override
		public void handleTongbaoMessage(Message msg) {
			// 更新发送验证码按钮状态
			if (msg.what == UPDATE_SMS_CHECK_BUTTON) {
				// At 0 the button is enabled with the plain label; otherwise, for tick 42, the
				// label is followed by "(42)".
				if (msg.arg1 == 0) {
					sendSmsButton.setEnabled(true);
					if (word != null) {
						sendSmsButton.setText(word.getMain_GetTestCode());
					} else {
						sendSmsButton.setText(getString(R.string.text_send_sms));
					}
				} else {
					if(word != null){
						sendSmsButton.setText(word.getMain_GetTestCode() + "(" + msg.arg1 + ")");
					} else {
						sendSmsButton.setText(getString(R.string.text_send_sms) + "(" + msg.arg1 + ")");
					}
				}
			}

			// 有关验证码
			if (msg.what == 1001) {
				switch (msg.arg1) {
					case 0:
						// A successful code request needs no action beyond closing the dialog
						// below.
						if (msg.obj != null) {
						}
						break;

					case 1:
						String ret = String.valueOf(msg.obj);
						try {
							// The error reply is parsed as JSON: op_ret_code 651 takes the
							// re-login prompt path, any other code is shown as a toast, and an
							// unparseable reply is only logged.
							JSONObject json = new JSONObject(ret);
							// 651 身份过期判断
							if (json.optString("op_ret_code").equals("651")) {
								GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
							} else {
								toaskErrorMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
				}
				// Runs for every 1001 result, closing the dialog opened in requestCode.
				dismissDialog(1);
			}
			// 关于设置绑定手机返回
			if (msg.what == 6003) {
				switch (msg.arg1) {
					case 0:
						Intent intent = new Intent();
						String reply = String.valueOf(msg.obj);
						MethodUtils.myLog("修改绑定手机号", reply);
						if (reply != null) {
							// The from extra must be present: from CertificationActivity the flow
							// moves on to CheckBankCardActivity, from PersonalInfoActivity the new
							// number goes back as the "mobile" extra with RESULT_OK, and any other
							// origin just closes.
							if (getIntent().getStringExtra("from").equals("CertificationActivity")) {
								MainApplication.app.getUserInfo().setMobile(inputNewPhone.getText().toString());
								intent.setClass(ChangeBindPhoneActivity.this, CheckBankCardActivity.class);
								startActivity(intent);
							} else if (getIntent().getStringExtra("from").equals("PersonalInfoActivity")) {
								MainApplication.app.getUserInfo().setMobile(inputNewPhone.getText().toString());
								intent.putExtra("mobile", inputNewPhone.getText().toString());
								setResult(RESULT_OK, intent);
							}

							finish();
						}
						break;
					case 1:
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject json = new JSONObject(ret);
							// 651 身份过期判断
							if (json.optString("op_ret_code").equals("651")) {
								GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
							} else {
								toaskErrorMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
				}
				// Runs for every 6003 result, closing the dialog opened in requestBindMobile.
				dismissDialog(1);
			}
		}
	};


}

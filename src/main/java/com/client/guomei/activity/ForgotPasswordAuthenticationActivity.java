/*
 * Verifies the user before a payment password reset. On each resume it loads the user's asset list
 * to find the first bank card. The user then types an ID number, the full card number and an SMS
 * code, and next sends these with wallet and profile data to get a reset token. Each request runs
 * on its own thread under a code (1001, 3003 or 6008), and mHandler's branch of the same number
 * handles the reply by msg.arg1. A background countdown posts to the same handler to lock the SMS
 * button.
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
import com.client.guomei.entity.BankAssetInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.StringUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.utils.network.CommonRequestThread;
import com.client.guomei.utils.network.MyRequestThread;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码--身份验证
 */
public class ForgotPasswordAuthenticationActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView name_no, certificate_no, card_no, yanzhengma; // 静态文字
	private EditText intput_name, input_certificate_no, input_card_no; // 输入姓名,身份证号码，银行卡号
	private Button btn_next; // 下一步

	private EditText input_code_no; // 验证码输入框
	private Button sendSmsButton; // 发送验证码的按钮
	private Word word; // 接口语义
	/**
	 * Message code for the countdown ticks; it differs from the request codes 1001, 3003 and 6008
	 * that share mHandler.
	 */
	private static final int UPDATE_SMS_CHECK_BUTTON = 101;
	private TextView card_number; // (尾号为xxxx)
	private TextView card_type; // 银行卡类型
	/**
	 * Filled from the 3003 reply; only its first entry is used.
	 */
	private List<BankAssetInfo> datalist;
	private String idcardnum = "";
	private String idcardtype = "";
	/**
	 * Asset id of the first card in the list. It stays empty until a 3003 reply with at least one
	 * card arrives, and it is sent as is in the token request.
	 */
	private String assetid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password_authentication);
		getCustomTitle().setTitleBar(getString(R.string.certification), null)
				.setBackButton(getString(R.string.back), true, null);
		initview();
	}

	private void initview() {
		name_no = (TextView) findViewById(R.id.name_no);
		certificate_no = (TextView) findViewById(R.id.certificate_no);
		card_no = (TextView) findViewById(R.id.card_no);
		yanzhengma = (TextView) findViewById(R.id.yanzhengma);

		intput_name = (EditText) findViewById(R.id.intput_name);
		input_certificate_no = (EditText) findViewById(R.id.input_certificate_no);
		input_card_no = (EditText) findViewById(R.id.input_card_no);
		input_code_no = (EditText) findViewById(R.id.code);

		card_number = (TextView) findViewById(R.id.card_number);
		card_type = (TextView) findViewById(R.id.card_type);

		sendSmsButton = (Button) findViewById(R.id.send_sms_check);
		btn_next = (Button) findViewById(R.id.btn_next);
		sendSmsButton.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		input_certificate_no.addTextChangedListener(textWatcher);// 对身份证号进行监听
		input_card_no.addTextChangedListener(textWatcher);// 对银行卡进行监听

		getWordFromGloble();
	}

	// 通过全局配置获取界面文字
	public void getWordFromGloble() {
		// Null when no global config is loaded. Then the layout and resource texts stay, and the
		// countdown labels fall back to R.string.text_send_sms.
		word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle().setTitleBar(getString(R.string.certification), null)
					.setBackButton(word.getMain_fanhui(), true, null);

			// 下导航返回，提交按钮
			card_no.setText(word.getAddBandCard_CardNum());
			btn_next.setText(word.getMain_NextButton());
			input_code_no.setHint(word.getMain_GetTestCodePlaceholder());// 输入框的文字
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the reset screen reloads the card list and
		// shows the progress dialog again.
		requestMyAssetList();

		MobclickAgent.onPageStart("忘记密码身份验证");
	}

	public void inputname() {
		// 是否已设置
		if (!StringUtils.isEmpty(getApplicationContext().getUserInfo().getCustomer_name())) {
			intput_name.setFocusableInTouchMode(false);
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Next is enabled only when both watched fields are non-empty; the name and code
			// fields are not watched. Example: clearing the card field greys the button and
			// disables it.
			if (input_certificate_no.getText().toString().equals("")
					|| input_card_no.getText().toString().equals("")) {
				btn_next.setBackgroundColor(getResources().getColor(R.color.color_f8));
				btn_next.setTextColor(getResources().getColor(R.color.color_c7));
				btn_next.setEnabled(false);

			} else {
				btn_next.setBackgroundResource(R.drawable.button_login);
				btn_next.setTextColor(getResources().getColor(R.color.bg_white));
				btn_next.setEnabled(true);
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			MobclickAgent.onEvent(this, "624");

			// Format checks run on tap rather than in the watcher; on failure, break skips the
			// request and only a toast is shown.
			if(!StringUtils.isIdcard(input_certificate_no.getText().toString())){
				MethodUtils.myToast(this, "身份证号不正确,请重新输入");
				break;
			}
			if(!StringUtils.isBankCard(input_card_no.getText().toString())){
				MethodUtils.myToast(this, "银行卡不正确,请重新输入");
				break;
			}
			// The SMS code is passed as typed; its field is not checked before sending.
			requestGetResetPayPasswordToken(input_code_no.getText().toString());
			break;
		case R.id.send_sms_check:
			MobclickAgent.onEvent(this, "623");
			// 更新获取验证码状态
			sendSmsButton.setEnabled(false);
			new Thread() {
				public void run() {
					// 60秒倒计时
					for (int i = 59; i >= 0 && !isFinishing(); i--) {
						// One tick per second with arg1 from 59 down to 0, 60 messages in all; the
						// loop stops early once the activity is finishing.
						Message msg = Message.obtain();
						msg.what = ForgotPasswordAuthenticationActivity.UPDATE_SMS_CHECK_BUTTON;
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
			// The code request starts right after the countdown begins, whatever its result; its
			// reply goes to the 1001 branch, and no progress dialog is shown for it.
			requestGetCode();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("忘记密码身份验证");
	}

	/**
	 * 获得重置支付密码授权令牌
	 */
	public void requestGetResetPayPasswordToken(String code) {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("wallet_id", getApplicationContext().getUserInfo().getWallet_id());
		map.put("bank_card_number", input_card_no.getText().toString());
		map.put("asset_id", assetid);
		map.put("customer_name", getApplicationContext().getUserInfo().getCustomer_name());
		map.put("cert_code", input_certificate_no.getText().toString());
		map.put("sms_verification_code", code);
		map.put("reference_number", getApplicationContext().getUserInfo().getMobile());

		// The reply arrives as msg.what 6008, and the dialog opened next is dismissed in that
		// branch.
		new MyRequestThread(6008, map, mHandler).start();
		showDialog(1);
	}

	/**
	 * 查询我的资产列表
	 */
	public void requestMyAssetList() {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("wallet_id", getApplicationContext().getUserInfo().getWallet_id());
		map.put("asset_type_code", "000002");
		new AssetRequestThread(3003, map, mHandler).start();
		// Paired with dismissDialog(1) in the 3003 branch, which runs for either arg1 value.
		showDialog(1);
	}

	// 发送验证码的请求
	public void requestGetCode() {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("scene", "07");
		map.put("mobile", getApplicationContext().getUserInfo().getMobile());
		map.put("message", ButtonQuFenClass.MESSAGE_CONTENT_GET_RESET_PAY_PASSWORD_TOKEN);
		map.put("reference_number", getApplicationContext().getUserInfo().getMobile());
		new CommonRequestThread(1001, map, mHandler).start();
	}

	private TongbaoHandler mHandler = new TongbaoHandler(ForgotPasswordAuthenticationActivity.this) {

		@Override
		public void handleTongbaoMessage(Message msg) {

			// The branches are separate if checks on msg.what, and since the codes differ, each
			// message runs at most one of them.
			if (msg.what == ForgotPasswordAuthenticationActivity.UPDATE_SMS_CHECK_BUTTON) {
				// Example: arg1 59 shows the label followed by "(59)"; arg1 0 restores the plain
				// label and enables the button again.
				if (msg.arg1 == 0) {
					// 更新获取验证码状态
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
			// 验证码回调
			if (msg.what == 1001) {
				// Nothing is done on arg1 0. On arg1 1 the body is parsed: op_ret_code 651 goes to
				// GetRemoteLogintip, and any other code goes to toaskErrorMessage. A body that is
				// not JSON is only printed. The 3003 and 6008 failure cases work the same way.
				switch (msg.arg1) {
				case 0:

					break;
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject json = new JSONObject(ret);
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
			}

			if (msg.what == 3003) {

				switch (msg.arg1) {
				case 0:

					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("获得我的资产列表", msg.obj.toString());
						JSONObject json;
						try {
							json = new JSONObject(ret);
							Gson gson = new Gson();
							// The anonymous TypeToken subclass keeps the List<BankAssetInfo>
							// element type at runtime for Gson; the check below skips null or
							// empty results, leaving the labels and assetid unchanged.
							Type type = new TypeToken<List<BankAssetInfo>>() {
							}.getType();
							datalist = gson.fromJson(json.optString("asset_list"), type);
							if (datalist != null && datalist.size() != 0) {
								idcardtype = datalist.get(0).getAccount_type_name();
								idcardnum = datalist.get(0).getAccount_number_name();
								assetid = datalist.get(0).getAsset_id();
								card_type.setText("填入" + idcardtype + "卡卡号");
								// Shows only the shortened card number returned by
								// StringUtils.cutDownBankCard.
								card_number.setText("(尾号为" + StringUtils.cutDownBankCard(idcardnum) + ")");

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:

					String ret = String.valueOf(msg.obj);
					try {
						JSONObject json = new JSONObject(ret);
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
				// Outside the switch, so the dialog closes for both arg1 values.
				dismissDialog(1);
			}
			if (msg.what == 6008) {
				switch (msg.arg1) {
				case 0:

					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						// 响应中含授权令牌，不写入日志
						MethodUtils.myLog("获取重置支付密码授权令牌", "ok");
						JSONObject json;
						try {
							json = new JSONObject(ret);

							// optString gives an empty string when auth_token is absent, and the
							// reset screen is still opened with it.
							String token = json.optString("auth_token");

							Intent intent = new Intent();
							intent.setClass(ForgotPasswordAuthenticationActivity.this,
									PaymentPasswordResetActivity.class);
							// The token travels as the password extra, with payPasswordState and
							// password_type passed as fixed values. This activity stays open, so
							// going back returns here and onResume reloads the list.
							intent.putExtra("password", token);
							intent.putExtra("payPasswordState", "02");
							intent.putExtra("password_type", "05");
							startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:

					String ret = String.valueOf(msg.obj);
					try {
						JSONObject json = new JSONObject(ret);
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
				dismissDialog(1);
			}
		}
	};
}

/*
 * Collects an SMS verification code to confirm a bank or credit card being added, submits the card
 * details with that code, and routes the user onward based on the server reply. onCreate calls
 * initView, which fills the views, applies localized text from the global Word config, and starts
 * a countdown that keeps the send-code button disabled. Countdown threads and request threads post
 * to mHandler, which updates views on the UI thread and handles replies tagged 1001 (code
 * request), 3005 (card submission) and 3007. The intent's int extra "from" picks the flow: 15
 * submits a debit card, 19 a credit card.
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
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.StringUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.utils.network.CommonRequestThread;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumProveActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private TextView cant_to_get_sms;
	private TextView phone_number;
	private Context mContext;
	private String getMobile;
	private TextView bing_card_sms;
	private Button sendSmsButton,add_card_btn_next;
	private EditText et_code;
	private Word word;
	/**
	 * Message what for countdown ticks; arg1 carries the seconds left, from 59 down to 0.
	 */
	private static final int UPDATE_SMS_CHECK_BUTTON = 101;
	/**
	 * Flag read from preferences when a 3005 reply succeeds; its value picks which screen follows
	 * a successful card submission.
	 */
	private String getSymbol;

	/**
	 * Dispatches on msg.what; for request replies arg1 0 is handled as success with a JSON string
	 * in obj, and arg1 1 as failure whose obj is parsed for op_ret_code.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(this) {
		@Override
		public void handleTongbaoMessage(Message msg) {
			if (msg.what == UPDATE_SMS_CHECK_BUTTON) {
				// arg1 0 is the last tick, so the plain label returns; earlier ticks show the
				// seconds left, e.g. arg1 59 gives the label followed by "(59)".
				if (msg.arg1 == 0) {
					// 倒计时结束，验证码按钮恢复可点击
					sendSmsButton.setEnabled(true);
					if(word!=null){
						sendSmsButton.setText(word.getLogin_getCode());
					}else{
						sendSmsButton.setText(getString(R.string.text_send_sms));
					}
				} else {
					if(word!=null){
						sendSmsButton.setText(word.getLogin_getCode() +"("+msg.arg1+")");							
					}else{
						sendSmsButton.setText(getString(R.string.text_send_sms) + "("
								+ msg.arg1 + ")");
					}
				}
			}

			// Reply to requestCode; success needs no further action, and dismissDialog(1) below
			// runs for every arg1 so the progress dialog always closes.
			if (msg.what == 1001) {

				switch (msg.arg1) {

				case 0:

					if (msg.obj != null) {

						String ret = String.valueOf(msg.obj);
					}

					break;

				case 1:

					// 请求发送失败，提示错误内容

					String ret = String.valueOf(msg.obj);

					try {
						// 解析错误码
						JSONObject object = new JSONObject(ret);
						// Code "651" goes to GetRemoteLogintip with the server's error text; any
						// other code is shown through toaskErrorMessage. If obj is not valid JSON,
						// nothing is shown but the dialog still closes.
						if (object.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							// 提示错误信息
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;

				default:

					break;

				}

				dismissDialog(1);

			}

			// Reply to requestbankcard or requestCreditcard, which both use tag 3005.
			if (msg.what == 3005) {
				switch (msg.arg1) {

				case 0:

					if (msg.obj != null) {
						String getSuccessReturn = String.valueOf(msg.obj);
						try {
							JSONObject object = new JSONObject(
									getSuccessReturn);
							String asset_id = object.optString("asset_id");
							// Stored by the calling screen before opening this one;
							// "CheckBankCardActivity", "PayforActivity" or anything else
							// (including "") choose the three branches below.
							getSymbol = DataHelper.getInstance(mContext).getString(Constants.preferences_addCard_symbol, "");
							// Real-name flow: store the new asset id, then open identity
							// certification if either ID photo is missing, otherwise the upload
							// screen.
							if(getSymbol.equals("CheckBankCardActivity")){//实名验证标识
								DataHelper.getInstance(mContext).putString(
										Constants.preferences_customer_asset_id,
										asset_id);

								String front = MainApplication.app.getUserInfo().getIdcard_pic_front();//身份证正面
								String back = MainApplication.app.getUserInfo().getIdcard_pic_back();//身份证背面
									
								// Null photo paths become "" so the equals checks below cannot
								// throw.
								if(front==null){
									front = "";
								}
								if(back==null){
									back = "";
								}
									
								Intent intent = new Intent();
									if(front.equals("")||back.equals("")){
										intent.setClass(PhoneNumProveActivity.this, IdentityCertificationActivity.class);
									}else{
										intent.setClass(PhoneNumProveActivity.this, UploadIdcardActivity.class);
										intent.putExtra("from","PhoneNumProveActivity");
									}
						
								startActivity(intent);
								finish();
								DataHelper.getInstance(mContext).putString(Constants.preferences_addCard_symbol, "");
							}else if(getSymbol.equals("PayforActivity")){//代付标识
								Intent intent = new Intent();
								DataHelper.getInstance(mContext).putString(Constants.payforSymbol1, asset_id);
								intent.setClass(PhoneNumProveActivity.this, PayforActivity.class);
								startActivity(intent);
								finish();
								DataHelper.getInstance(mContext).putString(Constants.preferences_addCard_symbol, "");
							}else{//正常添加银行卡标识
								Intent intent = new Intent();
								intent.putExtra("bankCardInfoString", asset_id);
								setResult(RESULT_OK , intent);
								finish();//关闭短信验证界面
							}
							// Clearing the flag after every successfully parsed reply means a
							// later entry falls into the plain add-card branch unless the caller
							// sets it again.
							DataHelper.getInstance(mContext).putString(
									Constants.preferences_addCard_symbol,
									"");

						} catch (JSONException e) {
							// Success paths finish the activity instead of dismissing here; only a
							// JSON parse failure closes the dialog in this case.
							dismissDialog(1);
							e.printStackTrace();
						}

					}

					break;

				case 1:

					// 请求失败，提示错误内容
					String errorContent = String.valueOf(msg.obj);
					try {
						// 解析错误码
						JSONObject object = new JSONObject(errorContent);
						if (object.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							// 提示错误信息
							toaskErrorMessage(msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Unlike the success case, failure always closes the dialog, whether or not
					// obj parses.
					dismissDialog(1);
					break;

				default:

					break;

				}
			}
			// Returns the reply's asset_id to the caller the same way as the plain add-card flow;
			// the dialog closes after the switch for any arg1.
			if(msg.what == 3007){
				switch (msg.arg1) {
				case 0 :
					if(msg.obj != null){
						MethodUtils.myLog("资产详细信息", msg.obj.toString());
						String returnString = String.valueOf(msg.obj);
						try {
							JSONObject object =  new JSONObject(returnString); 
							Intent intent = new Intent();
							intent.putExtra("bankCardInfoString", object.optString("asset_id"));
							setResult(RESULT_OK , intent);
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1 :
					// 请求失败，提示错误内容
					String errorContent = String.valueOf(msg.obj);
					try {
						// 解析错误码
						JSONObject object = new JSONObject(errorContent);
						if (object.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							// 提示错误信息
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_num_prove);
		initView();
	}

	public void initView() {
		getCustomTitle().setTitleBar(
				getString(R.string.phone_num_prove1),
				getString(R.string.secure_payment)).setBackButton(
				getString(R.string.back), true, null);
		et_code = (EditText) this.findViewById(R.id.et_code);
		// Logged-in user's mobile, shown masked for entries other than 15 and 19.
		getMobile = getApplicationContext().getUserInfo().getMobile();

		phone_number = (TextView) findViewById(R.id.phone_number);
		// 将手机号存入本地
		DataHelper.getInstance(mContext).putString(
				Constants.preferences_customer_bank_card_phone,
				getIntent().getStringExtra("mobile"));
		// When from is 15 or 19, the mobile passed in the intent (where the code went) is shown;
		// every other entry shows the logged-in user's mobile.
		if (getIntent().getIntExtra("from", 0) == 15 || getIntent().getIntExtra("from", 0) == 19) {
			phone_number.setText(StringUtils.cutDownPhoneNum(getIntent().getStringExtra("mobile")) + "，请按"
					+ "提示操作");
		} else {
			phone_number.setText(StringUtils.cutDownPhoneNum(getMobile) + "，请按"
					+ "提示操作");
		}
		bing_card_sms = (TextView) this.findViewById(R.id.bing_card_sms);
		cant_to_get_sms = (TextView) this.findViewById(R.id.cant_to_get_sms);
		sendSmsButton = (Button) findViewById(R.id.btn_code);
		sendSmsButton.setOnClickListener(this);
		add_card_btn_next = (Button) findViewById(R.id.add_card_btn_next);
		add_card_btn_next.setOnClickListener(this);
		// Keeps Next usable only while a code is typed, swapping its text color to match.
		et_code.addTextChangedListener(new TextWatcher(){
			   @Override
			   public void beforeTextChanged(CharSequence s, int start,
			     int count, int after) {
			 
			   }
			 
			   @Override
			   public void onTextChanged(CharSequence s, int start, int before,
			     int count) {
			 
			  }
			 
			   @Override
			   public void afterTextChanged(Editable s) {
				   // Typing one digit enables Next; deleting back to empty disables it and greys
				   // the text.
				   if(s.toString().length()>0){
					   add_card_btn_next.setEnabled(true);
					   add_card_btn_next.setTextColor(getResources().getColor(R.color.text_white));
				   }else{
					   add_card_btn_next.setEnabled(false);
					   add_card_btn_next.setTextColor(getResources().getColor(R.color.color_c7));
				   }
								 
			 
			   }
			 });
  
		// 国际化文字
		getWordFromGloble();

		// The countdown starts as soon as the screen opens, so the send-code button stays disabled
		// for the first minute.
		smsClickedStatus();
	}

	private void getWordFromGloble() {
		word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle()
					.setTitleBar(word.getAddBandCard_phoneNumCheck(),
							word.getMainTitleEBC())
					.setBackButton(word.getMain_fanhui(), true,
							null);
			bing_card_sms.setText(word.getAddBandCard_phoneNumPrompt());
			sendSmsButton.setText(word.getMain_GetTestCode());
			et_code.setHint(word.getMain_GetTestCodePlaceholder());
			add_card_btn_next.setText(word.getMain_NextButton());
			cant_to_get_sms.setText(word.getAddBankCard_CodePrompt());
		}
	}

	/**
	 * Disables the button and starts a thread that posts ticks 59 down to 0, one per second, to
	 * mHandler; the handler re-enables the button on the 0 tick.
	 */
	public void smsClickedStatus() {
		sendSmsButton.setEnabled(false);
		// 验证码按钮倒计时

		new Thread() {

			public void run() {

				// The isFinishing check ends the loop once the activity is finishing, so no
				// further ticks are posted to a closed screen; view updates go through the handler
				// because only the UI thread may touch views.
				for (int i = 59; i >= 0 && !isFinishing(); i--) {
					Message sendCheckBtn = Message.obtain();
					sendCheckBtn.what = UPDATE_SMS_CHECK_BUTTON;
					sendCheckBtn.arg1 = i;
					mHandler.sendMessage(sendCheckBtn);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Next submits only for entries 15 and 19; for any other "from" value the click does
		// nothing.
		case R.id.add_card_btn_next:
			if(getIntent().getIntExtra("from", 0) == 15){
				requestbankcard();
				return;
			}else if(getIntent().getIntExtra("from", 0) == 19){
				requestCreditcard();
				return;
			}
			break;
		case R.id.btn_code:
			// Same countdown as smsClickedStatus, restarted for each successful tap; the button
			// stays disabled until the 0 tick.
			sendSmsButton.setEnabled(false);
			// 验证码按钮倒计时

			new Thread() {

				public void run() {

					for (int i = 59; i >= 0 && !isFinishing(); i--) {
						Message sendCheckBtn = Message.obtain();
						sendCheckBtn.what = UPDATE_SMS_CHECK_BUTTON;
						sendCheckBtn.arg1 = i;
						mHandler.sendMessage(sendCheckBtn);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				};
			}.start();

			// A new code is requested only for entries 15 and 19, sent to the intent's mobile;
			// other entries just run the countdown.
			if (getIntent().getIntExtra("from", 0) == 15
					|| getIntent().getIntExtra("from", 0) == 19 ) {
				//调添加银行卡获取短信验证码
				requestCode("04", getIntent().getStringExtra("mobile"), ButtonQuFenClass.MESSAGE_CONTENT_ADD_BANKCARD);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the request from getImeiMap plus the scene, mobile (also sent as reference_number)
	 * and message text; the reply arrives on mHandler as 1001, which closes the dialog opened
	 * here.
	 */
	private void requestCode(String scene, String mobile, String message) {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("scene", scene);
		map.put("mobile", mobile);
		map.put("reference_number", mobile);
		map.put("message", message);
		// 异步请求
		new CommonRequestThread(1001, map, mHandler).start();
		// 请求开始时,弹出对话框
		showDialog(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause so Umeng records time spent on this page under the same
		// name.
		MobclickAgent.onPageStart("验证手机号"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("验证手机号"); // 统计页面
	}

	/**
	 * Sends the debit card details from the intent extras with the typed code; cert_type is fixed
	 * at "01", and the reply arrives as 3005.
	 */
	private void requestbankcard() {

		String code = et_code.getText().toString();

		Map<String, String> map = MethodUtils.getImeiMap(this);

		map.put("wallet_id", getApplicationContext().getUserInfo()
				.getWallet_id());

		map.put("account_number", getIntent().getStringExtra("account_number_name"));
		map.put("mobile", getIntent().getStringExtra("mobile"));
		map.put("customer_name", getIntent().getStringExtra("customer_name"));
		map.put("cert_code", getIntent().getStringExtra("cert_code"));
		map.put("cert_type", "01");
		map.put("sms_verification_code", code);
		map.put("reference_number", getIntent().getStringExtra("mobile"));

		// 异步请求
		new AssetRequestThread(3005, map, mHandler)
				.start();

		// 请求开始时,弹出对话框
		showDialog(1);
	}

	/**
	 * Same request as requestbankcard plus expiry date (intent extra "times") and cvv2; it shares
	 * tag 3005, so both replies take the same handler branch.
	 */
	private void requestCreditcard() {
		String code = et_code.getText().toString();

		Map<String, String> map = MethodUtils.getImeiMap(this);

		map.put("wallet_id", getApplicationContext().getUserInfo()
				.getWallet_id());

		map.put("account_number", getIntent().getStringExtra("account_number_name"));
		map.put("mobile", getIntent().getStringExtra("mobile"));
		map.put("customer_name", getIntent().getStringExtra("customer_name"));
		map.put("cert_code", getIntent().getStringExtra("cert_code"));
		map.put("cert_type", "01");
		map.put("sms_verification_code", code);
		map.put("reference_number", getIntent().getStringExtra("mobile"));
		//信用卡添加
		map.put("expired_date", getIntent().getStringExtra("times"));
		map.put("cvv2", getIntent().getStringExtra("cvv2"));

		// 异步请求
		new AssetRequestThread(3005, map, mHandler)
				.start();

		// 请求开始时,弹出对话框
		showDialog(1);
		
	}
}

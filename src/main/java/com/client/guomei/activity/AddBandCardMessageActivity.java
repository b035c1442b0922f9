/*
 * Collects the phone number for a bank card being added, requests an SMS code for it, and passes
 * the flow on to phone verification. onCreate sets up the views. initData then fills labels from
 * the launching Intent and the global Word config, and agreement titles and addresses from the H5
 * config or built-in defaults. The Next button is enabled only while the phone field is non-empty
 * and the agreement box is checked. Next sends request 1001 through CommonRequestThread, and
 * mHandler either opens PhoneNumProveActivity or shows an error. A RESULT_OK from that screen is
 * handed back to this screen's caller, and this screen then finishes.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.H5;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.CommonRequestThread;
import com.client.guomei.view.PopupDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBandCardMessageActivity extends BaseFragmentActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private CheckBox addCardMessageCb;
	private Button addCardMessageNextBtn;
	private EditText userPhoneNumEt;
	/**
	 * Applies the same enable rule as onCheckedChanged, so whichever of the phone text or the
	 * checkbox changes last decides the button state; the text is not trimmed, so a single space
	 * counts as filled.
	 */
	private TextWatcher next_TextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!userPhoneNumEt.getText().toString().equals("") && addCardMessageCb.isChecked()) {
				addCardMessageNextBtn.setTextColor(getResources().getColor(
						R.color.bg_white));
				addCardMessageNextBtn.setEnabled(true);
			} else {
				addCardMessageNextBtn.setTextColor(getResources().getColor(
						R.color.color_c7));
				addCardMessageNextBtn.setEnabled(false);
			}
		}
	};
	private TextView userAgreementTv;
	private TextView cardNameEt; // 银行名字
	private TextView choice_card_type;//选择银行卡类型
	private TextView phone_number;// 电话号码
	private TextView card_style;// 卡片类型
	private ImageView add_bank_card_message_explain_iv; // 添加银行卡信息的问号
	private PopupDialog popupDialog;
	private TextView purse_service, pay_quick_service, cancel;
	private String getSymbol;
	private String title_kjxy;
	private String title_qbxy;
	private String title_csjhsm;
	/**
	 * The three url and title pairs are set in initData; a config string lacking '|' leaves its
	 * pair null.
	 */
	private String url_qbxy;
	private String url_kjxy;
	private String url_csjhsm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank_card_message);

		// initView must run first because initData registers listeners on, and writes to, the
		// views it looks up.
		initView();
		initData();
	}

	/**
	 * 初始化布局文件
	 */
	private void initView() {
		// Resource titles are the fallback; initData replaces them when the Word config is
		// present.
		getCustomTitle().setTitleBar(getString(R.string.add_bank_card), getString(R.string.secure_payment))
				.setBackButton(getString(R.string.back), true, null);
		cardNameEt = (TextView) findViewById(R.id.add_bank_card_message_name_tv);
		userPhoneNumEt = (EditText) findViewById(R.id.add_bank_card_message_user_phone_et);
		addCardMessageNextBtn = (Button) findViewById(R.id.add_bank_card_message_next_btn);

		// The watcher also reads addCardMessageCb, which is assigned just below; afterTextChanged
		// runs only on later text edits, by which point the checkbox is set.
		userPhoneNumEt.addTextChangedListener(next_TextWatcher);
		addCardMessageCb = (CheckBox) findViewById(R.id.add_bank_card_message_cb);
		userAgreementTv = (TextView) findViewById(R.id.add_bank_card_message_user_agreement_tv);
		choice_card_type = (TextView) findViewById(R.id.choice_card_type);
		card_style = (TextView) findViewById(R.id.card_style);
		phone_number = (TextView) findViewById(R.id.phone_number);
		add_bank_card_message_explain_iv = (ImageView) findViewById(R.id.add_bank_card_message_explain_iv);
		add_bank_card_message_explain_iv.setOnClickListener(this);
	}

	/**
	 * 获取intent中的更新界面数据并初始化监听器
	 */
	private void initData() {
		addCardMessageCb.setOnCheckedChangeListener(this);
		addCardMessageNextBtn.setOnClickListener(this);

		userAgreementTv.setOnClickListener(this);
		// Account type code "01" gets the savings card suffix (储蓄卡); every other code gets the
		// credit card suffix (信用卡).
		if (getIntent().getStringExtra("account_type_code").equals("01")) {
			cardNameEt.setText(getIntent().getStringExtra("issue_bank_name")+"   储蓄卡");
		} else {
			cardNameEt.setText(getIntent().getStringExtra("issue_bank_name")+"   信用卡");
		}

		/**
		 * 获取语言
		 */
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		// Without a Word config only the agreement text is set, from resources; the other labels
		// keep their layout text.
		if (word != null) {
			getCustomTitle().setTitleBar(word.getAddBandCard_Main(), word.getMainTitleEBC())
				.setBackButton(word.getMain_fanhui(), true, null);
			choice_card_type.setText(word.getAddBandCard_promptTwo());
			userPhoneNumEt.setHint(word.getAddBandCard_phoneNumPlaceholder());
			//设置cardNameEt的提示
			cardNameEt.setHint(word.getAddBandCard_cardType());
			//设置card_style的值
			card_style.setText(word.getAddBandCard_cardType());
			//设置phone_number 
			phone_number.setText(word.getAddBandCard_phoneNum());
			SpannableString spannableStringCh = new SpannableString(
					word.getPrepaidCard_protocols());// 设置用户协议字体样式进行一些修改
			// Colours the first two characters of the agreement text with text_color.
			spannableStringCh.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.text_color)), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			userAgreementTv.setText(spannableStringCh);
			addCardMessageNextBtn.setText(word.getMain_NextButton());
		}else{
			SpannableString spannableStringDefault = new SpannableString(
					getString(R.string.add_card_message_user_agreement));// 设置用户协议字体样式进行一些修改
			spannableStringDefault.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.text_color)), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			userAgreementTv.setText(spannableStringDefault);
		}
		
		//获取H5相关的url以及title
		H5 h5 = MainApplication.app.getGlobleConfigBeanH5();
		if (h5 != null) {
			String url_title_csjhsm = h5.getH5tjyhksjhsm();
			//获取题目和url地址
			if( !url_title_csjhsm.equals("") &&url_title_csjhsm.contains("|") ){
				title_csjhsm = url_title_csjhsm.substring(0, url_title_csjhsm.indexOf("|"));
				url_csjhsm = url_title_csjhsm.substring(url_title_csjhsm.indexOf("|")+1, url_title_csjhsm.length());
			}
			//获取H5地址，以及title
			String url_title_qbxy = h5.getH5dzxyfwxy();
			MethodUtils.myLog("地址", url_title_csjhsm+"**"+url_title_qbxy);
			if( !url_title_qbxy.equals("") &&url_title_qbxy.contains("|") ){
				title_qbxy = url_title_qbxy.substring(0, url_title_qbxy.indexOf("|"));
				url_qbxy = url_title_qbxy.substring(url_title_qbxy.indexOf("|")+1, url_title_qbxy.length());
			}
			//获取h5地址,以及title
			String url_title_kjxy = h5.getH5dzxykjxy();
			if( !url_title_kjxy.equals("") &&url_title_kjxy.contains("|") ){
				title_kjxy = url_title_kjxy.substring(0, url_title_kjxy.indexOf("|"));
				url_kjxy = url_title_kjxy.substring(url_title_kjxy.indexOf("|")+1, url_title_kjxy.length());
			}
		}else{
			// With no H5 config and ButtonQuFenClass.isEBC() true, the titles get empty addresses,
			// so the phone-number help icon does nothing; otherwise built-in pages are used.
			if (ButtonQuFenClass.isEBC()) {
				//手机号说明
				title_csjhsm = "手机号说明";
				url_csjhsm = "";
				//钱包服务协议
				title_qbxy = "钱包服务协议";
				url_qbxy = "";
				//快捷支付服务协议
				title_kjxy = "快捷支付服务协议";
				url_kjxy = "";
			}else{
				//手机号说明
				title_csjhsm = "手机号说明";
				url_csjhsm = "https://h5.wallet.example/h5/app/phone_instructions.html";
				//钱包服务协议
				title_qbxy = "钱包服务协议";
				url_qbxy = "http://h5.wallet.example/h5/app/agreement.html";
				//快捷支付服务协议
				title_kjxy = "快捷支付服务协议";
				url_kjxy = "http://h5.wallet.example/h5/app/agreement_quick.html";
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking start pairs with the end call in onPause under the same page name.
		MobclickAgent.onPageStart("添加银行卡信息");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.add_bank_card_message_next_btn:
			// Checks the box again even though the button is disabled while it is unchecked.
			if (addCardMessageCb.isChecked()) {
				requestCode("04", userPhoneNumEt.getText().toString(),
						ButtonQuFenClass.MESSAGE_CONTENT_ADD_BANKCARD);
			}

			break;

		case R.id.add_bank_card_message_user_agreement_tv:// 钱包用户协议
			View popView = getLayoutInflater()
					.inflate(R.layout.dialog_deal, null);
			purse_service = (TextView) popView
					.findViewById(R.id.btn_electronic_commerce);
			purse_service.setOnClickListener(this);
			pay_quick_service = (TextView) popView
					.findViewById(R.id.btn_pay_user);
			pay_quick_service.setOnClickListener(this);
			cancel = (TextView) popView.findViewById(R.id.btn_cancel);
			cancel.setOnClickListener(this);
			/**
			 * 获取语言
			 */
			Word word = MainApplication.app.getGlobleConfigBeanWord();
			if (word != null) {
				purse_service.setText(word.getPrepaidCard_Dianzishangwu());
				pay_quick_service.setText(word.getPrepaidCard_zhifuyonghu());
				cancel.setText(word.getMain_quxiao());
			}
			// Dismisses any dialog still showing, so only one agreement chooser is open at a time.
			if (popupDialog != null) {
				popupDialog.dismiss();
				popupDialog = null;
			}

			popupDialog = new PopupDialog(this, popView);
			popupDialog.show();
			break;
		case R.id.add_bank_card_message_explain_iv:// 手机号的问号
			if (MethodUtils.isEmpty(url_csjhsm)) {
				break;
			}
			Intent intent2 = new Intent();
			// Appends the user's customer name and mobile as encoded query parameters; for
			// example, the name A B becomes customer_name=A%20B.
			String url = url_csjhsm+"?customer_name="
					+ Uri.encode(MainApplication.app.getUserInfo()
							.getCustomer_name())
					+ "&mobile="
					+ Uri.encode(MainApplication.app.getUserInfo()
							.getMobile());
			intent2.putExtra("url", url);
			intent2.putExtra("title", title_csjhsm);
			MethodUtils
					.startActivity(this, WebActivity.class, intent2);
			break;
		case R.id.btn_electronic_commerce://钱包服务协议
			intent.setClass(AddBandCardMessageActivity.this, WebActivity.class);
			intent.putExtra("title", title_qbxy);
			intent.putExtra("url", url_qbxy);
			startActivity(intent);
			// Unlike cancel, this keeps the dismissed dialog in popupDialog; the next agreement
			// tap dismisses it again before creating a new one.
			popupDialog.dismiss();
			break;
		case R.id.btn_pay_user://快捷支付服务协议
			intent.setClass(AddBandCardMessageActivity.this, WebActivity.class);
			intent.putExtra("title",title_kjxy);
			intent.putExtra("url",url_kjxy);
			startActivity(intent);
			popupDialog.dismiss();
			break;
		case R.id.btn_cancel:
			popupDialog.dismiss();
			popupDialog = null;
			break;

		}
	}

	/**
	 * Adds the business fields to the device map from getImeiMap, using the phone as both mobile
	 * and reference_number. The reply reaches mHandler as what 1001, and mHandler also dismisses
	 * the progress dialog shown here.
	 */
	private void requestCode(String main2, String phone, String message) {
		// 设置请求地址:业务参数
		Map<String, String> map = MethodUtils
				.getImeiMap(AddBandCardMessageActivity.this);
		map.put("scene", main2);
		map.put("mobile", phone);
		map.put("reference_number", phone);
		map.put("message", message);
		new CommonRequestThread(1001, map, mHandler)
				.start();
		showDialog(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("添加银行卡信息");
		MobclickAgent.onPause(this);
	}

	private TongbaoHandler mHandler = new TongbaoHandler(
			AddBandCardMessageActivity.this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			/**
			 * 请求验证码
			 */
			if (msg.what == 1001) {

				// arg1 0 takes the success path and 1 the error path; any other value only
				// dismisses the progress dialog.
				switch (msg.arg1) {
				case 0:
					// A null result on the success path opens nothing, leaving the user on this
					// screen.
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("获取验证码", ret);
						// 接电话验证
						Intent intent = new Intent();
						
						/**
						 * 电话验证跳转只直接跳电话号码验证吧
						 */
						intent.setClass(
								AddBandCardMessageActivity.this,
								PhoneNumProveActivity.class);

						// Forwards the account and identity extras this screen received, plus the
						// typed phone number and a from value of 15.
						intent.putExtra(
								"account_number_name",
								getIntent().getStringExtra(
										"account_number_name"));
						intent.putExtra("customer_name", getIntent()
								.getStringExtra("customer_name"));
						intent.putExtra("cert_code",
								getIntent().getStringExtra("cert_code"));
						intent.putExtra("mobile", userPhoneNumEt.getText()
								.toString());
						intent.putExtra("from", 15);
						startActivityForResult(intent, 9999);
					}
					break;
				case 1:
					// Parsed as JSON only to read op_ret_code; MethodUtils.getErrText takes the
					// message from the same obj.
					String ret = String.valueOf(msg.obj);

					try {
						JSONObject obj = new JSONObject(ret);
						// op_ret_code 651 goes to the base class's GetRemoteLogintip. Other
						// failures toast the server's error text, or a generic failure message
						// when that text is empty. A reply that is not JSON is only logged.
						if (obj.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils
									.getErrText(msg.obj));
						} else {
							String error = MethodUtils.getErrText(msg.obj);
							if (MethodUtils.isEmpty(error)) {
								MethodUtils.myToast(AddBandCardMessageActivity.this, getString(R.string.msg_request_fail));
							} else {
								MethodUtils.myToast(AddBandCardMessageActivity.this, error);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				// Sits after the switch, so the progress dialog closes for every reply to request
				// 1001.
				dismissDialog(1);
			}
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked && !userPhoneNumEt.getText().toString().equals("")) {
			addCardMessageNextBtn.setTextColor(getResources().getColor(
					R.color.bg_white));
			addCardMessageNextBtn.setEnabled(true);
		} else {
			addCardMessageNextBtn.setTextColor(getResources().getColor(
					R.color.color_c7));
			addCardMessageNextBtn.setEnabled(false);
		}
	}

	// 从验证码页面跳过来的返回数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result from the verification screen (request 9999) is passed up with its data
		// before finishing; any other result leaves this screen open for another try.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 9999:
				setResult(RESULT_OK, data);
				finish();
				break;
			}
		}
	}
}

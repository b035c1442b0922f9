/*
 * Collects a prepaid card's payment password and activation code and submits them to open the
 * card. Views are bound in initview and relabelled in initdata from the global word config;
 * initdata also splits the two agreement H5 entries into titles and URLs. The next button stays
 * disabled until both fields have text, and it submits only when the agreement checkbox is ticked.
 * requestAddPrepaidCard then sends request 3006 on a background thread and shows dialog 1, and
 * mHandler closes that dialog and either opens PayBlockActivity or shows the error. The agreement
 * link opens a popup whose two entries launch WebActivity with the parsed title and URL.
 */
package com.client.guomei.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.H5;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.view.PopupDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 必宝  添加预付卡信息 页面
 */
public class AddPayBlockMessagebActivity extends BaseFragmentActivity implements View.OnClickListener {
	private EditText password,activation_code;
	private Button btn_next;
	private CheckBox checkBox;
	private TextView tv_user_deal,card_style,choice_card_type,mima,jihuoma;
	//同意弹框
	private PopupDialog popupDialog;
	//电子商务服务协议  付款人授权委托书
	private TextView purse_service,pay_quick_service,cancel;
	/**
	 * Agreement titles and URLs, filled by initdata and read when an agreement entry in the popup
	 * is clicked; they are empty strings when no H5 config is present.
	 */
	private String title_qbxy,url_qbxy,title_kjxy,url_kjxy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pay_block_messageb);
		// initview must run first, because initdata writes into the views it binds.
		initview();
		initdata();
	}

	private void initview() {
		// Default title and back label come from resources; initdata replaces them when a word
		// config exists.
		getCustomTitle().setTitleBar(getString(R.string.Fill_in_the_card_information), getString(R.string.secure_payment)).setBackButton(getString(R.string.back), true, null);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		tv_user_deal = (TextView) findViewById(R.id.tv_user_deal);
		tv_user_deal.setOnClickListener(this);
		activation_code = (EditText) findViewById(R.id.activation_code);
		password = (EditText) findViewById(R.id.password);
		// Both fields share one watcher, which re-checks both lengths on every edit, so a change
		// in either field can toggle the button.
		password.addTextChangedListener(next_TextWatcher);
		activation_code.addTextChangedListener(next_TextWatcher);
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		card_style = (TextView) findViewById(R.id.card_style);
		choice_card_type = (TextView) findViewById(R.id.choice_card_type);
        mima = (TextView) findViewById(R.id.mima);
        jihuoma = (TextView) findViewById(R.id.jihuoma);
	}
	private void initdata() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			// Server-provided labels override the resource strings set in initview; without a
			// config, only the agreement text is set.
			getCustomTitle().setTitleBar(word.getAddBandCard_AddPrepaidCard(), word.getMainTitleEBC()).setBackButton(word.getMain_fanhui(), true, null);
			card_style.setText( word.getAddBandCard_cardType());
            mima.setText(word.getMain_Password());
            jihuoma.setText( word.getPrepaidCard_activateCode());
			activation_code.setHint( word.getPrepaidCard_activateCodePlaceholder());
			//协议
			SpannableString ss = new SpannableString(word.getPrepaidCard_protocols());
			// Colours the first two characters of the agreement text, so the string must have at
			// least two characters or setSpan throws.
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_user_deal.setText(ss);
			//下一步
			btn_next.setText(word.getMain_NextButton());
		}else{
			SpannableString ss = new SpannableString(getString(R.string.add_card_message_user_agreement));
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_user_deal.setText(ss);
		}
		//协议h5地址
		H5 h5= MainApplication.app.getGlobleConfigBeanH5();
		if (h5!=null){
			//钱包协议
			String url_title_qbxy = h5.getH5dzxyfwxy();
			// Entries have the form "title|url": for "A|B" the title is "A" and the URL is "B".
			// With no "|", the title is empty, and because indexOf returns -1 the URL substring
			// starts at 0 and keeps the whole string.
			title_qbxy = url_title_qbxy.indexOf("|") < 0 ? "" : url_title_qbxy.substring(0, url_title_qbxy.indexOf("|"));
			url_qbxy = url_title_qbxy.substring(url_title_qbxy.indexOf("|") + 1, url_title_qbxy.length());
			//授权委托
			String url_title_kjxy = h5.getH5dzxykjxy();
			title_kjxy = url_title_kjxy.indexOf("|") < 0 ? "" : url_title_kjxy.substring(0, url_title_kjxy.indexOf("|"));
			url_kjxy = url_title_kjxy.substring(url_title_kjxy.indexOf("|") + 1, url_title_kjxy.length());

		}else{
			// Empty strings keep the WebActivity extras non-null when the H5 config is missing.
			title_qbxy ="";
			url_qbxy = "";
			title_kjxy = "";
			url_kjxy = "";
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("添加卡劵信息");
	}

	@Override
	public void onClick(View v) {
		// Built on every click but used only by the two agreement cases.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_next:
			MobclickAgent.onEvent(this, "211");
			// The button is enabled only after both fields have text, so this step checks just the
			// agreement tick.
			if (checkBox.isChecked()) {
				requestAddPrepaidCard();
			} else {
				MethodUtils.myToast(this,
						getString(R.string.See_user_agreement));
			}
			break;
		case R.id.tv_user_deal://协议
			MobclickAgent.onEvent(this, "212");
			final View dialog = getLayoutInflater().inflate(R.layout.dialog_deal, null);
			//电子商务服务协议
			purse_service = (TextView) dialog.findViewById(R.id.btn_electronic_commerce);
			purse_service.setOnClickListener(this);
			//付款人委托书
			pay_quick_service = (TextView) dialog.findViewById(R.id.btn_pay_user);
			pay_quick_service.setOnClickListener(this);
			cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
			cancel.setOnClickListener(this);
			Word word = MainApplication.app.getGlobleConfigBeanWord();
			if (word!=null){
				purse_service.setText(word.getPrepaidCard_Dianzishangwu());
				pay_quick_service.setText(word.getPrepaidCard_zhifuyonghu());
				cancel.setText(word.getMain_quxiao());
			}
			// Any earlier popup is dismissed before a new one is built, since the dialog view and
			// its three buttons are inflated fresh on each click.
			if (popupDialog != null) {
				popupDialog.dismiss();
				popupDialog = null;
			}
			popupDialog = new PopupDialog(this, dialog);
			popupDialog.show();
			break;
		// The cancel and agreement buttons live inside the popup layout but use this activity as
		// their listener, so they are routed through this same switch.
		case R.id.btn_cancel://取消
			popupDialog.dismiss();
			popupDialog = null;
			break;
		case R.id.btn_electronic_commerce://电子商务服务协议
			MobclickAgent.onEvent(this, "213");
			intent.setClass(AddPayBlockMessagebActivity.this, WebActivity.class);
			intent.putExtra("title", title_qbxy);
			intent.putExtra("url", url_qbxy);
			startActivity(intent);
			// The popup closes after the web page is launched; popupDialog keeps its reference
			// until the next agreement click replaces it.
			popupDialog.dismiss();
			break;
		case R.id.btn_pay_user://付款人委托书
			MobclickAgent.onEvent(this, "214");
			intent.setClass(AddPayBlockMessagebActivity.this, WebActivity.class);
			intent.putExtra("title", title_kjxy);
			intent.putExtra("url", url_kjxy);
			startActivity(intent);
			popupDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("添加卡劵信息");
	}
	// 开通预付卡号
	private void requestAddPrepaidCard() {
		// Starts from the device-identifier map returned by getImeiMap, then adds the wallet,
		// account, password and auth code.
		Map<String, String> map = MethodUtils.getImeiMap(this);
		// 钱包ID
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());

		// The account number comes from the launching intent's "account_number_name" extra.
		map.put("account_number", getIntent().getStringExtra("account_number_name"));
		// 支付密码
		map.put("pay_password", password.getText().toString());
		// 激活码
		map.put("auth_code", activation_code.getText().toString());
		// 开通预付卡号
		new AssetRequestThread(3006, map,
				mHandler).start();
		// Progress dialog 1 stays up until mHandler receives a 3006 reply and dismisses it.
		showDialog(1);
	}

	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			// Only replies to request 3006 are handled here: arg1 0 means success and 1 means
			// failure, and dialog 1 is dismissed whatever arg1 is.
			if (msg.what == 3006) {
				switch (msg.arg1) {
				case 0:
					// A success reply with a null payload leaves the user on this page with the
					// dialog closed.
					if (null != msg.obj) {
							MethodUtils.myLog("xyz 添加预付卡 就是卡卷",msg.obj.toString());
							MethodUtils.startActivity(AddPayBlockMessagebActivity.this, PayBlockActivity.class);
							finish();
					}
					break;
				case 1:
					String ret =String.valueOf(msg.obj);
					try {
						// The failure payload is parsed as JSON to read op_ret_code; a payload
						// that is not valid JSON only reaches printStackTrace, and no message is
						// shown.
						JSONObject j = new JSONObject(ret);
						String op_ret_code = j.optString("op_ret_code");
						if(op_ret_code.equals("651")){//异地登录
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						}else{
							String err = MethodUtils.getErrText(msg.obj);
							// Falls back to a generic toast when getErrText yields nothing;
							// otherwise the text is shown in a blocking dialog.
							if (MethodUtils.isEmpty(err)) {
								MethodUtils.myToast(AddPayBlockMessagebActivity.this,
										getString(R.string.msg_request_fail));
							} else {
								Gettip(err);
							}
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
	TextWatcher next_TextWatcher = new TextWatcher() {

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
			// The button is enabled only when both fields are non-empty, and its text colour
			// follows the state: text_white when enabled, color_c7 when disabled.
			if (password.getText().toString().length() > 0 && activation_code.getText().toString().length() > 0) {
				btn_next.setEnabled(true);
				btn_next.setTextColor(getResources().getColor(R.color.text_white));
			} else {
				btn_next.setEnabled(false);
				btn_next.setTextColor(getResources().getColor(R.color.color_c7));
			}

		}
	};

	/**
	 * 弹框
	 * @param err
	 */
	private void Gettip(String err) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.abnormaldialog, null);
		final Dialog dialog =new AlertDialog.Builder(this).create();
		// The dialog is not cancelable, so it can be closed only through the determine button.
		dialog.setCancelable(false);
		dialog.show();
		// Set after show(), so the AlertDialog's own layout, installed when it is first shown,
		// does not replace this custom layout.
		dialog.getWindow().setContentView(layout);
		TextView dialog_title = (TextView)layout.findViewById(R.id.dialog_title);
		dialog_title.setText(err);
		TextView determine = (TextView) layout.findViewById(R.id.determine);
		determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
	}
}

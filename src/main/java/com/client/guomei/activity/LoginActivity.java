/*
 * Phone-number-and-password login screen built on BaseLoginActivity, with a link to SMS login. A
 * shared TextWatcher gates the login button, and configured Word values replace labels and hints
 * when they exist. checkLogin validates both fields before copying them into the inherited
 * username and userpwd. The lifecycle callbacks report both the page and the session to
 * MobclickAgent.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.umeng.analytics.MobclickAgent;

/** 
 * @Description: 手机登录界面
 */
public class LoginActivity extends BaseLoginActivity {

	/**
	 * This is the request code used when opening the SMS login screen for a result.
	 */
	private static final int REQUEST_LOGIN_SMS = 1001;
	private EditText loginName;
	private EditText loginPwd;
	private Button btn_login;
	private int clicknum = 0;
	private TextView Log_on_phone;
	private TextView mima;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_phone);
		initView();
		initdata();
	}

	private void initdata() {

		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {

			Log_on_phone.setText(word.getLogin_PhoneTitle());
			loginName.setHint(word.getLogin_phonePlaceholder());
			mima.setText(word.getMain_Password());
			loginPwd.setHint(word.getMain_PasswordPlaceholder());
		}
	}

	private void initView() {

		btn_login = (Button) findViewById(R.id.btn_login);
		loginName = (EditText) findViewById(R.id.input_login_phone_name);
		// Both fields share one watcher, so an edit in either one re-evaluates the button.
		loginName.addTextChangedListener(login_TextWatcher);
		loginPwd = (EditText) findViewById(R.id.input_login_phone_pwd);
		loginPwd.addTextChangedListener(login_TextWatcher);
		findViewById(R.id.btn_login_sms).setOnClickListener(this);

		Log_on_phone = (TextView) findViewById(R.id.Log_on_phone);
		mima = (TextView) findViewById(R.id.mima);

	}

	/**
	 * 
	 * @Description: 输入完成后的登陆按钮状态 
	 */
	private TextWatcher login_TextWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			// The button is disabled and greyed whenever either field is empty, and enabled and
			// white only when both hold text.
			if (loginName.getText().toString().equals("") || loginPwd.getText().toString().equals("")) {
				btn_login.setTextColor(getResources().getColor(R.color.color_c7));
				btn_login.setEnabled(false);
			} else {
				btn_login.setTextColor(getResources().getColor(R.color.bg_white));
				btn_login.setEnabled(true);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The session is resumed before the page marker starts, and onPause ends the page before
		// pausing the session, so the page interval sits inside the session.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("登录页面");
	}

	@Override
	public void onSubClick(View v) {
		switch (v.getId()) {

		// SMS login opens LoginSmsActivity for a result under REQUEST_LOGIN_SMS. Any other view id
		// reaching onSubClick does nothing.
		case R.id.btn_login_sms: // 短信登录
			Intent intent = new Intent(this, LoginSmsActivity.class);
			startActivityForResult(intent, REQUEST_LOGIN_SMS);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录页面");
		MobclickAgent.onPause(this);
	}

	/**  
	 * @see com.client.guomei.activity.BaseLoginActivity#checkLogin()  
	 */
	@Override
	protected boolean checkLogin() {
		boolean loggedIn = false;
		// Both empty gives the combined message; otherwise the first empty field is named. Event
		// "3" is logged and true returned only when both fields are filled.
		if (TextUtils.isEmpty(loginName.getText()) && TextUtils.isEmpty(loginPwd.getText())) {
			MethodUtils.myToast(this, getString(R.string.msg_input_name));
		} else if (TextUtils.isEmpty(loginName.getText())) {
			MethodUtils.myToast(this, getString(R.string.msg_please_input, getString(R.string.word_user_name)));
		} else if (TextUtils.isEmpty(loginPwd.getText())) {
			MethodUtils.myToast(this, getString(R.string.msg_please_input, getString(R.string.word_password)));
		} else {
			username = loginName.getText().toString();
			userpwd = loginPwd.getText().toString();
			MobclickAgent.onEvent(this, "3");
			loggedIn = true;
		}
		return loggedIn;
	}

}

/*
 * Account-and-password login screen built on BaseLoginActivity. The two input fields share one
 * TextWatcher that enables the login button only while both hold text. Labels and hints are
 * replaced by the configured Word values when those exist. checkLogin validates the fields and
 * copies them into the inherited username and userpwd fields.
 */
package com.client.guomei.activity;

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
import com.client.guomei.view.PopupDialog;
import com.umeng.analytics.MobclickAgent;

/** 
 * @Description: 账户登录界面
 */
public class LoginAccountActivity extends BaseLoginActivity {

	private EditText loginName;
	private EditText loginPwd;

	private Button btn_login;
	private TextView Login_using_account_password;
	private TextView account;
	private TextView mima;
	private PopupDialog popupDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		initdata();
	}

	private void initView() {

		btn_login = (Button) findViewById(R.id.btn_login);

		loginName = (EditText) findViewById(R.id.input_login_name);
		loginPwd = (EditText) findViewById(R.id.input_login_pwd);

		Login_using_account_password = (TextView) findViewById(R.id.Login_using_account_password);
		account = (TextView) findViewById(R.id.account);
		mima = (TextView) findViewById(R.id.mima);
		// The activity itself is the listener, and no onClick is declared here, so these taps go
		// to the handler inherited from BaseLoginActivity.
		btn_login.setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		loginName.addTextChangedListener(login_TextWatcher);
		loginPwd.addTextChangedListener(login_TextWatcher);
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

		// Checks both fields on every edit, not just the changed one, so clearing either field
		// disables the button. The watcher runs only after an edit, so before any typing the
		// button keeps the state the layout gives it.
		public void afterTextChanged(Editable s) {
			if (loginName.getText().toString().equals("") || loginPwd.getText().toString().equals("")) {
				btn_login.setTextColor(getResources().getColor(R.color.color_c7));
				btn_login.setEnabled(false);
			} else {
				btn_login.setTextColor(getResources().getColor(R.color.bg_white));
				btn_login.setEnabled(true);
			}
		}
	};

	/**
	 * 
	 * @Description: 显示词汇
	 */
	private void initdata() {

		Word word = MainApplication.app.getGlobleConfigBeanWord();

		// When no configured Word exists, the texts and hints from the layout stay as they are.
		if (word != null) {

			Login_using_account_password.setText(word.getLogin_accountTitle());
			account.setText(word.getLogin_account());
			loginName.setHint(word.getLogin_accountPlaceholder());
			mima.setText(word.getMain_Password());
			loginPwd.setHint(word.getMain_PasswordPlaceholder());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("账户登录页面");
	}

	@Override
	protected void onSubClick(View v) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("账户登录页面");
	}

	/**
	 * @Description: 登录输入框判空
	 */
	protected boolean checkLogin() {
		boolean loggedIn = false;
		// The order of checks matters. Both fields empty gives one combined message; otherwise the
		// first empty field is named. Only when both are filled are the values copied and true
		// returned.
		if (TextUtils.isEmpty(loginName.getText()) && TextUtils.isEmpty(loginPwd.getText())) {
			MethodUtils.myToast(this, getString(R.string.msg_input_name));
		} else if (TextUtils.isEmpty(loginName.getText())) {
			MethodUtils.myToast(this, getString(R.string.msg_please_input, getString(R.string.word_user_name)));
		} else if (TextUtils.isEmpty(loginPwd.getText())) {
			MethodUtils.myToast(this, getString(R.string.msg_please_input, getString(R.string.word_password)));
		} else {
			username = loginName.getText().toString();
			userpwd = loginPwd.getText().toString();
			// Analytics event "4" is logged only after validation passes.
			MobclickAgent.onEvent(this, "4");
			loggedIn = true;
		}
		return loggedIn;
	}

}

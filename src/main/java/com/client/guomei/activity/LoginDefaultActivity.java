/*
 * Quick login screen for a returning user. It shows the last stored login name and portrait and
 * asks only for the password. checkLogin takes the username from the displayed name, so whatever
 * login_name holds in preferences is what gets submitted. A TextWatcher on the password field
 * enables the login button once the field is non-empty. The portrait loads through ImageLoader,
 * with a default picture for empty, loading and failed states.
 */
package com.client.guomei.activity;

import android.content.Context;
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
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**      
 * @Description: 默认登录界面
 */
public class LoginDefaultActivity extends BaseLoginActivity {

	private RoundImageView login_portrait;
	private TextView login_name;
	private EditText input_login_pwd;
	private Button btn_login;
	private Context mContext = this;
	private TextView mima;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_default);
		initView();
		initdata();
	}

	private void initdata() {

		Word word = MainApplication.app.getGlobleConfigBeanWord();

		if (word != null) {

			mima.setText(word.getMain_Password());
			input_login_pwd.setHint(word.getMain_PasswordPlaceholder());
		}
	}

	private void initView() {

		btn_login = (Button) findViewById(R.id.btn_login);
		login_portrait = (RoundImageView) findViewById(R.id.login_portrait);
		login_name = (TextView) findViewById(R.id.login_name);
		input_login_pwd = (EditText) findViewById(R.id.input_login_pwd);

		input_login_pwd.addTextChangedListener(login_TextWatcher);

		// Both keys default to an empty string. An empty portrait URI makes ImageLoader show
		// portrait_default through options.
		String last_login_name = DataHelper.getInstance(mContext).getString("login_name", "");
		String last_portrait = DataHelper.getInstance(mContext).getString("portrait", "");
		// options is a field initialiser, so it runs before onCreate and is ready here even though
		// it is declared further down.
		ImageLoader.getInstance().displayImage(last_portrait, login_portrait, options);
		login_name.setText(last_login_name);
		mima = (TextView) findViewById(R.id.mima);

	}

	/**
	 * 
	 * @Description: 显示校验
	 */
	private TextWatcher login_TextWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {

			// Only the password is checked, because the name is shown in a TextView and cannot be
			// typed on this screen.
			if (input_login_pwd.getText().toString().equals("")) {
				btn_login.setTextColor(getResources().getColor(R.color.color_c7));
				btn_login.setEnabled(false);
			} else {

				btn_login.setTextColor(getResources().getColor(R.color.bg_white));
				btn_login.setEnabled(true);
			}
		}
	};

	/**
	 * Caches in memory and on disk, follows EXIF orientation, and shows portrait_default for an
	 * empty URI, while loading and on failure.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.portrait_default).showImageOnLoading(R.drawable.portrait_default).showImageOnFail(R.drawable.portrait_default).build();

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("默认登录页面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("默认登录页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onSubClick(View v) {
	}

	@Override
	protected boolean checkLogin() {
		boolean loggedIn = false;
		// Only the password can be rejected here. The username comes from the displayed name even
		// if that is empty, and event "1" is logged once a password is present.
		if (TextUtils.isEmpty(input_login_pwd.getText())) {
			MethodUtils.myToast(this, getString(R.string.msg_please_input, getString(R.string.word_password)));
		} else {
			username = login_name.getText().toString();
			userpwd = input_login_pwd.getText().toString();
			MobclickAgent.onEvent(this, "1");
			loggedIn = true;
		}
		return loggedIn;
	}
}

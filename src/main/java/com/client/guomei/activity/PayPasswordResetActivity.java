/*
 * Shows the password settings screen with the user's phone number, formatted by
 * StringUtils.cutDownPhoneNum, and two choices: "remember" opens AuthenticationActivity and
 * "forget" opens ForgotPasswordAuthenticationActivity, each after logging an analytics event. Page
 * start and end are reported to MobclickAgent in onResume and onPause.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付密码重置
 */
public class PayPasswordResetActivity extends BaseFragmentActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_reset);
		getCustomTitle().setTitleBar(getString(R.string.password_settings), null)
				.setBackButton(getString(R.string.back), true, null);
		initview();
	}

	private TextView phone_number;

	private void initview() {

		phone_number = (TextView) findViewById(R.id.phone_number);
		// 电话号码
		phone_number.setText(StringUtils.cutDownPhoneNum(getApplicationContext().getUserInfo().getMobile()));
		phone_number.setVisibility(View.VISIBLE);

		findViewById(R.id.remember).setOnClickListener(this);
		findViewById(R.id.forget).setOnClickListener(this);
		
		// Runs after onCreate sets the default title, so a non-null global Word replaces the title
		// and back label; a null one keeps the defaults.
		getWordFromGloble();
	}

	public void getWordFromGloble() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			// 标题
			getCustomTitle().setTitleBar(word.getMys_SetPassword(), null)
				.setBackButton(word.getMain_fanhui(), true, null);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.remember:
			// Event ids 619 and 620 tell the two choices apart in the analytics reports.
			MobclickAgent.onEvent(this, "619");
			intent.setClass(this, AuthenticationActivity.class);
			startActivity(intent);
			break;
		case R.id.forget:
			MobclickAgent.onEvent(this, "620");
			intent.setClass(this, ForgotPasswordAuthenticationActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("支付密码重置");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("支付密码重置");
	}
}

/*
 * Shows the password-setting layout under a title bar with a cancel button on the left and a
 * finish button on the right, both using this activity as their click listener. After the title
 * bar is set up, the title, right-text and back-button views are recoloured to text_color. Page
 * start and end are reported to MobclickAgent in onResume and onPause.
 */
package com.client.guomei.activity;

import Keyboard.NumberSHKeyBoard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.client.guomei.R;
import com.client.guomei.handler.PayKeyboardHandler;
import com.umeng.analytics.MobclickAgent;

public class LoginPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
	private NumberSHKeyBoard num_keyboard1;
	private NumberSHKeyBoard num_keyboard2;
	private PayKeyboardHandler payKeyboardHandler1;
	private PayKeyboardHandler payKeyboardHandler2;
	private TextView tv_main_title;
	private TextView head_right_text;
	private TextView head_TitleBackBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_password_set);
		initView();

	}

	public void initView() {
		getCustomTitle().setTitleBar("设置密码", null).setBackButton(getString(R.string.cancel), false, this).setRightBtn(getString(R.string.finish), this);

		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		head_right_text = (TextView) findViewById(R.id.head_right_text);
		head_TitleBackBtn = (TextView) findViewById(R.id.head_TitleBackBtn);

		tv_main_title.setTextColor(getResources().getColor(R.color.text_color));
		head_right_text.setTextColor(getResources().getColor(R.color.text_color));
		head_TitleBackBtn.setTextColor(getResources().getColor(R.color.text_color));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录密码设置页面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录密码设置页面");
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This only forwards to the superclass, and no request codes are handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
}

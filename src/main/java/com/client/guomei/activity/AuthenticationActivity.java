/*
 * Takes a six-digit payment password through a secure soft keyboard and passes it on to
 * PaymentPasswordResetActivity. The views and keyboard are built in onStart the first time only.
 * PayKeyboardHandler feeds key presses into the input field and reports the entered password
 * through its listener into paypassword_str. A TextWatcher enables the next button and hides the
 * keyboard once the field holds six characters, and the button click forwards the stored password
 * with fixed type and state extras.
 */
package com.client.guomei.activity;

import Keyboard.NumberSHKeyBoard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.handler.PayKeyboardHandler;
import com.mitenex.softkey.lib.ShaHaiSoftkey;
import com.mitenex.softkey.lib.TempTool;
import com.umeng.analytics.MobclickAgent;

/**
 * 验证身份
 *
 */
public class AuthenticationActivity extends BaseFragmentActivity implements View.OnClickListener {

	private EditText passwordInputView;
	private Button btn_next;
	private TextView msg_tv;
	private String paypassword_str;
	private PayKeyboardHandler payKeyboardHandler;
	private NumberSHKeyBoard num_keyboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShaHaiSoftkey.setNotCutScreen(true,this);
		setContentView(R.layout.activity_authentication);
		// Title comes from resources here; getWordFromGloble replaces it once initview runs, if a
		// word config exists.
		getCustomTitle().setTitleBar(getString(R.string.password_settings), null).setBackButton(getString(R.string.back), true, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// initview runs in onStart only the first time, so the views, the keyboard and its
		// listeners are set up once.
		if (num_keyboard == null) {
			initview();
		}
	}

	private void initview() {
		View rootView = findViewById(R.id.root_view2);
		passwordInputView = (EditText) findViewById(R.id.passwordInputView);
		// InputType.TYPE_NULL keeps the system keyboard away; digits arrive only through the secure
		// keyboard and payKeyboardHandler.
		passwordInputView.setInputType(InputType.TYPE_NULL);
		// The handler and keyboard reference each other: the handler is built first and passed
		// into the keyboard, then given the keyboard back through setSHKeyboard.
		payKeyboardHandler = new PayKeyboardHandler(passwordInputView,this);
		num_keyboard=new NumberSHKeyBoard(this,getApplicationContext(),rootView, payKeyboardHandler);
		payKeyboardHandler.setSHKeyboard(num_keyboard);

		// 获取密码
		payKeyboardHandler.setListener(new PayKeyboardHandler.PayKeyboardListener() {

			@Override
			public void onGetPassword(String password) {
				// Holds the last password the handler reported; the next button sends whatever is
				// stored here, which is null if nothing has been reported yet.
				paypassword_str = password;
			}
		});

		// 设置安全键盘样式
		num_keyboard.setSHKeyboardStyle(6, 20, TempTool.getNowTimeGMT(), true, 3, true, false, true, true, 1, false);
		View payView = findViewById(R.id.pay_view2);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) payView.getLayoutParams();
		// A bottom margin equal to the keyboard height keeps payView above the keyboard.
		layoutParams.setMargins(0, 0, 0, num_keyboard.getHeight());
		payView.setLayoutParams(layoutParams);

		// 设置默认开启键盘
		passwordInputView.post(new Runnable() {
			@Override
			public void run() {
				num_keyboard.SHshow(passwordInputView, true);
			}
		});

		// 重新弹出键盘
		passwordInputView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the touch still reaches the EditText's own handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					num_keyboard.SHshow(passwordInputView, true);
				}
				return false;
			}
		});
		msg_tv = (TextView) findViewById(R.id.msg_tv);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		// The watcher is added only after btn_next is bound, because it changes btn_next.
		passwordInputView.addTextChangedListener(textWatcher);
		getWordFromGloble();
	}

	public void getWordFromGloble() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle().setTitleBar(word.getMys_SetPassword(), null).setBackButton(word.getMain_fanhui(), true, null);
			msg_tv.setText(word.getMys_setupPayPasswordPrompt());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("身份验证");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_next:
			MobclickAgent.onEvent(this, "621");
			intent.setClass(this, PaymentPasswordResetActivity.class);
			intent.putExtra("password_type", "02");
			// The receiving screen gets the password reported by the handler listener, not the
			// text of passwordInputView.
			intent.putExtra("password", paypassword_str);
			intent.putExtra("payPasswordState", "02");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("身份验证");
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
			// Exactly six characters enables the button and dismisses the keyboard; any other
			// length, including deleting back below six, disables it again.
			if (s.length() == 6) {
				btn_next.setTextColor(getResources().getColor(R.color.bg_white));
				btn_next.setEnabled(true);
                num_keyboard.dismiss();
			} else {
				btn_next.setTextColor(getResources().getColor(R.color.color_c7));
				btn_next.setEnabled(false);
			}
		}
	};
}

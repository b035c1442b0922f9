/*
 * Screen for signing in with a phone number and SMS code. The send button disables itself and
 * starts a thread that posts one-second countdown ticks to the handler, which updates the button
 * label. The handler also takes request 1001 replies: on success it reads "datamsg" and opens
 * MainActivity with it as the "body" extra; on failure it shows either the server's tip or a
 * generic error. The login button closes the screen with a success result.
 */
package com.client.guomei.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.client.guomei.R;
import com.client.guomei.utils.MethodUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSmsActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private static final int UPDATE_SMS_CHECK_BUTTON = 101;
	private ProgressDialog mProgress = null;
	private EditText inputPhone;
	private EditText inputSmsCheck;
	private Button sendSmsButton;
	private TextView head_TitleBackBtn;
	/**
	 * A plain main-thread Handler: what 101 carries countdown ticks with seconds left in arg1, and
	 * 1001 carries request replies with arg1 0 for success and 1 for failure.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_SMS_CHECK_BUTTON) {
				// At tick 0 the button is re-enabled with its plain label; otherwise the seconds
				// are appended, e.g. "(15)".
				if (msg.arg1 == 0) {
					sendSmsButton.setEnabled(true);
					sendSmsButton.setText(getString(R.string.text_send_sms));
				} else {
					sendSmsButton.setText(getString(R.string.text_send_sms)
							+ "(" + msg.arg1 + ")");
				}
			} else if (msg.what == 1001) {
				switch (msg.arg1) {
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject jso = new JSONObject(ret);
						String op_ret_code = jso.optString("op_ret_code");
						if (op_ret_code.equals("651")) {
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
			if (msg.what == 1001) {
				String ret = "";
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						ret = String.valueOf(msg.obj);
						try {
							JSONObject jso = new JSONObject(ret);
							// getString throws when "datamsg" is missing; the exception is caught
							// and logged, so no navigation happens.
							String isexist = jso.getString("datamsg");
							Intent intent = new Intent();
							intent.putExtra("body", isexist);
							MethodUtils.startActivity(LoginSmsActivity.this,
									MainActivity.class, intent);
						} catch (JSONException e3) {
							e3.printStackTrace();
						}
					}
					break;
				case 1:
					ret = String.valueOf(msg.obj);
					try {
						JSONObject jso = new JSONObject(ret);
						String op_ret_code = jso.optString("op_ret_code");
						if (op_ret_code.equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				mProgress.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_phone_check);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("短信登录页面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("短信登录页面");
	}

	public void initView() {
		getCustomTitle().setTitleBar("", null);
		head_TitleBackBtn = (TextView) findViewById(R.id.head_TitleBackBtn);
		// setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
		// minimum width and height first.
		Drawable left_btn = getResources().getDrawable(R.drawable.back_huise);
		left_btn.setBounds(0, 0, left_btn.getMinimumWidth(),
				left_btn.getMinimumHeight());
		head_TitleBackBtn.setCompoundDrawables(left_btn, null, null, null);
		head_TitleBackBtn.setText(getString(R.string.back));
		head_TitleBackBtn.setTextColor(getResources().getColor(
				R.color.text_color));
		inputPhone = (EditText) findViewById(R.id.input_login_phone);
		inputSmsCheck = (EditText) findViewById(R.id.input_phone_sms);
		sendSmsButton = (Button) findViewById(R.id.send_sms_check);
		sendSmsButton.setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_sms_check) {
			String phoneNum = inputPhone.getText().toString();
			// Disabled until the countdown reaches 0, which blocks overlapping countdown threads.
			sendSmsButton.setEnabled(false);
			new Thread() {
				public void run() {
					// Counts 59 down to 0, once a second, stopping early if the activity is
					// finishing.
					for (int i = 59; i >= 0 && !isFinishing(); i--) {
						Message msg = Message.obtain();
						msg.what = UPDATE_SMS_CHECK_BUTTON;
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
			Map<String, String> map = MethodUtils.getImeiMap(this);
			map.put("scene", "01");
			map.put("mobile", phoneNum);
		} else if (v.getId() == R.id.btn_login) {
			// -1 is Activity.RESULT_OK, so the caller's onActivityResult sees success.
			setResult(-1);
			finish();
		}
	}

}

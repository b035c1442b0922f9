/*
 * Collects a six-digit payment password on a custom number keyboard and submits it either to
 * delete a stored asset (electronic account, bank card or card voucher) or to change the
 * small-amount password-free payment setting. The "pay_type" intent extra picks the branch: 7, 10
 * and 8 show a tail-number caption and send request 3004, while 12 and 13 send request 6010 with
 * state "02" or "03". The keyboard handler's listener receives the finished password and starts
 * the request thread, and the text watcher calls showDialog(1) once six characters are present.
 * mHandler handles each reply, calls dismissDialog(1), then finishes, navigates or opens an error
 * dialog.
 */
package com.client.guomei.activity;

import Keyboard.NumberSHKeyBoard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.handler.PayKeyboardHandler;
import com.client.guomei.handler.PayKeyboardHandler.PayKeyboardListener;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.ToolsUtils;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.utils.network.MyRequestThread;
import com.mitenex.softkey.lib.ShaHaiSoftkey;
import com.mitenex.softkey.lib.TempTool;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	删除银行卡、电子账户、卡券输入密码
 */
public class CertificatePayPasswordActivity extends BaseFragmentActivity implements OnClickListener {

	/**
	 * Value of the "pay_type" extra. Values 7, 10 and 8 mean deletion, 12 and 13 mean the
	 * free-password setting; for any other value initdata sets no caption and the password
	 * listener sends no request.
	 */
	private int from;
	
	/**
	 * Besides holding the keyboard, a null value here tells onStart that initView has not run yet.
	 */
	private NumberSHKeyBoard num_keyboard;
	
	private TextView delect_bankcard_end;
	
	/**
	 * Receives digits only through payKeyboardHandler, because the system input method is switched
	 * off in initView.
	 */
	private EditText passwordInputView;
	
	private RelativeLayout img_xiangyoujiantou;
	
	/**
	 * Holds references to both the edit text and the keyboard and forwards the completed password
	 * to the listener set in initView.
	 */
	private PayKeyboardHandler payKeyboardHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShaHaiSoftkey.setNotCutScreen(true, this);
		setContentView(R.layout.activity_certificate_pay_password);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Read on every onStart, so initdata runs again each time the screen returns to the
		// front; the keyboard and its listeners are set up once.
		from = getIntent().getIntExtra("pay_type", 0);
		if (num_keyboard == null) {
			initView();
		}
		initdata();
	}

	private void initdata() {
		if (from == 7) {//删除电子账户
			String account_number = getIntent().getStringExtra("account_number_name");
			// Keeps the last four characters, e.g. "6222021234567890" becomes "7890"; the extra is
			// expected to hold at least four characters.
			account_number = account_number.substring(account_number.length()-4, account_number.length());
			delect_bankcard_end.setText("删除尾号" + account_number + "的电子账户");
		}else if (from == 10) {//删除银行卡
			String account_number = getIntent().getStringExtra("account_number_name");
			account_number = account_number.substring(account_number.length()-4, account_number.length());
			delect_bankcard_end.setText("删除尾号" + account_number + "的银行卡");
		}else if (from == 8) {//删除卡券
			String account_number = getIntent().getStringExtra("account_number_name");
			account_number = account_number.substring(account_number.length()-4, account_number.length());
			delect_bankcard_end.setText("删除尾号" + account_number + "的卡券");
		}
	}

	public void initView() {
		View rootView = findViewById(R.id.root_view1);
		delect_bankcard_end = (TextView) findViewById(R.id.delect_bankcard_end);
		passwordInputView = (EditText) findViewById(R.id.passwordInputView);
		passwordInputView.setInputType(InputType.TYPE_NULL);//禁止输入法弹出
		img_xiangyoujiantou = (RelativeLayout) findViewById(R.id.img_xiangyoujiantou);
		payKeyboardHandler = new PayKeyboardHandler(passwordInputView,this);
		num_keyboard = new NumberSHKeyBoard(this,getApplicationContext(),rootView, payKeyboardHandler);
		// The keyboard is built with the handler, so the handler can only learn about the keyboard
		// afterwards through this setter.
		payKeyboardHandler.setSHKeyboard(num_keyboard);
		payKeyboardHandler.setListener(new PayKeyboardListener() {
			
			@Override
			public void onGetPassword(String password) {
				// Routes the same password to one of two requests; both replies come back to
				// mHandler keyed by request code.
				if(from == 12) {
					requestUpdateMyConfig("02", password);
				}else if(from == 13) {
					requestUpdateMyConfig("03", password);
				}else if(from == 7 || from == 10 || from == 8) {
					deleteElectornAsset(password);
				}
			}
		});
		num_keyboard.setSHKeyboardStyle(6, 20, TempTool.getNowTimeGMT(), true, 3, true, false, true, true, 1, false);
		// Posting defers the show until after onStart returns and the view is attached, so the
		// keyboard opens on its own when the screen appears.
		passwordInputView.post(new Runnable() {
					public void run() {
						num_keyboard.SHshow(passwordInputView, true);
					}
				});
		//编辑框touch软键盘会消失，采取此方法，隐藏系统键盘。
		passwordInputView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the edit text still handle the touch itself; only the
				// custom keyboard is reopened here.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					num_keyboard.SHshow(passwordInputView, true);
				}
				return false;
			}
		});
		passwordInputView.addTextChangedListener(textWatcher);
		img_xiangyoujiantou.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("验证支付密码");
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_xiangyoujiantou:
				finish();
				break;
		}
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
		@Override
		public void afterTextChanged(Editable editable) {
			int length=editable.toString().length();
				// Six characters means the password is complete, so the keyboard is closed and
				// dialog 1 is shown until mHandler dismisses it.
				if (length==6) {
					if (num_keyboard.isShowing()) {
						num_keyboard.dismiss();
					}
					showDialog(1);
				}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("验证支付密码");
	}

	/**
	 * 修改免密支付配置
	 * @param state 
	 */
	private void requestUpdateMyConfig(String state, String paypassword) {
		// The free-password value is the MD5 of the user's unique code followed by the wallet id,
		// not anything the user typed; the amount comes straight from the "small_free_amount"
		// extra.
		String unique_code = MainApplication.app.getUserInfo()
				.getUser_unique_code();
		String wallet_id = MainApplication.app.getUserInfo().getWallet_id();
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("wallet_id",
				getApplicationContext().getUserInfo().getWallet_id());
		map.put("small_free_password_state", state);
		map.put("small_free_pay_password", ToolsUtils.getMD5(unique_code
				+ wallet_id));
		map.put("small_free_amount", getIntent().getStringExtra("small_free_amount"));
		map.put("encrypt_type", "03");
		map.put("pay_password", paypassword);
		new MyRequestThread(6010,map, mHandler).start();
		showDialog(1);
	}
	
	/**
	 * 解绑
	 * 3004 删除电子账户/银行卡/卡券
	 */
	private void deleteElectornAsset(String pay_password) {
		// Sends the asset id from the intent with the typed password as request 3004; the reply
		// reaches mHandler with what set to 3004.
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		map.put("asset_id", getIntent().getStringExtra("asset_id"));
		map.put("password_type", "02");
		map.put("encrypt_type", "03");
		map.put("pay_password", pay_password);
		new AssetRequestThread(3004, map, mHandler).start();
		showDialog(1);
	}
	
	/**
	 * msg.what is the request code, arg1 is 0 for success and 1 for failure, and msg.obj carries
	 * the response body.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(this) {
		@Override
		public void handleTongbaoMessage(Message msg) {
			if (msg.what == 6010) {
				switch (msg.arg1) {
					case 0:
						// On success the new state and amount are written into the shared user
						// info so other screens see them, and the amount is returned to the caller
						// as "free_money" with RESULT_OK.
						if (msg.obj != null) {
							Intent intent = new Intent();
							intent.putExtra("free_money", getIntent().getStringExtra("small_free_amount"));
							getApplicationContext().getUserInfo().setSmall_free_password_state(from == 12 ? "02" : "03");
							getApplicationContext().getUserInfo().setSmall_free_amount(getIntent().getStringExtra("small_free_amount"));
							setResult(RESULT_OK,intent);
							finish();
							MethodUtils.myToast(
									CertificatePayPasswordActivity.this,getString(R.string.Set_success));
						}
						break;
					case 1:
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject object = new JSONObject(ret);
							// Code 651 opens the remote-login tip and 702 the password-error
							// dialog; a break inside the if leaves the switch, so dismissDialog(1)
							// still runs.
							if (object.optString("op_ret_code").equals("651")) {
								GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
								break;
							}
							if (object.optString("op_ret_code").equals("702")) {
								GetPaymentError(MethodUtils.getErrText(msg.obj));
								break;
							}
							String err = MethodUtils.getErrText(msg.obj);
							// With no error text a generic failure toast is shown instead of the
							// tip dialog.
							if (MethodUtils.isEmpty(err)) {
								MethodUtils.myToast(
										CertificatePayPasswordActivity.this,getString(R.string.msg_request_fail));
							} else {
								Gettip(err);
							}
						} catch (JSONException e) {
							// A body that is not JSON shows nothing to the user; the dialog is
							// still dismissed below.
							e.printStackTrace();
						}
						break;
					}
					dismissDialog(1);
				}
			if(msg.what == 3004) {
				switch (msg.arg1) {
					case 0: 
							if (msg.obj != null) {
								Intent intent = new Intent();
								// The success intent carries no extras; the list screen opened
								// depends on which asset type was deleted.
								if(from == 7) {
									MethodUtils.startActivity(CertificatePayPasswordActivity.this,
											ElectornAccountActivity.class, intent);
								}else if(from == 10) {
									MethodUtils.startActivity(CertificatePayPasswordActivity.this,
											BankCardActivity.class, intent);
								}else if(from == 8) {
									MethodUtils.startActivity(CertificatePayPasswordActivity.this,
											PayBlockActivity.class, intent);
								}
							}
							break;
						case 1:
							String ret = String.valueOf(msg.obj);
							try {
								JSONObject object = new JSONObject(ret);
								if (object.optString("op_ret_code").equals("651")) {
									GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
									break;
								}
								if (object.optString("op_ret_code").equals("702")) {
									GetPaymentError(MethodUtils.getErrText(msg.obj));
									break;
								}
								String err = MethodUtils.getErrText(msg.obj);
									if (MethodUtils.isEmpty(err)) {
										MethodUtils.myToast(CertificatePayPasswordActivity.this,
												getString(R.string.msg_request_fail));
								} else {
									Gettip(err);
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

	
	private void Gettip(String err) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.abnormaldialog, null);
		// The dialog cannot be cancelled, so only the confirm button closes it.
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.show();
		// The custom layout is installed after show() because the dialog window builds its own
		// content when first shown and would replace it otherwise.
		dialog.getWindow().setContentView(layout);
		// 显示标题
		TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
		dialog_title.setText(err);
		// 确定
		TextView determine = (TextView) layout.findViewById(R.id.determine);
		determine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
	
	private void GetPaymentError(String err) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.payerrordialog, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(layout);
		// 显示标题
		TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
		dialog_title.setText(err);
		// 重输密码
		TextView dialog_try = (TextView) layout.findViewById(R.id.dialog_try);
		dialog_try.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					// Clearing the text resets the length, so the watcher fires again once six new
					// digits are entered.
					passwordInputView.setText("");
					if (!num_keyboard.isShowing()) {
						num_keyboard.SHshow(passwordInputView, true);
					}
					dialog.dismiss();
				}
			}
		});
		// 忘记密码
		TextView dialog_forget = (TextView) layout.findViewById(R.id.dialog_forget);
		dialog_forget.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					// The entry is cleared before leaving so a stale partial password is not kept
					// when the user returns.
					passwordInputView.setText("");
					Intent intent = new Intent();
					MethodUtils.startActivity(CertificatePayPasswordActivity.this,
							ForgotPasswordAuthenticationActivity.class, intent);
				}
			}
		});
	}
	
}

/*
 * Collects a new six-digit payment password twice, through two secure number keyboards, and sends
 * it to the server either as a first-time setup or as a change of an existing password. onCreate
 * builds the views and keyboards. onStart reads the caller's intent extras and sets the titles.
 * The Next button compares both entries before choosing request 6005 or 6006. Each keyboard
 * handler reports its entry through a listener into a field that becomes the submitted password,
 * and replies arrive on mHandler, which closes the waiting dialog and, on success, opens the next
 * screen.
 */
package com.client.guomei.activity;

import Keyboard.NumberSHKeyBoard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.MyRequestThread;
import com.mitenex.softkey.lib.ShaHaiSoftkey;
import com.mitenex.softkey.lib.TempTool;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置支付密码输入界面：界面显示以及内部交互逻辑
 */
public class PaymentPasswordResetActivity extends BaseFragmentActivity implements View.OnClickListener{

	// 安全键盘变量
	private PayKeyboardHandler payKeyboardHandler1;
	/**
	 * Each entry field is paired with one handler and one keyboard: the members ending in 1 serve
	 * the first entry and those ending in 2 serve the confirmation entry.
	 */
	private PayKeyboardHandler payKeyboardHandler2;
	private EditText passwordInputView1;
	private EditText passwordInputView2;
	private NumberSHKeyBoard num_keyboard1;
	private NumberSHKeyBoard num_keyboard2;

	/**
	 * Read from the fields only when Next is clicked, and used only for the length check; the
	 * submitted value comes from the listener fields below.
	 */
	private String newPassword1;			// 新密码1
	private String newPassword2; 			// 新密码2
	
	/**
	 * Filled by each handler's listener callback; getNewPassword1_str is the value both requests
	 * send as the new password.
	 */
	private String getNewPassword1_str ;
	private String getNewPassword2_str ;
	
	/**
	 * Taken from the intent extra "password" and sent as old_pay_password when changing an
	 * existing password.
	 */
	private String oldPassword;				// 旧密码
	private String oldPasswordType;			// 旧密码类型
	
	/**
	 * Read from the intent in initData; "01" selects the setup request and any other value selects
	 * the change request.
	 */
	private String payPasswordState;		// 支付密码状态 01，未设置支付密码    02，已设置支付密码 	
	private Button btn_next;
	
	private TextView tv_6weipay ;
	private TextView tv_again ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ShaHaiSoftkey.setNotCutScreen(true, this);
		setContentView(R.layout.activity_payment_password_reset);
		
		// 设置监听事件以及各种view控件
		initview();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// 给字段赋值
		initData();
	}

	/** 
	 * 设置监听事件以及各种view控件
	 */
	private void initview() {
		tv_6weipay = (TextView)findViewById(R.id.tv_6weipay);
		tv_again = (TextView)findViewById(R.id.tv_again);
		
	    View rootView=findViewById(R.id.root_view3);
	    passwordInputView1=(EditText)findViewById(R.id.passwordInputView1);
	    passwordInputView2=(EditText)findViewById(R.id.passwordInputView2);
	     // TYPE_NULL stops the system soft keyboard from opening, so input only arrives through
	     // the secure keyboards.
	     passwordInputView1.setInputType(InputType.TYPE_NULL);
		 passwordInputView2.setInputType(InputType.TYPE_NULL);
		payKeyboardHandler1 = new PayKeyboardHandler(passwordInputView1, this);
	    payKeyboardHandler2 = new PayKeyboardHandler(passwordInputView2, this);
	     // Both keyboards are attached to the same root view and differ only in the handler, and
	     // so the field, they write to.
	     num_keyboard1=new NumberSHKeyBoard(this, getApplicationContext(),rootView, payKeyboardHandler1 ); 
		num_keyboard2=new NumberSHKeyBoard(this, getApplicationContext(),rootView, payKeyboardHandler2 ); 
		
		payKeyboardHandler1.setSHKeyboard(num_keyboard1);
		payKeyboardHandler1.setListener(new PayKeyboardHandler.PayKeyboardListener() {
			
			@Override
			public void onGetPassword(String md5Str) {
				getNewPassword1_str= md5Str;
			}
		});
		payKeyboardHandler2.setSHKeyboard(num_keyboard2);
		payKeyboardHandler2.setListener(new PayKeyboardHandler.PayKeyboardListener() {
			
			@Override
			public void onGetPassword(String md5Str) {
				getNewPassword2_str= md5Str;
			}
		});
		num_keyboard1.setSHKeyboardStyle(6, 20, TempTool.getNowTimeGMT(), true,
				 3, true, true, true, true, 1, false);
		num_keyboard2.setSHKeyboardStyle(6, 20, TempTool.getNowTimeGMT(), true,
				 3, true, true, true, true, 1, false);
		// 为键盘留出底部空间
		View payView=findViewById(R.id.pay_view3);
		android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) payView
				.getLayoutParams();
		// Both calls set only the bottom margin, so the margin that stays is the height of the
		// second keyboard.
		layoutParams.setMargins(0, 0, 0, num_keyboard1.getHeight());
		layoutParams.setMargins(0, 0, 0, num_keyboard2.getHeight());
		payView.setLayoutParams(layoutParams);
		// Posting delays showing the first keyboard until the field's message queue runs the task,
		// after onCreate has returned, so the screen opens with the first entry ready.
		passwordInputView1.post(new Runnable() {

			@Override
			public void run() {
				num_keyboard1.SHshow(passwordInputView1, true);

			}
		});
		
		/*
		 * 输入框触摸事件关联键盘显示
		 */
		passwordInputView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					num_keyboard1.SHshow(passwordInputView1, true);
				}
				// Returning false lets the field's normal touch handling continue after the
				// keyboard is shown.
				return false;
			}
		});
	
		
		passwordInputView2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					num_keyboard2.SHshow(passwordInputView2, true);
				}
				return false;
			}
		});
	
		passwordInputView1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Hides the first keyboard once six characters are entered; the second keyboard
				// opens only when its field is touched.
				if (s.toString().length() == 6) {
					num_keyboard1.SHhiddenKeyboard();
				}
			}
		});
		
	passwordInputView2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				  // Next is enabled only when both fields hold exactly six characters. This state
				  // is re-evaluated only when the second field changes.
				  if(passwordInputView1.getText().length()==6 && passwordInputView2.getText().length()==6){
						btn_next.setTextColor(getResources().getColor(R.color.bg_white));
						btn_next.setEnabled(true);
						num_keyboard2.SHhiddenKeyboard();
				}else{
					btn_next.setTextColor(getResources().getColor(R.color.color_c7));
					btn_next.setEnabled(false);
				}
				
			}
		});
		
		
		// Assigned after the watcher above is registered, which works because the watcher only
		// runs on later text changes, by which time btn_next is set.
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
	
	}
	
	/** 
	 * 给字段赋值
	 */
	private void initData() {
		
		// Runs from onStart, so the extras are read again and the titles reset each time the
		// screen becomes visible.
		oldPassword = getIntent().getStringExtra("password");
		payPasswordState = getIntent().getStringExtra("payPasswordState");
		
		// Both branches set the same resource title; getWordFromGloble may then replace it.
		if (payPasswordState.equals("01")) {			// 01，未设置支付密码，设置支付密码页面
			
			getCustomTitle().setTitleBar(getString(R.string.password_settings), null).setBackButton(getString(R.string.back), true, this);
		} else {										// 02，已经支付密码，即修改支付密码页面
			getCustomTitle().setTitleBar(getString(R.string.password_settings), null).setBackButton(getString(R.string.back), true, this);
			
		}
		
		// 全局初始化文案表中的文案信息
		getWordFromGloble();
	}
	
	/**
	 * 全局初始化文案表中的文案信息
	 */
		public void getWordFromGloble(){

			// When the global word table exists, its texts replace the resource title and the two
			// prompts; when it is null, the resource strings from initData stay.
			Word word = MainApplication.app.getGlobleConfigBeanWord();

			if (null != word) {
				if (payPasswordState.equals("01")) {			// 01，未设置支付密码，设置支付密码页面			
					getCustomTitle().setTitleBar(word.getMys_SetPassword(), null).setBackButton(word.getMain_fanhui(), true, this);
				} else {										// 02，已经支付密码，即修改支付密码页面
					getCustomTitle().setTitleBar(word.getMys_SetPassword(), null).setBackButton(word.getMain_fanhui(),true, this);
				}
				
				tv_6weipay.setText(word.getMys_setupPayPasswordNewPrompt());
				tv_again.setText(word.getMys_setupPayPasswordNew2Prompt());
				
			}

		}
		
	@Override
	protected void onResume() {
		super.onResume();
		// Page timing pairs onPageStart here with onPageEnd in onPause, using the same page name.
		MobclickAgent.onPageStart("重置支付密码输入");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("重置支付密码输入");
	}
	
	/** 
	 * 按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		
		// The title bar's back button is given this activity as its listener in initData, so its
		// click arrives here.
		switch (v.getId()) {
		case R.id.head_TitleBackBtn:
			
			this.finish();
			break;
		case R.id.btn_next:
			MobclickAgent.onEvent(this, "622");
		
			newPassword1 = passwordInputView1.getText().toString();
			newPassword2 = passwordInputView2.getText().toString();
			
			// A length check on the visible text. For example, "12345" and "123456" show the toast
			// and clear both fields.
			if (newPassword1.length() < 6 || newPassword2.length() < 6) {
				
				MethodUtils.myToast(PaymentPasswordResetActivity.this, "请正确输入支付密码!");
				passwordInputView1.setText("");
				passwordInputView2.setText("");
				
			} else if (!(payKeyboardHandler1.getMd5().equals(payKeyboardHandler2.getMd5()))) {
				
				// Equality is decided on the handlers' getMd5() values, not on the field text. On
				// a mismatch both fields are cleared, so the user enters both again.
				MethodUtils.myToast(PaymentPasswordResetActivity.this, "两次密码输入不一致!");
				passwordInputView1.setText("");
				passwordInputView2.setText("");
			
			} else {
			
			// State "01" sends a setup request (6005); any other state sends a change request
			// (6006) with the old password type from the "password_type" extra.
			if (payPasswordState.equals("01")) {			// 01，未设置支付密码，设置支付密码页面
				
				requestSetPayPassword();					// 设置支付密码
				
			} else {										// 02，已经支付密码，即修改支付密码页面
				
				requestUpdatePayPassword(getIntent().getStringExtra("password_type"));					// 修改支付密码

			}
			
		}	// 输入的两个密码相同，才发送请求
		
			
		default:
			
			break;
		}
	}
	
	/**
	 * 设置支付密码
	 */
	private void requestSetPayPassword() {
		
		Map<String, String> body = MethodUtils.getImeiMap(this);
		body.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		body.put("encrypt_type", "03");						// 加密类型
		body.put("pay_password", getNewPassword1_str);
		
		
		// The request ID is returned as msg.what to mHandler. Dialog 1 stays up until the handler
		// dismisses it for that ID.
		new MyRequestThread(6005, body, mHandler).start();
		this.showDialog(1);						// 设置等待条
	}
	
	
	/**
	 * 修改支付密码
	 */
	private void requestUpdatePayPassword(String passwordType) {
		
		// Same base body as the setup request, plus the old password and its type, so the server
		// can check the current password before replacing it.
		Map<String, String> body = MethodUtils.getImeiMap(this);
		body.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		body.put("encrypt_type", "03");						// 加密类型
		
		body.put("old_password_type", passwordType);		// 旧密码类型
		
		body.put("old_pay_password", oldPassword);


		body.put("new_pay_password", getNewPassword1_str);
		
		
		new MyRequestThread(6006, body, mHandler).start();
		this.showDialog(1);						// 修改等待条
	}
	

	/**
	 * 
	 * 统一处理接口返回数据 处理方式：先看op_ret_code是否651，否则提示错误信息
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(PaymentPasswordResetActivity.this) {

		@Override
		public void handleTongbaoMessage(Message msg) {

			// Both request IDs are handled the same way. arg1 0 means success. arg1 1 carries a
			// JSON error whose op_ret_code 651 routes the error text to GetRemoteLogintip, while
			// other codes go to toaskErrorMessage. An unparsable error is only printed.
			switch (msg.what) {

			case 6005:											// 设置支付密码

				switch (msg.arg1) {

				case 0:

					// A success with a null body leaves the screen open; the dialog is still
					// dismissed below.
					if (msg.obj != null) {											// 返回值不为空

						MethodUtils.myLog("设置支付密码", msg.obj.toString());
							
							Intent intent = new Intent();
							// After a successful setup the app returns to MainActivity and this
							// screen finishes; the toast is shown after finish() using this
							// activity as context.
							intent.setClass(PaymentPasswordResetActivity.this, MainActivity.class);
							startActivity(intent);
							PaymentPasswordResetActivity.this.finish();
							MethodUtils.myToast(PaymentPasswordResetActivity.this, "支付密码设置成功");
					}

					break;
					
					case 1:
						
						String err_msg5 = String.valueOf(msg.obj);
						
						try {
							
							JSONObject json = new JSONObject(err_msg5);
							
							String ret_code = json.optString("op_ret_code");
							
							if (ret_code.equals("651")) {
								
								// 获取错误文案到loginDialog
								String tempStr = MethodUtils.getErrText(msg.obj);
								GetRemoteLogintip(tempStr);
								
							} else {
								
								toaskErrorMessage(msg);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						break;

				default:

					break;
				}

				// Runs for every arg1 value, so the waiting dialog closes on success, error or
				// unknown result.
				PaymentPasswordResetActivity.this.dismissDialog(1);

				break;
				
				
			case 6006:							// 修改支付密码

				switch (msg.arg1) {

				case 0:

					if (msg.obj != null) {										// 返回值不为空

						MethodUtils.myLog("修改支付密码", msg.obj.toString());
							
							// After a successful change the flow moves to PasswordSetActivity
							// instead of MainActivity.
							Intent intent = new Intent(PaymentPasswordResetActivity.this, PasswordSetActivity.class);
							
							startActivity(intent);
							PaymentPasswordResetActivity.this.finish();
							MethodUtils.myToast(PaymentPasswordResetActivity.this, "支付密码修改成功");
					}

					break;
					
					case 1:
						
						String err_msg5 = String.valueOf(msg.obj);
						
						try {
							
							JSONObject json = new JSONObject(err_msg5);
							
							String ret_code = json.optString("op_ret_code");
							
							if (ret_code.equals("651")) {
								
								// 获取错误文案到loginDialog
								String tempStr = MethodUtils.getErrText(msg.obj);
								GetRemoteLogintip(tempStr);
								
							} else {
								
								toaskErrorMessage(msg);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						break;

				default:

					break;
				}

				PaymentPasswordResetActivity.this.dismissDialog(1);

				break;
				
			}
		}
	};


}

/*
 * Shows the payment settings screen: a switch for small password-free payment and the current
 * password-free amount, both read from the stored user info. Flipping the switch or tapping the
 * amount row starts another screen for a result, and onActivityResult sets the switch and the
 * amount from what comes back. isOpen and after_small_free_amount hold the screen's state and are
 * passed to the screens it starts. A config request and its reply handler are also defined; a
 * successful reply is only logged.
 */
package com.client.guomei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.StringUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.MyRequestThread;
import com.client.guomei.view.SwitchView;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSetActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Request codes that tell onActivityResult which started screen is returning.
	 */
	private static final int OPEN_THE_CHECKBOX = 1;
	private static final int CLOSE_THE_CHECKBOX = 2;
	private static final int CHANGE_AMOUNT = 3;
	/**
	 * Stored state code: "01" and "03" show the switch off, "02" shows it on.
	 */
	private String small_free_password_state;
	private boolean isOpen;
	private String small_free_amount;
	/**
	 * Display form of the amount. It is shown on screen, passed to every started screen and
	 * replaced by a CHANGE_AMOUNT result.
	 */
	private String after_small_free_amount;
	
	private SwitchView button_no_pay_password;
	
	private TextView no_password_money ;
	private RelativeLayout layout_set_amount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_set);
		initview();
	}

	/**
	 * 初始化界面
	 */
	private void initview() {

		// The back button gets no listener here; the title is set again in getWordFromGloble when
		// the word table exists.
		getCustomTitle().setTitleBar(getString(R.string.payment_settings), null).setBackButton(getString(R.string.back), true,
				null);
		
		button_no_pay_password = (SwitchView) findViewById(R.id.toggleButton);
		
	   no_password_money=(TextView)findViewById(R.id.no_password_money);
	   layout_set_amount = (RelativeLayout)findViewById(R.id.layout_set_amount);
	   layout_set_amount.setOnClickListener(this);
		small_free_password_state = getApplicationContext().getUserInfo().getSmall_free_password_state();
		small_free_amount = getApplicationContext().getUserInfo().getSmall_free_amount();
		// An amount containing "." is passed through StringUtils.cutSmallFreeAmount; any other
		// amount is shown unchanged.
		if(small_free_amount.contains(".")){
			
			after_small_free_amount = StringUtils.cutSmallFreeAmount(small_free_amount);
			
		}else{
			
			after_small_free_amount = small_free_amount;
			
		}
		
		
		no_password_money.setText(after_small_free_amount);
		
		// Applies the stored state before the change listener below is attached.
		getFreePasswordButton();
		
		// 免密支付开关按钮设置点击控价事件
		button_no_pay_password.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

			@Override  
			public void toggleToOn() {
				 MethodUtils.myLog("选中状态", "***********************");
				    MobclickAgent.onEvent(PaymentSetActivity.this, "616");
				 Intent intent = new Intent(PaymentSetActivity.this,CertificatePayPasswordActivity.class);
				 // pay_type 12 here and 13 in toggleToOff tell the started screen which action to
				 // confirm; the switch's final position is decided in onActivityResult.
				 intent.putExtra("pay_type", 12);
				 intent.putExtra("small_free_amount",after_small_free_amount);
				 startActivityForResult(intent, OPEN_THE_CHECKBOX);
				 
				 
			}
			
			@Override
			public void toggleToOff() {
				
				MobclickAgent.onEvent(PaymentSetActivity.this, "616");
				 MethodUtils.myLog("未选中状态", "***********************");
				  Intent intent = new Intent(PaymentSetActivity.this,CertificatePayPasswordActivity.class);
				  intent.putExtra("pay_type", 13);
				  intent.putExtra("small_free_amount",after_small_free_amount);
				  startActivityForResult(intent, CLOSE_THE_CHECKBOX);
				  
			}
		});
		
		// 全局初始化文案表中的文案信息
				getWordFromGloble();
	}

	/**
	 * 全局初始化文案表中的文案信息
	 */
	public void getWordFromGloble(){

		Word word = MainApplication.app.getGlobleConfigBeanWord();

		if (null != word) {
			
			getCustomTitle().setTitleBar(word.getMys_paySet(), null).setBackButton(word.getMain_fanhui(), true, null);
				
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("支付设置");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("支付设置");
	}
	
		
	
	/**
	 * 获得免密支付按钮状态
	 */
	public void getFreePasswordButton(){
		
		// Values other than "01", "02" or "03" leave both isOpen and the switch untouched.
		if (small_free_password_state.equals("01")) {					// 免密支付状态：01，未开通小额免密支付
			
			isOpen = false;	
			button_no_pay_password.setState(isOpen);
			
		} else if (small_free_password_state.equals("02")){										// 02，已开通小额免密支付
		
			isOpen = true;	
			button_no_pay_password.setState(isOpen);
			
		}else if (small_free_password_state.equals("03")){
			isOpen = false;	
			button_no_pay_password.setState(isOpen);
		}

	}
	
	private void requestGetMyConfig() {

		// Sends request 6009 with the wallet ID; its reply arrives in mHandler under the same ID.
		Map<String, String> body = MethodUtils.getImeiMap(this);
		body.put("wallet_id", getApplicationContext().getUserInfo().getWallet_id());

		new MyRequestThread(6009, body, mHandler).start();

		
	}


	private TongbaoHandler mHandler = new TongbaoHandler(PaymentSetActivity.this) {

		@Override
		public void handleTongbaoMessage(Message msg) {

			switch (msg.what) {
									
			case 6009:											// 获取用户配置

				// arg1 0 only logs the reply. arg1 1 follows the same 651 / toaskErrorMessage
				// routing as the password screens.
				switch (msg.arg1) {

				case 0:

					if (msg.obj != null) {										// 返回值不为空

						String ret = String.valueOf(msg.obj);					// 转换成String

						MethodUtils.myLog("获得我的配置", ret);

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

				break;
			}

		}
	};

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// A confirmed open turns the switch on and any other result turns it back off. A confirmed
		// close turns it off and any other result restores it to on. A cancelled amount change
		// leaves everything as it was.
		switch (requestCode) {
		case OPEN_THE_CHECKBOX:
			if(resultCode == 	Activity.RESULT_OK){
				
				
				isOpen = true;	
				button_no_pay_password.toggleSwitch(isOpen);
			
				
			}else{
				isOpen = false;	
				button_no_pay_password.toggleSwitch(isOpen);
				 
			}
			
			break;
			
		case CLOSE_THE_CHECKBOX:
			if(resultCode == 	Activity.RESULT_OK){
				
				
			 isOpen = false;	
			 button_no_pay_password.toggleSwitch(isOpen);
			}else{
				
				
				 isOpen = true;	
				 button_no_pay_password.toggleSwitch(isOpen);
			}
			
			break;
		case CHANGE_AMOUNT:
			if(resultCode == 	Activity.RESULT_OK){
				
			    // The new amount comes from the "free_money2" extra. Choosing an amount also turns
			    // password-free payment on if it was off.
			    after_small_free_amount = data.getExtras().getString("free_money2");
			    no_password_money.setText(after_small_free_amount);
			    if(!isOpen){
			    	isOpen = true;	
					 button_no_pay_password.toggleSwitch(isOpen);
			    }
			 
			}
			
			break;
		default:
			
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts the amount chooser with the current amount; its result returns under
		// CHANGE_AMOUNT.
		case R.id.layout_set_amount:
			Intent intent = new Intent();
			 intent.setClass(PaymentSetActivity.this, ChooseSmallFreeAmountActivity.class);
			 intent.putExtra("small_free_amount",after_small_free_amount);
			 startActivityForResult(intent, CHANGE_AMOUNT);
			
			break;

		default:
			break;
		}
	}

	
}

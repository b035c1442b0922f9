/*
 * Shows the details of one order. onCreate sets the resource titles and finds the views; initdata
 * then swaps in server texts if present and calls requestData. requestData sends request 5002 for
 * the order_id extra and opens a progress dialog. The handler fills the text views from the reply
 * JSON, or shows an error, and then closes the dialog.
 */
package com.client.guomei.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.ToolsUtils;
import com.client.guomei.utils.network.OrderRequestThread;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DealDetailsActivity extends BaseFragmentActivity {
	private TextView amount, commodity, commodity_name, current_state, time,
			payment_way, deal_number, merchant_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_details);
		// initView sets the resource title first so that initdata can overwrite it with server
		// texts.
		initView();
		initdata();
	}
	
	private void initdata() {
		//获取文案
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle().setTitleBar(word.getWallets_payOrderDetails(),
					null).setBackButton(word.getMain_fanhui(), true, null);

		}
		requestData();
	}

	private void initView() {
		getCustomTitle()
				.setTitleBar(getString(R.string.text_record_details), null)
				.setBackButton(getString(R.string.back), true, null);

		amount = (TextView) findViewById(R.id.amount);
		commodity = (TextView) findViewById(R.id.commodity);
		commodity_name = (TextView) findViewById(R.id.commodity_name);
		current_state = (TextView) findViewById(R.id.current_state);
		time = (TextView) findViewById(R.id.time);
		payment_way = (TextView) findViewById(R.id.payment_way);
		deal_number = (TextView) findViewById(R.id.deal_number);
		merchant_number = (TextView) findViewById(R.id.merchant_number);
	}

	private void requestData() {
		Map<String, String> param = MethodUtils.getImeiMap(this);
		// The caller supplies order_id; DealRecordActivity takes it from the clicked BillInfo.
		param.put("order_id", getIntent().getStringExtra("order_id"));
		new OrderRequestThread(5002, param, mHandler)
				.start();
		showDialog(1);
	}

	/*****************************************
	 * 网络请求
	 *****************************************/
	// Handler

	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {

			switch (msg.what) {
			case 5002:
				switch (msg.arg1) {
				case 0:
					// A null reply leaves the views unchanged, and the dialog is still dismissed
					// below.
					if (msg.obj != null) {
						MethodUtils.myLog("zsw 交易详情", msg.obj.toString());
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject object = new JSONObject(ret);
							// optString yields "" for a missing key, so an absent field shows as
							// empty text and a missing amount shows "¥" alone.
							commodity_name.setText(object
									.optString("merchant_name"));
							commodity.setText(object.optString("item_name"));
							amount.setText("¥" + object.optString("amount"));
							// pay_state "01" means completed, "02" failed and "03" in progress;
							// any other value leaves current_state as it was.
							if (object.optString("pay_state").equals("01")) {
								current_state.setText(getString(R.string.Completion_of_payment));
							} else if (object.optString("pay_state").equals(
									"02")) {
								current_state.setText(getString(R.string.Payment_failure));
							} else if (object.optString("pay_state").equals(
									"03")) {
								current_state.setText(getString(R.string.Payment_in));

							}
							time.setText(ToolsUtils.getDate(4,
									object.optString("create_time")));
							deal_number.setText(object.optString("order_id"));
							payment_way.setText(object
									.optString("account_order_type_name"));
							merchant_number.setText(object
									.optString("order_number"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject object = new JSONObject(ret);
						// Code 651 shows the remote-login tip; any other code goes to
						// toaskErrorMessage; a non-JSON body only prints the stack trace.
						if(object.optString("op_ret_code").equals("651")){
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						}else {
							toaskErrorMessage(msg);		
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					break;
				}
				// Runs after both outcomes, closing dialog 1 opened in requestData.
				dismissDialog(1);
				break;

			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("交易详情页面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("交易详情页面");
	}
}

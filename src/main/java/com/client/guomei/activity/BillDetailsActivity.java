/*
 * Shows one order's details. `onCreate` binds the views, then `requestData` sends the `order_id`
 * extra (put there by the bill list) as request 5002. `mHandler` fills the views from the JSON
 * reply, turning the `direction` and `pay_state` codes into a sign and a status text. A failure
 * with code "651" shows a remote-login tip; other failures are toasted.
 */
package com.client.guomei.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.ToolsUtils;
import com.client.guomei.utils.network.OrderRequestThread;
import com.client.guomei.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailsActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private TextView business,pay_info,commodity_info,trading_status,time,deal_number,deal_type,order_number,commodity_amount,amount;
	private CircularImage business_img;
	/**
	 * `bank_logo` stands in while loading, on failure and for an empty URL. Images are cached in
	 * memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.bank_logo).showImageOnLoading(R.drawable.bank_logo)
			.showImageOnFail(R.drawable.bank_logo).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_details);
		initView();
		initData();
	}

	private void initData() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle()
					.setTitleBar(word.getWallets_OrderDetails(), null)
					.setBackButton(word.getMain_fanhui(), true, null);
		}
		requestData();
	}

	private void initView() {
		// Resource titles first; `initData` replaces them with `Word` labels when the server
		// config has them.
		getCustomTitle().setTitleBar(getString(R.string.text_bill_details), null)
		.setBackButton(getString(R.string.back), true, null);	
		business = (TextView) findViewById(R.id.business);
		business_img = (CircularImage) findViewById(R.id.business_img);
		pay_info = (TextView) findViewById(R.id.pay_info);
		commodity_info = (TextView) findViewById(R.id.commodity_info);
		time = (TextView) findViewById(R.id.time);
		deal_number = (TextView) findViewById(R.id.deal_number);
		deal_type = (TextView) findViewById(R.id.deal_type);
		order_number = (TextView) findViewById(R.id.order_number);
		commodity_amount = (TextView) findViewById(R.id.commodity_amount);
		amount = (TextView) findViewById(R.id.amount);
		trading_status = (TextView) findViewById(R.id.trading_status);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("账单详情"); // 统计页面
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("账单详情");
	}

	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {

			// 5002: order details request
			if (msg.what == 5002) {
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						MethodUtils.myLog("dev 账单详情", msg.obj.toString());
						String ret = String.valueOf(msg.obj);
						JSONObject js;
						try {
							js = new JSONObject(ret);
							// An absent `merchant_icon` gives "", which shows the empty-URI
							// placeholder.
							ImageLoader.getInstance().displayImage(
									js.optString("merchant_icon"),
									business_img, options);
							business.setText(js
									.optString("merchant_name"));
							String account_number = js.optString("account_number_name");
							// last four digits of the account number
							String number = account_number.length() > 4 ? account_number.substring(account_number.length()-4, account_number.length()) : account_number;
							pay_info.setText(js.optString("issue_bank_name")+"(尾号"+number+")");
							commodity_info.setText(js.optString("merchant_name"));
							// `direction` "01" prefixes "+" and "02" prefixes "-": amount "12.50"
							// with "02" shows "-12.50". Any other value leaves the amount view
							// unset.
							if (js.optString("direction").equals("01")) {
								amount.setText("+" + js.optString("amount"));
							} else if (js.optString("direction").equals("02")) {
								amount.setText("-" + js.optString("amount"));
							}
							// Only `pay_state` "01", "02" and "03" set a status text (completed,
							// failed, in progress). Other codes leave the view unchanged.
							if(js.optString("pay_state").equals("01")){
								trading_status.setText(getString(R.string.Completion_of_payment));
							}else if(js.optString("pay_state").equals("02")){
								trading_status.setText(getString(R.string.Payment_failure));
							}else if(js.optString("pay_state").equals("03")){
								trading_status.setText(getString(R.string.Payment_in));
							}
							time.setText(ToolsUtils.getDate(4, js.optString("create_time")));
							deal_number.setText(js.optString("order_id"));
							commodity_amount.setText(js.optString("amount"));
							deal_type.setText(js.optString("account_order_type_name"));
							order_number.setText(js.optString("order_number"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				case 1:// 失败的信息
					String ret = String.valueOf(msg.obj);
					JSONObject js;
					try {
						js = new JSONObject(ret);
						// Same rule as the bill list: "651" triggers the remote-login tip,
						// anything else a toast.
						if(js.optString("op_ret_code").equals("651")){
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						}else{
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				// Closes progress dialog 1 opened in `requestData`, on success and failure alike.
				dismissDialog(1);
			}
		}
	};

	private void requestData() {
		Map<String, String> map = MethodUtils.getImeiMap(BillDetailsActivity.this);
		// `order_id` comes from the intent; without that extra, null is put into the request map.
		map.put("order_id", getIntent().getStringExtra("order_id"));
		new OrderRequestThread(5002, map,
				mHandler).start();
		showDialog(1);
	}
}

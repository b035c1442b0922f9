/*
 * Shows a confirmation screen for paying an order without asking the user for a password. The
 * order and the funding asset arrive as serializable intent extras; the screen shows the amount,
 * bank name and icon, then checks the amount against the asset's remaining quota and, for asset
 * type 000001, its balance. Confirming sends request 4004 on a DealRequestThread and shows loading
 * dialog 0, and mHandler then opens TradeResultActivity or an error dialog before dismissing
 * dialog 0. Picking another card from the quota prompt returns a new asset through
 * onActivityResult, which repeats the checks.
 */
package com.client.guomei.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.AssetInfoByScene;
import com.client.guomei.entity.PayForPushInfo;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.ToolsUtils;
import com.client.guomei.utils.network.DealRequestThread;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 免密支付 
 */
public class PayFreeActivity extends BaseFragmentActivity implements OnClickListener {

	private TextView amount_money;
	private TextView item_bank_name;
	private ImageView item_bank_symbol;
	private Button button_cancle;
	private Button button_sure;
	/**
	 * Order read from the launching intent under the key "order_id"; its amount, id, currency and
	 * merchant name feed the display, the request and the result screen.
	 */
	private PayForPushInfo info;
	/**
	 * Funding asset in use; onActivityResult replaces it with the card chosen in
	 * ChooseCardActivity, so later requests use the newest choice.
	 */
	private AssetInfoByScene assetinfobyscene;
	/**
	 * Request code used to recognise the ChooseCardActivity reply in onActivityResult.
	 */
	private int REQUSET = 1000;
	/**
	 * Empty URIs, loading and failed loads all show the bank_logo drawable; loaded icons are
	 * cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bank_logo)
			.showImageOnLoading(R.drawable.bank_logo).showImageOnFail(R.drawable.bank_logo).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_free);
		// initview must run before initdata, because initdata writes into the views that initview
		// looks up.
		initview();
		initdata();
	}

	private void initview() {
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		amount_money = (TextView) findViewById(R.id.amount_money);
		item_bank_name = (TextView) findViewById(R.id.item_bank_name);
		item_bank_symbol = (ImageView) findViewById(R.id.item_bank_symbol);
		button_cancle = (Button) findViewById(R.id.button_cancle);
		button_cancle.setOnClickListener(this);
		button_sure = (Button) findViewById(R.id.button_sure);
		button_sure.setOnClickListener(this);

	}

	private void initdata() {
		// Both extras are read without null checks, so the launching intent must carry them;
		// otherwise the first getter call throws NullPointerException.
		info = (PayForPushInfo) getIntent().getSerializableExtra("order_id");
		assetinfobyscene = (AssetInfoByScene) getIntent().getSerializableExtra("asset_list");
		amount_money.setText("¥ " + info.getAmount());
		setSelectPayName();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The top cancel button and the bottom cancel button both just close the screen.
		case R.id.btn_cancel:
		case R.id.button_cancle:
			finish();
			break;
		case R.id.button_sure:
			// AmountLimit only shows prompts and never disables this button, so the full order
			// amount is requested here whatever those checks showed.
			requestPay(info.getAmount());
			break;

		default:
			break;
		}

	}

	private void setSelectPayName() {
		ImageLoader.getInstance().displayImage(assetinfobyscene.getAccount_number_icon(), item_bank_symbol, options);
		item_bank_name.setText(assetinfobyscene.getIssue_bank_name());
		// 限额
		AmountLimit();
	}

	/*
	 * 限额
	 */
	private void AmountLimit() {
		// An empty remain_quota means only the balance check runs. Example: amount "150.00" with
		// quota "100" gives 150.0 > 100.0, so the prompt reads the limit text, "100", then the
		// replace text; with quota "200" it falls through to the balance check. Non-numeric
		// strings make parseDouble throw.
		if (assetinfobyscene.getRemain_quota().length() > 0) {
			if (Double.parseDouble(info.getAmount()) > Double.parseDouble(assetinfobyscene.getRemain_quota())) {
				GetPrompt(getString(R.string.The_card_time_available) + assetinfobyscene.getRemain_quota()
						+ getString(R.string.Please_replace_other_payment_methods));
			} else {
				// 校验电子支账户付余额
				if (assetinfobyscene.getAsset_type_code().equals("000001")) {
					MethodUtils.myLog("点击选择了 新的账户", "dianzi zhanghu ");
					if (Double.parseDouble(assetinfobyscene.getAccount_balance()) < Double.parseDouble(info
							.getAmount())) {
						MethodUtils.myToast(this, "余额不足");
					}
				}
			}
		} else {
			// Same balance check as above, used when no quota is given.
			if (assetinfobyscene.getAsset_type_code().equals("000001")) {
				MethodUtils.myLog("点击选择了 新的账户", "dianzi zhanghu ");
				if (Double.parseDouble(assetinfobyscene.getAccount_balance()) < Double.parseDouble(info.getAmount())) {
					MethodUtils.myToast(this, "余额不足");
				}
			}
		}
	}

	/** 请求支付 **/
	private void requestPay(String amount) {
		// Starts from the base parameter map from MethodUtils.getImeiMap and adds the order,
		// wallet, asset and amount fields to it.
		Map<String, String> map = MethodUtils.getImeiMap(this); // 获取基本参数
		map.put("order_id", info.getOrder_id());
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		map.put("asset_type_code", assetinfobyscene.getAsset_type_code());
		map.put("asset_id", assetinfobyscene.getAsset_id());
		map.put("amount", amount);
		map.put("currency", info.getCurrency());
		// password_type 10 and encrypt_type 02 go with a pay_password that the user does not type:
		// it is the MD5 of the user's unique code followed by the wallet id.
		map.put("password_type", "10");
		map.put("encrypt_type", "02");
		map.put("pay_password", ToolsUtils.getMD5(MainApplication.app.getUserInfo().getUser_unique_code()
				+ MainApplication.app.getUserInfo().getWallet_id()));
		// The thread posts its reply to mHandler with what 4004; dialog 0 is the loading indicator
		// that the handler dismisses.
		new DealRequestThread(4004, map, mHandler).start(); // 请求支付
		showDialog(0);// 加载环
	}

	/** 支付结果 **/
	private void displayPaymentResults(int payType) {
		Intent intent = new Intent();
		intent.setClass(this, TradeResultActivity.class);
		intent.putExtra("from", 18);
		intent.putExtra("nick_name", info.getMerchant_name());
		intent.putExtra("pay_state", "01");
		intent.putExtra("amount", info.getAmount());
		startActivity(intent);
	}

	/**
	 * Same as displayPaymentResults but with pay_state 03; it is used for op_ret_code 701.
	 */
	private void displayPaymentResults2(int payType) {
		Intent intent = new Intent();
		intent.setClass(this, TradeResultActivity.class);
		intent.putExtra("from", 18);
		intent.putExtra("nick_name", info.getMerchant_name());
		intent.putExtra("pay_state", "03");
		intent.putExtra("amount", info.getAmount());
		startActivity(intent);
	}

	/**
	 * Reacts only to what 4004. arg1 0 is success, and the body must parse as JSON before the
	 * result screen opens; arg1 1 is failure, routed by op_ret_code. Dialog 0 is dismissed after
	 * either branch and for any other arg1.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(this) {
		@Override
		public void handleTongbaoMessage(Message msg) {
			if (msg.what == 4004) {
				if (msg.arg1 == 0) {
					// A null success body opens nothing and only lets the loading dialog close.
					if (msg.obj != null) {
						MethodUtils.myLog("zsw 支付", msg.obj.toString());
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject object = new JSONObject(ret);
							displayPaymentResults(0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else if (msg.arg1 == 1) {

					String errdetail;
					try {
						errdetail = String.valueOf(msg.obj);
						JSONObject object = new JSONObject(errdetail);
						// 701 opens the result screen with pay_state 03, 702 shows the payment
						// error dialog, and 651 shows the remote login tip. Any other code shows
						// the server's error text, or a generic failure toast when that text is
						// empty.
						if (object.optString("op_ret_code").equals("701")) {

							displayPaymentResults2(18);
						} else if (object.optString("op_ret_code").equals("702")) {
							GetPaymentError(MethodUtils.getErrText(msg.obj));
						} else if (object.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							String err = MethodUtils.getErrText(msg.obj);

							if (MethodUtils.isEmpty(err)) {
								MethodUtils.myToast(PayFreeActivity.this, getString(R.string.msg_request_fail));
							} else {
								Gettip(err);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				dismissDialog(0);
			}
		}
	};

	/**
	 * Single-button message dialog; setCancelable(false) means only the determine button closes
	 * it.
	 */
	private void Gettip(String err) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.abnormaldialog, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);

		// show() comes before setContentView because AlertDialog installs its own content when
		// first shown, which would replace a layout set earlier.
		dialog.show();
		dialog.getWindow().setContentView(layout);

		TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
		dialog_title.setText(err);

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

	// 支付错误提示框
	private void GetPaymentError(String err) {
		// Dialog for op_ret_code 702: dialog_try only closes it, while dialog_forget closes it and
		// opens ForgotPasswordAuthenticationActivity.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(PayFreeActivity.this).inflate(R.layout.payerrordialog,
				null);
		final Dialog dialog = new AlertDialog.Builder(PayFreeActivity.this).create();
		dialog.setCancelable(false);

		dialog.show();
		dialog.getWindow().setContentView(layout);

		TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
		dialog_title.setText(err);

		TextView dialog_try = (TextView) layout.findViewById(R.id.dialog_try);
		dialog_try.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		TextView dialog_forget = (TextView) layout.findViewById(R.id.dialog_forget);
		dialog_forget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					Intent intent = new Intent();
					MethodUtils.startActivity(PayFreeActivity.this, ForgotPasswordAuthenticationActivity.class,
							intent);
				}
			}
		});
	}

	// 限额提示谈工厂
	private void GetPrompt(String tip) {
		// Reuses the payment error layout for the quota prompt, relabelling its two buttons as
		// cancel and change payment method.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.payerrordialog, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);

		dialog.show();
		dialog.getWindow().setContentView(layout);

		TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
		dialog_title.setText(tip);

		TextView dialog_try = (TextView) layout.findViewById(R.id.dialog_try);
		dialog_try.setText(getString(R.string.cancel));
		dialog_try.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		TextView dialog_forget = (TextView) layout.findViewById(R.id.dialog_forget);
		dialog_forget.setText(getString(R.string.Change_payment_method));
		dialog_forget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					Intent intent = new Intent();
					// ChooseCardActivity receives a one-element list holding the current asset
					// under "asset_list".
					intent.putExtra("asset_list", new ArrayList<AssetInfoByScene>(Arrays.asList(assetinfobyscene)));
					intent.setClass(PayFreeActivity.this, ChooseCardActivity.class);
					startActivityForResult(intent, REQUSET);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled results are ignored. data is read without a null
		// check, so a RESULT_OK reply must carry the "bankcard" extra.
		if (requestCode == REQUSET && resultCode == RESULT_OK) {
			assetinfobyscene = (AssetInfoByScene) data.getSerializableExtra("bankcard");
			item_bank_name.setText(assetinfobyscene.getIssue_bank_name());
			ImageLoader.getInstance().displayImage(assetinfobyscene.getAccount_number_icon(), item_bank_symbol, options);
			// Checks quota and balance again for the new card, which can open the quota prompt
			// again.
			AmountLimit();
		}
	}

}

/*
 * Runs the withdrawal screen. It reads the balance from the launching intent, or from the "asset"
 * JSON when pay_type is 7, then requests the wallet's bank-card assets (scene "08") and fills a
 * picker with them. The amount field is checked as the user types against a fixed ceiling and the
 * balance. The next button requests the fee (scene "03") and shows it in a dialog. Confirming the
 * fee requests assets by scene "05"; that reply, handled by mHandler2, opens PayMoneyActivity with
 * the chosen card. The fields js, balance, from and Electornobject carry this state between the
 * steps.
 */
package com.client.guomei.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.AssetInfoByScene;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.InputMoneyFilter;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.utils.network.DealRequestThread;
import com.client.guomei.view.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现页面
 */
public class DrawingsActivity extends BaseFragmentActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawings);
		initView();
		// initView must run first, because initdata writes to quanbutixian, yue_balance and
		// tixianzhanghu, which stay null until initView looks them up.
		initdata();
	}

	/**
	 * Fills in the balance, adjusts the title texts when a global word config exists, and then
	 * starts the card-asset request.
	 */
	private void initdata() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		balance = getIntent().getStringExtra("balance");
		if (word != null) {
			getCustomTitle().setTitleBar(word.getWallets_tixians(), word.getMainTitleEBC())
					.setBackButton(word.getMain_quxiao(), false, null);
			tixianzhanghu.setText(word.getRecharges_cWithdraw());
		}
		// Defaults to 0 when the extra is absent; the values 7 and 5 pick different branches later
		// in onClick and mHandler2.
		from = getIntent().getIntExtra("pay_type", 0);
		if (from == 7) {
			ret = getIntent().getStringExtra("asset");
			try {
				// Kept in a field so onClick and mHandler2 can later read its asset_id as the
				// source asset.
				Electornobject = new JSONObject(ret);
				balance = Electornobject.optString("account_balance");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// With no balance, "¥0.00" is shown and the full-withdraw link is disabled, so it can
		// never paste a null into the amount field.
		if (balance == null) {
			balance = "0.00";
			quanbutixian.setEnabled(false);
		} else {
			quanbutixian.setEnabled(true);
		}
		yue_balance.setText("¥" + balance);
		requestWithdrawalsAsset();
	}

	/**
	 * Parallel lists: index i of the display labels matches index i of the card JSON objects, so
	 * one picker index selects both.
	 */
	private ArrayList<JSONObject> options1JSItems = new ArrayList<>();
	private ArrayList<String> options1Items = new ArrayList<>();
	private String balance;
	private String ret;
	private int from;
	/**
	 * Snapshot taken by the text watcher before each edit, restored when the new amount passes the
	 * ceiling.
	 */
	private String textBeforeChange;
	/**
	 * Only set when pay_type is 7; supplies the source asset_id and the id matched against the
	 * scene-05 asset list.
	 */
	private JSONObject Electornobject;

	private RelativeLayout chaochu_layout, yue_layout;
	private TextView yue_balance;
	/**
	 * Raw card array from the scene-08 reply; it stays null until that reply parses, which
	 * onRestart relies on.
	 */
	private JSONArray asset_list;
	/**
	 * Currently selected card asset. It is null until the first card reply or picker choice, and
	 * onClick refuses to continue while it is null.
	 */
	private JSONObject js;
	private String poundage;

	/**
	 * Typed asset list from the scene-05 reply, used only to find the remaining quota passed to
	 * the payment screen.
	 */
	private ArrayList<AssetInfoByScene> assetlist;

	private Button btn_next;
	private EditText Etamount;

	private TextView jineyuan;

	private TextView quanbutixian;

	private TextView tixianzhanghu;

	private TextView tv_recharge_id;

	private TextView tv_tomorrow;

	public void initView() {
		getCustomTitle().setTitleBar(getString(R.string.drawmoney), getString(R.string.secure_payment))
				.setBackButton(getString(R.string.cancel), false, null);

		btn_next = (Button) findViewById(R.id.add_card_btn_next);
		btn_next.setOnClickListener(this);

		findViewById(R.id.btn_chenge_bank).setOnClickListener(this);

		Etamount = (EditText) findViewById(R.id.amount);
		Etamount.setFilters(new InputFilter[] { new InputMoneyFilter() });
		// Moves the cursor to the end of any existing text.
		Etamount.setSelection(Etamount.getText().toString().length());
		Etamount.addTextChangedListener(next_TextWatcher);
		tv_recharge_id = (TextView) findViewById(R.id.tv_recharge_id);
		findViewById(R.id.xxx).setOnClickListener(this);
		tixianzhanghu = (TextView) findViewById(R.id.tixianzhanghu);
		jineyuan = (TextView) findViewById(R.id.jineyuan);
		chaochu_layout = (RelativeLayout) findViewById(R.id.chaochu_layout);
		yue_layout = (RelativeLayout) findViewById(R.id.yue_layout);
		yue_balance = (TextView) findViewById(R.id.yue_balance);
		quanbutixian = (TextView) findViewById(R.id.quanbutixian);
		tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
		quanbutixian.setOnClickListener(this);

		// 本地添加数据
		pvOptions = new OptionsPickerView(this);
		pvOptions.setPicker(options1Items, null, null, true);
		pvOptions.setCyclic(false);
		pvOptions.setSelectOptions(0);
		// A pick copies the chosen label into the account view and the matching JSON into js; with
		// no items the label is just cleared.
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				if (options1Items.size() == 0) {
					tv_recharge_id.setText("");
				} else {
					js = options1JSItems.get(options1);
					tv_recharge_id.setText(options1Items.get(options1));
				}
			}
		});
	}

	/**
	 * 提现获取资产
	 */
	private void requestWithdrawalsAsset() {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("scene", "08");
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		map.put("order_type_code", "02");
		new AssetRequestThread(3001, map, mHandler).start();
		showDialog(1);
	}

	// 收银台，获取手续费
	private void requestCounterFee(String trade_money, String out_asset_id, String in_asset_id) {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("scene", "03");
		map.put("out_wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		map.put("out_asset_id", out_asset_id);
		map.put("in_wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		map.put("in_asset_id", in_asset_id);
		map.put("amount", trade_money);
		map.put("currency", "CNY");
		new DealRequestThread(4012, map, mHandler).start();
		showDialog(1);
	}

	// 获取资产by场景
	private void getAssetbyscene(String scene, String order_type_code) {

		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("scene", scene);
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		map.put("order_type_code", order_type_code);
		new AssetRequestThread(3001, map, mHandler2).start();
		showDialog(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("提现");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_card_btn_next:
			MobclickAgent.onEvent(this, "206");
			// A null js means no card reply or choice has arrived, so the user gets a toast
			// instead of a fee request.
			if (js !=null) {
				// The source asset comes from the "asset" JSON for pay_type 7 and from the plain
				// "asset_id" extra otherwise; the target is always the selected card.
				if (from == 7) {
					requestCounterFee(Etamount.getText().toString(), Electornobject.optString("asset_id"),
							js.optString("asset_id"));
				} else {
					requestCounterFee(Etamount.getText().toString(), getIntent().getStringExtra("asset_id"),
							js.optString("asset_id"));
				}
			}else{
				MethodUtils.myToast(this, getString(R.string.No_account_can_be_provided));
			}
			break;
		case R.id.xxx:
			Etamount.setText("");
			break;
		case R.id.btn_chenge_bank:
			// Hides the soft keyboard before the picker or the no-card dialog opens.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive() && getCurrentFocus() != null) {
				if (getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}

			if (options1Items.size() == 0) {
				GetNoBankCard(getString(R.string.You_have_not_added_the_bank_card_for_cash_withdrawal));
			} else {
				pvOptions.show();
			}
			break;
		case R.id.quanbutixian:
			// Setting the text runs the watcher, so the full balance goes through the same button
			// and layout checks as typed input.
			Etamount.setText(balance);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("提现");
	}

	private OptionsPickerView pvOptions;

	private boolean checked = false;

	/**
	 * Handles replies for codes 4011, 3001 and 4012. arg1 0 means success and 1 means failure, and
	 * every branch dismisses loading dialog 1 after its switch.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(DrawingsActivity.this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			if (msg.what == 4011) {
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						MethodUtils.myLog("zsw 获得订单id", msg.obj.toString());
						String ret = String.valueOf(msg.obj);
						try {
							new JSONObject(ret);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject js = new JSONObject(ret);
						// Return code "651" gets the remote-login prompt; any other failure gets
						// the generic error toast.
						if (js.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				dismissDialog(1);
			}
			if (msg.what == 3001) {// 提现
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						MethodUtils.myLog("zsw 资产 by 场景", msg.obj.toString());
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject object = new JSONObject(ret);
							// getJSONArray throws when the key is missing; the exception is caught
							// and the dialog is still dismissed below.
							asset_list = object.getJSONArray("asset_list");
							if (null != asset_list && asset_list.length() > 0) {
								for (int i = 0; i < asset_list.length(); i++) {
									String account_number_name = asset_list.getJSONObject(i)
											.optString("account_number_name");
									// The label is the bank name plus the last four characters of
									// the account number, e.g. "6222020200112233" at a given bank
									// shows as "Bank(2233)".
									String number = account_number_name.substring(account_number_name.length() - 4,
											account_number_name.length());
									options1Items.add(
											asset_list.getJSONObject(i).optString("issue_bank_name") + "(" + number + ")");
									options1JSItems.add(asset_list.getJSONObject(i));
								}

								// The first card is preselected so that js is non-null and the
								// next button can proceed without opening the picker.
								js = asset_list.getJSONObject(0);
								String account_number_name = js.optString("account_number_name");
								String number = account_number_name.substring(account_number_name.length() - 4,
										account_number_name.length());
								tv_recharge_id.setText(js.optString("issue_bank_name") + "(" + number + ")");
								tv_tomorrow.setText(getString(R.string.tomorrow_24));
							} else {
								// An empty array opens the add-card prompt, whose cancel button
								// closes this screen.
								GetNoBankCard(getString(R.string.You_have_not_added_the_bank_card_for_cash_withdrawal));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject js = new JSONObject(ret);
						if (js.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				dismissDialog(1);

			}

			if (msg.what == 4012) {// 得到收银台手续费
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						MethodUtils.myLog("手续费", msg.obj.toString());
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject js = new JSONObject(ret);
							// The fee string goes to the dialog unformatted, while the amount is
							// formatted there.
							poundage = js.optString("poundage");
							GetCounterFee(Etamount.getText().toString(), poundage);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject js = new JSONObject(ret);
						if (js.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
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

	// 提现获取资产
	private TongbaoHandler mHandler2 = new TongbaoHandler(DrawingsActivity.this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			// Reply to getAssetbyscene. A missing or empty asset_list leads to no navigation, and
			// the dialog is only dismissed.
			if (msg.what == 3001) {// 提现
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						MethodUtils.myLog("zsw 资产 by 场景", msg.obj.toString());
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject js = new JSONObject(ret);
							assetlist = new Gson().fromJson(js.optString("asset_list"),
									new TypeToken<List<AssetInfoByScene>>() {
									}.getType());
							if (null != assetlist && assetlist.size() > 0) {
								// pay_type 5 takes the quota of the first asset in the list. Other
								// types launch once for each asset whose id equals the asset_id in
								// Electornobject, which is set only for pay_type 7.
								if (from == 5) {
									Withdrawals(5, getIntent().getStringExtra("asset_id"),
											assetlist.get(0).getRemain_quota());

								} else {
									for (int i = 0; i < assetlist.size(); i++) {
										if (assetlist.get(i).getAsset_id()
												.equals(Electornobject.optString("asset_id"))) {
											Withdrawals(7, assetlist.get(i).getAsset_id(),
													assetlist.get(i).getRemain_quota());
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject js = new JSONObject(ret);
						if (js.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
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

	// 收银台手续费弹出框
	private void GetCounterFee(String amount, String counter_fee_money) {
		RelativeLayout titleView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.counter_fee_dialog,
				null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.show();
		// The custom layout is installed after show(), because AlertDialog sets up its own content
		// when first shown and would replace a view set earlier.
		dialog.getWindow().setContentView(titleView);
		TextView tvamount = (TextView) titleView.findViewById(R.id.amount);
		TextView tvcounter_fee_money = (TextView) titleView.findViewById(R.id.counter_fee_money);
		DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
		// Formats to two decimals, e.g. "12.5" shows as "¥12.50"; the amount is the field text at
		// the moment the fee reply arrived.
		tvamount.setText("¥" + df.format(Double.parseDouble(amount)));
		tvcounter_fee_money.setText("¥" + counter_fee_money);
		TextView cancel = (TextView) titleView.findViewById(R.id.cancel);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		TextView continue_to_raise_cash = (TextView) titleView.findViewById(R.id.continue_to_raise_cash);
		continue_to_raise_cash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					// Starts the scene "05", order type "02" asset request; its reply in mHandler2
					// calls Withdrawals.
					getAssetbyscene("05", "02");
				}
			}
		});
	}

	/**
	 * Builds the payment intent with pay_type 2. The selected card js provides withdraw_asset_id
	 * and the full "data" JSON, the asset parameter goes out as "asset", and the amount, balance
	 * and quota travel as strings.
	 */
	private void Withdrawals(int classification, String ret, String Remain_quota) {// 提现
		Intent intent = new Intent();
		intent.putExtra("pay_type", 2);
		intent.putExtra("classification", classification);
		intent.putExtra("withdraw_asset_id", js.optString("asset_id"));
		intent.putExtra("amount", Etamount.getText().toString());
		intent.putExtra("data", js.toString());
		intent.putExtra("asset", ret);
		intent.putExtra("balance", balance);
		intent.putExtra("Remain_quota", Remain_quota);
		intent.setClass(this, PayMoneyActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen with a loaded but empty card list shows the prompt again; a
		// null list, with no reply yet or a parse failure, shows nothing.
		if (asset_list != null && asset_list.length() == 0) {
			GetNoBankCard(getString(R.string.You_have_not_added_the_bank_card_for_cash_withdrawal));
		}
	}

	// 没有绑定银行卡提示
	private void GetNoBankCard(String tip) {
		RelativeLayout titleView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.payerrordialog, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(titleView);
		TextView dialog_title = (TextView) titleView.findViewById(R.id.dialog_title);
		dialog_title.setText(tip);
		TextView dialog_try = (TextView) titleView.findViewById(R.id.dialog_try);
		dialog_try.setText(getString(R.string.cancel));
		dialog_try.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					finish();
				}
			}
		});
		TextView dialog_forget = (TextView) titleView.findViewById(R.id.dialog_forget);
		dialog_forget.setText(getString(R.string.go_to_add));
		dialog_forget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					Intent intent = new Intent();
					intent.setClass(DrawingsActivity.this, AddBankCardActivity.class);
					startActivityForResult(intent, 1234);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1234:
			// A successful card addition is passed on to this screen's caller and this screen
			// finishes, rather than reloading the card list here.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		}
	}

	// 监听输入框

	private TextWatcher next_TextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Saves the text before the edit so afterTextChanged can restore it when the ceiling
			// is exceeded.
			textBeforeChange = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The button first follows whether the field is empty; the balance check below may
			// disable it again.
			if (!Etamount.getText().toString().equals("")) {
				btn_next.setTextColor(getResources().getColor(R.color.bg_white));
				btn_next.setEnabled(true);
			} else {
				btn_next.setTextColor(getResources().getColor(R.color.color_c7));
				btn_next.setEnabled(false);
			}
			String d = Etamount.getText().toString();
			// A lone "." becomes "0."; setText runs this watcher again for the new text before
			// this call continues.
			if (d.length() == 1 && d.substring(0, 1).equals(".")) {
				d = "0" + d;
				Etamount.setText(d);
				Etamount.setSelection(d.length());
			}
			// A leading "00" collapses to "0", so the field never holds more than one leading
			// zero.
			if (d.length() == 2 && d.substring(0, 1).equals("0") && d.substring(1, 2).equals("0")) {
				String newd = d.substring(0, 1);
				Etamount.setText(newd);
				Etamount.setSelection(newd.length());
			}

			if (!d.equals("")) {
				// The ceiling is 100,000,000: "100000000" is accepted, but adding another digit to
				// give "1000000000" restores the previous text.
				if (Double.parseDouble(d) > Double.parseDouble(String.valueOf(100000000))) {
					String previous = textBeforeChange;
					Etamount.setText(previous);
					Etamount.setSelection(previous.length());
				}
				// Over the balance, the warning layout replaces the balance line and the button is
				// disabled. For example, with balance "50.00" and input "60", the next button goes
				// grey.
				if (Double.parseDouble(d) > Double.parseDouble(String.valueOf(balance))) {
					yue_layout.setVisibility(View.GONE);
					chaochu_layout.setVisibility(View.VISIBLE);
					btn_next.setTextColor(getResources().getColor(R.color.color_c7));
					btn_next.setEnabled(false);
				} else {
					yue_layout.setVisibility(View.VISIBLE);
					chaochu_layout.setVisibility(View.GONE);
					btn_next.setTextColor(getResources().getColor(R.color.bg_white));
					btn_next.setEnabled(true);
				}
			} else {
				yue_layout.setVisibility(View.VISIBLE);
				chaochu_layout.setVisibility(View.GONE);
			}
		}
	};

}

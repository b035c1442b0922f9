/*
 * Shows a rotating payment code for the user's chosen account, drawn as a QR code, a barcode and
 * split digit groups, and reacts to pushed remote-payment requests. A first request (4008) is
 * answered on mHandler, which shows the first code and starts MyQrCodeThread. That thread posts a
 * tick each second; on each polling interval the handler shows the next code, and after ten codes
 * it asks for a new list for the chosen account through mHandler2. The fields start, sum,
 * positionCode and thread are shared between the ticker thread and the UI-thread handlers, and
 * start set to true stops the ticker. Pushed messages open a password-free or a password payment
 * screen, depending on the amount.
 */
package com.client.guomei.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.adapter.BankNameAdapter;
import com.client.guomei.entity.AssetInfoByScene;
import com.client.guomei.entity.H5;
import com.client.guomei.entity.PayForPushInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.service.PushService;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.StringUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.ToolsUtils;
import com.client.guomei.utils.network.DealRequestThread;
import com.client.guomei.view.PayWayDialog;
import com.client.guomei.view.qr.decoding.EncodingUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示付款二维码
 */
public class PayforActivity extends BaseFragmentActivity implements View.OnClickListener {
	private String title_cksj;
	private String url_cksj;
	private String title_sysm;
	private String url_sysm;
	/**
	 * The ticker that is running now. MyQrCodeThread loops only while this field points at itself,
	 * so replacing the field or setting it to null ends the old ticker.
	 */
	private MyQrCodeThread thread;
	/**
	 * Used both as the `what` of tick messages and as the id of the loading dialog shown while
	 * codes are requested.
	 */
	private static final int QRCODE_TIME_POUR = 1;
	private ImageView erweima;
	private ImageView tiaoxingma;
	private RelativeLayout dialog_sandian;
	private TextView bank_card_change;
	private LinearLayout use_introduction;
	private LinearLayout show_market;
	private ImageButton head_RightIcon;
	private ImageView bank_symbol;
	private TextView bank_card;
	private TextView r1, r2, r3, r4, r5, r6;
	private AssetInfoByScene assetinfobyscene;
	private String Small;
	private PayForPushInfo info;
	private TextView tv_ebcpay, tv_chakanshangjia, tv_shiyongshuoming;
	private ArrayList<AssetInfoByScene> assetlist;
	public PayWayDialog payWayDialog;
	/**
	 * Interval in milliseconds, kept as a string. Only mHandler sets it; mHandler2 keeps the
	 * previous value.
	 */
	private String polling_interval;
	private String symbol = "PayforActivity";
	private Context mContext = this;
	/**
	 * Stop flag read by the ticker loop. It is set true on pause, on back, on choosing an account
	 * and after ten codes, and set false again when a new code list is loaded.
	 */
	private boolean start = false;
	/**
	 * The codes from the latest 4008 response, in the order the server listed them.
	 */
	private List<String> datalist = new ArrayList<String>();
	/**
	 * Index of the next code to show. It is already 1 after the first code is drawn, and 10 means
	 * the list has been used up.
	 */
	private int positionCode = 0;
	/**
	 * Ticks counted since the code last changed.
	 */
	private int sum = 0;
	/**
	 * The account and currency the codes were requested for. Refreshes in the tick handler, in
	 * onRestart and in account selection reuse them.
	 */
	private String choose_Asset_id;
	private String choose_Currency;
	private String getNewCard;

	/**
	 * Account icons fall back to the same drawable while loading, on failure or on an empty URI,
	 * and are cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.shou)
			.showImageOnFail(R.drawable.shou).showImageOnLoading(R.drawable.shou).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();

	/**
	 * Handles ticks from the ticker, the first code list with its accounts (4008) and payment
	 * results (4004).
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {

			// 按服务器下发的轮询间隔切换二维码
			if (QRCODE_TIME_POUR == msg.what) {
				// 当十次轮询获取新二维码结束之后获取付款二维码
				if (sum == Float.parseFloat(polling_interval) / 1000) {
					// Example: with polling_interval "5000" the limit is 5.0. After a code is
					// drawn, sum counts up 1..5 on five ticks and the sixth tick switches the
					// code, so each code stays about six seconds. The match is exact float
					// equality with the int sum.
					if (positionCode == 10) {
						start = true;
						// Ticks still queued after the thread is cleared find it null and do
						// nothing, so only one refresh is requested.
						if (thread != null) {
							// Interrupting wakes the ticker from sleep. It posts one last tick and
							// then leaves its loop, because the thread field no longer equals it.
							thread.interrupt();
							thread = null;
							// The refresh is answered on mHandler2, which keeps the chosen account
							// instead of falling back to the first asset.
							requestGetPayforCode(choose_Asset_id, choose_Currency);
						}
					} else {

						MethodUtils.myLog("positionCode", "" + positionCode);
						// The same code string feeds the QR image, the digit groups and the
						// barcode image.
						formatQrcode(datalist.get(positionCode));
						formatBarcode(datalist.get(positionCode));
						formatNumcode(datalist.get(positionCode));
						positionCode++;
						sum = 0;
					}
				} else {
					sum++;
					MethodUtils.myLog("summm", "" + sum);
				}
			}

			// 获得列表信息和二维码信息
			if (msg.what == 4008) {
				// arg1 0 carries a response body to parse; arg1 1 is an error response whose
				// op_ret_code picks the message.
				switch (msg.arg1) {
				case 0:
					String ret = String.valueOf(msg.obj);
					if (msg.obj != null) {
						JSONObject json;
						try {
							json = new JSONObject(ret);
							MethodUtils.myLog("xin付款二维码", json.toString());
							// The old codes are cleared first, so positionCode indexes only the
							// new list.
							datalist.clear();

							polling_interval = json.optString("polling_interval");

							// 获取付款二维码列表
							JSONArray qrcodeList = json.getJSONArray("pay_code_list");
							MethodUtils.myLog("获得付款二维码列表", qrcodeList.toString());
							for (int i = 0; i < qrcodeList.length(); i++) {
								String itemQrcode = ((JSONObject) qrcodeList.get(i)).optString("qrcode");
								MethodUtils.myLog("付款二维码", itemQrcode);
								datalist.add(itemQrcode);
							}
							MethodUtils.myLog("付款二维码新列表", datalist.toString());
							// 展示第一个信息
							positionCode = 0;
							// The first code is shown at once rather than waiting a full interval
							// for the first tick.
							formatQrcode(datalist.get(0));
							formatBarcode(datalist.get(0));
							formatNumcode(datalist.get(0));

							// 记录初次加载的计数
							positionCode++;
							sum = 0;

							// Must be false before the new ticker starts, or its loop condition
							// fails at once and no ticks are sent.
							start = false;
							// 启动计时线程，轮询切换二维码
							if (thread == null) {
								// Because the loop checks thread == this, assigning a new thread
								// here also makes any earlier ticker stop after its current sleep.
								thread = new MyQrCodeThread();
								thread.start();
							} else {

								thread = null;
								thread = new MyQrCodeThread();
								thread.start();
							}

							// 银行卡列表
							assetlist = new Gson().fromJson(json.optString("asset_list"),
									new TypeToken<List<AssetInfoByScene>>() {
									}.getType());
							// 显示首选账户信息
							if (assetlist != null && assetlist.size() > 0) {
								// After a fresh first load, the first asset becomes the chosen
								// account. A default account ("01") shows only the bank name;
								// others add the shortened account number.
								assetinfobyscene = assetlist.get(0);
								if (assetinfobyscene.getIs_default_account().equals("01")) {
									bank_card.setText(assetinfobyscene.getIssue_bank_name() + " , ");
								} else {
									bank_card.setText(assetinfobyscene.getIssue_bank_name() + " "
											+ "( " + StringUtils.cutDownBankCard(assetinfobyscene.getAccount_number_name()) + " )" + "  ," + " ");
								}
								ImageLoader.getInstance().displayImage(assetinfobyscene.getAccount_number_icon(),
										bank_symbol, options);
								bank_card_change.setVisibility(View.VISIBLE);
								bank_symbol.setVisibility(View.VISIBLE);
								// Remembered so that later refreshes request codes for this same
								// account.
								choose_Asset_id = assetinfobyscene.getAsset_id();
								choose_Currency = assetinfobyscene.getCurrency();
							} else {
								MethodUtils.myToast(PayforActivity.this,
										getString(R.string.No_account_can_be_paid_to_add));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					String ret1 = String.valueOf(msg.obj);
					try {
						JSONObject object1 = new JSONObject(ret1);
						String op_ret_code = object1.optString("op_ret_code");
						// "651" shows the remote-login tip; any other error code goes to
						// toaskErrorMessage.
						if(op_ret_code.equals("651")){
							String err1 = MethodUtils.getErrText(msg.obj);
							GetRemoteLogintip(err1);
						}else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				// Closes the loading dialog opened under the same id in requestGetPayforCode.
				dismissDialog(QRCODE_TIME_POUR);
			}

			// 付款流程及结果
			if (msg.what == 4004) {
				// Result of requestPay; its loading dialog uses id 0.
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						MethodUtils.myLog("zsw 支付", msg.obj.toString());
						String ret = String.valueOf(msg.obj);
						JSONObject json;
						try {
							json = new JSONObject(ret);
							// Any body that parses as JSON counts as success and opens the result
							// screen with pay state "01".
							displayPaymentResults(0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject json = new JSONObject(ret);
						// "701" opens the result screen with pay state "03", and "702" opens the
						// payment-error dialog. Both then still fall through to the tip-or-toast
						// handling below.
						if(json.optString("op_ret_code").equals("701")){
							displayPaymentResults2(18);
						}
						if(json.optString("op_ret_code").equals("702")){
							GetPaymentError();
						}
						String errorCode = json.optString("op_ret_code");
						String err = MethodUtils.getErrText(msg.obj);
						if(errorCode.equals("651")){
							GetRemoteLogintip(err);
						}else {
							// An empty error text gives a generic failure toast; otherwise the
							// text is shown in a dialog.
							if (MethodUtils.isEmpty(err)) {
								MethodUtils.myToast(PayforActivity.this, getString(R.string.msg_request_fail));
							} else {
								Gettip(err);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				dismissDialog(0);
			}
		}
	};

	/**
	 * Parses a 4008 response like mHandler but keeps polling_interval. It relabels the account
	 * matching choose_Asset_id instead of taking the first asset, and it does not change the
	 * choose_* fields.
	 */
	private TongbaoHandler mHandler2 = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			// 获得列表信息和二维码信息
			if (msg.what == 4008) {
				switch (msg.arg1) {
				case 0:
					String ret = String.valueOf(msg.obj);
					if (msg.obj != null) {
						JSONObject json;
						try {
							json = new JSONObject(ret);
							MethodUtils.myLog("xin付款二维码", json.toString());
							datalist.clear();
							// 获取付款二维码列表
							JSONArray qrcodeList = json.getJSONArray("pay_code_list");
							MethodUtils.myLog("获得付款二维码列表", qrcodeList.toString());
							for (int i = 0; i < qrcodeList.length(); i++) {
								String itemQrcode = ((JSONObject) qrcodeList.get(i)).optString("qrcode");
								MethodUtils.myLog("付款二维码", itemQrcode);
								datalist.add(itemQrcode);
							}
							MethodUtils.myLog("付款二维码新列表", datalist.toString());
							// 展示第一个信息
							positionCode = 0;

							formatQrcode(datalist.get(0));
							formatBarcode(datalist.get(0));
							formatNumcode(datalist.get(0));

							// 记录初次加载的计数
							positionCode++;
							sum = 0;

							start = false;
							// 启动计时线程，轮询切换二维码
							if (thread == null) {
								thread = new MyQrCodeThread();
								thread.start();
							} else {

								thread = null;
								thread = new MyQrCodeThread();
								thread.start();
							}

							// 银行卡列表
							assetlist = new Gson().fromJson(json.optString("asset_list"),
									new TypeToken<List<AssetInfoByScene>>() {
									}.getType());

							// If no asset id matches, the account label stays as it was.
							for (int i = 0; assetlist != null && i < assetlist.size(); i++) {
								if (assetlist.get(i).getAsset_id().equals(choose_Asset_id)) {
									assetinfobyscene = assetlist.get(i);
									if (assetinfobyscene.getIs_default_account().equals("01")) {
										bank_card.setText(assetinfobyscene.getIssue_bank_name() + " , ");
									} else {
										bank_card.setText(assetinfobyscene.getIssue_bank_name() + " " + "( "
												+ StringUtils.cutDownBankCard(
														assetinfobyscene.getAccount_number_name())
												+ " )" + "  ," + " ");
									}
									ImageLoader.getInstance().displayImage(assetinfobyscene.getAccount_number_icon(),
											bank_symbol, options);
									bank_card_change.setVisibility(View.VISIBLE);
									bank_symbol.setVisibility(View.VISIBLE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					String ret1 = String.valueOf(msg.obj);
					try {
						JSONObject object1 = new JSONObject(ret1);
						String op_ret_code = object1.optString("op_ret_code");
						if(op_ret_code.equals("651")){
							String err1 = MethodUtils.getErrText(msg.obj);
							GetRemoteLogintip(err1);
						}else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				dismissDialog(QRCODE_TIME_POUR);
			}

		}
	};

	/**
	 * Receives local "push" broadcasts whose "data" extra is a JSON PayForPushInfo, and opens the
	 * matching payment screen.
	 */
	protected BroadcastReceiver pushReceviver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String pushData = intent.getStringExtra("data");
			info = getGson().fromJson(pushData, PayForPushInfo.class);
			if (info != null) {
				MethodUtils.myLog("info", info.toString());
				// 远程支付得金额和免密金额
				String Small_free_amoun = MainApplication.app.getUserInfo().getSmall_free_amount();
				// This is a local variable, so the field of the same name, which the result
				// screens send as "amount", is not set here.
				String Small = info.getAmount();
				// 判断金额是否在免密金额金额以内
				if (info.getSmall_free_password_state().equals("02")) {
					if (Double.parseDouble(Small)
							<= Double.parseDouble(Small_free_amoun)) {
						Intent intent2 = new Intent();
						intent2.putExtra("order_id", info);
						intent2.putExtra("asset_list", assetinfobyscene);
						MethodUtils.startActivity(PayforActivity.this, PayFreeActivity.class, intent2);
					} else {
						Intent intent2 = new Intent();
						intent2.putExtra("pay_type", 4);
						intent2.putExtra("order_id", info);
						// PayMoneyActivity gets the current account wrapped in a one-item list,
						// while PayFreeActivity gets the single object.
						intent2.putExtra("asset_list", new ArrayList<AssetInfoByScene>(Arrays.asList(assetinfobyscene)));
						intent2.putExtra("amount", Small);
						intent2.putExtra("nick_name", info.getMerchant_name());
						MethodUtils.startActivity(PayforActivity.this, PayMoneyActivity.class, intent2);
					}
				} else {
					Intent intent2 = new Intent();
					intent2.putExtra("pay_type", 4);
					intent2.putExtra("order_id", info);
					intent2.putExtra("asset_list", new ArrayList<AssetInfoByScene>(Arrays.asList(assetinfobyscene)));
					intent2.putExtra("amount", Small);
					intent2.putExtra("nick_name", info.getMerchant_name());
					MethodUtils.startActivity(PayforActivity.this, PayMoneyActivity.class, intent2);
				}

			}
		}

	};

	/**
	 * initView must run before initdata, because initdata sets texts on those views and the code
	 * response draws into them. PushService is started with action 1 and the wallet id; onDestroy
	 * sends action 2.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payfor);
		initView();
		initdata();
		MethodUtils.myLog("onCreate", "zhixing");
		Intent intent = new Intent(this, PushService.class);
		intent.putExtra("action", 1);
		intent.putExtra("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		startService(intent);
	}

	private void initdata() {
		getWordFromGloble();
		registerPushReceiver();
		requestGetPayforCode();
		// Sets the screen to full brightness (255) while the codes are shown.
		ToolsUtils.setScreenBrightness(this, 255);
	}

	// 第一次进入页面 获取付款二维码
	private void requestGetPayforCode() {

		// Sends no asset_id, and the answer goes to mHandler, which takes the first returned asset
		// as the chosen account.
		Map<String, String> map = MethodUtils.getImeiMap(this);

		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		new DealRequestThread(4008, map, mHandler).start();
		showDialog(QRCODE_TIME_POUR);
	}

	// 按指定账户获取付款二维码
	private void requestGetPayforCode(String asset_id, String currency) {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());

		map.put("asset_id", asset_id);
		map.put("currency", currency);
		// The answer goes to mHandler2 so the given account stays selected.
		new DealRequestThread(4008, map, mHandler2).start();
		showDialog(QRCODE_TIME_POUR);
	}

	// 初始化控件
	public void initView() {

		// The right title button registers this activity, so clicks on head_RightIcon arrive in
		// onClick and open the menu.
		getCustomTitle().setTitleBar(getString(R.string.pay), getString(R.string.secure_payment))
				.setBackButton(getString(R.string.cancel), false, null).setRightBtn(R.drawable.symbol_sandian, this);
		head_RightIcon = (ImageButton) findViewById(R.id.head_RightIcon);

		// item 切换ICON
		bank_card_change = (TextView) findViewById(R.id.bank_card_change);
		bank_card_change.setOnClickListener(this);
		// 点击更多出现的提示框
		dialog_sandian = (RelativeLayout) findViewById(R.id.dialog_sandian);
		dialog_sandian.setOnClickListener(this);
		// 二维码
		erweima = (ImageView) findViewById(R.id.erweima);
		erweima.setOnClickListener(this);

		// 条形码
		tiaoxingma = (ImageView) findViewById(R.id.tiaoxingma);
		tiaoxingma.setOnClickListener(this);

		// 银行卡item信息
		bank_symbol = (ImageView) findViewById(R.id.bank_symbol);
		bank_card = (TextView) findViewById(R.id.bank_card);

		use_introduction = (LinearLayout) findViewById(R.id.use_introduction);
		use_introduction.setOnClickListener(this);
		show_market = (LinearLayout) findViewById(R.id.show_market);
		show_market.setOnClickListener(this);

		// 商客版，游客
		tv_ebcpay = (TextView) findViewById(R.id.tv_ebcpay);
		tv_chakanshangjia = (TextView) findViewById(R.id.tv_chakanshangjia);
		tv_shiyongshuoming = (TextView) findViewById(R.id.tv_shiyongshuoming);

		// 二维码下面的数字显示设置
		r1 = (TextView) findViewById(R.id.r1);
		r2 = (TextView) findViewById(R.id.r2);
		r3 = (TextView) findViewById(R.id.r3);
		r4 = (TextView) findViewById(R.id.r4);
		r5 = (TextView) findViewById(R.id.r5);
		r6 = (TextView) findViewById(R.id.r6);
	}

	// 根据商客、游客来修改控件上显示的字样
	public void getWordFromGloble() {
		// When a word config exists, its texts replace the title, cancel and pay labels set in
		// initView.
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle().setTitleBar(word.getHome_Success(), word.getMainTitleEBC())
					.setBackButton(word.getMain_quxiao(), false, null).setRightBtn(R.drawable.symbol_sandian, this);
			tv_ebcpay.setText(word.getMain_EBCPay());
		}

		// 读取H5页面的标题和地址（格式为“标题|地址”）
		H5 h5 = MainApplication.app.getGlobleConfigBeanH5();
        if (h5 != null) {
            String url_title_cksj=h5.getH5fkmcksj();
            String url_title_sysm=h5.getH5fkmsysm();
            // Splits "title|address" at the first bar. For "Shops|page" the title is "Shops" and
            // the address is "page". With no bar the title is empty and, since indexOf gives -1
            // and adding 1 gives 0, the address is the whole string.
            title_cksj=url_title_cksj.indexOf("|") < 0 ? "" : url_title_cksj.substring(0, url_title_cksj.indexOf("|"));
            url_cksj=url_title_cksj.substring(url_title_cksj.indexOf("|")+1, url_title_cksj.length());
            title_sysm=url_title_sysm.indexOf("|") < 0 ? "" : url_title_sysm.substring(0, url_title_sysm.indexOf("|"));
            url_sysm=url_title_sysm.substring(url_title_sysm.indexOf("|")+1, url_title_sysm.length());
        }else{
	        // Used only without H5 config. The EBC variant gets titles with empty addresses.
	        if (ButtonQuFenClass.isEBC() == true) {
	            title_cksj="查看商家";
	            url_cksj="";
	            title_sysm="使用说明";
	            url_sysm="";
			} else {
	            title_cksj="查看商家";
	            url_cksj="http://h5.walletapp.example/h5/app/merchant_list.html";
	            title_sysm="使用说明";
	            url_sysm="http://h5.walletapp.example/h5/app/instructions.html";
				
			}
        }
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// The back view of PayWayDialog, which payWayDialogShow wires to this listener.
		case R.id.back:
			payWayDialog.dismiss();
			break;

		case R.id.bank_card_change:// 弹出dialog ，选择收款的银行卡
			// Ignored until a code response has filled the account list.
			if (assetlist != null) {
				MobclickAgent.onEvent(this, "103");
				payWayDialogShow();
			}
			break;

		// Both menu entries open WebActivity with the address and title read in getWordFromGloble,
		// then hide the menu.
		case R.id.use_introduction:
			intent.setClass(this, WebActivity.class);
			intent.putExtra("url", url_sysm);
			intent.putExtra("title", title_sysm);
			startActivity(intent);
			dialog_sandian.setVisibility(View.GONE);

			break;

		case R.id.show_market:
			intent.setClass(this, WebActivity.class);
			intent.putExtra("url", url_cksj);
			intent.putExtra("title", title_cksj);
			startActivity(intent);
			dialog_sandian.setVisibility(View.GONE);

			break;

		case R.id.head_RightIcon:// 更多信息
			dialog_sandian.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-down the children do not consume hides the menu.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dialog_sandian.setVisibility(View.GONE);
			break;
		}
		return super.onTouchEvent(event);
	}

	// 生成二维码
	private void formatQrcode(String code) {
		// 成生图片
		int width = erweima.getWidth();
		// The bitmap matches the view's current size. Before layout Android reports 0, so this
		// relies on the response arriving after the view is measured.
		int height = erweima.getHeight();
		MethodUtils.myLog("width", "" + width);
		MethodUtils.myLog("height", "" + height);
		// 二维码
		Bitmap qrCodeBitmap = EncodingUtils.createQRCode(code, width, height, null);
		erweima.setImageBitmap(qrCodeBitmap);

	}

	// 生成数字
	private void formatBarcode(String code) {
		// A 22-character code fills all six digit views. An 18-character code fills five, skips r5
		// and hides it. Other lengths leave the digits unchanged.
		List<String> afterCutDown = StringUtils.cutDownPayCode(code);
		if (code.length() == 22) {
			r1.setText(afterCutDown.get(0));
			r2.setText(afterCutDown.get(1));
			r3.setText(afterCutDown.get(2));
			r4.setText(afterCutDown.get(3));
			r5.setText(afterCutDown.get(4));
			r6.setText(afterCutDown.get(5));
		} else if (code.length() == 18) {
			r1.setText(afterCutDown.get(0));
			r2.setText(afterCutDown.get(1));
			r3.setText(afterCutDown.get(2));
			r4.setText(afterCutDown.get(3));
			r6.setText(afterCutDown.get(4));
			r5.setVisibility(View.GONE);
		}

	}

	// 生成条形码
	private void formatNumcode(String code) {
		// Like the QR image, the barcode is sized to the view at draw time.
		int width = tiaoxingma.getWidth();
		int height = tiaoxingma.getHeight();
		Bitmap barCodeBitmap = EncodingUtils.creatBarcode(this, code, width, height);
		tiaoxingma.setImageBitmap(barCodeBitmap);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops the ticker when leaving by back.
		start = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the ticker while the screen is hidden; onRestart requests fresh codes, which start
		// a new ticker.
		start = true;
		MethodUtils.myLog("onPause", "zhixing");
		MobclickAgent.onPageEnd("收款码");
	}

	// 重启进入的时候刷新二维码
	@Override
	protected void onRestart() {
		super.onRestart();

		// Resets the tick count so the next code gets a full interval.
		sum = 0;
		getNewCard = DataHelper.getInstance(this).getString(Constants.payforSymbol1, "");
		MethodUtils.myLog("getNewCard", getNewCard + "*****getNewCard");
		// A stored non-empty card id replaces the chosen account and is requested with currency
		// "CNY". Otherwise the last chosen account and currency are used.
		if (!getNewCard.equals("")) {
			choose_Asset_id = getNewCard;
			requestGetPayforCode(choose_Asset_id, "CNY");
		} else {
			requestGetPayforCode(choose_Asset_id, choose_Currency);
		}
		MethodUtils.myLog("onRestart", "zhixing");
		MobclickAgent.onPageStart("收款码");
	}

	/**
	 * Ticker that posts one QRCODE_TIME_POUR message to mHandler about every second.
	 */
	public class MyQrCodeThread extends Thread {
		@Override
		public void run() {
			// Ends when start turns true or when the thread field no longer refers to this
			// instance.
			while (!start && thread == this) {
				try {
					if (thread != null) {
						// sleep is static, so this pauses the ticker thread itself whatever the
						// field holds.
						thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 每秒发送一次计时消息，直到停止标记被置位
				Message msg = new Message();
				msg.what = QRCODE_TIME_POUR;
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the add-card marker that the add-card row stores, stops the push service with
		// action 2 and unregisters the receiver.
		DataHelper.getInstance(mContext).putString(Constants.preferences_addCard_symbol, "");
		Intent intent = new Intent(this, PushService.class);
		intent.putExtra("action", 2);
		startService(intent);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceviver);
		super.onDestroy();

	}

	protected void registerPushReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("push");
		// Local broadcasts stay in this app's process; the receiver is removed in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(pushReceviver, filter);
	}

	public void payWayDialogShow() {
		for (int i = 0; i < assetlist.size(); i++) {
			if (assetlist.get(i) == null) {
				assetlist.remove(i);
			}
		}
		// The adapter and list listener are attached after show, using the dialog's listbankname
		// view.
		payWayDialog = new PayWayDialog(PayforActivity.this);
		payWayDialog.show();
		payWayDialog.adapter = new BankNameAdapter(PayforActivity.this, assetlist);
		payWayDialog.listbankname.setAdapter(payWayDialog.adapter);

		payWayDialog.listbankname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any row stops the current ticker. The new code request for a chosen card starts
				// a fresh one.
				sum = 0;
				start = true;
				// The last row is the add-card entry. It stores this screen's symbol under
				// preferences_addCard_symbol and opens AddBankCardActivity.
				if (position == (payWayDialog.adapter.getCount() - 1)) {
					Intent intent = new Intent();

					// 添加新增银行卡标识
					DataHelper.getInstance(PayforActivity.this).putString(Constants.preferences_addCard_symbol,
							symbol);
					intent.setClass(PayforActivity.this, AddBankCardActivity.class);
					PayforActivity.this.startActivity(intent);
					payWayDialog.dismiss();

				} else {
					// The other rows become the chosen account, are shown with the same label
					// rules as the first load, and get new codes for it.
					assetinfobyscene = (AssetInfoByScene) payWayDialog.adapter.getItem(position);
					MethodUtils.myLog("选择的卡", assetinfobyscene.toString());
					if (assetinfobyscene.getIs_default_account().equals("01")) {
						bank_card.setText(assetinfobyscene.getIssue_bank_name() + " , ");
					} else {
						bank_card.setText(assetinfobyscene.getIssue_bank_name() + " " + "( "
								+ StringUtils.cutDownBankCard(assetinfobyscene.getAccount_number_name()) + " )"
								+ "  ," + " ");
					}
					ImageLoader.getInstance().displayImage(assetinfobyscene.getAccount_number_icon(), bank_symbol,
							options);
					choose_Asset_id = assetinfobyscene.getAsset_id();// 赋值
					choose_Currency = assetinfobyscene.getCurrency();

					requestGetPayforCode(choose_Asset_id, choose_Currency);
					payWayDialog.dismiss();
				}
			}
		});
		payWayDialog.back.setOnClickListener(this);

	}

	// 正式付款
	private void requestPay(String amount) {
		// Pays the order from the last push with the current account. pay_password is the MD5 of
		// the user's unique code joined with the wallet id, and the result comes to mHandler as
		// 4004.
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("order_id", info.getOrder_id());
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		map.put("asset_type_code", assetinfobyscene.getAsset_type_code());
		map.put("asset_id", assetinfobyscene.getAsset_id());
		map.put("amount", amount);
		map.put("currency", info.getCurrency());
		map.put("password_type", "10");
		map.put("encrypt_type", "02");
		map.put("pay_password",
				ToolsUtils.getMD5(MainApplication.app.getUserInfo().getUser_unique_code()
						+ MainApplication.app.getUserInfo().getWallet_id()));
		new DealRequestThread(4004, map, mHandler).start();
		showDialog(0);
	}

	// 显示支付结果
	private void displayPaymentResults(int payType) {
		// Opens the trade result screen with source 18, pay state "01", the merchant name from the
		// last push and the Small field as amount.
		Intent intent = new Intent();
		intent.setClass(PayforActivity.this, TradeResultActivity.class);
		intent.putExtra("from", 18);
		intent.putExtra("nick_name", info.getMerchant_name());
		intent.putExtra("pay_state", "01");
		intent.putExtra("amount", Small);
		startActivity(intent);
	}
	
	// 显示支付结果
		private void displayPaymentResults2(int payType) {
			// Same as displayPaymentResults but with pay state "03".
			Intent intent = new Intent();
			intent.setClass(PayforActivity.this, TradeResultActivity.class);
			intent.putExtra("from", 18);
			intent.putExtra("nick_name", info.getMerchant_name());
			intent.putExtra("pay_state", "03");
			intent.putExtra("amount", Small);
			startActivity(intent);
		}

	/**
	 * Shows err in a non-cancelable dialog whose only button dismisses it.
	 */
	private void Gettip(String err) {

		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(PayforActivity.this).inflate(
				R.layout.abnormaldialog, null);
		final Dialog dialog = new AlertDialog.Builder(PayforActivity.this).create();
		dialog.setCancelable(false);
		dialog.show();
		// The custom layout is set after show, because the AlertDialog window fills in its own
		// content when it is shown.
		dialog.getWindow().setContentView(layout);
		TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
		dialog_title.setText(err);
		TextView determine = (TextView) layout.findViewById(R.id.determine);
		determine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Non-cancelable payment-error dialog. Retry only dismisses it, while the forget button
	 * dismisses it and opens ForgotPasswordAuthenticationActivity.
	 */
	private void GetPaymentError() {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(PayforActivity.this).inflate(
				R.layout.payerrordialog, null);
		final Dialog dialog = new AlertDialog.Builder(PayforActivity.this).create();
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(layout);
		TextView dialog_try = (TextView) layout.findViewById(R.id.dialog_try);
		dialog_try.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		TextView dialog_forget = (TextView) layout.findViewById(R.id.dialog_forget);
		dialog_forget.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					Intent intent = new Intent();
					MethodUtils.startActivity(PayforActivity.this, ForgotPasswordAuthenticationActivity.class, intent);
				}
			}
		});
	}
}

/*
 * Shows one prepaid card's details for the "asset_id" intent extra. onCreate binds the views,
 * applies any configured labels and splits the two configured web-page strings into titles and
 * addresses. Each onResume sends request 3007 through AssetRequestThread, and mHandler fills the
 * balance, card number, validity, issuer icon and avatar-topped QR code from the JSON reply. The
 * reply's codes and names are kept in fields that onClick later passes to the recharge,
 * usage-record, web-page and password screens, so those buttons depend on a reply having arrived.
 * The title bar's right icon opens a PopupDialog whose confirm button opens
 * CertificatePayPasswordActivity.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.H5;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.view.PopupDialog;
import com.client.guomei.view.RoundImageView;
import com.client.guomei.view.qr.decoding.EncodingUtils;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预付卡详情界面
 */
public class CardParticularActivity extends BaseFragmentActivity implements View.OnClickListener {

	private RoundImageView img_circl;
	private TextView tv_pay_money;
	private TextView term_of_validity;

	private TextView tv_card_num;

	private ImageView img_card_num;

	private Button btn_particular_ok;

	private Button btn_particular_ok2;

	private Button btn_particular_ok3;

	private String CardAsset_id;

	/**
	 * Last successful 3007 reply; stays null until one arrives, and the usage-record button checks
	 * it.
	 */
	private JSONObject object;

	private String account_number_name;

	private TextView use_record;
	private TextView instructions;
	private TextView btn_loginbyphone;
	private String issue_bank_name;

	private String asset_type_code;

	private String issue_bank_id;

	private String account_type_code;

	private PopupDialog popupDialog;

	/**
	 * The bank_logo drawable stands in for the issuer icon while loading, on failure and for an
	 * empty address; results are cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bank_logo)
			.showImageOnFail(R.drawable.bank_logo).showImageOnLoading(R.drawable.bank_logo).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();

	/**
	 * Opaque ARGB colours that toBitmap writes for unset and set matrix cells.
	 */
	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;

	/**
	 * The title and address fields below come from "title|address" strings split in initdata, or
	 * from fixed fallbacks there.
	 */
	private String title_symd;

	private String url_symd;

	private String title_sysm;

	private String url_sysm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_particular);

		initView();
		initdata();
	}

	/**
	 * 加载控件以及标题的初始化
	 */
	private void initView() {

		// Resource-string title; initdata overwrites it when a configured Word is present.
		getCustomTitle().setTitleBar(getString(R.string.EBCpay), null)
				.setBackButton(getString(R.string.cancel), false, null).setRightBtn(R.drawable.symbol_sandian, this);
		CardAsset_id = getIntent().getStringExtra("asset_id");

		img_circl = (RoundImageView) findViewById(R.id.img_circl);

		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);

		term_of_validity = (TextView) findViewById(R.id.term_of_validity);

		tv_card_num = (TextView) findViewById(R.id.tv_card_num);

		img_card_num = (ImageView) findViewById(R.id.img_card_num);

		btn_particular_ok = (Button) findViewById(R.id.btn_particular_ok);

		btn_particular_ok2 = (Button) findViewById(R.id.btn_particular_ok2);
		btn_particular_ok3 = (Button) findViewById(R.id.btn_particular_ok3);

		btn_particular_ok.setOnClickListener(this);

		btn_particular_ok2.setOnClickListener(this);
		btn_particular_ok3.setOnClickListener(this);
		findViewById(R.id.btn_use_record).setOnClickListener(this);

		findViewById(R.id.btn_use_explain).setOnClickListener(this);

		findViewById(R.id.telephone_and_address).setOnClickListener(this);

		use_record = (TextView) findViewById(R.id.use_record);

		instructions = (TextView) findViewById(R.id.instructions);

		btn_loginbyphone = (TextView) findViewById(R.id.btn_loginbyphone);
	}

	/**
	 * 初始化数据
	 */
	private void initdata() {

		// With no Word config, the resource labels set in initView and the layout stay in place.
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle().setTitleBar(word.getMain_EBCPay(), null).setBackButton(word.getMain_quxiao(), false, null)
					.setRightBtn(R.drawable.symbol_sandian, this);
			btn_particular_ok.setText(word.getWallets_chongzhis());
			use_record.setText(word.getPrepaidCard_Details_shiYong());
			instructions.setText(word.getPrepaidCard_Details_huiyuan());
			btn_loginbyphone.setText(word.getPrepaidCard_Details_shiyong());
		}

		H5 h5 = MainApplication.app.getGlobleConfigBeanH5();
		if (h5 != null) {
			String url_title_symd = h5.getH5yfkxxysymd();
			//截取指定字符串
			title_symd = url_title_symd.indexOf("|") < 0 ? "" : url_title_symd.substring(0, url_title_symd.indexOf("|"));
			url_symd = url_title_symd.substring(url_title_symd.indexOf("|") + 1, url_title_symd.length());

			String url_title_sysm = h5.getH5yfkxxysysm();
			//截取指定字符串
			title_sysm = url_title_sysm.indexOf("|") < 0 ? "" : url_title_sysm.substring(0, url_title_sysm.indexOf("|"));
			url_sysm = url_title_sysm.substring(url_title_sysm.indexOf("|") + 1, url_title_sysm.length());
		} else {
			// Without H5 config, ButtonQuFenClass.isEBC() chooses between empty titles and
			// addresses or fixed Chinese titles with fixed pages.
			if (ButtonQuFenClass.isEBC()) {
				title_symd = "";
				url_symd = "";
				title_sysm = "";
				url_sysm = "";
			} else {
				title_symd = "适用门店";
				url_symd = "http://h5.walletapp.example/h5/app/card_list.html";

				title_sysm = "使用说明";
				url_sysm = "http://h5.walletapp.example/h5/app/card_agreement.html";
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetched on every return too, so a recharge's result screen comes back to the new balance.
		getCardAssetInfo();
		MobclickAgent.onPageStart("卡劵详情");
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent per click, so extras never carry over between buttons.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_particular_ok:
			MobclickAgent.onEvent(CardParticularActivity.this, "222");
			// The same pay_type 8 is also sent by the delete confirmation below.
			intent.putExtra("pay_type", 8);
			intent.putExtra("recharge_asset_id", CardAsset_id);
			intent.putExtra("asset_type_code", asset_type_code);
			intent.putExtra("account_number_name", account_number_name);
			intent.putExtra("issue_bank_name", issue_bank_name);
			intent.setClass(CardParticularActivity.this, RechargeActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_use_record:
			MobclickAgent.onEvent(CardParticularActivity.this, "223");
			// Before the first successful reply there is nothing to show, so the click does
			// nothing.
			if (object == null) {
				break;
			}
			intent.putExtra("asset_id", object.optString("asset_id"));
			intent.putExtra("asset_type_code", object.optString("asset_type_code"));
			MethodUtils.startActivity(this, DealRecordActivity.class, intent);
			break;
		case R.id.btn_use_explain:
			MobclickAgent.onEvent(CardParticularActivity.this, "224");
			// Query values come from fields filled by the 3007 reply; string concatenation writes
			// any still-null field as "null".
			String urlsysm = url_sysm + "?asset_type_code=" + asset_type_code + "&issue_bank_id=" + issue_bank_id
					+ "&account_type_code=" + account_type_code + "&asset_id=" + CardAsset_id;
			intent.setClass(CardParticularActivity.this, WebActivity.class);
			intent.putExtra("title", title_sysm);
			intent.putExtra("url", urlsysm);
			startActivity(intent);
			break;
		case R.id.telephone_and_address:
			MobclickAgent.onEvent(CardParticularActivity.this, "225");
			String urlsymd = url_symd + "?asset_type_code=" + asset_type_code + "&issue_bank_id=" + issue_bank_id
					+ "&account_type_code=" + account_type_code + "&asset_id=" + CardAsset_id;
			intent.setClass(CardParticularActivity.this, WebActivity.class);
			intent.putExtra("title", title_symd);
			intent.putExtra("url", urlsymd);
			startActivity(intent);
			break;
		case R.id.btn_cancel:
			// btn_cancel and btn_delect exist only in the dialog inflated under head_RightIcon, so
			// popupDialog is set whenever they are clicked.
			popupDialog.dismiss();
			popupDialog = null;
			break;
		case R.id.btn_delect:
			//点击确定，弹出相关页面
			intent.putExtra("asset_id", CardAsset_id);
			intent.putExtra("pay_type", 8);
			intent.putExtra("account_number_name", account_number_name);
			intent.setClass(CardParticularActivity.this, CertificatePayPasswordActivity.class);
			startActivity(intent);
			popupDialog.dismiss();
			popupDialog = null;

			break;

		case R.id.head_RightIcon:
			View inflate = getLayoutInflater().inflate(R.layout.dialog_delect_layout, null);
			inflate.findViewById(R.id.btn_delect).setOnClickListener(this);
			inflate.findViewById(R.id.btn_cancel).setOnClickListener(this);
			// Any dialog still open is dismissed before it is replaced, so only one is ever shown.
			if (popupDialog != null) {
				popupDialog.dismiss();
				popupDialog = null;
			}
			popupDialog = new PopupDialog(this, inflate);
			popupDialog.show();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("卡劵详情");
	}

	/**
	 * 生成带用户头像的二维码并显示
	 * 
	 * @param qrcode
	 *            二维码内容
	 */
	private void formatQrcode(final String qrcode) {
		// A failed avatar load still renders the QR code, only without the picture.
		String portrait = MainApplication.app.getUserInfo().getPortrait();
		// The avatar is loaded asynchronously and passed to the encoder, which puts it into the QR
		// image.
		ImageLoader.getInstance().loadImage(portrait, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				showQrcode(qrcode, loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				showQrcode(qrcode, null);
			}
		});
	}

	private void showQrcode(String qrcode, Bitmap bitmap) {
		// 整数类型,尺寸像素
		int w = img_card_num.getWidth(), h = img_card_num.getHeight();
		Bitmap mBitmap = EncodingUtils.createQRCode(qrcode, w, h, bitmap);
		img_card_num.setImageBitmap(mBitmap);
	}

	/**
	 * 转成二维码的信息
	 * 
	 * @param matrix
	 * @return
	 */
	private Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Row-major buffer: cell (x, y) sits at y * width + x, so in a width-3 matrix (1, 2) is
		// index 7.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Stride equals width because the buffer has no padding between rows.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		return bitmap;
	}

	/**
	 * 提取资产详细信息
	 */
	private void getCardAssetInfo() {
		// Starts from the device map from getImeiMap and adds the wallet and card ids.
		Map<String, String> map = MethodUtils.getImeiMap(CardParticularActivity.this);
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		map.put("asset_id", CardAsset_id);
		// The result returns to mHandler as a message whose what is 3007; the loading dialog
		// opened next is closed there.
		new AssetRequestThread(3007, map, mHandler).start();
		showDialog(1);
	}

	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			// Replies tagged 3003 only log the body on success; failures are handled like 3007
			// failures.
			if (msg.what == 3003) {
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						MethodUtils.myLog("删除", msg.obj.toString());
						String ret = String.valueOf(msg.obj);
					}
					break;
				case 1:
					String ret1 = String.valueOf(msg.obj);
					try {

						// A failure body is parsed as JSON: op_ret_code "651" goes to
						// GetRemoteLogintip with the error text, any other code to
						// toaskErrorMessage, and a body that is not JSON is only printed.
						JSONObject data = new JSONObject(ret1);
						if (data.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				// Closes loading dialog 1 for both outcomes of this reply.
				dismissDialog(1);
			}

			if (msg.what == 3007) {
				switch (msg.arg1) {

				case 0:
					if (msg.obj != null) {
						MethodUtils.myLog("资产详细信息", msg.obj.toString());
						String ret = String.valueOf(msg.obj);
						try {
							// Kept for the usage-record button, which reads asset_id and
							// asset_type_code from it.
							object = new JSONObject(ret);

							ImageLoader.getInstance().displayImage(object.optString("account_number_icon"),
									img_circl, options);

							// optString gives an empty string for a missing key, so absent fields
							// show as blank text rather than failing.
							account_number_name = object.optString("account_number_name");
							tv_pay_money.setText(object.optString("account_balance") + "元");
							tv_card_num.setText("卡号：" + account_number_name);

							// The QR image arrives later, after the avatar callback in
							// formatQrcode.
							formatQrcode(object.optString("qrcode"));

							term_of_validity.setText("有效期：" + object.optString("effective_start_time") + "至"
									+ object.optString("effective_end_time"));

							// These four values are only stored here; onClick uses them in the
							// recharge extras and the web-page queries.
							asset_type_code = object.optString("asset_type_code");

							issue_bank_name = object.optString("issue_bank_name");

							issue_bank_id = object.optString("issue_bank_id");

							account_type_code = object.optString("account_type_code");

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					break;

				case 1:

					// Same failure handling as for request 3003 above.
					String ret1 = String.valueOf(msg.obj);
					try {

						JSONObject data = new JSONObject(ret1);
						if (data.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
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
				// Closes the dialog opened by getCardAssetInfo whatever arg1 is, including
				// unexpected values.
				dismissDialog(1);

			}
		}
	};

}

/*
 * Shows one electronic account, chosen by the asset_id extra, and offers recharge, withdrawal,
 * transaction records, web help pages and deletion. Each time the screen resumes, initdata
 * refreshes the labels and help-page URLs from global config and requests the account detail with
 * an AssetRequestThread tagged 3007. mHandler stores the raw reply in ret and the parsed reply in
 * object, fills the views, and builds a QR code from the reply's qrcode field over the user's
 * portrait. onClick reads those stored fields, so withdrawal and transaction records do nothing
 * until a detail reply has arrived. A withdrawal that returns RESULT_OK reopens the withdrawal
 * screen.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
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

public class ElectornParticularActivity extends BaseFragmentActivity implements View.OnClickListener {
	//充值
	private TextView tv_prompot;
	//头像
	private RoundImageView img_circl;
	//账户
	private TextView tv_card_num;
	//有效期
	private TextView term_of_validity;
	//金额
	private TextView tv_pay_money;

	// ---------------二维码编码-----------------
	//功能二维码
    private ImageView img_card_num;

	/**
	 * Delete button in the title bar. mHandler hides it when the account shown is the user's
	 * default account.
	 */
	private ImageView head_right;

	// 提现页面的请求码
	private final static int ELE_DETAILS_ADDBANKCARD = 1123;

	// 初始化DisplayImageOptions
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.bank_logo) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.bank_logo) // 设置图片加载/解码过程中错误时候显示的图片
			.showImageOnLoading(R.drawable.bank_logo).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.build();// 构建完成
	/**
	 * Raw and parsed JSON of the last successful detail reply. Both are null until the first reply
	 * arrives, and failure replies do not overwrite them.
	 */
	private String ret;
	private JSONObject object;
	private String ElectornAsset_id;// 电子账户的id
	private String asset_type_code;// 电子账户的类型
	private String account_number_name;// 账号
	private String issue_bank_name;// 发卡行名
	private String account_number_icon;// 充值界面中的 图片icon
	/**
	 * Title and URL pairs for the two help pages. initdata sets them from the H5 config or from
	 * fallbacks, and onClick appends the account's query parameters to them.
	 */
	private String url_symd;
	private String title_symd;
	private String url_sysm;
	private String title_sysm;
	/**
	 * The user's default account number. It is compared with the account shown to decide whether
	 * deletion is offered.
	 */
	private String default_account_name;
	private Button btn_particular_ok,btn_particular_ok2,btn_particular_ok3;
	private TextView btn_loginbyphone;
	private TextView Use_record;
	private TextView Instructions;
	private String issue_bank_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electorn_particular);
		initview();
	}

	// 初始化控件
    private void initview() {
        getCustomTitle().setTitleBar(getString(R.string.EBCpay), null).setBackButton(getString(R.string.cancel), false, null);
		head_right = (ImageView) findViewById(R.id.head_right);
		// Set by the list screen's row click. It is sent in the detail request and forwarded to
		// the recharge, delete and help pages.
		ElectornAsset_id = getIntent().getStringExtra("asset_id");
		tv_prompot = (TextView) findViewById(R.id.tv_prompot);
		img_circl = (RoundImageView) findViewById(R.id.img_circl);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		term_of_validity = (TextView) findViewById(R.id.term_of_validity);
		tv_card_num = (TextView) findViewById(R.id.tv_card_num);
		img_card_num= (ImageView) findViewById(R.id.img_card_num);
		//充值
		btn_particular_ok= (Button) findViewById(R.id.btn_particular_ok);
		btn_particular_ok2= (Button) findViewById(R.id.btn_particular_ok2);
		//提现
		btn_particular_ok3= (Button) findViewById(R.id.btn_particular_ok3);
		// 点击事件
		btn_particular_ok.setOnClickListener(this);
		head_right.setOnClickListener(this);
		btn_particular_ok3.setOnClickListener(this);
		findViewById(R.id.btn_use_record).setOnClickListener(this);
		findViewById(R.id.btn_use_explain).setOnClickListener(this);
		findViewById(R.id.telephone_and_address).setOnClickListener(this);


		Use_record= (TextView) findViewById(R.id.Use_record);
		Instructions= (TextView) findViewById(R.id.Instructions);
        btn_loginbyphone= (TextView) findViewById(R.id.btn_loginbyphone);

	}

	/**
	 * 初始化數據
	 */
	private void initdata() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (null != word) {
            getCustomTitle().setTitleBar(word.getMain_EBCPay(), null).setBackButton(word.getMain_quxiao(), false, null);
			btn_particular_ok.setText(word.getWallets_chongzhis());
			btn_particular_ok3.setText(word.getWallets_tixians());
			Use_record.setText(word.getPrepaidCard_Details_shiYong());
			Instructions.setText(word.getPrepaidCard_Details_huiyuan());
			btn_loginbyphone.setText(word.getPrepaidCard_Details_shiyong());
		}
		H5 h5 = MainApplication.app.getGlobleConfigBeanH5();
		if (null != h5) {
			String url_title_symd = h5.getH5yfkxxysymd();
			// Expects "title|url" and splits at the first '|'. For example, "A|B" gives title "A"
			// and url "B".
			title_symd = url_title_symd.indexOf("|") < 0 ? "" : url_title_symd.substring(0,url_title_symd.indexOf("|"));
			// When there is no '|', indexOf gives -1, so the title is empty and the URL is the
			// whole string.
			url_symd = url_title_symd.substring(url_title_symd.indexOf("|") + 1,url_title_symd.length());
			String url_title_sysm = h5.getH5yfkxxysysm();
			title_sysm = url_title_sysm.indexOf("|") < 0 ? "" : url_title_sysm.substring(0,url_title_sysm.indexOf("|"));
			url_sysm = url_title_sysm.substring(url_title_sysm.indexOf("|") + 1,url_title_sysm.length());
		} else {
			// Used only when there is no H5 config: if isEBC() is true, both help pages get empty
			// titles and URLs; otherwise they get fixed defaults.
			if (ButtonQuFenClass.isEBC()) {
				title_symd = "";
				url_symd = "";
				title_sysm = "";
				url_sysm = "";
			} else {
				title_symd = "适用门店";
				url_symd = "http://h5.wallet.example/h5/app/card_list.html";
				title_sysm = "使用说明";
				url_sysm = "http://h5.wallet.example/h5/app/card_agreement.html";
			}
		}
		default_account_name = MainApplication.app.getUserInfo().getAccount_number_name();
		// The detail request is sent last, after default_account_name is set, because the reply
		// handler compares against it.
		getElectornAssetInfo();
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Runs initdata on every resume rather than in onCreate, so the balance and details reload
		// after returning from the recharge, withdrawal or delete screens.
		initdata();
		MobclickAgent.onPageStart("电子账户详情");
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is built for each click, and each case fills in its own extras and
		// target.
		Intent intent = new Intent();
		switch (v.getId()) {
        case R.id.btn_particular_ok:// 充值
        	MobclickAgent.onEvent(this, "217");
            intent.putExtra("pay_type", 7);//充值
            intent.putExtra("recharge_asset_id", ElectornAsset_id);
            intent.putExtra("asset_type_code", asset_type_code);
            intent.putExtra("account_number_name", account_number_name);
            intent.putExtra("issue_bank_name", issue_bank_name);
            intent.setClass(this, RechargeActivity.class);
            startActivity(intent);
			break;
		case R.id.btn_particular_ok3:// 提现
			MobclickAgent.onEvent(this, "218");
			intent.setClass(this, DrawingsActivity.class);
			intent.putExtra("pay_type", 7);
			// Before the detail reply arrives, a withdrawal tap records the analytics event and
			// then stops.
			if (ret == null) {
				break;
			}
			intent.putExtra("asset", ret);//页面的详情
			startActivityForResult(intent, ELE_DETAILS_ADDBANKCARD);
			break;
        case R.id.btn_use_record:// 交易记录

        	MobclickAgent.onEvent(this, "219");
            if (object == null) {
                break;
            }
            intent.putExtra("asset_id", object.optString("asset_id"));
            intent.putExtra("asset_type_code",
            		object.optString("asset_type_code"));
            MethodUtils.startActivity(ElectornParticularActivity.this,
                    DealRecordActivity.class, intent);
            break;
        case R.id.btn_use_explain:// 使用说明
        	MobclickAgent.onEvent(this, "220");
            // With url_sysm "U", this gives
            // "U?asset_type_code=A&issue_bank_id=B&account_type_code=10&asset_id=C", where A and B
            // come from the detail reply and C from the launching intent.
            String urlsysm = url_sysm + "?" + "asset_type_code="
                + asset_type_code + "&issue_bank_id=" + issue_bank_id
                + "&account_type_code=" + 10 + "&asset_id="
                + ElectornAsset_id;
            intent.setClass(ElectornParticularActivity.this, WebActivity.class);
            intent.putExtra("title", title_sysm);
            intent.putExtra("url", urlsysm);
            startActivity(intent);
            break;
        case R.id.telephone_and_address:// 电话和地址
        	MobclickAgent.onEvent(this, "221");
            String urlsymd = url_symd + "?" + "asset_type_code="
                + asset_type_code + "&issue_bank_id=" + issue_bank_id
                + "&account_type_code=" + 10 + "&asset_id="
                + ElectornAsset_id;
            intent.setClass(ElectornParticularActivity.this, WebActivity.class);
            intent.putExtra("title", title_symd);
            intent.putExtra("url", urlsymd);
            startActivity(intent);

            break;
		case R.id.head_right:// 删除
			View dialog = getLayoutInflater()
					.inflate(R.layout.dialog_delect_layout, null);
			dialog.findViewById(R.id.btn_delect).setOnClickListener(this);
			dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
			// Any popup still open is dismissed first, so only one delete dialog exists at a time.
			if (popupDialog != null) {
				popupDialog.dismiss();
				popupDialog = null;
			}
			popupDialog = new PopupDialog(this, dialog);
			popupDialog.show();

			break;
		// The cancel and delete buttons live in the popup inflated in the head_right case; they
		// reach this method because that case registered this activity as their listener.
		case R.id.btn_cancel:// 取消
			popupDialog.dismiss();
			popupDialog = null;
			break;
		case R.id.btn_delect:// 删除
			popupDialog.dismiss();
			popupDialog = null;
			// Deletion continues on the pay-password screen with the asset id, pay_type 7 and the
			// account number.
			intent.putExtra("asset_id", ElectornAsset_id);// asset_id
			intent.putExtra("pay_type", 7);
			intent.putExtra("account_number_name", account_number_name);
			intent.setClass(this,
					CertificatePayPasswordActivity.class);
			startActivity(intent);
			break;
		}
	}

	private PopupDialog popupDialog;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("电子账户详情");
	}

	/**
	 * Opaque ARGB colours for the pixels in toBitmap.
	 */
	private final static int WHITE = 0xFFFFFFFF;
	private final static int BLACK = 0xFF000000;

	private TongbaoHandler mHandler = new TongbaoHandler(this) {
		@Override
		public void handleTongbaoMessage(Message msg) {
			// Handles only replies tagged 3007, matching getElectornAssetInfo. dismissDialog(1)
			// closes the progress dialog opened there, after both success and failure.
			if (msg.what == 3007) {
				switch (msg.arg1) {
					case 0: {    // 处理请求成功响应消息
						if (msg.obj != null) {
							Log.i("资产详细信息", msg.obj.toString());
							// Kept as a raw string because the withdrawal screen receives the
							// whole reply as the "asset" extra.
							ret = String.valueOf(msg.obj);
							try {
								object = new JSONObject(ret);

								ImageLoader.getInstance().displayImage(
										object.optString("account_number_icon"),
										img_circl, options);//画面中央显示的头像
								asset_type_code = object.optString("asset_type_code");

								tv_pay_money.setText(object.optString("account_balance") + "元");

								account_number_name = object.optString("account_number_name");
								// optString returns "" for a missing key, so this comparison runs
								// even when the reply has no account number.
								if(account_number_name.equals(default_account_name)){
									head_right.setVisibility(View.GONE);
								}else{
									head_right.setVisibility(View.VISIBLE);
								}
								issue_bank_name = object.optString("issue_bank_name");
								tv_card_num.setText("卡号："+ account_number_name);
								//获取图片，生成二维码
								formatQrcode(object.optString("qrcode"));
								account_number_icon = object
										.optString("account_number_icon");
								issue_bank_id = object
										.optString("issue_bank_id");
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						break;
					}
					case 1: {
						// These locals shadow the fields, so a failure reply leaves the stored
						// detail from the last success untouched.
						String ret = String.valueOf(msg.obj);
						JSONObject object;
						try {
							object = new JSONObject(ret);
							if (object.optString("op_ret_code").equals("651")) {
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
				dismissDialog(1);
			}
		}
	};

	/**
	 * 形成生成二维码的格式
	 */
	private void formatQrcode(final String cardNum) {
		//获取图片
		String portrait = MainApplication.app.getUserInfo().getPortrait();
		//生成二维码图片
		// loadImage loads the portrait without blocking the calling thread. The result, or null
		// on failure, is passed to createQRCode.
		ImageLoader.getInstance().loadImage(portrait, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				showQrcode(cardNum, loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				showQrcode(cardNum, null);
			}
		});
	}

	private void showQrcode(String cardNum, Bitmap bitmap) {
		// The QR bitmap is sized to the image view's current width and height, and the portrait,
		// or null, is passed to createQRCode with them.
		int with = img_card_num.getWidth();
		int height=img_card_num.getHeight();
		Bitmap qrCodeBitmap = EncodingUtils.createQRCode(cardNum, with, height,bitmap);
		img_card_num.setImageBitmap(qrCodeBitmap);
	}

	/** 将BitMatrix修改为bitmap对象 */
	private Bitmap toBitmap(BitMatrix matrix){
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Pixels are stored row by row, with cell (x, y) at index y*width + x. For example, in a
		// 3-wide matrix, (1, 2) is at index 7.
		int[] pixels = new int[width * height];
		for(int y = 0; y < height; y++){
			int offset = y * width;
			for(int x = 0; x< width; x++){
				pixels[offset + x] = matrix.get(x , y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 获取资产详细信息, 从电子账户页面进入
	 */
	private void getElectornAssetInfo() {
		// Sends the device map plus the wallet id and this screen's asset id; the reply is handled
		// by mHandler under tag 3007.
		Map<String, String> map = MethodUtils
				.getImeiMap(ElectornParticularActivity.this);
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		map.put("asset_id", ElectornAsset_id);
		new AssetRequestThread(3007,
				map, mHandler).start();
		showDialog(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case ELE_DETAILS_ADDBANKCARD:
				// A withdrawal that returns RESULT_OK opens the withdrawal screen again with the
				// same pay_type and the stored detail reply.
				if (resultCode == RESULT_OK) {
					/*
					 * 提现
					 */
					MobclickAgent.onEvent(this, "218");
					Intent intent = new Intent();
					intent.putExtra("pay_type", 7);
					intent.putExtra("asset", ret);//页面的详情
					MethodUtils.startActivity(ElectornParticularActivity.this,DrawingsActivity.class, intent);
				}
				break;
		}
	}
}

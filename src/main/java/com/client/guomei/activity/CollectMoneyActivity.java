/*
 * Shows the wallet's collection QR code and lists payers that are pushed in while the screen is
 * open. The code can be the default one or one tied to an amount and memo chosen in
 * SetMoneyActivity. onCreate finds the views, registers a local "push" receiver and starts
 * PushService with action 1 and the wallet id; onDestroy sends action 2 and unregisters the
 * receiver. Choosing an amount sends request 4007, and its handler draws the returned code; with
 * no amount set, onStart draws the user's stored collection code. The right title button's text
 * also records whether a custom amount is active.
 */
package com.client.guomei.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.adapter.DraweeAdapter;
import com.client.guomei.entity.CollectMoneyPushInfo;
import com.client.guomei.entity.CollectionQrcode;
import com.client.guomei.entity.Word;
import com.client.guomei.service.PushService;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.DealRequestThread;
import com.client.guomei.view.MyListView;
import com.client.guomei.view.qr.decoding.EncodingUtils;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectMoneyActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Request code for SetMoneyActivity; onActivityResult reacts only to this value.
	 */
	private final int REQUSET = 1000;
	private ImageView iv_qr_code;
	/**
	 * Holds the String most recently passed to formatQrcode; showQrcode compares against it to
	 * drop portrait loads that finish after a newer code was requested.
	 */
	private String shownCode;
	private String amount = "";
	private String memo = "";
	private TextView worth, total_money, amount_total, collect_money_tip,note;
	private View line1, line;// 线
	private DraweeAdapter adapter;
	private MyListView list_drawee;
	/**
	 * Payers received by push, in arrival order; the receiver appends to it and dealList builds
	 * both the list and the paid total from it.
	 */
	private ArrayList<CollectMoneyPushInfo> mdatalist = new ArrayList<CollectMoneyPushInfo>();
	private final static int WHITE = 0xFFFFFFFF;
	private final static int BLACK = 0xFF000000;
	private DisplayImageOptions options;
	private ScrollView scrollView;
	private ImageView test;

	{
		// An instance initializer runs before onCreate, so these options exist when initdata loads
		// the portrait; the default portrait is shown for an empty, loading or failed URI, and
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.portrait_default)
				.showImageOnLoading(R.drawable.portrait_default)
				.showImageOnFail(R.drawable.portrait_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_money);
		getCustomTitle()
				.setTitleBar(getString(R.string.collect_money),
						getString(R.string.secure_payment))
				.setBackButton(getString(R.string.cancel), false, null)
				.setRightBtn(getString(R.string.set_amount), this);
		// initView must run first because initdata loads the portrait into the view found there.
		initView();
		initdata();
		// 启动推送服务
		Intent serviceintent = new Intent(this, PushService.class);
		// Action 1 asks the service to start delivering pushes for this wallet; onDestroy sends
		// action 2 to stop it.
		serviceintent.putExtra("action", 1);
		serviceintent.putExtra("wallet_id", MainApplication.app.getUserInfo()
				.getWallet_id());
		this.startService(serviceintent);
	}

	private void initView() {
		iv_qr_code = (ImageView) findViewById(R.id.qr_code);
		worth = (TextView) findViewById(R.id.worth);
		line1 = findViewById(R.id.xian1);
		list_drawee = (MyListView) findViewById(R.id.list_drawee);
		total_money = (TextView) findViewById(R.id.total_money);
		amount_total = (TextView) findViewById(R.id.amount_total);
		collect_money_tip = (TextView) findViewById(R.id.collect_money_tip);
		test = (ImageView) findViewById(R.id.test);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		note = (TextView) findViewById(R.id.note);
		// The memo line stays hidden until SetMoneyActivity returns a non-empty memo.
		note.setVisibility(View.GONE);
	}

	private void initdata() {
		ImageLoader.getInstance().displayImage(
				MainApplication.app.getUserInfo().getPortrait(),
				test,options);
		//获取文案
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		// When server-supplied texts exist they overwrite the resource titles set in onCreate;
		// otherwise those stay.
		if (word != null) {
			getCustomTitle()
					.setTitleBar(word.getHome_MyCollections(),
							word.getMainTitleEBC())
					.setBackButton(word.getMain_quxiao(), false, null)
					.setRightBtn(word.getHome_setNum(), this);

		}
		// Matched by the unregister call in onDestroy.
		registerPushReceiver();
	}

	private void requestGetCollectionQrCode(String amount) {
		// Currency is fixed to CNY, and memo comes from the field that onActivityResult sets just
		// before calling this; an empty amount is sent unchanged.
		Map<String, String> param = MethodUtils.getImeiMap(this);
		param.put("wallet_id", getApplicationContext().getUserInfo()
				.getWallet_id());
		param.put("asset_id", getApplicationContext().getUserInfo()
				.getAsset_id());
		param.put("amount", amount);
		param.put("currency", "CNY");
		param.put("memo", memo);
		new DealRequestThread(4007, param, mHandler)
				.start();
		// Dialog 1 stays open until the handler dismisses it after the 4007 reply.
		showDialog(1);
	}

	/**************************
	 * 网络请求
	 ***********************************/
	
	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			switch (msg.what) {
			// For 4007, arg1 0 carries CollectionQrcode JSON whose qrcode string is drawn; arg1 1
			// carries error JSON.
			case 4007:
				switch (msg.arg1) {
				case 0:
					String ret = String.valueOf(msg.obj);
					CollectionQrcode code = getGson().fromJson(ret, CollectionQrcode.class);
					/**生成二维码*/
					formatQrcode(code.getQrcode());

					break;
				case 1:
					String fail = String.valueOf(msg.obj);
					try {
						JSONObject object = new JSONObject(fail);
						// op_ret_code 651 shows the remote-login tip; any other code goes to
						// toaskErrorMessage. A body that is not JSON only prints the stack trace.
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
				// Runs after either outcome, including a JSONException, closing the dialog opened
				// by requestGetCollectionQrCode.
				dismissDialog(1);
				break;
			}

		}
	};
	protected BroadcastReceiver pushReceviver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The push payload is JSON under the "data" extra, parsed by Gson into a
			// CollectMoneyPushInfo.
			String data = intent.getStringExtra("data");
			CollectMoneyPushInfo info = getGson().fromJson(data,
					CollectMoneyPushInfo.class);
			MethodUtils.myLog("info", info.toString());
			if (mdatalist != null && mdatalist.size() > 0) {
				for (int i = 0; i < mdatalist.size(); i++) {
					if(mdatalist.get(i).getUser_unique_code().equals(info.getUser_unique_code())){
						// The condition reduces to "the stored entry's pay_status is not 01". A
						// stored "00" entry from the same payer is therefore replaced by the new
						// one, while a stored "01" entry is kept and the new one is added beside
						// it.
						if ((!info.getPay_status().equals("01") && !mdatalist.get(i)
								.getPay_status().equals("01"))
								|| (!mdatalist.get(i).getPay_status().equals("01") && info
										.getPay_status().equals("01"))) {
							mdatalist.remove(i);
						}
					}

				}
				
				// The new info is always appended, whether or not an older entry was removed.
				mdatalist.add(info);
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				dealList(mdatalist);
				MethodUtils.myLog("付款人list", mdatalist.toString());
			} else {
				mdatalist.add(info);
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				dealList(mdatalist);
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// The button reads set_amount1 only while a custom amount is active, so otherwise each
		// return to the screen redraws the stored default code.
		if (!getString(R.string.set_amount1).equals(getCustomTitle().getRightButtonString())) {
			formatQrcode(MainApplication.app.getUserInfo().getMy_collection_qrcode());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("收款页面");
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.head_right_text:
			// In set_amount state this opens SetMoneyActivity. In set_amount1 state it hides the
			// amount and memo, flips the button back and redraws the default code.
			if (getCustomTitle().getRightButtonString().equals(
					getString(R.string.set_amount))) {
				intent = new Intent();
				intent.setClass(this, SetMoneyActivity.class);
				startActivityForResult(intent, REQUSET);
			} else if (getCustomTitle().getRightButtonString().equals(
					getString(R.string.set_amount1))) {
				worth.setVisibility(View.GONE);
				note.setText("");
				note.setVisibility(View.GONE);
				getCustomTitle().setRightButtonString(getString(R.string.set_amount));
				formatQrcode(MainApplication.app.getUserInfo().getMy_collection_qrcode());
			}
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收款页面");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUSET:
			if (resultCode == RESULT_OK) {
				// Switching the button to set_amount1 marks a custom amount as active for onStart
				// and onClick.
				getCustomTitle().setRightButtonString(getString(R.string.set_amount1));
				amount = data.getStringExtra("amount");
				memo = data.getStringExtra("memo");

				if (!MethodUtils.isEmpty(amount)) {
					worth.setVisibility(View.VISIBLE);
					// Always two decimals, e.g. "5" shows as "¥5.00" and "12.5" as "¥12.50".
					DecimalFormat df = new DecimalFormat("0.00");
					worth.setText("¥" + df.format(Double.parseDouble(amount)));
				} else { 
					worth.setText("");
					worth.setVisibility(View.GONE);
				}
				if (!MethodUtils.isEmpty(memo)) {
					note.setText(memo);
					note.setVisibility(View.VISIBLE);
				} else { 
					note.setText("");
					note.setVisibility(View.GONE);
				}
				/**转化成二维码*/
				requestGetCollectionQrCode(amount);
			}
			break;
		}
	}

	private void formatQrcode(final String code){
		//二维码转bitmap
		shownCode = code;
		// The user's portrait is loaded to serve as the QR code's centre logo.
		String portrait_str = MainApplication.app.getUserInfo().getPortrait();
		// The portrait is loaded in the background; a code replaced meanwhile is not drawn.
		ImageLoader.getInstance().loadImage(portrait_str, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				showQrcode(code, loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				showQrcode(code, null);
			}
		});
	}

	private void showQrcode(String code, Bitmap logo) {
		// This is a reference comparison, not equals: only the exact String from the latest
		// formatQrcode call passes, so an older load that completes later leaves the current image
		// alone.
		if (code != shownCode) {
			return;
		}
		// Size comes from the layout params declared for the view, not from its measured size.
		int w = iv_qr_code.getLayoutParams().width;
		int h = iv_qr_code.getLayoutParams().height;
		MethodUtils.myLog("width", ""+w);
		MethodUtils.myLog("height", ""+h);
		// logo is null when the portrait failed to load.
		Bitmap mBitMap =  EncodingUtils.createQRCode(code, w, h, logo);
		iv_qr_code.setImageBitmap(mBitMap);
	}

	/**
	 * Converts a BitMatrix to an ARGB bitmap row by row: index y*width+x is black for a set bit
	 * and white otherwise.
	 */
	private Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		// 停止推送服务
		Intent serviceintent = new Intent(this, PushService.class);
		// Action 2 is the stop counterpart of action 1 sent in onCreate.
		serviceintent.putExtra("action", 2);
		this.startService(serviceintent);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceviver);
		super.onDestroy();
	}

	protected void registerPushReceiver()
	{// 注册推送广播接收器
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("push");
		LocalBroadcastManager.getInstance(this).registerReceiver(pushReceviver, myIntentFilter);
	}
	
	/**
	 * A new adapter is built from the whole list on every push.
	 */
	private void dealList(ArrayList<CollectMoneyPushInfo> mdatalist) {
		adapter = new DraweeAdapter(CollectMoneyActivity.this,
				mdatalist);
		list_drawee.setAdapter(adapter);
		list_drawee.setVisibility(View.VISIBLE);
		line1.setVisibility(View.VISIBLE);
		scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		double Allamount=0;
		for (int i = 0; i < mdatalist.size(); i++) {
			double Amount;
			// Only entries with pay_status "01" and a non-empty amount count. For example,
			// "01"/"12.50", "01"/"3" and "00"/"8" sum to 15.50, shown as "¥15.50".
			if(mdatalist.get(i).getPay_status().equals("01")&&!mdatalist.get(i).getAmount().equals("")){
				Amount = Double.parseDouble(mdatalist.get(i).getAmount());
			}else {
				Amount=0.00;
			}
			Allamount+=Amount;
		}
		// While the sum is 0 the total text and its row are left untouched.
		if(Allamount>0){
			total_money.setText("¥"+new DecimalFormat("0.00").format(Allamount));
			amount_total.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
		}
	}
}

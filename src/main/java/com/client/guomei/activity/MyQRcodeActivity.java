/*
 * Shows the user's own QR card: portrait, nickname, a sex icon and a 600 by 600 code built from
 * the stored QR string with the portrait as logo. The code is drawn once at once and again when
 * the portrait load ends, and each draw replaces qrCodeBitmap, the image that gets saved. The
 * right title icon opens a save dialog only when write storage permission is held. Otherwise
 * PermissionsActivity is started, and onActivityResult opens the dialog when it reports 101.
 * Saving writes a JPEG named by the current time, or shows a toast when there is no code.
 */
package com.client.guomei.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.BitmapUtil;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.PermissionsChecker;
import com.client.guomei.view.CircularImage;
import com.client.guomei.view.PopupDialog;
import com.client.guomei.view.qr.decoding.EncodingUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class MyQRcodeActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private PopupDialog popupDialog;
	private ImageView getQr_codeImage;// 二维码背景
	private CircularImage iv_headportrait; // 圆形头像
	private ImageView iv_sex;// 性别
	private TextView tv_nickname, tv_saomiao;
	/**
	 * Replaced by each setQrcode call; the save button writes whichever bitmap is current.
	 */
	private Bitmap qrCodeBitmap;// 自己的二维码图片

	/**
	 * An empty value means there is no code, and the save button checks for it before writing.
	 */
	private String get_MyQrCode = "";// 获取二维码

	/**
	 * 101 and 102 are compared with the resultCode returned for request 103.
	 */
	public static final int PERMISSIONS_DENIED = 102;// 没有权限
	private static final int PERMISSIONS_GRANTED = 101;// 已授权
	private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 103; // 写入权限
	static final String[] PERMISSIONS = new String[] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	private PermissionsChecker mPermissionsChecker; // 权限检测器
	// 圆形头像
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.portrait_default)
			.showImageOnLoading(R.drawable.portrait_default)
			.showImageOnFail(R.drawable.portrait_default).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qrcode);
		// Created before initView, because the click handler checks permissions through it.
		mPermissionsChecker = new PermissionsChecker(this);
		initView();
	}

	
	public void initView() {
		// Titles come from string resources first and are replaced in getWordFromGloble if the
		// global config exists.
		getCustomTitle().setTitleBar(getString(R.string.my_qr), null).setBackButton(getString(R.string.back), true, null)
				.setRightBtn(R.drawable.symbol_sandian, MyQRcodeActivity.this);
		getQr_codeImage = (ImageView) findViewById(R.id.qr_code);// 二维码背景
		iv_headportrait = (CircularImage) findViewById(R.id.iv_headportrait);
		// With these options, an empty portrait URI or a failed load shows the default portrait.
		ImageLoader.getInstance().displayImage(getApplicationContext()
				.getUserInfo().getPortrait(), iv_headportrait, options);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_saomiao = (TextView) findViewById(R.id.tv_saomiao);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		tv_nickname.setText(getApplicationContext().getUserInfo()
				.getNick_name());
		get_MyQrCode = getApplicationContext().getUserInfo().getUser_qrcode(); // 获取二维码
		// Needs getQr_codeImage, so it runs after that view is found above.
		formatQrcode(get_MyQrCode);
		BitmapSex(getApplicationContext()
				.getUserInfo().getSex());
		getWordFromGloble();
		
	}

	/**
	 * 显示国际化文字
	 */
	public void getWordFromGloble() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle().setTitleBar(word.getAddFriend_myCode(), null)
					.setBackButton(word.getMain_fanhui(), true, null)
					.setRightBtn(R.drawable.symbol_sandian,
							MyQRcodeActivity.this);
			tv_saomiao.setText(word.getAddFriend_myCodeText());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的二维码");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的二维码");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_RightIcon:
			// Without the permission no dialog is shown now; it opens later from onActivityResult
			// if the permission is granted.
			if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
				// 没有读写文件权限
				startPermissionsActivity();
			} else {
				// 显示保存本地的对话框
				View dialog = getLayoutInflater().inflate(
						R.layout.dialog_myqrcode, null);
				dialog.findViewById(R.id.btn_save_album).setOnClickListener(
						MyQRcodeActivity.this);
				dialog.findViewById(R.id.btn_cancel).setOnClickListener(
						MyQRcodeActivity.this);
				// Any earlier dialog is dismissed first, so only one stays open.
				if (popupDialog != null) {
					popupDialog.dismiss();
					popupDialog = null;
				}
				popupDialog = new PopupDialog(MyQRcodeActivity.this, dialog);
				popupDialog.show();
			}
			break;
		case R.id.btn_cancel:
			// These buttons live in the dialog's layout, so popupDialog is set when they are
			// clicked.
			popupDialog.dismiss();
			popupDialog = null;
			break;
		case R.id.btn_save_album:
			// 有二维码才写入文件，否则提示无法保存
			if (!get_MyQrCode.equals("")) {
				try {
					// The name is the current time in milliseconds plus .jpg, so each save gets a
					// new file unless two happen in the same millisecond.
					String qrcodeName =System.currentTimeMillis()+"";
					BitmapUtil.saveFile(qrCodeBitmap, qrcodeName+".jpg", this);
				} catch (IOException e) {
					e.printStackTrace();
					MethodUtils.myToast(MyQRcodeActivity.this, "保存失败");
				}
			} else {
				MethodUtils.myToast(MyQRcodeActivity.this, "当前无二维码名片,无法保存");
			}
			// The dialog closes after the attempt either way. An IOException is printed and a toast is shown.
			popupDialog.dismiss();
			break;
		}
	}
	/**
	 * 打开请求权限Activity
	 */
	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(this,
				REQUEST_WRITE_EXTERNAL_STORAGE, PERMISSIONS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_WRITE_EXTERNAL_STORAGE:
			// Only request 103 is handled. Result 101 builds the same dialog as the click path,
			// 102 shows a toast, and any other result does nothing.
			if (resultCode == PERMISSIONS_GRANTED) {
				// 有读写权限,显示保存到本地对话框
				// 显示保存本地的对话框
				View dialog = getLayoutInflater().inflate(
						R.layout.dialog_myqrcode, null);
				dialog.findViewById(R.id.btn_save_album).setOnClickListener(
						MyQRcodeActivity.this);
				dialog.findViewById(R.id.btn_cancel).setOnClickListener(
						MyQRcodeActivity.this);
				if (popupDialog != null) {
					popupDialog.dismiss();
					popupDialog = null;
				}
				popupDialog = new PopupDialog(MyQRcodeActivity.this, dialog);
				popupDialog.show();
			} else if (resultCode == PERMISSIONS_DENIED) {
				MethodUtils.myToast(MyQRcodeActivity.this, "没有权限,无法进入");
			}
			break;

		}
	}
	/**
	 * 根据性别设置相应图片
	 * 
	 * @param sexFromUrl
	 */
	public void BitmapSex(String sexFromUrl) {
		// "01" shows the boy icon, "02" the girl icon, and any other value hides the view.
		if (sexFromUrl.equals("01")) {
			iv_sex.setImageResource(R.drawable.boy);
		} else if (sexFromUrl.equals("02")) {
			iv_sex.setImageResource(R.drawable.girl);
		} else {
			iv_sex.setVisibility(View.GONE);
		}
	}
	/**
	 * 带LOGO的二维码背景设置
	 */
	private void formatQrcode(final String code) {
		String portrait_str = getApplicationContext().getUserInfo()
				.getPortrait();
		// The code is drawn at once, and again with the portrait once that is loaded or fails.
		setQrcode(code, null);
		// Both callbacks redraw, so after a failed load the code stays without a logo.
		ImageLoader.getInstance().loadImage(portrait_str, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				setQrcode(code, loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				setQrcode(code, null);
			}
		});
	}

	private void setQrcode(String code, Bitmap bitmap) {
		// The size is fixed at 600 by 600; a null bitmap gives a plain code with no logo.
		int width = 600;
		int height = 600;
		qrCodeBitmap = EncodingUtils.createUserQRCode(code, width, height,
				bitmap);
		getQr_codeImage.setImageBitmap(qrCodeBitmap);
	}
}

/*
 * Shows and edits the signed-in user's profile: portrait, nickname, bound phone number and sex,
 * read from the application's user info. Tapping the portrait row opens a popup to take or pick a
 * photo; the other rows start an activity for result, and the returned extra is written into the
 * matching TextView. A new portrait goes from the camera or album to the crop intent, then to a
 * Base64 upload (request 1003), then to a second request (6002) that saves the returned file
 * address. The shared handler chains these two requests and keeps the wait dialog up across both.
 */
package com.client.guomei.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.BitmapUtil;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.PermissionsChecker;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.CommonRequestThread;
import com.client.guomei.utils.network.MyRequestThread;
import com.client.guomei.view.PopupDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Request codes matched in onActivityResult; each must differ from the others and from
	 * REQUEST_CAMERA (103).
	 */
	private static final int PICK_FROM_ALBUM = 1;
	private static final int PICK_FROM_CAMERA = 2;
	private static final int PICK_FROM_CROP = 3;
	private static final int CHANGE_NICKNAME = 4;
	private static final int CHANGE_BIND_PHONENUM = 5;
	private static final int CHANGE_SEX = 6;

	private DisplayImageOptions options;
	private PopupDialog popupDialog;
	private ImageView headportrait;
	private TextView nickname;
	private TextView phone_number;
	private TextView sex;
	/**
	 * Server file address, set from the 1003 reply and then sent by requestSetUserPortrait.
	 */
	private String portraitString;
	/**
	 * Cropped image kept from the crop result until the 6002 success shows it, so a failed save
	 * leaves the old portrait on screen.
	 */
	private Bitmap portraitBitmap;
	private RelativeLayout layout_sex;
	private String before_sex;
	private ImageView right3;

	private TextView tv_portrait;
	private TextView tv_nickname;
	private TextView tv_sex;
	private TextView tv_loginname;
	private TextView tv_phone;

	private static final int PERMISSIONS_GRANTED = 101; // 权限授权
	private static final int REQUEST_CAMERA = 103; // 相机权限请求

	private PermissionsChecker mPermissionsChecker; // 权限检测器

	public static final int PERMISSIONS_DENIED = 102; // 权限拒绝

	/**
	 * Permissions checked before the camera is opened and passed on to PermissionsActivity.
	 */
	static final String[] PERMISSIONS = new String[] { Manifest.permission.CAMERA };

	public PersonalInfoActivity() {
		// Portrait display options: memory and disc caching, with the default portrait drawable
		// for an empty URI, while loading and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
				.showImageForEmptyUri(R.drawable.portrait_default).showImageOnLoading(R.drawable.portrait_default)
				.showImageOnFail(R.drawable.portrait_default).build();
	}

	/**
	 * Receives both network replies; arg1 0 means success and 1 failure, and on failure an
	 * op_ret_code of "651" goes to GetRemoteLogintip while any other code goes to
	 * toaskErrorMessage.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(PersonalInfoActivity.this) {
		@Override
		public void handleTongbaoMessage(Message msg) {
			// Upload reply: on success the wait dialog stays open because the 6002 request
			// follows; this branch dismisses it only on failure.
			if (msg.what == 1003) {
				switch (msg.arg1) {
				case 0: // 连接成功
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("上传头像文件", msg.obj.toString());
						try {
							JSONObject portrait_addr = new JSONObject(ret);
							// The file address is kept in portraitString before 6002 is sent,
							// since requestSetUserPortrait reads portraitString.
							portraitString = portrait_addr.optString("file_addr");
							requestSetUserPortrait();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						String respons_code = new JSONObject(ret).optString("op_ret_code");
						if (respons_code.equals("651")) {// 已在其他地方登录
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					dismissDialog(1);// 取消等待框
					break;
				}
			} else if (msg.what == 6002) {
				switch (msg.arg1) {
				case 0: // 连接成功
					if (msg.obj != null) {
						headportrait.setImageBitmap(portraitBitmap);
						DataHelper.getInstance(PersonalInfoActivity.this).putString("portrait", portraitString);
						MainApplication.app.getUserInfo().setPortrait(portraitString);
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("上传个人信息—头像", ret);
					}
					break;
				case 1:
					String ret = String.valueOf(msg.obj);
					try {
						String respons_code = new JSONObject(ret).optString("op_ret_code");
						if (respons_code.equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					break;
				}
				// Closes the wait dialog for either outcome of 6002, ending the dialog opened in
				// requestUploadPortrait.
				dismissDialog(1);// 取消等待框
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		mPermissionsChecker = new PermissionsChecker(this);
		initView();
		initData();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		getCustomTitle().setTitleBar(getString(R.string.geren_xinxi), null).setBackButton(getString(R.string.back),
				true, null);
		headportrait = (ImageView) findViewById(R.id.headportrait);
		ImageLoader.getInstance().displayImage(getApplicationContext().getUserInfo().getPortrait(), headportrait,
				options);
		nickname = (TextView) findViewById(R.id.nickname);
		nickname.setText(getApplicationContext().getUserInfo().getNick_name());
		phone_number = (TextView) findViewById(R.id.phone_number);
		phone_number.setText(getApplicationContext().getUserInfo().getMobile());
		sex = (TextView) findViewById(R.id.sex);
		right3 = (ImageView) findViewById(R.id.right3);
		// Runs after sex and right3 are bound, since it writes its label into sex.
		initSex();
		tv_portrait = (TextView) findViewById(R.id.tv_portrait);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_loginname = (TextView) findViewById(R.id.tv_loginname);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		findViewById(R.id.layout_nickname).setOnClickListener(this);
		findViewById(R.id.layout_headportrait).setOnClickListener(this);
		findViewById(R.id.layout_phonenum).setOnClickListener(this);
		layout_sex = (RelativeLayout) findViewById(R.id.layout_sex);
		layout_sex.setOnClickListener(this);
	}

	private void initData() {
		String certificate_grade = getApplicationContext().getUserInfo().getCertificate_grade();
		// Sex may be edited only when certificate_grade is "01" or empty; any other grade disables
		// the row and hides its arrow.
		if (certificate_grade.equals("01") || certificate_grade.equals("")) {
			layout_sex.setEnabled(true);
			right3.setVisibility(View.VISIBLE);
		} else {
			layout_sex.setEnabled(false);
			right3.setVisibility(View.GONE);
		}
		getWordFromGloble();
	}

	public void getWordFromGloble() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		// With no global word config, the string-resource title set in initView stays in place.
		if (word != null) {
			getCustomTitle().setTitleBar(word.getMys_xinxi(), null).setBackButton(word.getMain_fanhui(), true, null);
			tv_loginname.setText(word.getLogin_account());
			tv_phone.setText(word.getAddBandCard_phoneNum());
		}
	}

	/**
	 * 性别更新
	 */
	public void initSex() {
		before_sex = getApplicationContext().getUserInfo().getSex();
		// Any code other than "01" or "02" shows the unset label.
		if (before_sex.equals("01")) {
			sex.setText(getString(R.string.male));
		} else if (before_sex.equals("02")) {
			sex.setText(getString(R.string.female));
		} else {
			sex.setText(getString(R.string.unset));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("个人信息");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人信息");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// One listener serves both the profile rows and the popup buttons, because each popup
		// button is given this listener when the popup is built.
		switch (v.getId()) {
		case R.id.btn_cancel:
			popupDialog.dismiss();
			popupDialog = null;
			break;
		case R.id.layout_headportrait:
			MobclickAgent.onEvent(this, "608");
			View view = getLayoutInflater().inflate(R.layout.dialog_portrait_layout, null);
			view.findViewById(R.id.btn_take_photos).setOnClickListener(this);
			view.findViewById(R.id.btn_btn_phone_album).setOnClickListener(this);
			view.findViewById(R.id.btn_cancel).setOnClickListener(this);
			// An existing popup is dismissed before a new one replaces it, so only one is shown at
			// a time.
			if (popupDialog != null) {
				popupDialog.dismiss();
				popupDialog = null;
			}
			popupDialog = new PopupDialog(this, view);
			popupDialog.show();
			break;
		case R.id.layout_nickname:
			MobclickAgent.onEvent(this, "609");
			intent.setClass(this, ModifiedNicknameActivity.class);
			// The current nickname is passed so the editor starts from it; the new one comes back
			// in the CHANGE_NICKNAME result.
			intent.putExtra("nick_name", nickname.getText().toString());
			startActivityForResult(intent, CHANGE_NICKNAME);
			break;
		case R.id.layout_sex:
			MobclickAgent.onEvent(this, "610");
			intent.setClass(this, SexChooseActivity.class);
			startActivityForResult(intent, CHANGE_SEX);
			break;
		case R.id.layout_phonenum:
			MobclickAgent.onEvent(this, "611");
			intent.setClass(this, ChangeBindPhoneActivity.class);
			intent.putExtra("from", "PersonalInfoActivity");
			startActivityForResult(intent, CHANGE_BIND_PHONENUM);
			break;
		case R.id.btn_take_photos:
			// 缺少相机权限时先请求权限
			if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
				// The camera is not launched here; the REQUEST_CAMERA result launches it once
				// permission is granted.
				startPermissionsActivity();
				return;
			}
			// 相机拍照
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its full image to head.png in the external storage root, and
			// PICK_FROM_CAMERA reads the same path back.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
					"head.png")));
			startActivityForResult(intent, PICK_FROM_CAMERA);
			popupDialog.dismiss();
			break;
		case R.id.btn_btn_phone_album:
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, PICK_FROM_ALBUM);
			popupDialog.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	public void cropPhoto(Uri uri) {
		// Asks a crop activity for a square 1:1 image scaled to 150 by 150 pixels and returned as
		// a bitmap in the "data" extra, not as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 截取图片的大小
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PICK_FROM_CROP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PICK_FROM_ALBUM:
			if (resultCode == RESULT_OK) {
				// Album and camera results both feed cropPhoto, so every new portrait passes
				// through the crop step before upload.
				cropPhoto(data.getData());
			}
			break;
		case PICK_FROM_CAMERA:
			if (resultCode == RESULT_OK) {
				// 保存全路径
				File temp = new File(Environment.getExternalStorageDirectory() + "/head.png");
				cropPhoto(Uri.fromFile(temp));
			}
			break;
		case PICK_FROM_CROP:
			// This case runs only when the crop succeeds and returns bitmap data in its extras.
			if (resultCode == RESULT_OK && data != null) {
				Bundle extras = data.getExtras();
				if (extras != null && extras.getParcelable("data") != null) {
					portraitBitmap = (Bitmap) extras.getParcelable("data");
					MethodUtils.myLog("getByteCount", "" + portraitBitmap.getByteCount());
					requestUploadPortrait();
				}
			}
			break;
		case CHANGE_NICKNAME:
			if (resultCode == RESULT_OK) {
				String changeNickname = data.getExtras().getString("nick_name");
				nickname.setText(changeNickname);
			}
			break;
		case CHANGE_BIND_PHONENUM:
			if (resultCode == RESULT_OK) {
				String changeBindPhone = data.getExtras().getString("mobile");
				phone_number.setText(changeBindPhone);
			}
			break;
		case CHANGE_SEX:
			if (resultCode == RESULT_OK) {
				String changeSex = data.getExtras().getString("sex");
				// The returned label is shown as it is, without the "01"/"02" mapping used in
				// initSex.
				sex.setText(changeSex);
			}
			break;
		case REQUEST_CAMERA:
			// A denied result does nothing, and the popup stays open. A granted result repeats the
			// camera launch from onClick. Any other result only closes the popup.
			if (resultCode != PERMISSIONS_DENIED) {
				if (resultCode == PERMISSIONS_GRANTED) {
					// 相机拍照
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "head.png")));
					startActivityForResult(intent, PICK_FROM_CAMERA);
				}
				if (popupDialog != null) {
					popupDialog.dismiss();
					popupDialog = null;
				}
			}
			break;
		}
	}

	/**
	 * 上传头像文件
	 */
	public void requestUploadPortrait() {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("scene", "01");
		map.put("file_name", "head.png");
		map.put("file_type", "03");
		// The whole cropped bitmap is sent Base64-encoded in one field, under the fixed name
		// head.png.
		map.put("file_content", BitmapUtil.Bitmap2StrByBase64(portraitBitmap));
		CommonRequestThread incomeRequestThread = new CommonRequestThread(1003, map, mHandler);
		incomeRequestThread.start();
		// The wait dialog stays up until the handler dismisses it after the 1003 failure or the
		// 6002 reply.
		showDialog(1);
	}

	/**
	 * 保存用户头像
	 */
	private void requestSetUserPortrait() {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		// Sends the address taken from the 1003 reply, so this must only run after that reply has
		// set portraitString.
		map.put("portrait", portraitString);
		MyRequestThread incomeRequestThread = new MyRequestThread(6002, map, mHandler);
		incomeRequestThread.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void startPermissionsActivity() {
		// PermissionsActivity returns its outcome under REQUEST_CAMERA as PERMISSIONS_GRANTED or
		// PERMISSIONS_DENIED.
		PermissionsActivity.startActivityForResult(this, REQUEST_CAMERA, PERMISSIONS);
	}

}

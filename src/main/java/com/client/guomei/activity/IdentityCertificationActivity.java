/*
 * Guides the user through photographing the front and back of an identity card, then passes both
 * pictures to UploadIdcardActivity. The camera button first checks the camera permission. If it is
 * missing, PermissionsActivity starts under REQUEST_CAMERA; otherwise the first capture starts at
 * once. onActivityResult chains the rest: capture 1 stores the front bitmap and starts capture 2,
 * and capture 2 stores the back bitmap and opens the upload screen with both. The customer name
 * and ID number are read from stored preferences and shown above the button.
 */
package com.client.guomei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.client.guomei.R;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.PermissionsChecker;
import com.client.guomei.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**      
 * @Description:  身份证正反面拍照认证
 */
public class IdentityCertificationActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView customer_name;
	private TextView customer_idcard;
	private Bitmap bitmap1;
	private Context mContext = this;
	private Bitmap bitmap2;
	private String getCustomer_name;
	private String getCustomer_idcard;
	/**
	 * These are the request codes for the front and back captures. onActivityResult routes on
	 * them, so they must stay distinct from each other and from REQUEST_CAMERA.
	 */
	public static final int PICK_FROM_CAMERA1 = 1;
	public static final int PICK_FROM_CAMERA2 = 2;

	private PermissionsChecker mPermissionsChecker; // 权限检测器
	/**
	 * These are the result codes matched under REQUEST_CAMERA. Any other code returned there is
	 * ignored.
	 */
	private static final int PERMISSIONS_GRANTED = 101; // 权限授权
	public static final int PERMISSIONS_DENIED = 102; // 权限拒绝
	private static final int REQUEST_CAMERA = 103; // 相机权限设置返回

	static final String[] PERMISSIONS = new String[] { "android.permission.CAMERA" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_certification);

		mPermissionsChecker = new PermissionsChecker(this);

		getCustomTitle().setTitleBar(getString(R.string.certification), null).setBackButton(getString(R.string.back), true, null);

		initView();
	}

	public void initView() {
		customer_name = (TextView) findViewById(R.id.tv_customer_name);
		customer_idcard = (TextView) findViewById(R.id.tv_customer_idcard);

		// Both values default to an empty string when nothing is stored, and they are shown only
		// after passing through StringUtils.
		getCustomer_name = DataHelper.getInstance(mContext).getString(Constants.preferences_customer_name, "");
		getCustomer_idcard = DataHelper.getInstance(mContext).getString(Constants.preferences_customer_idcard, "");

		customer_name.setText(StringUtils.cutDownCustomerName(getCustomer_name));
		customer_idcard.setText(StringUtils.cutDownIdCard(getCustomer_idcard));

		findViewById(R.id.btn_camera).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("身份证验证");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_camera:
			MobclickAgent.onEvent(this, "628");
			// 无权限
			if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
				startPermissionsActivity();
			} else {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, PICK_FROM_CAMERA1);
			}
			break;
		default:
			break;
		}
	}
	
	// 启动权限请求页面
	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(this, REQUEST_CAMERA, PERMISSIONS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("身份证验证");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case IdentityCertificationActivity.PICK_FROM_CAMERA1:
			// A cancelled or failed capture stops the chain at this point, and the user must press
			// the button again to restart from the front side.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// The capture intent sets no output file, so the camera returns only a small
				// bitmap in the "data" extra.
				bitmap1 = (Bitmap) bundle.get("data");
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, IdentityCertificationActivity.PICK_FROM_CAMERA2);
			}
			break;
		case IdentityCertificationActivity.PICK_FROM_CAMERA2:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				bitmap2 = (Bitmap) bundle.get("data");
				// Both bitmaps travel as intent extras, and the "from" extra names this activity
				// as the sender.
				Intent intent = new Intent(IdentityCertificationActivity.this, UploadIdcardActivity.class);
				intent.putExtra("idcard_pic_front", bitmap1);
				intent.putExtra("idcard_pic_back", bitmap2);
				intent.putExtra("from", "IdentityCertificationActivity");
				startActivity(intent);
			}
			break;
		case REQUEST_CAMERA:
			if (resultCode == PERMISSIONS_GRANTED) { // 权限通过
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, IdentityCertificationActivity.PICK_FROM_CAMERA1);
			} else if (resultCode == PERMISSIONS_DENIED) { // 权限拒绝
				// On denial the user only sees a toast, and no capture starts.
				MethodUtils.myToast(this, "没有权限,无法进入");
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Shows a camera preview for photographing an identity card and returns the confirmed shot to the
 * caller as a Bitmap in the "data" extra. The take button calls CameraView.takePicture; its
 * callback hides that button, shows retake and confirm, and keeps the raw bytes. Retake restores
 * the buttons and restarts the preview. Confirm decodes the kept bytes and finishes, so it relies
 * on a capture having finished first.
 */
package com.client.guomei.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.client.guomei.R;
import com.client.guomei.view.CameraView;
import com.umeng.analytics.MobclickAgent;

/**
 * 身份证拍照页面
 */
public class TakeCardPictureActivity extends Activity implements View.OnClickListener{

	private CameraView view;
	private Button iv_discount;
	private Button iv_ok;
	private ImageView iv_takepic;

	/**
	 * Raw bytes of the latest capture, set only in the takePicture callback and decoded only on
	 * confirm.
	 */
	private byte[] phptpData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_card_picture);

		view = (CameraView) findViewById(R.id.view);

		iv_discount = (Button) findViewById(R.id.discount);

		iv_ok = (Button) findViewById(R.id.ok);

		iv_takepic = (ImageView) findViewById(R.id.takepic);

		iv_takepic.setOnClickListener(this);

		iv_ok.setOnClickListener(this);

		iv_discount.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void onClickPic(View  v) {
		
		// The callback swaps the take button for retake and confirm only after the picture is
		// done, so confirm cannot be tapped before phptpData is set.
		view.takePicture(new CameraView.OnTakePicFinishListener(){

			@Override
			public void onTakePicFinish(String bigFile, String smallFile,
					byte[] data) {
				iv_takepic.setClickable(false);
				iv_takepic.setVisibility(View.INVISIBLE);

				iv_ok.setClickable(true);
				iv_discount.setClickable(true);
				iv_ok.setVisibility(View.VISIBLE);
				iv_discount.setVisibility(View.VISIBLE);
				phptpData = data;				
			}
			
		}, "/sdcard/pang/", 100, CameraView.FlashMode.AUTO);
	}
	
	
	//统计
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("身份证拍照"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("身份证拍照");
	}

	@Override
	public void onClick(View v) {
		 switch(v.getId()){
		 //重拍
		 case R.id.discount:
			 	iv_takepic.setVisibility(View.VISIBLE);
				iv_takepic.setClickable(true);
				
				iv_discount.setVisibility(View.INVISIBLE);
				iv_discount.setClickable(false);
				iv_ok.setClickable(false);
				iv_ok.setVisibility(View.INVISIBLE);
				// The preview restarts for a new shot; phptpData keeps the old bytes until the
				// next capture replaces them.
				view.startPreView();
			break;
			 //拍
		 case R.id.takepic:
			 	onClickPic(v);
			break;
			 //确定
		 case R.id.ok:
			 	Intent intent = new Intent();
				// The whole bytes are decoded into a Bitmap that travels inside the result Intent.
				intent.putExtra("data", BitmapFactory.decodeByteArray(phptpData, 0, phptpData.length));
				setResult(RESULT_OK, intent);
				finish();
			break;
		 default:
			break;
		 }
		
	}

}

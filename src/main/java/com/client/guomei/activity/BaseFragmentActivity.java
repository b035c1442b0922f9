/*
 * Base activity for the app's screens. It attaches a CustomTitle when the layout includes the
 * title view and creates the numbered loading dialogs used by showDialog and dismissDialog. It
 * also offers helpers for toasts, preferences, Gson and the re-login dialog. showMessage posts
 * through a handler created in onCreate, so it can only be used after onCreate has run.
 */
package com.client.guomei.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.view.CustomDialog;
import com.client.guomei.view.CustomTitle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class BaseFragmentActivity extends FragmentActivity {

	public static boolean VIEW_SHOW = true;
	public static boolean VIEW_HIDE = false;
	/**
	 * Gates the showMessage toasts: they are displayed only while this is true.
	 */
	public boolean isShowing = VIEW_SHOW;
	private MyHandler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the main thread without a looper argument, so it binds to the main looper and
		// lets showMessage be called from background threads.
		handler = new MyHandler();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Subclasses that call getCustomTitle() need a layout containing layout_custom_title;
		// otherwise customTitle stays null.
		View title = findViewById(R.id.layout_custom_title);
		if(title!=null) {
			customTitle = new CustomTitle(this,title);
			customTitle.setBackButton(null, true, null);
		}
	}

	class MyHandler extends Handler {
		public MyHandler() {
		}

		public MyHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			// Only arg1 0, which showMessage sets, is handled, and msg.obj holds the text.
			switch (msg.arg1) {
			case 0:
				if (isShowing) {
					Toast.makeText(BaseFragmentActivity.this,
							msg.obj.toString(), Toast.LENGTH_LONG).show();
				}

				break;
			}
		}
	}

	public void back(View view) {
		finish();
	}
	
	@Override
	public MainApplication getApplicationContext() {
		return (MainApplication) super.getApplicationContext();
	}

	public void showMessage(String msg) {
		Message msgs = handler.obtainMessage();
		msgs.arg1 = 0;
		msgs.obj = msg;
		handler.sendMessage(msgs);
	}
	
	private CustomTitle customTitle;
	
	public CustomTitle getCustomTitle() {
		return customTitle;
	}
	
	protected CustomDialog progressDialog;

	protected CustomDialog mProgressDialog;
	protected CustomDialog aProgressDialog;

	/**
	 * Id 0 is cached and cannot be cancelled. Cancelling id 1 finishes the activity, and id 2 is
	 * non-cancelable. Any other id shares the aProgressDialog field with id 2, so whichever is
	 * created first is the instance both return.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		// 0: 不可取消的界面加载框
		if (id == 0) {

			if (progressDialog == null) {
				progressDialog = new CustomDialog(this);
				progressDialog.setCancelable(false);
			}
			return progressDialog;

		// 1: 加载框，取消时关闭页面
		} else if (id == 1) {

			if (mProgressDialog == null) {

				mProgressDialog = new CustomDialog(this, id);

			}

			// Set on every call, not only when the dialog is first created.
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});

			return mProgressDialog;

		} else if (id == 2) {

			if (aProgressDialog == null) {

				aProgressDialog = new CustomDialog(this, id);

				aProgressDialog.setCancelable(false);
			}

			return aProgressDialog;

		} else {

			if (aProgressDialog == null) {

				aProgressDialog = new CustomDialog(this, id);
			}
			return aProgressDialog;
		}
	}
	
	public String getPreference(String key) {
		DataHelper dh = DataHelper.getInstance(getApplicationContext());
		// A missing key reads as the empty string.
		String data = dh.getString(key, "");

		return data;
	}
	/**
	 * 获取错误信息
	 * 
	 * @param msg
	 */
	public void toaskErrorMessage(Message msg) {
		// Falls back to the generic request-failed text when the reply carries no error text.
		String str = MethodUtils.getErrText(msg.obj);
		if (MethodUtils.isEmpty(str)) {
			MethodUtils.myToast(this, getString(R.string.msg_request_fail));
		} else {
			MethodUtils.myToast(this, str);
		}
	}

	public Gson getGson() {

		// Builds a new instance on each call, with a fixed date pattern.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create();
		return gson;
	}

	public View getRootView() {
		return getWindow().getDecorView();
	}
	/*
	* 显示登录异常提示，确认后返回主页面
	* */
	public void GetRemoteLogintip(String abnormal){

		RelativeLayout getview = (RelativeLayout) LayoutInflater.from(BaseFragmentActivity.this).inflate(R.layout.abnormaldialog, null);
			 final Dialog dialog = new AlertDialog.Builder(BaseFragmentActivity.this).create();
			 // Back and outside taps cannot close it. Confirm is the only way out: it dismisses
			 // the dialog and opens MainActivity with closeType 1.
			 dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(getview);
		TextView dialog_title=(TextView)getview.findViewById(R.id.dialog_title);
		dialog_title.setText(abnormal);
			 TextView determine=(TextView)getview.findViewById(R.id.determine);
			 determine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog.isShowing()) {
						dialog.dismiss();
						Intent intent=new Intent();
						intent.putExtra("closeType",1);
						MethodUtils.startActivity(BaseFragmentActivity.this,MainActivity.class,intent);
					}
				}
			});
		}


	}

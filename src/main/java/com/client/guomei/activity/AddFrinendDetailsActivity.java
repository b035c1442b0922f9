/*
 * Shows a contact's profile and offers transfer, add-friend and delete actions. initdata reads
 * pay_type from the intent; for 6 or 9 it requests user info with code 7008, and 9 also shows the
 * add button. mHandler fills the views from the reply and stores the portrait, nick name, wallet
 * id, asset id and user_unique_code. These stored fields feed later clicks: add opens
 * AddFriendVerificationActivity, transfer opens TransferActivity, and the title icon opens a
 * PopupDialog whose delete button sends request 7007. Both requests show dialog 1, which mHandler
 * closes when the matching result arrives.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.ContactInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.ContactRequestThread;
import com.client.guomei.view.CircularImage;
import com.client.guomei.view.PopupDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFrinendDetailsActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private TextView wallet_number;
	private TextView name;
	private TextView region;
	private CircularImage portrait;
	private Button add_to_contacts;
	private Button transfer;
	/**
	 * pay_type from the intent: 6 hides the add button, 9 shows it, and the value is forwarded to
	 * TransferActivity.
	 */
	private int from;
	/**
	 * Holds the last parsed 7008 reply; mHandler sets it on the UI thread.
	 */
	private JSONObject object;
	private String Sportrait;// 头像
	private String nick_name;// 用户名
	private String payee_wallet_id;// 收款钱包账号
	private String payee_asset_id;// 收款资产帐号
	private ContactInfo contactinfo;
	/**
	 * Only one popup is held; clicks on its buttons dismiss it and reset this field to null.
	 */
	private PopupDialog popupDialog;
	private Word word;
	private String user_unique_code;
	/**
	 * The default portrait shows while loading and for an empty URI; images are cached in memory
	 * and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.portrait_default).cacheInMemory(true)  
    .cacheOnDisk(true).considerExifParams(true)  
	.showImageForEmptyUri(R.drawable.portrait_default)  
    .build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_frinend_details);
		getCustomTitle()
        .setTitleBar(getString(R.string.detailed_info), null)
        .setBackButton(getString(R.string.back), true,
                null).setRightBtn(R.drawable.symbol_sandian, this);
        initview();
		initdata();
	}

	private void initview() {
		portrait = (CircularImage) findViewById(R.id.portrait);
		wallet_number = (TextView) findViewById(R.id.wallet_number);
		region = (TextView) findViewById(R.id.region);
		name = (TextView) findViewById(R.id.name);
		add_to_contacts = (Button) findViewById(R.id.add_to_contacts);
		add_to_contacts.setOnClickListener(this);
		transfer = (Button) findViewById(R.id.transfer);// 转账
		transfer.setOnClickListener(this);
	}

	private void initdata() {
		Intent intent = getIntent();
		from = intent.getIntExtra("pay_type", 0);

		/********** 根据来源判断要不要显示 加入通讯录 按钮 ************/
		if (from == 6) {
			add_to_contacts.setVisibility(View.GONE);
			requestGet_user_info();
		} else if (from == 9) {
			add_to_contacts.setVisibility(View.VISIBLE);
			requestGet_user_info();
		}
        // Replaces the resource titles set in onCreate when the Word config exists.
        Word word = MainApplication.app.getGlobleConfigBeanWord();
        if(word != null){
        	getCustomTitle()
            .setTitleBar(word.getAddFriend_userTitle(), null)
            .setBackButton(word.getMain_fanhui(), true, null)
            	.setRightBtn(R.drawable.symbol_sandian, this);
            transfer.setText(word.getWallets_zhanzhang());
        }

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("联系人详细信息"); // 统计页面
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("联系人详细信息");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.add_to_contacts: // 加好友 发送申请
			// The click does nothing when payee_wallet_id equals the logged-in wallet id; before
			// the 7008 reply arrives payee_wallet_id is null, equals returns false, and the click
			// goes through with null values.
			if (!MainApplication.app.getUserInfo().getWallet_id()
					.equals(payee_wallet_id)) {
				intent.putExtra("user_unique_code", user_unique_code);
				intent.setClass(AddFrinendDetailsActivity.this,
						AddFriendVerificationActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.transfer: // 转账
			// Umeng event "401" is recorded before the self check, so every tap is counted.
			MobclickAgent.onEvent(this, "401");
			if (!MainApplication.app.getUserInfo().getWallet_id()
					.equals(payee_wallet_id)) {
				Intent intenttransfer = new Intent();
				intenttransfer.putExtra("pay_type", from);
				intenttransfer.putExtra("portrait", Sportrait);
				intenttransfer.putExtra("nick_name", nick_name);
				intenttransfer.putExtra("wallet_id", payee_wallet_id);
				intenttransfer.putExtra("asset_id", payee_asset_id);
				intenttransfer.setClass(AddFrinendDetailsActivity.this,
						TransferActivity.class);
				startActivity(intenttransfer);
			}
			break;
		case R.id.btn_cancel:
			// popupDialog is non-null here because these buttons exist only in the dialog built
			// under head_RightIcon.
			popupDialog.dismiss();
			popupDialog = null;
			break;
		case R.id.btn_delect: // 删除好友
			popupDialog.dismiss();
			popupDialog = null;
			// Uses the user_unique_code parsed from the 7008 reply, not the intent extra.
			del_contector(user_unique_code);
			break;
		case R.id.head_RightIcon: // 弹出删除好友对话框
			View dialog = getLayoutInflater().inflate(
					R.layout.dialog_delect_layout, null);
			TextView btn_delect = (TextView) dialog.findViewById(R.id.btn_delect);
			btn_delect.setOnClickListener(this);
			TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(this);
			word = MainApplication.app.getGlobleConfigBeanWord();
			if (word != null) {
				btn_delect.setText(word.getMain_delete());
				btn_cancel.setText(word.getMain_quxiao());
			}
			// Any popup already open is dismissed before a new one replaces the reference.
			if (popupDialog != null) {
				popupDialog.dismiss();
				popupDialog = null;
			}
			popupDialog = new PopupDialog(AddFrinendDetailsActivity.this,
					dialog);
			popupDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the delete request with code 7007; the reply goes to mHandler, and dialog 1 stays up
	 * until it arrives.
	 */
	private void del_contector(String user_unique_code) {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("user_unique_code", user_unique_code);
		ContactRequestThread mThread = new ContactRequestThread(
				7007, map, mHandler);
		mThread.start();
		showDialog(1);
	}

	private void requestGet_user_info() {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		// Takes the code from the intent, whereas del_contector gets the one parsed from the
		// reply.
		map.put("user_unique_code", getIntent().getStringExtra("user_unique_code"));
		ContactRequestThread mThread = new ContactRequestThread(
				7008, map, mHandler);
		mThread.start();
		showDialog(1);
	}

	private TongbaoHandler mHandler = new TongbaoHandler(this) {
		public void handleTongbaoMessage(Message msg) {
			// 7008 and 7007 are tested in separate ifs, and each closes dialog 1 after both
			// outcomes.
			if (msg.what == 7008) {
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						String object = String.valueOf(msg.obj);
						MethodUtils.myLog("联系人详情", msg.obj.toString());
						try {
							AddFrinendDetailsActivity.this.object = new JSONObject(
									object);
							// 解析数据并赋值
							Sportrait = AddFrinendDetailsActivity.this.object
									.optString("portrait");
							nick_name = AddFrinendDetailsActivity.this.object
									.optString("nick_name");
							payee_wallet_id = AddFrinendDetailsActivity.this.object
									.optString("wallet_id");
							payee_asset_id = AddFrinendDetailsActivity.this.object
									.optString("asset_id");
							user_unique_code = AddFrinendDetailsActivity.this.object
									.optString("user_unique_code");
							// optString never returns null, so these checks also pass for missing
							// keys, which then show as empty text or, for the portrait, the
							// default image.
							if (Sportrait != null)
								ImageLoader.getInstance().displayImage(
										Sportrait, portrait, options);
							if (payee_wallet_id != null)
								wallet_number.setText("钱包号：" + payee_wallet_id);
							if (nick_name != null)
								name.setText(nick_name);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:// 返回错误
						String ret = String.valueOf(msg.obj);
						JSONObject json;
						try {
							json = new JSONObject(ret);
							// An op_ret_code of "651" routes to GetRemoteLogintip; the break exits
							// the switch, so dismissDialog(1) still runs.
							if (json.optString("op_ret_code").equals("651")) {
								GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
								break;
							}
							toaskErrorMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					break;
				}
				dismissDialog(1);
			}
			if (msg.what == 7007) {
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						// On success MainActivity is started; this activity does not call finish
						// here.
						String object = String.valueOf(msg.obj);
						Intent intent = new Intent();
						intent.setClass(AddFrinendDetailsActivity.this,
								MainActivity.class);
						startActivity(intent);
					}
					break;
				case 1:// 返回错误
						String ret = String.valueOf(msg.obj);
						JSONObject json;
						try {
							json = new JSONObject(ret);
							if (json.optString("op_ret_code").equals("651")) {
								GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
								break;
							}

							toaskErrorMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					break;
				}
				dismissDialog(1);
			}

		}
	};

}

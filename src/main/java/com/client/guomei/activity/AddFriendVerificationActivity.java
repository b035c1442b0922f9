/*
 * Lets the user type a note and send a friend request that carries it. The title's right button
 * checks the text, builds a request map from MethodUtils.getImeiMap plus the target's
 * user_unique_code from the launching intent, and starts a ContactRequestThread with code 7003.
 * The thread reports back through mHandler, which shows success and opens NewFriendsActivity, or
 * shows an error. In both cases it closes the progress dialog that showDialog(1) opened. A
 * TextWatcher keeps the clear icon visible only while the field holds text.
 */
package com.client.guomei.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.ContactRequestThread;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendVerificationActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	private ImageView clearButton;
	private EditText editText;
    private String send;

	/**
	 * Results arrive as messages whose what equals the request code and whose arg1 is 0 for
	 * success or 1 for error; only 7003 is handled here.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(this) {
		public void handleTongbaoMessage(Message msg) {
			if (msg.what == 7003) {
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {

						String object = String.valueOf(msg.obj);
						MethodUtils.myToast(AddFriendVerificationActivity.this, getString(R.string.Send_success));
				        MethodUtils.startActivity(AddFriendVerificationActivity.this, NewFriendsActivity.class);
						finish();
					}
					break;
				case 1:// 返回错误
						String ret = String.valueOf(msg.obj);
						JSONObject json;
						try {
							json = new JSONObject(ret);
							// When op_ret_code is "651", GetRemoteLogintip is shown instead of a
							// toast; this break leaves the switch, so dismissDialog(1) below still
							// runs.
							if (json.optString("op_ret_code").equals("651")) {
								GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
								break;
							}
							String error = MethodUtils.getErrText(msg.obj);
							// Falls back to the generic request-failed text when the server's
							// error text is empty.
							if (MethodUtils.isEmpty(error)) {
								MethodUtils.myToast(AddFriendVerificationActivity.this,
										getString(R.string.msg_request_fail));
							} else {
								MethodUtils.myToast(AddFriendVerificationActivity.this, error);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					break;
				}
	            // Runs for either arg1 outcome and closes the dialog opened in onClick; a
	            // JSONException only prints its trace, and the dialog still closes.
	            dismissDialog(1);
			}

		}
	};
    private TextWatcher next_TextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field rather than s; empty text hides the clear icon with GONE, so it
			// takes no layout space.
			if (!editText.getText().toString().equals("")) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend_verification);
		initview();
		initdata();
	}

	private void initview() {
        // Default titles come from string resources; initdata may replace them.
        getCustomTitle().setTitleBar(getString(R.string.add_friend), null)
                .setBackButton(getString(R.string.back), true, null)
                .setRightBtn(getString(R.string.send), this);
		editText = (EditText) findViewById(R.id.editText);
		editText.addTextChangedListener(next_TextWatcher);
		clearButton = (ImageView) findViewById(R.id.xxx);
		clearButton.setOnClickListener(this);
	}

	private void initdata() {
        // When the global Word config is present, its texts replace the resource titles set in
        // initview; when it is null, the resource texts stay.
        Word word = MainApplication.app.getGlobleConfigBeanWord();
        if(word != null){
        	getCustomTitle().setTitleBar(word.getAddFriend_title(), null)
            .setBackButton(word.getMain_fanhui(), true, null)
            .setRightBtn(word.getMain_fasong(), this);
        }
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("添加朋友验证信息"); // 统计页面
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("添加朋友验证信息");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xxx:
			editText.setText("");
			break;
		case R.id.head_right_text:
			// An empty note stops here with a toast, so no request is sent.
			if(editText.getText().toString().equals("")){
				MethodUtils.myToast(AddFriendVerificationActivity.this, getString(R.string.Please_fill_in_the_validation_information));
				return;
			}
			send = editText.getText().toString();
			Map<String, String> map = MethodUtils.getImeiMap(this);
			// user_unique_code comes from the launching intent; AddFrinendDetailsActivity puts it
			// there before starting this screen.
			map.put("user_unique_code", getIntent().getStringExtra("user_unique_code"));
			map.put("apply_illustration", send);
			ContactRequestThread mThread = new ContactRequestThread(
					7003, map, mHandler);
			mThread.start();
			// Opened after the thread starts; mHandler closes it when the 7003 result arrives.
			showDialog(1);
			break;
		default:
			break;
		}
	}
}

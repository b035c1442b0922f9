/*
 * Lets the user edit a nickname and sends it to the server as request 6002, with dialog 1 shown
 * while the request runs. A success reply updates the cached user info and returns the new name to
 * the caller with RESULT_OK. A failure reply becomes either a signed-in-elsewhere notice or a
 * general error message. A clear button shows only while the field has text.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.StringUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.MyRequestThread;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifiedNicknameActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView nickname;
	private TextView tv_otherguy;
	private EditText real_nickname;
	/**
	 * Copied from the field at submit time; the success handler writes this value into the cached
	 * user info.
	 */
	private String real_name_str;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modified_nickname);

		initview();
	}

	@SuppressWarnings("deprecation")
	private void initview() {
		// Titles come from string resources first; getWordFromGloble replaces them when the global
		// config exists.
		getCustomTitle().setTitleBar(getString(R.string.text_my_info), null).
		setBackButton(getString(R.string.back), true, null).
		setRightBtn(getString(R.string.keep), ModifiedNicknameActivity.this);

		real_nickname=(EditText) findViewById(R.id.real_nickname);
		real_nickname.addTextChangedListener(textWatcher);
		findViewById(R.id.xxx).setOnClickListener(this);
		nickname =(TextView) findViewById(R.id.nickname);
		tv_otherguy = (TextView) findViewById(R.id.tv_otherguy);
		
		// The caller's current nickname shows only as a hint, so the field itself starts empty.
		real_nickname.setHint(getIntent().getStringExtra("nick_name"));
		getWordFromGloble();
	}
	/**
	 * 显示国际化文字
	 */
	public void getWordFromGloble(){
		Word word=MainApplication.app.getGlobleConfigBeanWord();
		if(word!=null){
			getCustomTitle().setTitleBar(word.getMys_titles(), null).
			setBackButton(word.getMain_fanhui(), true, null).
			setRightBtn(word.getMain_baocun(), ModifiedNicknameActivity.this);
			
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.head_right_text:
			// An empty field stops here with a toast, and no request is sent.
			if(StringUtils.isEmpty(real_nickname.getText().toString())){
				MethodUtils.myToast(this, "请填写您的姓名");
				return;
			}
			real_name_str=real_nickname.getText().toString();
			requestSetUserNickName();
			break;
		case R.id.xxx:
			real_nickname.setText("");
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("修改昵称");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("修改昵称");
	}
	
	/**
	 * Created with the activity instance, so it exists before initview attaches it. It looks up
	 * the clear button only when text changes, which is after the layout is set.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Non-empty text shows the clear button; empty text hides it.
			if (real_nickname.getText().length() > 0) {
				findViewById(R.id.xxx).setVisibility(View.VISIBLE);
			} else if (real_nickname.getText().length() == 0) {
				findViewById(R.id.xxx).setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * 更改昵称
	 */
	public void requestSetUserNickName(){
		// The map from getImeiMap gets the new nickname under nick_name and is sent with code
		// 6002; the reply comes back through mHandler.
		Map<String, String> map=MethodUtils.getImeiMap(ModifiedNicknameActivity.this);
		
		map.put("nick_name", real_name_str);
		
		new MyRequestThread(6002,
				map, mHandler).start();
		// Dialog 1 stays up until the handler dismisses it, which it does after any 6002 reply.
		showDialog(1);
		
	}
	private TongbaoHandler mHandler = new TongbaoHandler(ModifiedNicknameActivity.this) {

		
		@Override
		public void handleTongbaoMessage(Message msg) {
			
			
			switch (msg.what) {
			case 6002:
				switch (msg.arg1) {
				
				// arg1 0 is success; a null obj leaves the screen open, and only the dialog is
				// dismissed.
				case 0:
					if(msg.obj!=null){
						MethodUtils.myLog("上传个人信息—昵称", msg.obj.toString());
						Intent intent=new Intent();
						getApplicationContext()
						.getUserInfo().setNick_name(real_name_str);
						intent.putExtra("nick_name", real_nickname.getText().toString());
						ModifiedNicknameActivity.this.setResult(RESULT_OK, intent);
						finish();
					}
			
					break;
				case 1:
				 try {
					// The failure payload is parsed as JSON. op_ret_code 651 goes to the
					// remote-login notice, any other code to the general error message, and text
					// that isn't valid JSON is only printed.
					String ret = String.valueOf(msg.obj);
					JSONObject obj = new JSONObject(ret);
					String retCode = obj.optString("op_ret_code");
					if (retCode.equals("651")) {// 用户在别处登录不能再在当前登录设备登录的情况
						GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
					} else {
						toaskErrorMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
					break;
				}
				dismissDialog(1);
				break;
			}
		
			
		}
		
	};
}

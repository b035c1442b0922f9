/*
 * Shows the user's real-name details and, on confirmation, saves a name and an 18-character ID
 * number to preferences, then opens the next binding step. initData reads mobile, name and ID from
 * the application's user info. When both name and ID are present, visibleData shows shortened
 * versions and locks the fields; otherwise the fields start empty. The text watcher keeps the
 * button enabled only while both fields have text, and onClick picks which values to save and
 * which screen comes next.
 */
package com.client.guomei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class CertificationActivity extends BaseFragmentActivity implements OnClickListener{

	private EditText customer_idcard,customer_name;
	private Button btn_certification;
	private Context mContext=this;
	/**
	 * The server-side name and ID; onClick tests them to decide whether to save these or the typed
	 * values.
	 */
	private String cert_code_str,customer_name_str,getMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);
		getCustomTitle().setTitleBar(getString(R.string.realname_certification),null)
		.setBackButton(getString(R.string.back), true,null);
		initView();
		initData();
	}

	public void initView() {
		customer_name=(EditText)findViewById(R.id.customer_name);
		customer_idcard=(EditText)findViewById(R.id.customer_idcard);
		btn_certification=(Button)findViewById(R.id.btn_certification);
		btn_certification.setOnClickListener(this);
		// The fields are still empty at this point, so the button starts disabled until the
		// watcher sees both filled.
		if (!customer_name.getText().toString().equals("") && !customer_idcard.getText().toString().equals("")) {// 两个都不为空用户可点击状态
			btn_certification.setTextColor(getResources().getColor(R.color.bg_white));
			btn_certification.setEnabled(true);// 输入内容不为空用户可点击
		} else {// 有一个为空就变灰色，并且用户不可点击
			btn_certification.setTextColor(getResources().getColor(R.color.color_c7));
			btn_certification.setEnabled(false);
		}
		// 添加输入监听
		customer_name.addTextChangedListener(textWatcher);
		customer_idcard.addTextChangedListener(textWatcher);
	}

	private void initData() {
		// 获取用户信息
		getMobile = getApplicationContext().getUserInfo().getMobile();
		customer_name_str = getApplicationContext().getUserInfo()
				.getCustomer_name();// 客户姓名
		cert_code_str = getApplicationContext().getUserInfo()
				.getCert_code();// 身份证号码
		// Runs after initView so the fields exist; the setText calls fire the watcher, which
		// enables the button when both values are shown.
		visibleData(customer_name_str, cert_code_str);
		// words
		getWordFromGloble();
	}

	/**
	 * words
	 */
	private void getWordFromGloble() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		// Without a word config the titles from string resources set in onCreate stay.
		if (word != null) {
			getCustomTitle().setTitleBar(word.getMys_shiming(),null)
			.setBackButton(word.getMain_fanhui(), true,null);
		}
	}
	/**
	 * 页面数据填充，实名认证，没有传值就清空输入框，否则就显示传递过来的值
	 * @param customer_name_str 传递过来的姓名
	 * @param cert_code_str 传递过来的身份证
	 */
	public void visibleData(String customer_name_str, String cert_code_str) {
		if (!customer_name_str.equals("") && !cert_code_str.equals("")) {// 姓名和身份证都不为空，显示传递过来的值
			// The fields show cut-down forms of the values and are disabled, so these values
			// cannot be edited here.
			customer_name.setText(StringUtils.cutDownCustomerName(customer_name_str));
			customer_idcard.setText(StringUtils.cutDownIdCard(cert_code_str));
			customer_name.setEnabled(false);
			customer_idcard.setEnabled(false);
		} else {// 有一个为空 清空输入框
			customer_name.setText("");
			customer_idcard.setText("");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("实名认证");
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_certification:
			MobclickAgent.onEvent(this, "625");
			String getCustomer_name=customer_name.getText().toString();
			String getCert_code=customer_idcard.getText().toString();
			// Only the length is checked, e.g. a 15-character number is rejected with a toast
			// before anything is stored.
			if(getCert_code.length()!=18){
				MethodUtils.myToast(this, "请输入正确的身份证号码");
				return;
			}
			// When server values exist, the full server values are saved rather than the cut-down
			// text in the fields.
			if(!customer_name_str.equals("") && !cert_code_str.equals("")){//从后台获取到了最新的数据
				DataHelper.getInstance(mContext).putString(Constants.preferences_customer_name, customer_name_str);
				DataHelper.getInstance(mContext).putString(Constants.preferences_customer_idcard, cert_code_str);
				MethodUtils.myLog("存储的客户姓名和身份证号码", customer_name_str+"\t"+cert_code_str);
			}else{//输入了新的数据
				DataHelper.getInstance(mContext).putString(Constants.preferences_customer_name, getCustomer_name);
				DataHelper.getInstance(mContext).putString(Constants.preferences_customer_idcard, getCert_code);
				MethodUtils.myLog("存储的客户姓名和身份证号码", getCustomer_name+"\t"+getCert_code);
			}
			// An empty mobile leads to phone binding with a "from" marker; a non-empty one leads
			// to the bank-card check.
			if (getMobile.equals("")) {
				intent.setClass(this,ChangeBindPhoneActivity.class);
				intent.putExtra("from", "CertificationActivity");
			} else if(getMobile!=null && !getMobile.equals("")){
				intent.setClass(this,CheckBankCardActivity.class);
			}
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Re-evaluated after every edit of either field, since both fields share this watcher.
			if (!customer_name.getText().toString().equals("") && !customer_idcard.getText().toString().equals("")) {
				btn_certification.setTextColor(getResources().getColor(R.color.bg_white));
				btn_certification.setEnabled(true);
			} else {
				btn_certification.setTextColor(getResources().getColor(R.color.color_c7));
				btn_certification.setEnabled(false);
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("实名认证");
	}
}

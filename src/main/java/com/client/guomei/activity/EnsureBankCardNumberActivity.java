/*
 * Shows the secure-payment card-number confirmation screen; tapping next with a non-empty card
 * number field opens AddBandCardMessageActivity, and an empty field only shows a prompt toast. The
 * title and back text come from string resources first, then from the global Word config when it
 * is loaded.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.umeng.analytics.MobclickAgent;

/**
 * 确认卡号
 */
public class EnsureBankCardNumberActivity extends BaseFragmentActivity implements View.OnClickListener {

	private EditText cardEt; // 卡号编辑框

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ensure_bank_carf_number);
		initView();
		// Runs after initView so the Word texts replace the default title and cancel text; when no
		// Word is loaded, the resource strings stay.
		initdata();
	}

	private void initView() {
		getCustomTitle().setTitleBar(getString(R.string.Confirm_the_card_number), getString(R.string.secure_payment))
				.setBackButton(getString(R.string.cancel), false, null);
		findViewById(R.id.ensure_card_number_next_btn).setOnClickListener(this);
		cardEt = (EditText) findViewById(R.id.ensure_card_number_et);

	}

	private void initdata() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle().setTitleBar(getString(R.string.Confirm_the_card_number), word.getMainTitleEBC())
					.setBackButton(word.getMain_quxiao(), false, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("确认卡号");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ensure_card_number_next_btn:
			// Only emptiness is checked here, and the typed number is not put into the intent.
			if (cardEt.getText().toString().length() != 0) {
				Intent intent = new Intent(this, AddBandCardMessageActivity.class);
				Toast.makeText(this, "点击啦", Toast.LENGTH_SHORT).show();
				Log.i("点击了这一步", "" + AddBandCardMessageActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the Umeng page timing opened in onResume under the same page name.
		MobclickAgent.onPageEnd("确认卡号");

	}
}

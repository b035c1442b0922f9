/*
 * Shows the result of a withdrawal. It reads the card type code, bank name, account number and
 * amount from the launching Intent and fills the title and text views. On the finish button it
 * returns to a screen chosen by the "from" extra. initView must run before initdata, because
 * initdata writes into the views that initView looks up. Page time is reported to the analytics
 * agent between onResume and onPause.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class DrawingResultActivity extends BaseFragmentActivity implements View.OnClickListener {
	private Button btn_finish;
	private TextView card_style;
	private TextView card_name;
	private TextView money;
	private int from;
	private TextView Present_application;
	private TextView Cash_withdrawal_amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawing_result);
		initView();
		initdata();

	}

	public void initView() {
		// Sets a default title from string resources; initdata replaces it when the global word
		// config is loaded.
		getCustomTitle().setTitleBar(getString(R.string.trade_detail),getString(R.string.secure_payment)).hideBackButton();
		

		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);
		card_style = (TextView) findViewById(R.id.card_style);
		card_name = (TextView) findViewById(R.id.card_name);
		money = (TextView) findViewById(R.id.money);
		Present_application = (TextView) findViewById(R.id.Present_application);
		Cash_withdrawal_amount = (TextView) findViewById(R.id.Cash_withdrawal_amount);
	}

	private void initdata() {
		// 重新获取完词条变更标题
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		// With no config word, the title and the two prompt labels keep their resource and layout
		// text.
		if (word != null) {
			getCustomTitle().setTitleBar(word.getWallets_payOrderDetails(),
					word.getMainTitleEBC()).hideBackButton();
			Present_application.setText(word.getWallets_WithdrawPromptContent());
			Cash_withdrawal_amount.setText(word.getWallets_WithdrawNum());
		}

		// Stored for onClick; when the extra is absent it defaults to 0, and neither return screen
		// is started.
		from = getIntent().getIntExtra("from", 0);

		// 卡类型
		String PARAM_ACCOUT_TYPE_CODE = getIntent().getStringExtra(
				"account_type_code");

		// A missing code shows the ebc_card label; a code not listed here leaves the layout's text
		// in place.
		if (PARAM_ACCOUT_TYPE_CODE != null) {
			MethodUtils.myLog("PARAM_ACCOUT_TYPE_CODE", PARAM_ACCOUT_TYPE_CODE);
			if (PARAM_ACCOUT_TYPE_CODE.equals("01")) {
				card_style.setText(getString(R.string.bankcard_type));
			} else if (PARAM_ACCOUT_TYPE_CODE.equals("02")) {
				card_style.setText(getString(R.string.Credit));
			} else if (PARAM_ACCOUT_TYPE_CODE.equals("11")) {
				card_style.setText(getString(R.string.ebc_card));
			} else if (PARAM_ACCOUT_TYPE_CODE.equals("12")) {
				card_style.setText(getString(R.string.TPC_card));
			} else if (PARAM_ACCOUT_TYPE_CODE.equals("10")) {
				card_style.setText(getString(R.string.dianzi));
			}

		} else {
			card_style.setText(getString(R.string.ebc_card));
		}

		// 银行名称
		String issue_bank_name = getIntent().getStringExtra("issue_bank_name");// 银行名称

		// 卡号
		String account_number_name = getIntent().getStringExtra(
				"account_number_name");

		// Builds "bank(last four digits)": bank "X" with number "6222001234" gives "X(1234)".
		String Stringcard_name = issue_bank_name
				+ "("
				+ account_number_name.substring(account_number_name.length() - 4,
						account_number_name.length()) + ")";

		card_name.setText(Stringcard_name);

		// The "0.00" pattern forces two decimals, so amount "12.5" is shown as "¥ 12.50".
		DecimalFormat df = new DecimalFormat("0.00");
		String amount = getIntent().getStringExtra("amount");

		money.setText("¥ " + df.format(Double.parseDouble(amount)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("提现结果"); // 统计页面
	}

	@Override
	public void onClick(View v) {
		// These flags ask Android to bring an existing target instance to the front and clear the
		// screens above it, rather than create a new copy.
		Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		switch (v.getId()) {
		case R.id.btn_finish:
			MobclickAgent.onEvent(this, "216");
			// The two checks are independent, and finish closes this screen whatever the value of
			// from.
			if (from == 7) {
				MethodUtils.startActivity(this, ElectornParticularActivity.class,
						intent);
			}
			if (from == 5) {
				MethodUtils.startActivity(this, MainActivity.class, intent);
			}
			finish();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("提现结果");
	}
}

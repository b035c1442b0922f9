/*
 * Shows the outcome of a recharge, built entirely from intent extras: the card type, the card
 * label with the last four characters of the account name, the amount with two decimals, and a
 * success or in-progress status. onCreate binds the views, then initdata fills them. The Finish
 * button returns to a screen chosen by the "from" extra.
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

public class RechargeResultActivity extends BaseFragmentActivity implements
View.OnClickListener {
	private Button btn_finish; // 完成
	private TextView money; // 金额
	private TextView card_style;
	private TextView card_name;
	private TextView pay_state; // 支付状况
	private TextView tv_recharge_num; // 充值卡号
	/**
	 * Read from the "from" extra. The values 5, 7 and 8 choose where Finish returns; any other
	 * value leaves Finish only logging the event.
	 */
	private int from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局内容
		setContentView(R.layout.activity_recharge_result);

		initView();
		initdata();
	}

	public void initView() {
		getCustomTitle().setTitleBar(getString(R.string.trade_detail), getString(R.string.secure_payment)).hideBackButton();
		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);
		card_style = (TextView) findViewById(R.id.card_style);
		card_name = (TextView) findViewById(R.id.card_name);
		money = (TextView) findViewById(R.id.money);
		pay_state = (TextView) findViewById(R.id.pay_state);
		tv_recharge_num = (TextView) findViewById(R.id.tv_recharge_num);
	}
	public void getWordFromGloble(){
		// When a Word config exists it replaces the title's subtitle and the recharge-number
		// label.
		final Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word!=null) {
			getCustomTitle().setTitleBar(getString(R.string.trade_detail), word.getMainTitleEBC()).hideBackButton();
			tv_recharge_num.setText(word.getRecharges_RechargesNum());

		}
	}

	private void initdata() {
		from = getIntent().getIntExtra("from", 0);
		// The codes "01", "02", "11" and "12" select a card-type string; any other value leaves
		// card_style unchanged. The extra must be present.
		if (getIntent().getStringExtra("account_type_code").equals("01")) {
			card_style.setText(getString(R.string.bankcard_type));
		} else if (getIntent().getStringExtra("account_type_code").equals("02")) {
			card_style.setText(getString(R.string.Credit));
		} else if (getIntent().getStringExtra("account_type_code").equals("11")) {
			card_style.setText(getString(R.string.ebc_card));
		} else if (getIntent().getStringExtra("account_type_code").equals("12")) {
			card_style.setText(getString(R.string.TPC_card));
		}

		String issue_bank_name = getIntent().getStringExtra("issue_bank_name");
        String account_number_name = getIntent().getStringExtra("account_number_name");
        // Bank name plus the last four characters of the account name, as in RechargeActivity. The
        // account name must be at least four characters long.
        String Stringcard_name = issue_bank_name + "(" +
                account_number_name.substring(account_number_name.length() - 4,
                        account_number_name.length()) + ")";
        card_name.setText(Stringcard_name);

		// "0.00" always prints two decimals. For example, "12.5" becomes "¥ 12.50" and "3" becomes
		// "¥ 3.00". The amount extra must parse as a double.
		DecimalFormat df = new DecimalFormat("0.00");
		String amount = getIntent().getStringExtra("amount");
		money.setText("¥ " + df.format(Double.parseDouble(amount)));
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			// Only "01" shows success text, from Word when configured or a resource otherwise. Any
			// other value shows the in-progress string.
			if (getIntent().getStringExtra("pay_state").equals("01")) {
				pay_state.setText(word.getRecharges_PromptContent());
			} else {
				pay_state.setText(getString(R.string.Recharge_in));
			}
		} else {
			if (getIntent().getStringExtra("pay_state").equals("01")) {
				pay_state.setText(getString(R.string.Recharge_success));
			} else {
				pay_state.setText(getString(R.string.Recharge_in));
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("充值结果");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("充值结果");
	}

	@Override
	public void onClick(View v) {
		// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task and
		// finishes the activities above it, instead of stacking a new copy.
		Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		switch (v.getId()) {
		case R.id.btn_finish:
			// The checks are separate ifs, but from holds one value, so at most one screen is
			// started.
			if (from == 5) { // 首页充值后回到主界面
				MethodUtils.startActivity(this, MainActivity.class, intent);
			}
			if (from == 7) { // 电子卡充值后回到电子卡详情
				MethodUtils.startActivity(this, ElectornParticularActivity.class, intent);
			}
			if (from == 8) { // 银行卡充值后回到银行卡详情
				MethodUtils.startActivity(this, CardParticularActivity.class, intent);
			}
			MobclickAgent.onEvent(this, "215");
			break;

		default:
			break;
		}
	}

}

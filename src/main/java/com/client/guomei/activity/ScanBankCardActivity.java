/*
 * Shows the bank-card scanning screen: onCreate sets its layout, then initView sets a title bar
 * with a fixed title, a secure-payment subtitle and a cancel back button.
 */
package com.client.guomei.activity;

import android.os.Bundle;
import android.view.View;

import com.client.guomei.R;

public class ScanBankCardActivity extends BaseFragmentActivity implements  View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitty_scan_bank_card);
		initView();
	}
	private void initView() {
		getCustomTitle().setTitleBar("扫描银行卡", getString(R.string.secure_payment)).setBackButton(getString(R.string.cancel), false, null);
	}
	@Override
	public void onClick(View v) {
		
	}

}

/*
 * Lets the user pick which account pays, from the asset_list the caller passes in. A picked
 * account goes back with RESULT_OK under "bankcard". The last row instead opens the add-card
 * screen and waits for its result. If that screen returns RESULT_OK, the new card's
 * bankCardInfoString is passed back with result code 9999.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.client.guomei.R;
import com.client.guomei.adapter.BankNameAdapter;
import com.client.guomei.entity.AssetInfoByScene;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;

import java.util.ArrayList;

/**
 * 选择付款的账户（asset_list）：选中的返回RESULT_OK和bankcard；新添加的卡返回9999和它的bankCardInfoString
 */
public class ChooseCardActivity extends BaseFragmentActivity {

	/**
	 * Used both as the request code for the add-card screen and as the result code handed back to
	 * this screen's caller.
	 */
	private static final int ADD_CARD = 9999;
	private BankNameAdapter adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_card);
		// 最后一行是“新卡”
		adapter = new BankNameAdapter(this, (ArrayList<AssetInfoByScene>) getIntent().getSerializableExtra("asset_list"));
		ListView listbankname = (ListView) findViewById(R.id.list_bank_name);
		listbankname.setAdapter(adapter);
		listbankname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The add-card row is the adapter's last row; with three cards plus that row,
				// getCount() is 4, so only position 3 opens the add-card screen.
				if (position == adapter.getCount() - 1) {
					// Records this screen's name under preferences_addCard_symbol before the
					// add-card screen starts.
					DataHelper.getInstance(ChooseCardActivity.this).putString(Constants.preferences_addCard_symbol, "ChooseCardActivity");
					startActivityForResult(new Intent(ChooseCardActivity.this, AddBankCardActivity.class), ADD_CARD);
				} else {
					setResult(RESULT_OK, new Intent().putExtra("bankcard", (AssetInfoByScene) adapter.getItem(position)));
					finish();
				}
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other outcome, such as the user backing out of the add-card screen, leaves this list
		// open for another choice.
		if (requestCode == ADD_CARD && resultCode == RESULT_OK) {
			setResult(ADD_CARD, new Intent().putExtra("bankCardInfoString", data.getStringExtra("bankCardInfoString")));
			finish();
		}
	}
}

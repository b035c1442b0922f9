/*
 * Lists small-payment amounts, marks the one the caller passed in, and on choosing a different
 * amount starts CertificatePayPasswordActivity with pay_type 12 for a result. Values come from the
 * application's list, or five fixed amounts from 200 to 1000 when that list is null or empty. When
 * the password screen returns RESULT_OK, its intent is passed back to this screen's caller with
 * free_money copied to free_money2, and this screen finishes.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.adapter.SmallFreeAmountAdapter;
import com.client.guomei.entity.SmallFreeAmountBean;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseSmallFreeAmountActivity extends BaseFragmentActivity{
	
	private List<String> amount=new ArrayList<String>();
	private SmallFreeAmountAdapter adapter;
	private ListView small_free_list;
	private String small_free_amount;
	/**
	 * Request code for the password screen; onActivityResult acts only on it.
	 */
	private static final int CHANGE_THE_AMOUNT_FOR_FREE=3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_small_free_amount);
		initView();
		initData();
	}

	private void initView() {
		 // getGlobleConfig, called at the end of initData, may replace this title.
		 getCustomTitle().setTitleBar(getString(R.string.free_amount),getString(R.string.secure_payment))
				 .setBackButton(getString(R.string.back), true, null);
		 small_free_list=(ListView)findViewById(R.id.small_free_list);
	}
	private void initData() {
		 // May be null; then no item equals it, so any tap starts verification.
		 small_free_amount=getIntent().getStringExtra("small_free_amount");
		 MethodUtils.myLog("small_free_amount", small_free_amount);
		 List<SmallFreeAmountBean> smallFreeAmount = MainApplication.app.getSmallFreeAmountList();
		 // Copies each bean's getValue in list order.
		 if (smallFreeAmount != null&&smallFreeAmount.size()>0) {
			 for (int i = 0; i < smallFreeAmount.size(); i++) {
				 amount.add(smallFreeAmount.get(i).getValue());
			 }
		 }else{
			 // Fallback amounts when the application has no list.
			 amount.add("200");
			 amount.add("400");
			 amount.add("600");
			 amount.add("800");
			 amount.add("1000");
		 }
		 adapter=new SmallFreeAmountAdapter(this, amount,small_free_amount);
		 small_free_list.setAdapter(adapter);
		 small_free_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping the current amount does nothing; comparison is by string, so "200" and
				// "200.00" differ.
				if(!adapter.getItem(position).toString().equals(small_free_amount)){
					Intent intent=new Intent(ChooseSmallFreeAmountActivity.this,CertificatePayPasswordActivity.class);
					intent.putExtra("pay_type", 12);
					intent.putExtra("small_free_amount", adapter.getItem(position).toString());
				    startActivityForResult(intent, CHANGE_THE_AMOUNT_FOR_FREE);
				}
			}
		});
		 getGlobleConfig();
	}

    public void getGlobleConfig() {
        Word w = MainApplication.app.getGlobleConfigBeanWord();
        if (w != null) {
        	getCustomTitle().setTitleBar(getString(R.string.free_amount),w.getMainTitle())
			 .setBackButton(w.getMain_fanhui(), true, null);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Other request codes and non-OK results leave this screen open.
    	switch (requestCode) {
		case CHANGE_THE_AMOUNT_FOR_FREE:
			if(resultCode==RESULT_OK){
				// Reuses the returned intent: free_money is copied under free_money2 on it and the
				// whole intent goes back to this screen's caller.
				String free_amount=data.getExtras().getString("free_money");
				data.putExtra("free_money2", free_amount);
				setResult(RESULT_OK, data);
				finish();
			}
		}
    }
   
}

/*
 * Hosts the four main tabs in one container and swaps fragments as radio buttons in the bottom
 * group are checked. The id of the checked button is kept in checkId, which both the listener and
 * the default setup write. Each tab's fragment is created on first selection under a fixed tag,
 * and after that it is only hidden or shown. Those tags let onCreate find the fragments again
 * after recreation. On every resume the red dot is refreshed from the user's state, and two back
 * presses within two seconds clear saved temporary values and end the process.
 */
package com.client.guomei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.fragment.BaseFragment;
import com.client.guomei.fragment.ContactsFragment;
import com.client.guomei.fragment.MoneyFragment;
import com.client.guomei.fragment.MyInfoFragment;
import com.client.guomei.fragment.WalletFragment;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseFragmentActivity {

	private RadioButton radio_shoufukuan;
	private RadioButton radio_qianbao;
	private RadioButton radio_contact;
	private RadioButton radio_seftcenter;
	private RadioGroup genderGroup;
	private MoneyFragment moneyFragment;
	private WalletFragment walletFragment;
	private ContactsFragment contactFragment;
	private MyInfoFragment infoFragment;
	private ImageView red_point;
	/**
	 * Id of the radio button whose fragment is showing; it starts as the requested tab and is
	 * overwritten by every selection.
	 */
	private int checkId;
	private Context mContext=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_layout);
		// The intent may name the tab to open under PARAM_CHECK_ID; without that extra the payment
		// tab id is used.
		checkId=getIntent().getIntExtra(Constants.PARAM_CHECK_ID, R.id.radio_shoufukuan);
		// After recreation the fragment manager already holds the old fragments, so they are
		// looked up by the tags they were added with. Without this the fields would be null and
		// the listener would add a second copy of each.
		if(savedInstanceState!=null){
			checkId=savedInstanceState.getInt(Constants.PARAM_CHECK_ID, R.id.radio_shoufukuan);
			moneyFragment = (MoneyFragment) getSupportFragmentManager().findFragmentByTag("money");
			walletFragment = (WalletFragment) getSupportFragmentManager().findFragmentByTag("wallet");
			contactFragment = (ContactsFragment) getSupportFragmentManager().findFragmentByTag("contact");
			infoFragment = (MyInfoFragment) getSupportFragmentManager().findFragmentByTag("info");
		}
		// initView must run before initData, which sets text on the buttons initView looks up.
		initView();
		initData();
	}
   
	public void initView() {
		red_point = (ImageView) findViewById(R.id.red_point);
		radio_shoufukuan = (RadioButton) findViewById(R.id.radio_shoufukuan);
		radio_qianbao = (RadioButton) findViewById(R.id.radio_qianbao);
		radio_contact = (RadioButton) findViewById(R.id.radio_contact);
		radio_seftcenter = (RadioButton) findViewById(R.id.radio_seftcenter);
		// 初始化化默认
		int requestedId = checkId;
		// setDefaultFragment always resets checkId to the payment tab, so the requested id is
		// saved first and put back afterwards. For example, a request for the wallet tab first
		// shows the payment fragment; then check below hides it and adds the wallet one.
		setDefaultFragment();
		checkId = requestedId;
		genderGroup = (RadioGroup) findViewById(R.id.main_group);
		// The listener is attached before check(checkId) so that the initial check goes through
		// it.
		genderGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
							FragmentTransaction transaction = getSupportFragmentManager()
									.beginTransaction();
						// Each case hides every fragment created so far, adds the chosen one on
						// first use or shows it, and records checkId; an id matching no case
						// commits an empty transaction.
						switch (checkedId) {
						case R.id.radio_shoufukuan:
							hideFragments(transaction);
							if (moneyFragment == null) {
								moneyFragment = new MoneyFragment();
								transaction.add(R.id.main_fragment, moneyFragment, "money");
							} else {

								transaction.show(moneyFragment);
							}
							checkId=R.id.radio_shoufukuan;
							break;
						case R.id.radio_qianbao:
							hideFragments(transaction);
							if (walletFragment == null) {
								walletFragment = new WalletFragment();
								transaction.add(R.id.main_fragment, walletFragment, "wallet");
							} else {

								transaction.show(walletFragment);
							}
							checkId= R.id.radio_qianbao;
							break;
						case R.id.radio_contact:
							hideFragments(transaction);
							if (contactFragment == null) {
								contactFragment = new ContactsFragment();
								transaction.add(R.id.main_fragment, contactFragment, "contact");
							} else {

								transaction.show(contactFragment);
							}
							checkId = R.id.radio_contact;
							break;
						case R.id.radio_seftcenter:
							hideFragments(transaction);
							if (infoFragment == null) {
								infoFragment = new MyInfoFragment();
								transaction.add(R.id.main_fragment, infoFragment, "info");
							} else {

								transaction.show(infoFragment);
							}
							checkId=R.id.radio_seftcenter;
							break;

						}
						transaction.commit();
					}
				});
		genderGroup.check(checkId);
	}

	public void initData() {
		// The global config may be absent; the buttons then keep the labels from the layout.
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			radio_shoufukuan.setText(word.getHome_PaymentReceived());
			radio_qianbao.setText(word.getWallets_title());
			radio_contact.setText(word.getAddressBook_title());
			radio_seftcenter.setText(word.getMys_my());
		}

	}

	/**
	 * 设置小红点的显示隐藏
	 */
	public void visibleRedPoint() {
		String customer_state = MainApplication.app.getUserInfo()
				.getCustomer_state();
		if (customer_state == null || customer_state.equals("")) {// 如果为空，默认初始化为01
			customer_state = "01";
		}
		// Only "01" (also the result for a null or empty state) shows the dot; any other value
		// hides it.
		if (customer_state.equals("01")) {
			// 显示小红点
			red_point.setVisibility(View.VISIBLE);
		} else {
			// 隐藏小红点
			red_point.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置默认显示的Fragment
	 */
	private void setDefaultFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Hides any fragments restored in onCreate before the payment fragment is added or shown
		// in the same transaction.
		hideFragments(transaction);
		if (moneyFragment == null) {
			moneyFragment = new MoneyFragment();
			transaction.add(R.id.main_fragment, moneyFragment, "money");
		} else {
			transaction.show(moneyFragment);
		}
		// checkId is always set to the payment tab here; initView restores the requested id around
		// this call.
		checkId=R.id.radio_shoufukuan;
		transaction.commit();
	}

	// 隐藏全部Fragment
	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments that already exist are hidden; the caller adds or shows one afterwards in
		// the same transaction.
		if (moneyFragment != null) {
			transaction.hide(moneyFragment);
		}
		if (walletFragment != null) {
			transaction.hide(walletFragment);
			
		}
		if (contactFragment != null) {
			transaction.hide(contactFragment);
			
		}
		if (infoFragment != null) {
			transaction.hide(infoFragment);
			
		}
	}
    
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("主页");
	}

	
	//按两次退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false and super.onKeyDown is not called, so a back press goes only
		// through exitBy2Click.
		if(keyCode ==KeyEvent.KEYCODE_BACK)
		{
			exitBy2Click();
		}
		return false;
	}
	/**
	 * Static, so the flag is shared by every instance of this activity; the Timer's own thread
	 * clears it 2000 ms after it is set.
	 */
	private static Boolean isExit = false;
	private void exitBy2Click() {
			// A back press at 0 ms sets the flag and shows the hint. Another at 1500 ms finds it
			// set and exits, while one at 2500 ms finds it cleared and starts over.
			if (!isExit) {
				isExit = true;
				MethodUtils.myToast(this, "再按一次退出程序");
				// 利用Timer延迟重置退出标志
				Timer tExit = new Timer();
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false;
					}
				}, 2000);
			} else {
				
				//退出的时候清理一些临时数据
				clearSomeSymbol();
				finish();
				// System.exit ends the process right after finish, so the values are cleared
				// before this rather than left to onDestroy.
				System.exit(0);
			}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("主页");
		// Runs on every resume, so the dot reflects the user's current state each time this screen
		// returns.
		visibleRedPoint();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only closeType 1 acts: it sets BaseFragment.isshow, opens the default login screen and
		// closes this one. A missing extra reads as 0 and does nothing.
		int statusType=intent.getIntExtra("closeType", 0);
		if(statusType==1){

			BaseFragment.isshow=true;
			Intent intent2 = new Intent(MainActivity.this,
					LoginDefaultActivity.class);
			startActivity(intent2);
			finish();
		}

	}
	@Override
	protected void onDestroy() {
		// The same clearing runs here as on the double-back exit, before super.onDestroy.
		clearSomeSymbol();
		super.onDestroy();
		MethodUtils.myLog("主进程关闭了", "执行");
	}
	public void clearSomeSymbol(){
		//退出市清除一些临时标志
		DataHelper.getInstance(mContext).putString(Constants.preferences_addCard_symbol, "");
		DataHelper.getInstance(mContext).putString(Constants.preferences_customer_asset_id, "");
		DataHelper.getInstance(mContext).putString(Constants.preferences_customer_bank_card_num, "");
		DataHelper.getInstance(mContext).putString(Constants.preferences_customer_bank_card_phone, "");
		DataHelper.getInstance(mContext).putString(Constants.preferences_customer_idcard, "");
		DataHelper.getInstance(mContext).putString(Constants.payforSymbol1, "");
		DataHelper.getInstance(mContext).putString(Constants.preferences_customer_name, "");	
		MethodUtils.myLog("aaaaaaa********", "执行");
	}
}

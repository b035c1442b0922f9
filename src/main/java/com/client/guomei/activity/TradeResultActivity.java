/*
 * Shows the outcome of a payment: the amount at two decimals, the payee nickname, and a status
 * line chosen by the "pay_state" extra. A success icon from global config is used when one exists.
 * onCreate calls initView and then initdata. initdata also stores the "from" extra, which the
 * finish button uses to choose the next screen. That screen opens with clear-top and single-top
 * flags.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Icon;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 交易结果
 * 
 */
public class TradeResultActivity extends BaseFragmentActivity implements View.OnClickListener {
	private Button btn_finish;
	private TextView pay_successful_money, person_shoukuan, pay_state;
	private ImageView success_img;
	private int from;
	/**
	 * Icons are cached in memory and on disk, and EXIF orientation is honoured.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.build();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_result);
		initView();
		initdata();
		
	}

	/**
	 * 获取数据
	 */
	private void initdata() {
		// The configured success icon URL replaces the default image resource that initView set.
		Icon icon = MainApplication.app.getGlobleConfigBeanIcon();
		if(icon!=null){
			//设置成功Icon的imageloader
			ImageLoader.getInstance().displayImage(icon.getPaysuccess(), success_img , options);
		}
		
		// "0.00" pads to two decimals, so an amount extra of "12.5" shows as "¥ 12.50".
		DecimalFormat df = new DecimalFormat("0.00");

		String amount = getIntent().getStringExtra("amount");
		
		pay_successful_money.setText("\u00A5 "
				+ df.format(Double.parseDouble(amount)));
		person_shoukuan.setText(getIntent().getStringExtra("nick_name"));
		
		// A missing extra gives 0, which the finish button sends to AddFriendActivity.
		from = getIntent().getIntExtra("from", 0);//来自哪个页面
		
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if(word!=null){
			// "01" means paid; configured wording is preferred for that text, while any other
			// state shows the Payment_in resource in both branches.
			if (getIntent().getStringExtra("pay_state").equals("01")) {
				pay_state.setText(word.getRecharges_payContent());
			} else {
				pay_state.setText(getString(R.string.Payment_in));
			}
		}else{
			if (getIntent().getStringExtra("pay_state").equals("01")) {
				pay_state.setText(getString(R.string.pay_successful));
			} else {
				pay_state.setText(getString(R.string.Payment_in));
			}
		}
		
		
	}

	/** 初始化控件 */
	public void initView() {

		getCustomTitle().setTitleBar(getString(R.string.trade_detail),
				getString(R.string.secure_payment)).hideBackButton();
		
		btn_finish = (Button) findViewById(R.id.btn_finish1);

		btn_finish.setOnClickListener(this);

		pay_successful_money = (TextView) findViewById(R.id.pay_successful_money);
		
		person_shoukuan = (TextView) findViewById(R.id.person_shoukuan);
		pay_state = (TextView) findViewById(R.id.pay_state);
		success_img = (ImageView) findViewById(R.id.success_img);
		// The default success image shows until initdata's image load, if any, replaces it.
		success_img.setImageResource(ButtonQuFenClass.PAY_SUCCESS_IV);
		getWordFromGloble();
	}
	
	@SuppressWarnings("deprecation")
	public void getWordFromGloble() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if(word!=null){
			// The title stays the resource string; only the subtitle comes from config.
			getCustomTitle().setTitleBar(getString(R.string.trade_detail),word.getMainTitleEBC()).hideBackButton();
		}
		
	}

	@Override
	public void onClick(View v) {
		// With these flags, an existing instance of the target comes forward and the activities
		// above it are closed, instead of a new copy stacking up.
		Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		switch (v.getId()) {

		case R.id.btn_finish1://完成发送到哪个页面
			 // 6 or 9 leads to AddFrinendDetailsActivity and 17 to MainActivity; the last test is
			 // always true once 17 is ruled out, so every other value, including 0, goes to
			 // AddFriendActivity.
			 if (from == 6 || from == 9) {//添加好友详情页或者搜索好友详情页
				//跳转到添加好友详情页
				MethodUtils.startActivity(this, AddFrinendDetailsActivity.class,
						intent);
			} else if (from == 17) {//从主页面来
				//跳转到主界面
				MethodUtils.startActivity(this, MainActivity.class, intent);
			} else if (from != 17) {//从非主页面来
				//跳转到添加好友界面
				MethodUtils.startActivity(this, AddFriendActivity.class, intent);
			}
		break;

		default:
		break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("交易结果"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("交易结果");
	}
}

/*
 * Shows the signed-in wallet's electronic accounts as a paged list with pull-to-refresh and
 * pull-to-load-more. Every page request goes through requestElectornAccount, which starts an
 * AssetRequestThread tagged 3003. The reply comes back through mHandler, which uses the shared
 * page counter paper to decide whether to replace the adapter (page 1) or append to it (later
 * pages). The handler also stops the matching refresh animation and enables load-more only while
 * full pages keep arriving. onResume always reloads page 1, and tapping a row opens
 * ElectornParticularActivity for that row's asset_id.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.XRefreshViewHeader;
import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.adapter.ElectornAssetAdapter;
import com.client.guomei.entity.ElectornAssetInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectornAccountActivity extends BaseFragmentActivity {

	/**
	 * 1-based page counter shared by the refresh listener and mHandler. onResume and
	 * pull-to-refresh reset it to 1, load-more increments it, and a failed load-more decrements it
	 * again.
	 */
	public int paper = 1;

	/**
	 * Static, so the last refresh time outlives this activity instance and is restored into the
	 * header the next time the list is built.
	 */
	public static long lastRefreshTime;
	//刷新部分
	private XRefreshView mXRefreshView;
	private ListView lv_bank;//电子账户列表
	private List<ElectornAssetInfo> datalist;
	private ElectornAssetAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electorn_account);//电子账户
		initView();
		initdata();
	}
	public void initView() {
		//设置返回键
        getCustomTitle().setTitleBar(getString(R.string.electron_pay),getString(R.string.secure_payment)).setBackButton(getString(R.string.back), true,  null);
		mXRefreshView = (XRefreshView) findViewById(R.id.custom_view);
		lv_bank = (ListView) findViewById(R.id.lv_bank);
		lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent=new Intent();
				MethodUtils.myLog("删除的电子账户",adapter.getItem(position).toString());
				// The asset_id of the tapped row is the only extra ElectornParticularActivity
				// reads to load the account's details.
				String asset_id = ((ElectornAssetInfo) adapter.getItem(position)).getAsset_id();
				intent.putExtra("asset_id", asset_id);
				intent.setClass(ElectornAccountActivity.this, ElectornParticularActivity.class);
				startActivity(intent);
			}
		});

	}
	/**
	 * 初始化数据
	 */
	private void initdata() {
		Word word=MainApplication.app.getGlobleConfigBeanWord();
		if(null != word){
			//设置返回键
			getCustomTitle().setTitleBar(word.getWallets_dianzizhifu(),word.getMainTitleEBC()).setBackButton(word.getMain_fanhui(), true,  null);
		}

		// refreshListView only configures the refresh view and sends no request; the first page is
		// requested by onResume, which runs after onCreate.
		refreshListView();
	}

	private void refreshListView() {
		XRefreshViewHeader.setBackgroundColor();
		XRefreshViewFooter.setBackgroundColor();
		mXRefreshView.setPullRefreshEnable(true);
		mXRefreshView.setPullLoadEnable(true);
		mXRefreshView.restoreLastRefreshTime(lastRefreshTime);
		mXRefreshView.setAutoRefresh(false);
		mXRefreshView.setAutoLoadMore(false);
		// 设置监听
		mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
			@Override
			public void onRefresh() {
				paper=1;
				requestElectornAccount(""+paper);
				// The time is read from the view after the request starts, so the next instance
				// restores the moment of this pull.
				lastRefreshTime = mXRefreshView.getLastRefreshTime();
			}

			@Override
			public void onLoadMore(boolean isSlience) {
				// From page 1 this moves to 2 and requests "2"; if that request fails, the failure
				// branch moves it back to 1.
				paper++;
				requestElectornAccount(""+paper);
			}

			@Override
			public void onRelease(float direction) {
				super.onRelease(direction);
			}
			@Override
			public void onHeaderMove(double headerMovePercent, int offsetY) {
				super.onHeaderMove(headerMovePercent, offsetY);
			}
		});
	}

	private TongbaoHandler mHandler = new TongbaoHandler(this) {
		@Override
		public void handleTongbaoMessage(Message msg) {
			// Only replies tagged 3003 are handled, matching the tag used in
			// requestElectornAccount; arg1 0 is a success and 1 is a failure.
			if (msg.what == 3003) {
				switch (msg.arg1) {
					case 0: {    // 处理请求成功响应消息
						if (msg.obj != null) {
							String ret = String.valueOf(msg.obj);
							MethodUtils.myLog("电子账户列表",ret);
							JSONObject object;

							try {
								object = new JSONObject(ret);
								// Page 1 builds a new adapter, which drops rows from earlier
								// loads; later pages append to the existing adapter through
								// addList.
								if(paper==1){
									datalist = getGson().fromJson(object.optString("asset_list"),new TypeToken<List<ElectornAssetInfo>>() {}.getType());
									if (null != datalist) {
										adapter = new ElectornAssetAdapter(
												ElectornAccountActivity.this,datalist);
										lv_bank.setAdapter(adapter);
									}
									mXRefreshView.stopRefresh();
								}else if(paper>1){
									Gson gson = new Gson();
									datalist = gson.fromJson(object.optString("asset_list"),new TypeToken<List<ElectornAssetInfo>>() {}.getType());
									if (null != datalist) {
										adapter.addList(datalist);
										//刷新
										mXRefreshView.stopLoadMore();
									}else{
										mXRefreshView.stopLoadMore();
									}
									mXRefreshView.stopLoadMore();
								}
								// datalist holds only the rows from this reply, so the test is per
								// page. For example, 20 rows leave load-more on, while 7 rows or a
								// missing list turn it off.
								if (datalist == null || datalist.size()<20) {
									mXRefreshView.setPullLoadEnable(false);
								}else{
									mXRefreshView.setPullLoadEnable(true);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						break;
					}
					case 1: {
						String ret = String.valueOf(msg.obj);
						JSONObject object;
						try {
							object = new JSONObject(ret);
							if (object.optString("op_ret_code").equals("651")) {
								GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
							} else {
								toaskErrorMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A failed load-more rolls the counter back, so the next pull asks for the
						// same page again. For example, if page 3 fails, paper returns to 2 and
						// the next pull requests 3.
						if (paper == 1) {
							mXRefreshView.stopRefresh();
						} else if (paper > 1) {
							mXRefreshView.stopLoadMore();
							paper--;
						}
						break;
					}
				}
				// Closes the progress dialog opened by requestElectornAccount, after both success
				// and failure replies.
				dismissDialog(1);
			}
		}
	};

	//请求网络，加载数据
	private void requestElectornAccount(String paper) {
		// The request body is the device map from getImeiMap plus the wallet id, a fixed asset
		// type code and the page number, sent under the key "pager".
		Map<String,String> map = MethodUtils.getImeiMap(ElectornAccountActivity.this);
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		map.put("asset_type_code", "000001");
		map.put("pager", paper);
		new AssetRequestThread(3003,map,mHandler).start();
		showDialog(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starting over at page 1 reloads the whole list each time the screen comes back, for
		// example after an account was deleted on the detail screen.
		paper=1;
		requestElectornAccount(""+paper);
		MobclickAgent.onPageStart("电子账户");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("电子账户");
	}
}

/*
 * Lists the wallet's orders for one asset in pages, with pull-to-refresh and load-more through
 * XRefreshView. Each gesture calls requestDealList with the current page, which sends request
 * 5001. The handler replaces the list for page 1 and appends for later pages. A failed load-more
 * rolls the page back, and a returned page shorter than 20 items turns load-more off. Tapping a
 * row opens DealDetailsActivity with that row's order_id.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.adapter.DealAdapter;
import com.client.guomei.entity.BillInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.OrderRequestThread;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DealRecordActivity extends BaseFragmentActivity {
	private XRefreshView mXRefreshView;
	/**
	 * The current page, starting at 1. Refresh resets it to 1 and load-more increments it. The
	 * handler reads it when a reply arrives to choose between replacing and appending.
	 */
	public int paper = 1;
	private ListView list_deal;
	private DealAdapter adapter;
	/**
	 * Static, so the last refresh time outlives this activity and is restored into each new
	 * XRefreshView.
	 */
	public static long lastRefreshTime;
	private ArrayList<BillInfo> order_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_record);
		initView();
		initData();
		refreshListView();
	}

	 private void initView() {
		 getCustomTitle().setTitleBar(getString(R.string.text_record),
	 null).setBackButton(getString(
	 R.string.back), true, null);
		 mXRefreshView = (XRefreshView) findViewById(R.id.custom_view);
		 list_deal = (ListView) findViewById(R.id.list_deal);
		 list_deal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					// Passes the order_id of the item at the tapped position, which
					// DealDetailsActivity reads back.
					intent.putExtra("order_id", ((BillInfo) adapter.getItem(position)).getOrder_id());
					MethodUtils.startActivity(DealRecordActivity.this,
							DealDetailsActivity.class, intent);

				}
			});
	 }

	private void initData() {
		//获取文案
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle().setTitleBar(word.getWallets_PrepaidCardOrder(),
					null).setBackButton(word.getMain_fanhui(), true, null);

		}
		// Loads the first page; paper is already 1 here.
		requestDealList("1");
	}

	private void refreshListView() {
		mXRefreshView.setPullRefreshEnable(true);
		mXRefreshView.setPullLoadEnable(true);

		mXRefreshView.restoreLastRefreshTime(lastRefreshTime);
		mXRefreshView.setAutoRefresh(false);
		mXRefreshView
				.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

					@Override
					public void onRefresh() {
						paper = 1;
						// The new refresh time is stored right after the request starts.
						requestDealList(paper + "");
						lastRefreshTime = mXRefreshView
								.getLastRefreshTime();

					}

					@Override
					public void onLoadMore(boolean isSlience) {
						paper++;
						requestDealList(paper + "");
					}

					@Override
					public void onRelease(float direction) {
						super.onRelease(direction);

					}

					@Override
					public void onHeaderMove(double headerMovePercent,
							int offsetY) {
						super.onHeaderMove(headerMovePercent, offsetY);
					}
				});

	}

	private void requestDealList(String paper) {
		Map<String, String> param = MethodUtils.getImeiMap(this);
		param.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		param.put("pager", paper);
		// asset_id and asset_type_code are forwarded from this activity's own intent.
		param.put("asset_id", getIntent().getStringExtra("asset_id"));
		param.put("asset_type_code", getIntent().getStringExtra("asset_type_code"));
		new OrderRequestThread(5001, param, mHandler)
				.start();
	}

	/*****************************************
	 * 网络请求
	 *****************************************/
	// Handler

	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {

			switch (msg.what) {
			case 5001:
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("交易列表", msg.obj.toString());
						try {
							JSONObject object = new JSONObject(ret);
							// Page 1 replaces the adapter. Later pages append through addList, or
							// create the adapter if none exists yet, for example after page 1
							// failed.
							if (paper == 1) {
								order_list = new Gson().fromJson(
										object.optString("order_list"),
										new TypeToken<List<BillInfo>>() {
										}.getType());
								if (order_list != null) {
									adapter = new DealAdapter(
											DealRecordActivity.this,
											order_list);
									list_deal.setAdapter(adapter);
								} 
								mXRefreshView.stopRefresh();
							} else if (paper > 1) {
								order_list = new Gson().fromJson(
										object.optString("order_list"),
										new TypeToken<List<BillInfo>>() {
										}.getType());
								if (order_list != null) {
									if (adapter == null) {
										adapter = new DealAdapter(
												DealRecordActivity.this,
												order_list);
										list_deal.setAdapter(adapter);
									} else {
										adapter.addList(order_list);
									}
									mXRefreshView.stopLoadMore();
								}else {
									mXRefreshView.stopLoadMore();
								}
								mXRefreshView.stopLoadMore();

							}
							// A full page is taken as 20 items. A page of 20 keeps load-more on,
							// while a page of 7 or a null list turns it off.
							if (order_list != null && order_list.size()>= 20) {
								mXRefreshView.setPullLoadEnable(true);
							} else {
								mXRefreshView.setPullLoadEnable(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					String fail = String.valueOf(msg.obj);
					try {
						JSONObject object = new JSONObject(fail);
						if (object.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils
									.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// After a failed load-more the page is decremented: a failure on page 3 sets
					// paper to 2, so the next load-more asks for page 3 again.
					if (paper == 1) {
						mXRefreshView.stopRefresh();
					} else if (paper > 1) {
						mXRefreshView.stopLoadMore();
						paper--;
					}
					break;
				}
				break;

			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("交易记录");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("交易记录");
		
	}
}

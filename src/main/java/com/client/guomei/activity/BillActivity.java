/*
 * Shows the wallet's orders as a paged list. Page 1 is requested on creation and on
 * pull-to-refresh; load-more asks for the next page. `paper` is shared between the refresh
 * listener and `mHandler`: the handler reads it to decide whether to replace the list or append to
 * it, and rolls it back when a load-more fails. Tapping a row opens `BillDetailsActivity` with
 * that order's `order_id`.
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
import com.client.guomei.adapter.BillAdapter;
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

public class BillActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ListView list_bill;
	private ArrayList<BillInfo> order_list,order_list2;
	private BillAdapter adapter;
	private XRefreshView mXRefreshView;
	/**
	 * Static, so the "last refreshed" time survives a new instance of this screen. It is restored
	 * into the view and updated on each pull-to-refresh.
	 */
	public static long lastRefreshTime;
	/**
	 * 1-based number of the page most recently requested. It must be set before `requestBillList`,
	 * because the reply handler reads it.
	 */
	public int paper = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill);
		initView();
		initdata();
		refreshListView();
		
	}
	
	private void initView() {
		// Resource titles shown first; `initdata` replaces them with server `Word` labels when
		// available.
		getCustomTitle().setTitleBar(getString(R.string.text_bill), null)
		.setBackButton(getString(R.string.text_wallet), true, null);	
		mXRefreshView = (XRefreshView) findViewById(R.id.custom_view);
		list_bill=(ListView) findViewById(R.id.list_bill);
		list_bill.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("order_id", ((BillInfo)adapter.getItem(position)).getOrder_id());
				MethodUtils.startActivity(BillActivity.this, BillDetailsActivity.class, intent);
			}
		});
	
	}
	private void refreshListView(){
		
		mXRefreshView.setPullRefreshEnable(true);
		mXRefreshView.setPullLoadEnable(true);
		mXRefreshView.restoreLastRefreshTime(lastRefreshTime);
		// The view does not refresh by itself; the first page is already requested by `initdata`.
		mXRefreshView.setAutoRefresh(false);
		mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				paper = 1;
				requestBillList(paper+"");
				lastRefreshTime = mXRefreshView.getLastRefreshTime();
			}

			@Override
			public void onLoadMore(boolean isSlience) {
				// Example: with pages 1 and 2 loaded, `paper` becomes 3 and "3" is sent; if that
				// fails, the handler sets it back to 2.
				paper += 1;
				requestBillList(paper+"");
		    }

			@Override
			public void onRelease(float direction) {
				super.onRelease(direction);
			}
			
			@Override
			public void onHeaderMove(double offset, int offsetY) {
				super.onHeaderMove(offset, offsetY);
			}
		});
	}

	private void initdata() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			getCustomTitle()
					.setTitleBar(word.getWallets_Order(), null)
					.setBackButton(word.getWallets_title(), true,
							null);
		}
		paper = 1;
		requestBillList(paper+"");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("账单页面"); //统计页面
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("账单页面"); 
	}
	
	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {

			// 5001: order list request
			if (msg.what == 5001) {
				switch (msg.arg1) {

				case 0:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("账单列表", msg.obj.toString());
						JSONObject js;
						try {
							js = new JSONObject(ret);
							
							// Page 1 builds a new adapter, dropping earlier rows. If the list
							// fails to parse to null, the previous adapter stays.
							if (paper == 1) {
								order_list = new Gson().fromJson(
										js.optString("order_list"),
										new TypeToken<List<BillInfo>>() {
										}.getType());
								if (order_list != null) {
									adapter = new BillAdapter(
											BillActivity.this,
											order_list);
									list_bill.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
								mXRefreshView.stopRefresh();
					        } else if(paper >= 1){
								order_list = new Gson().fromJson(js.optString("order_list"), new TypeToken<List<BillInfo>>(){}.getType());
								if(order_list!=null){
									adapter.addList(order_list);
									mXRefreshView.stopLoadMore();
								}else{
									mXRefreshView.stopLoadMore();
								}
								mXRefreshView.stopLoadMore();
							}
							// fewer than 20 items means there is no further page
							if(order_list == null || order_list.size() < 20){
								mXRefreshView.setPullLoadEnable(false);
							}else{
								mXRefreshView.setPullLoadEnable(true);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				case 1:// 失败的信息
					String ret = String.valueOf(msg.obj);
					JSONObject js;
					try {
						js = new JSONObject(ret);
						// Code "651" shows a remote-login tip with the server's error text; any
						// other code is toasted. If `obj` is not JSON, neither happens.
						if(js.optString("op_ret_code").equals("651")){
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						}else{
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Stops the indicator that matches the failed request. A failed load-more
					// undoes its increment, so the next pull asks for the same page again: `paper`
					// 3 fails, goes back to 2, and the next try sends 3.
					if(paper == 1){
						mXRefreshView.stopRefresh();
					}else if(paper > 1){
						mXRefreshView.stopLoadMore();
						paper -= 1;
					}
					break;
				}
				dismissDialog(1);
			}
		}
	};

	/**
	 * The `paper` argument shadows the field and is sent as "pager" with the wallet id. The call
	 * needs `UserInfo` already set in `MainApplication`.
	 */
	private void requestBillList(String paper) {
		Map<String, String> map = MethodUtils.getImeiMap(BillActivity.this);
		map.put("wallet_id", MainApplication.app.getUserInfo()
				.getWallet_id());
		map.put("pager", paper);
		new OrderRequestThread(5001, map, mHandler)
				.start();
		showDialog(1);
	
		}
	
}

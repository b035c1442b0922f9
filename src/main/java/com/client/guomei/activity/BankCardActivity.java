/*
 * Shows the wallet's bank cards in a pull-to-refresh list, loaded page by page through asset
 * request 3003, and opens a card's detail screen when it is tapped. The page counter paper is
 * shared by the refresh listener, onResume and the message handler. A request sends its current
 * value, and the handler reads it again when the reply arrives to decide whether to replace the
 * list or append to it. Each request shows loading dialog 1, and the handler dismisses it for both
 * success and failure. Both add buttons store this screen's symbol in preferences before opening
 * the add-card screen.
 */
package com.client.guomei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.XRefreshViewHeader;
import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.adapter.BankCardAssetAdapter;
import com.client.guomei.entity.BankAssetInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.view.PopupDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private Context mContext;
	private ListView lv_bank;
	private TextView add_bank;
	private BankCardAssetAdapter adapter;
	private ImageButton head_RightIcon;
	private List<BankAssetInfo> datalist;
	private PopupDialog popupDialog;
	private XRefreshView mXRefreshView;
	private String symbol="BankCardActivity";
	/**
	 * 1-based page of the latest request: reset to 1 for a full reload, raised by load-more, and
	 * lowered again when a load-more request fails.
	 */
	public int paper = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card);
		initView();
		initdata();

		// Only wires the refresh callbacks here. The first page is requested in onResume, which
		// runs after onCreate and again on every return to this screen.
		refreshListView();

	}

	public void initView() {

		findViewById(R.id.add_bank_card).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		getCustomTitle()
				.setTitleBar(getString(R.string.yinhangka),
						getString(R.string.secure_payment))
				.setBackButton(getString(R.string.back), true, null);
		mXRefreshView = (XRefreshView) findViewById(R.id.custom_view);
		lv_bank = (ListView) findViewById(R.id.lv_bank);
		lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the tapped entry's asset id is passed on, as the extra that
				// BankDetailsActivity reads to fetch the card.
				BankAssetInfo bankAssetInfo=	(BankAssetInfo) adapter.getItem(position);
				Intent intent=new Intent();
				intent.putExtra("asset_id",bankAssetInfo.getAsset_id());
				intent.setClass(BankCardActivity.this, BankDetailsActivity.class);
				startActivity(intent);
			}

		});
		add_bank = (TextView) findViewById(R.id.add_bank);

	}

	/**
	 *
	 * <p>
	 * Description:initData of this class,when creating the Activity.
	 * <p>
	 */
	private void initdata() {
		Word globleConfigBeanWord = MainApplication.app
				.getGlobleConfigBeanWord();
		if (globleConfigBeanWord != null) {
			// Replaces the resource texts set in initView with the configured words when the
			// config bean is loaded; otherwise the resource texts stay.
			getCustomTitle()
					.setTitleBar(globleConfigBeanWord.getWallets_bankCard(),
							globleConfigBeanWord.getMainTitleEBC())
					.setBackButton(globleConfigBeanWord.getMain_fanhui(), true,
							null);
			add_bank.setText(globleConfigBeanWord.getAddBandCard_Main());

		}

	}

	/**
	 * Static, so one value is shared by every instance; it is written on each pull-to-refresh from
	 * the view's last refresh time.
	 */
	public static long lastRefreshTime;

	private void refreshListView() {
		// 设置自定义的header view
		XRefreshViewHeader.setBackgroundColor();
		XRefreshViewFooter.setBackgroundColor();
		mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			// 刷新触发函数
			@Override
			public void onRefresh() {
				// A refresh always restarts at page 1, so the handler builds a new adapter instead
				// of appending.
				paper = 1;
				requestBankCardList(paper + "");
				lastRefreshTime = mXRefreshView.getLastRefreshTime();

			}

			@Override
			public void onLoadMore(boolean isSlience) {
				// Advances before requesting. If the request fails, the handler steps paper back,
				// so the next pull asks for the same page: 2 fails, paper returns to 1, and the
				// next pull requests 2 again.
				paper++;
				requestBankCardList(paper + "");
			}

			// 距离顶部回调函数
			@Override
			public void onRelease(float direction) {
				super.onRelease(direction);

			}

			// 移动位置监听
			@Override
			public void onHeaderMove(double headerMovePercent, int offsetY) {
				super.onHeaderMove(headerMovePercent, offsetY);

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads from page 1 and resets the tracked page with it.
		paper = 1;
		requestBankCardList(paper + "");
		MobclickAgent.onPageStart("银行卡");
	}

	/**
	 *
	 * <p>
	 * Description:请求银行卡列表
	 * <p>
	 *
	 * @param paper
	 */

	private void requestBankCardList(String paper) {
		// Adds the wallet id, a fixed asset type code and the page to the base map from
		// getImeiMap. The code 3003 passed to the thread is what the handler matches in msg.what.
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		map.put("asset_type_code", "000002");
		map.put("pager", paper);
		new AssetRequestThread(3003, map,
				mHandler).start();
		// 1: 加载中对话框
		showDialog(1);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			// Both buttons record this screen's symbol under the add-card preference key before
			// starting AddBankCardActivity; only add_bank_card also logs analytics event 207.
			DataHelper.getInstance(mContext).putString(Constants.preferences_addCard_symbol, symbol);
			MethodUtils.startActivity(this,AddBankCardActivity.class);
			break;
		case R.id.add_bank_card:
			// 跳转到添加银行卡页面
			MobclickAgent.onEvent(this, "207");
			DataHelper.getInstance(mContext).putString(Constants.preferences_addCard_symbol, symbol);
			MethodUtils.startActivity(this,AddBankCardActivity.class);
			break;
		default:
			break;
		}
	}

	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			// msg.what carries the request code and msg.arg1 the outcome: 0 is success with the
			// body in msg.obj, 1 is failure. dismissDialog(1) below runs for either.
			switch (msg.what) {
			// 银行卡列表请求
			case 3003:
				switch (msg.arg1) {
				// 请求成功
				case 0: {
					if (msg.obj != null) {
						String data = String.valueOf(msg.obj);

						MethodUtils.myLog("银行卡列表", data);
						try {
							JSONObject json = new JSONObject(data);
							// paper is read when the reply arrives. Page 1 replaces the adapter
							// with one built from the parsed asset_list; later pages append to the
							// existing adapter.
							if (paper ==1) {
							datalist = (List<BankAssetInfo>) new Gson()
									.fromJson(json.optString("asset_list"),
											new TypeToken<List<BankAssetInfo>>() {
											}.getType());
							if(datalist !=null) {
								adapter = new BankCardAssetAdapter(BankCardActivity.this, datalist);
								lv_bank.setAdapter(adapter);
							}
								mXRefreshView.stopRefresh();
                        }else if(paper > 1){
								datalist = (List<BankAssetInfo>) new Gson()
										.fromJson(json.optString("asset_list"),
												new TypeToken<List<BankAssetInfo>>() {
												}.getType());
								if(datalist != null) {
									adapter.addList(datalist);
									mXRefreshView.stopLoadMore();
								}else{
									mXRefreshView.stopLoadMore();
								}
								mXRefreshView.stopLoadMore();
                            }
							// A page shorter than 20 entries is treated as the last one. With 20
							// items load-more stays enabled; with 13 items, or no asset_list, it
							// is turned off.
							if (datalist == null || datalist.size() < 20) {
								mXRefreshView.setPullLoadEnable(false);
							}else{
								mXRefreshView.setPullLoadEnable(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
				break;
				// 请求失败
				case 1: {
					String data = String.valueOf(msg.obj);
					try {
						JSONObject json = new JSONObject(data);
						// Result code 651 opens the blocking re-login dialog; any other failure is
						// shown as a toast.
						if (json.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Stops whichever indicator the failed request started. A failed load-more
					// also undoes the increment made in onLoadMore.
					if (paper == 1)
						mXRefreshView.stopRefresh();
					else if (paper > 1) {
						mXRefreshView.stopLoadMore();
						paper--;
					}
				}
					break;
				default:
					break;
				}
				dismissDialog(1);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("银行卡");
	}
}

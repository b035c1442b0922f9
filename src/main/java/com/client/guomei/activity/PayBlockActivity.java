/*
 * Lists the card and ticket assets (type "000003") of the user's wallet, paged, with
 * pull-to-refresh and load-more. requestPayBlockList sends request code 3003 through an
 * AssetRequestThread. mHandler then rebuilds the adapter for page 1 or appends later pages, and
 * enables load-more only after a full page of 20. Tapping a row opens the asset's detail screen
 * with its asset_id; both add buttons open AddPayBlockActivity.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.XRefreshViewHeader;
import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.adapter.BlockAssetAdapter;
import com.client.guomei.entity.CardAssetInfo;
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

/**
 * 支付加持
 */
public class PayBlockActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Static, so the value is kept across instances; it is updated on each pull refresh.
     */
    public static long lastRefreshTime;
    private XRefreshView mXRefreshView;
    private ListView lv_bank;
    private BlockAssetAdapter adapter;
    private List<CardAssetInfo> datalist;
    /**
     * Current page number, starting at 1. It is raised before a load-more request and lowered when
     * a later-page request fails.
     */
    public int paper = 1;
    private ImageButton head_RightIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_block);
        initView();
        refreshListView();
    }

    public void initView() {
        getCustomTitle().setTitleBar(getString(R.string.ka), getString(R.string.secure_payment)).setBackButton(getString(R.string.back), true, null);
        findViewById(R.id.add).setOnClickListener(this);
        mXRefreshView = (XRefreshView) findViewById(R.id.custom_view);
        lv_bank = (ListView) findViewById(R.id.lv_bank);
        // Reads the asset id from the adapter's item at the tapped position and passes it as the
        // "asset_id" extra.
        lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("asset_id", ((CardAssetInfo) adapter.getItem(position)).getAsset_id());
                MethodUtils.startActivity(PayBlockActivity.this, CardParticularActivity.class, data);

            }
        });
        findViewById(R.id.add_bank_card).setOnClickListener(this);
        getWordFromGloble();
    }

    public void getWordFromGloble() {
        Word word = MainApplication.app.getGlobleConfigBeanWord();
        if (word!=null){
            getCustomTitle().setTitleBar(word.getWallets_cardAndTicket(), word.getMainTitleEBC()).setBackButton(word.getMain_fanhui(), true, null);
        }
    }
    private void refreshListView() {
        XRefreshViewHeader.setBackgroundColor();
        XRefreshViewFooter.setBackgroundColor();
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the handler build a new adapter instead of appending.
                paper = 1;
                requestPayBlockList("" + paper);
                lastRefreshTime = mXRefreshView.getLastRefreshTime();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // Advanced before sending; a failed reply steps it back.
                paper++;
                requestPayBlockList("" + paper);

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

    private void requestPayBlockList(String paper) {
        Map<String, String> map = MethodUtils.getImeiMap(this);
        // Reads the wallet id from the stored user info, so user info must be present when this
        // runs.
        map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
        map.put("asset_type_code", "000003");// 资产类型
        map.put("pager", paper);
        // Dialog 1 is dismissed by the handler after any 3003 reply.
        new AssetRequestThread(3003, map, mHandler).start();
        showDialog(1);
    }

    private TongbaoHandler mHandler = new TongbaoHandler(this) {

        @Override
        public void handleTongbaoMessage(Message msg) {
            if (msg.what == 3003) {
                switch (msg.arg1) {
                    case 0:

                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            MethodUtils.myLog("卡券列表", ret);
                            try {
                                JSONObject object = new JSONObject(ret);
                                if (paper == 1) {
                                    // On page 1 the "asset_list" string becomes the new list. If
                                    // the parse gives null, no new adapter is made and the list
                                    // visibility is left as it was.
                                    datalist = new Gson().fromJson(object.optString("asset_list"), new TypeToken<List<CardAssetInfo>>() {
                                    }.getType());
                                    if (datalist != null) {
                                        adapter = new BlockAssetAdapter(PayBlockActivity.this, datalist);
                                        lv_bank.setVisibility(View.VISIBLE);
                                        lv_bank.setAdapter(adapter);
                                    }
                                    mXRefreshView.stopRefresh();
                                } else if (paper > 1) {
                                    // Later pages overwrite datalist, so it holds only the latest
                                    // page. The size check below therefore looks at that page: 20
                                    // items keep load-more on, and 7 turn it off.
                                    datalist = new Gson().fromJson(object.optString("asset_list"), new TypeToken<List<CardAssetInfo>>() {
                                    }.getType());
                                    if (datalist != null) {
                                        adapter.addList(datalist);
                                        mXRefreshView.stopLoadMore();
                                    } else {
                                        mXRefreshView.stopLoadMore();
                                    }

                                    mXRefreshView.stopLoadMore();
                                }

                                if (datalist == null || datalist.size() < 20) {
                                    mXRefreshView.setPullLoadEnable(false);
                                } else {
                                    mXRefreshView.setPullLoadEnable(true);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 1:
                        String ret = String.valueOf(msg.obj);
                        try {
                            // Code "651" shows the remote-login tip with the error text; any other
                            // code shows the generic error message.
                            if (new JSONObject(ret).optString("op_ret_code").equals("651")) {
                                PayBlockActivity.this.GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            } else
                                PayBlockActivity.this.toaskErrorMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (paper == 1) {
                            mXRefreshView.stopRefresh();
                        } else if (paper > 1) {
                            // Undoes the increment from onLoadMore. For example, a failed page 2
                            // sets paper back to 1, so the next load-more asks for page 2 again.
                            paper--;
                            mXRefreshView.stopLoadMore();
                        }

                        break;
                    default:
                        break;
                }
                // Runs for both arg1 cases, pairing with showDialog(1) in requestPayBlockList.
                PayBlockActivity.this.dismissDialog(1);
            }

        }
    };

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Both add buttons open the same screen; only add_bank_card logs analytics event "209".
        switch (view.getId()) {
            case R.id.add:
                intent = new Intent();
                intent.setClass(PayBlockActivity.this, AddPayBlockActivity.class);
                startActivity(intent);
                break;
            case R.id.add_bank_card:
                MobclickAgent.onEvent(this, "209");
                Intent intent1 = new Intent();
                intent1.setClass(this, AddPayBlockActivity.class);
                startActivity(intent1);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // There is no load in onCreate. Each return to the screen resets to page 1 and rebuilds
        // the list from the start.
        paper = 1;
        requestPayBlockList("" + paper);
        MobclickAgent.onPageStart("卡劵");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page tracking started in onResume under the same name.
        MobclickAgent.onPageEnd("卡劵");
    }

}

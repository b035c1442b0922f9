/*
 * Shows a paged list of new contact entries fetched from the server, with pull-to-refresh and
 * load-more. Each fetch goes through requestNewData, which starts a ContactRequestThread with
 * request code 7004 and a page number. The reply comes back on mHandler, which replaces the list
 * for page 1 or appends to the adapter for later pages, then turns load-more on or off based on
 * the page size. The paper field is shared by the refresh listener, onResume and the handler, so
 * the handler picks replace or append from its value when the reply arrives.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.adapter.NewFriendsAdapter;
import com.client.guomei.entity.NewContactInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.ContactRequestThread;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新联系人
 */
public class NewFriendsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText search_text;
    private ListView new_friendlist;
    private NewFriendsAdapter adapter;
    private XRefreshView mXRefreshView;
    /**
     * Filled only from page-1 replies. Later pages go straight to the adapter, and this field is
     * not reassigned for them. The remove listener and filterData both read it.
     */
    private List<NewContactInfo> datalist;
    /**
     * Static, so the time outlives this activity instance. It is written on each pull refresh and
     * handed back to the view on the next creation.
     */
    public static long lastRefreshTime;
    /**
     * Current page number, starting at 1. It is raised before a load-more request and lowered
     * again when a later-page request fails.
     */
    public int paper = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 设置软件盘不自动弹出
        // Sets the title from string resources first; getWordFromGloble, called from initview, may
        // then replace it with configured texts.
        getCustomTitle().setTitleBar(getString(R.string.newfriend), null).setBackButton(getString(R.string.back), true, this);
        initview();
        // Only sets up the view and its listener. The first data load comes from onResume through
        // initdata.
        refreshListView();

    }

    private void initview() {
        findViewById(R.id.search).setOnClickListener(this);
        mXRefreshView = (XRefreshView) findViewById(R.id.custom_view);
        new_friendlist = (ListView) findViewById(R.id.new_friendlist);
        findViewById(R.id.add_friend).setOnClickListener(this);
        getWordFromGloble();
    }

    /**
     * Does nothing when no Word config is present, leaving the resource-based title set in
     * onCreate.
     */
    public void getWordFromGloble() {
        Word word = MainApplication.app.getGlobleConfigBeanWord();
        if (word!=null){
            getCustomTitle().setTitleBar(word.getAddFriend_newFriend(), null).setBackButton(word.getMain_fanhui(), true, this);
        }
    }

    private void refreshListView() {
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.restoreLastRefreshTime(lastRefreshTime);
        // Automatic refresh is off because onResume already requests page 1 on every return to the
        // screen.
        mXRefreshView.setAutoRefresh(false);
        //refresh数据时刷新
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the handler rebuild the adapter instead of appending.
                paper = 1;
                requestNewData("" + paper);
                lastRefreshTime = mXRefreshView.getLastRefreshTime();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // The page is advanced before the request is sent. On failure the handler steps it
                // back, so the same page is asked for again next time.
                paper++;
                requestNewData("" + paper);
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

    /**
     * Called from each onResume. Any pages loaded earlier are dropped, because the page-1 reply
     * builds a new adapter.
     */
    private void initdata() {
        paper = 1;
        requestNewData("" + paper);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled. It opens MainActivity and returns true, so the
        // default back handling is skipped.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The parameter shadows the field and is sent as "pager" on top of the map from getImeiMap.
     * Dialog 3 is dismissed by the handler after any 7004 reply.
     */
    private void requestNewData(String paper) {
        Map<String, String> map = MethodUtils.getImeiMap(NewFriendsActivity.this);
        map.put("pager", paper);
        new ContactRequestThread(7004, map, mHandler).start();
        showDialog(3);
    }

    private TongbaoHandler mHandler = new TongbaoHandler(this) {

        @Override
        public void handleTongbaoMessage(Message msg) {
            // An arg1 of 0 carries a list reply and 1 an error reply. Replies with other what
            // codes are ignored, dialog included.
            if (msg.what == 7004) {
                switch (msg.arg1) {
                    case 0:

                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            MethodUtils.myLog("获取新的朋友信息", ret);
                            try {
                                JSONObject object = new JSONObject(ret);
                                List<NewContactInfo> page = null;
                                if (paper == 1) {
                                    // The list is read from the "contector_list" string. A null
                                    // parse is turned into an empty list, so an adapter always
                                    // exists before setRemoveMessageListener is called below.
                                    datalist = new Gson().fromJson(object.optString("contector_list"), new TypeToken<List<NewContactInfo>>() {
                                    }.getType());
                                    if (datalist == null) {
                                        datalist = new ArrayList<NewContactInfo>();
                                    }
                                    page = datalist;
                                    if (datalist != null) {
                                        adapter = new NewFriendsAdapter(NewFriendsActivity.this, datalist);
                                        new_friendlist.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                    mXRefreshView.stopRefresh();
                                } else if (paper > 1) {
                                    // Later pages are appended through addList, and load-more is
                                    // stopped whether or not the parse gave a list.
                                    page = new Gson().fromJson(object.optString("contector_list"), new TypeToken<List<NewContactInfo>>() {
                                    }.getType());
                                    if (page != null) {
                                        adapter.addList(page);
                                        mXRefreshView.stopLoadMore();
                                    } else {
                                        mXRefreshView.stopLoadMore();
                                    }

                                    mXRefreshView.stopLoadMore();
                                }

                                // A page with fewer than 20 items is taken as the last one. For
                                // example, 13 items turns pull-to-load off and 20 keeps it on.
                                // The check uses the page just received.
                                if (page == null || page.size() < 20) {
                                    mXRefreshView.setPullLoadEnable(false);
                                } else {
                                    mXRefreshView.setPullLoadEnable(true);
                                }

                                //删除消息
                                adapter.setRemoveMessageListener(new NewFriendsAdapter.RemoveMessageListener() {
                                    @Override
                                    public void onRemoveMessage(String remove) {
                                        // Compares the removed id with each entry's message id,
                                        // drops the entries that match from datalist, then
                                        // refreshes the adapter.
                                        for (int i = 0; i < datalist.size(); i++) {
                                            if (remove.equals(datalist.get(i).getMessage_id())) {
                                                MethodUtils.myLog("删除消息id", datalist.get(i).getMessage_id());
                                                datalist.remove(i);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        adapter.closeAllExcept(null);

                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // A reply with op_ret_code "651" gets the remote-login tip built from the
                    // error text. Any other code goes to the generic error toast.
                    case 1:
                        String ret = String.valueOf(msg.obj);
                        try {
                            if (new JSONObject(ret).optString("op_ret_code").equals("651")) {
                                NewFriendsActivity.this.GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            } else
                                NewFriendsActivity.this.toaskErrorMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (paper == 1) {
                            mXRefreshView.stopRefresh();
                        } else if (paper > 1) {
                            mXRefreshView.stopLoadMore();
                            // Undoes the increment from onLoadMore. For example, a failed page 3
                            // sets paper back to 2, so the next load-more asks for page 3 again.
                            paper--;
                        }

                        break;
                    default:
                        break;
                }
                // Runs for both arg1 cases, pairing with showDialog(3) in requestNewData.
                NewFriendsActivity.this.dismissDialog(3);
            }

        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 and starts analytics page tracking, which onPause ends under the same
        // page name.
        initdata();
        MobclickAgent.onPageStart("新联系人");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("新联系人");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_friend:
                Intent intent1 = new Intent();
                intent1.setClass(NewFriendsActivity.this, AddFriendActivity.class);
                startActivity(intent1);
                break;
            case R.id.search:
                Intent intent2 = new Intent();
                intent2.setClass(NewFriendsActivity.this, SearchFriendResultActivity.class);
                startActivity(intent2);
                break;
            case R.id.head_TitleBackBtn:
                Intent fanhui = new Intent();
                fanhui.setClass(NewFriendsActivity.this, MainActivity.class);
                MethodUtils.myLog("fanhui l  ");
                startActivity(fanhui);
            default:
                break;
        }
    }

    /**
     * 根据输入框输入值的改变来过滤搜索
     */
    private void filterData(String filterStr) {
        // An empty filter passes datalist itself. Otherwise a new list is built of entries whose
        // nick name contains the filter, which is case-sensitive: "an" keeps "Dan" but not "Ann".
        // When datalist is null, the adapter is left unchanged.
        List<NewContactInfo> filterDateList = new ArrayList<NewContactInfo>();

        if (datalist != null) {
            if (TextUtils.isEmpty(filterStr)) {
                filterDateList = datalist;
            } else {
                filterDateList.clear();
                for (NewContactInfo sortModel : datalist) {
                    String name = sortModel.getNick_name();
                    if (name.contains(filterStr)) {
                        filterDateList.add(sortModel);
                    }
                }
            }

            adapter.updateListView(filterDateList);
        }

    }

}

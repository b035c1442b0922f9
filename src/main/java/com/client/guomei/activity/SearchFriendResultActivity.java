/*
 * Searches contacts by keyword and lists the matches. The keyword arrives in the search intent
 * extra, and a search starts at once if it is non-empty; later searches start from the keyboard
 * search action or the search icon, both refusing empty text with a toast. requestMyContactors
 * sends the keyword on a ContactRequestThread and shows a dialog; mHandler receives the 7001
 * reply, turns contector_list into ContactInfo entries for the list and closes the dialog. Tapping
 * an entry opens AddFrinendDetailsActivity for that contact.
 */
package com.client.guomei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.client.guomei.R;
import com.client.guomei.adapter.SearchFriendsAdapter;
import com.client.guomei.entity.ContactInfo;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.ContactRequestThread;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索好友结果
 */
public class SearchFriendResultActivity extends BaseFragmentActivity implements View.OnClickListener {
	private EditText search_text;
	private ImageView clearButton;
	private ImageView search;
	private TextView cancel;
	private ListView search_friend_list;
	ArrayAdapter<String> adapter2;
	/**
	 * Last parsed search result, replaced on every successful reply.
	 */
	private List<ContactInfo> datalist;
	private SearchFriendsAdapter adapter;
	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			// Only 7001 replies are handled: arg1 0 is a result and 1 an error.
			if (msg.what == 7001) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.myLog("zsdwdfsf" + msg.obj.toString());
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						JSONObject object;
						try {
							object = new JSONObject(ret);
							datalist = new Gson().fromJson(
									object.optString("contector_list"),
									new TypeToken<List<ContactInfo>>() {
									}.getType());
							// The adapter is rebuilt only when parsing gives a non-null list.
							if (datalist != null) {
								adapter = new SearchFriendsAdapter(
										SearchFriendResultActivity.this,
										datalist);
								search_friend_list.setAdapter(adapter);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						search_friend_list.setAdapter(adapter);
					}
					break;

				case 1:
					String ret = String.valueOf(msg.obj);
					JSONObject obj;
					try {
						obj = new JSONObject(ret);
						// 651 goes to GetRemoteLogintip; other error replies go to
						// toaskErrorMessage.
						if (obj.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				default:
					break;
				}
				// Closes the dialog from requestMyContactors whatever arg1 was.
				dismissDialog(1);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_friend_result);
		intiview();
		// The first search runs automatically only when the intent supplied a keyword.
		if (!search_text.getText().toString().equals("")) {
			requestMyContactors();
		}
	}

	private void intiview() {
		search_text = (EditText) findViewById(R.id.search_text);
		search_text.setText(getIntent().getStringExtra("search"));
		clearButton = (ImageView) findViewById(R.id.xxx);
		clearButton.setOnClickListener(this);
		search = (ImageView) findViewById(R.id.search);
		search.setOnClickListener(this);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning true consumes the search action after the keyboard is hidden; any
				// other action returns false and gets default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					if (search_text.getText().toString().equals("")) {
						MethodUtils.myToast(SearchFriendResultActivity.this,
								getString(R.string.Please_enter_the_search_content));
					} else{
						requestMyContactors();
					}
					return true;
				}
				return false;
			}
		});

		search_friend_list = (ListView) findViewById(R.id.search_friend_list);
		search_friend_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// The details screen receives pay_type 9 and the tapped contact's
						// user_unique_code; position indexes the adapter built from the latest
						// result.
						intent.putExtra("pay_type", 9);
						intent.putExtra("user_unique_code",((ContactInfo) adapter.getItem(position)).getUser_unique_code());
						intent.setClass(SearchFriendResultActivity.this,
								AddFrinendDetailsActivity.class);
						startActivity(intent);

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xxx:
			search_text.setText("");
			break;
		case R.id.search:
			if (search_text.getText().toString().equals("")) {
				MethodUtils.myToast(SearchFriendResultActivity.this,
						getString(R.string.Please_enter_the_search_content));
			} else
				requestMyContactors();
			break;
		case R.id.cancel:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("搜索联系人结果");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜索联系人结果");
	}
	private void requestMyContactors() {
		Map<String, String> map = MethodUtils
				.getImeiMap(getApplicationContext());

		// The keyword is sent as typed, without trimming, so a string of spaces still runs a
		// search.
		map.put("contact_keywords", search_text.getText().toString());

		// 构造线程
		ContactRequestThread requestThread = new ContactRequestThread(7001,
				map, mHandler);
		// 开启线程
		requestThread.start();
		// Shown after the thread starts; the 7001 branch of mHandler closes it.
		showDialog(1);
	}

}

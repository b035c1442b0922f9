/*
 * Shows the contact list with an alphabet side bar, a nickname search box, and entries that open
 * the add-friend and new-friend screens. A request with code 7002 goes out on creation and again
 * on every resume. mHandler's 7002 branch parses contector_list into datalist, sorts it with
 * pinyinComparator, installs a new adapter and reapplies the current search text. filterData
 * narrows datalist into the adapter, the side bar scrolls to the adapter's section position, and
 * tapping a row opens the details screen for that contact's user_unique_code. The loading overlay
 * shown in initdata is hidden once a 7002 reply is handled.
 */
package com.client.guomei.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.activity.AddFriendActivity;
import com.client.guomei.activity.AddFrinendDetailsActivity;
import com.client.guomei.activity.NewFriendsActivity;
import com.client.guomei.adapter.ContactsAdapter;
import com.client.guomei.entity.ContactInfo;
import com.client.guomei.entity.Icon;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.ContactRequestThread;
import com.client.guomei.view.CharacterParser;
import com.client.guomei.view.CustomTitle;
import com.client.guomei.view.PinyinComparator;
import com.client.guomei.view.SideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsFragment extends BaseFragment implements View.OnClickListener {

	private ListView list_my_mentor;
	private SideBar sideBar;
	private ImageView img_new_friend;
	private FrameLayout search_bar;
	private EditText search;
	private TextView newfriend;
	private FrameLayout dialog_watting;
	private ContactsAdapter adapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	/**
	 * Full sorted list from the last parsed reply. It is null before the first one, which makes
	 * filterData do nothing.
	 */
	private List<ContactInfo> datalist;
	private AnimationDrawable animationDrawable;
	private ImageView tip_img;
	/**
	 * Used only for the remote new-friend icon: cached in memory and on disk, with EXIF
	 * orientation applied.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();
	/**
	 * Written to the saved-state bundle and read back under the key isDialogShowing.
	 */
	private boolean isDialogShowing = false;
	private CustomTitle customTitle;
	public ContactsFragment() {

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because initdata writes to customTitle, newfriend,
		// img_new_friend and dialog_watting, which initView looks up.
		initView();
		initdata();
		// mHandler is built while the fragment object is constructed, so it is handed the activity
		// here, once one exists.
		if (mHandler != null) {
			mHandler.setActivity(getBaseActivity());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so no container applies the root's layout_ attributes; the lint
		// warning about that is suppressed above.
		View view = inflater.inflate(R.layout.fragment_contacts, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes contacts each time the page becomes visible again, such as after returning
		// from the add-friend or new-friend screens.
		requestGetMyContactor();
		MobclickAgent.onPageStart("联系人");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("联系人");
	}

	private void initView() {
		View titleView = getView().findViewById(R.id.layout_custom_title);
		characterParser = CharacterParser.getInstance();
		customTitle = new CustomTitle(getBaseActivity(), titleView);
		customTitle.hideBackButton().setTitleBar(
				getString(R.string.contacts), null);

		getView().findViewById(R.id.new_friend).setOnClickListener(this);
		getView().findViewById(R.id.add_friend).setOnClickListener(this);
		dialog_watting = (FrameLayout) getView().findViewById(
				R.id.dialog_watting);
		tip_img = (ImageView) getView().findViewById(R.id.mprogressbar);
		// The drawable must be set before the cast to AnimationDrawable below; a resource of
		// another type here would make that cast throw.
		tip_img.setImageResource(R.drawable.frame_anim_list_loading_tiny);
		animationDrawable = (AnimationDrawable) tip_img
				.getDrawable();
		animationDrawable.start();
		list_my_mentor = (ListView) getView().findViewById(R.id.list_my_mentor);
		search = (EditText) getView().findViewById(R.id.search);
		search_bar = (FrameLayout) getView().findViewById(R.id.search_bar);
		newfriend = (TextView) getView().findViewById(R.id.newfriend);
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filters on every keystroke. Before the first reply datalist is null, so typing
				// changes nothing.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		img_new_friend = (ImageView) getView()
				.findViewById(R.id.img_new_friend);
		// Local default image, replaced in initdata when a remote icon is configured.
		img_new_friend.setImageResource(ButtonQuFenClass.NEWFRIEND_IV);
		sideBar = (SideBar) getView().findViewById(R.id.sidebar);

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The side bar can be touched before the first reply arrives, when no adapter
				// exists yet.
				if (adapter == null)
					return;
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A value of -1 means no contact falls under that letter, so the list stays where
				// it is.
				if (position != -1) {
					list_my_mentor.setSelection(position);
				}
			}
		});

		list_my_mentor
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("pay_type", 6);
						// The contact is read from the adapter rather than datalist, so the
						// position is looked up in whatever list the adapter currently shows after
						// a search. pay_type 6 is sent along with the code.
						intent.putExtra("user_unique_code",
								((ContactInfo) adapter.getItem(position))
										.getUser_unique_code());
						MethodUtils.startActivity(
								getActivity(),
								AddFrinendDetailsActivity.class, intent);
					}
				});
	}

	private void initdata() {
		// Configured text, when present, replaces the string-resource title set in initView and
		// the new-friend label.
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			customTitle.hideBackButton().setTitleBar(
					word.getAddressBook_title(), null);
			newfriend.setText(word.getAddFriend_newFriend());
		}

		Icon icon = MainApplication.app.getGlobleConfigBeanIcon();
		if (icon != null) {
			// Loads the configured icon URL over the local image set in initView.
			ImageLoader.getInstance().displayImage(icon.getNewfriends(),
					img_new_friend, options);
		}

		// The overlay stays visible until mHandler handles a 7002 reply.
		dialog_watting.setVisibility(View.VISIBLE);
		requestGetMyContactor();
	}

	@SuppressWarnings("deprecation")
	private void requestGetMyContactor() {
		// The device-id map from getImeiMap is the only parameter passed. 7002 is both the request
		// code here and the msg.what value mHandler matches.
		Map<String, String> map = MethodUtils.getImeiMap(getActivity());
		new ContactRequestThread(7002, map, mHandler).start();
	}

	private TongbaoHandler mHandler = new TongbaoHandler(getBaseActivity()) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			if (msg.what == 7002) {
				// arg1 0 carries a reply to parse for contacts and arg1 1 carries an error reply.
				// Any other value only hides the overlay.
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("获得我的联系人", ret);
						try {
							JSONObject object = new JSONObject(ret);

							// optString gives an empty string when contector_list is absent, and
							// Gson returns null for empty input. In that case datalist becomes
							// null and the adapter already installed stays in place.
							datalist = new Gson()
									.fromJson(
											object.optString("contector_list"),
											new TypeToken<List<ContactInfo>>() {
											}.getType());
							if (datalist != null) {
								// 根据a-z进行排序源数据
								Collections.sort(datalist, pinyinComparator);
								// A fresh adapter is built, then the text still in the search box
								// is applied to it again.
								adapter = new ContactsAdapter(getActivity(),
										datalist);
								list_my_mentor.setAdapter(adapter);
								filterData(search.getText().toString());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					// A null obj becomes the text "null", which JSONObject rejects with a
					// JSONException caught below, so no tip is shown.
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject ob = new JSONObject(ret);
						String error_code = ob.optString("op_ret_code");
						// optString returns an empty string, not null, for a missing op_ret_code,
						// so equals is always called on a non-null value. Code "651" sends the
						// error text to GetRemoteLogintip instead of a toast.
						if (error_code.equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							String tip = MethodUtils.getErrText(msg.obj);
							// Blank error text produces no toast.
							if (!MethodUtils.isEmpty(tip)) {
								MethodUtils.myToast(getContext(), tip);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
				// Runs after every arg1 case, including the JSON errors caught above, so the
				// overlay is hidden whether or not the reply parsed.
				dialog_watting.setVisibility(View.GONE);
			}

		}

	};

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.add_friend:
			intent.setClass(getActivity(), AddFriendActivity.class);
			startActivity(intent);
			break;
		case R.id.new_friend:
			intent.setClass(getActivity(), NewFriendsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved under the same key that restoredFragmentState reads back.
		outState.putBoolean("isDialogShowing", isDialogShowing);
	}

	@Override
	public void restoredFragmentState(Bundle savedInstanceState) {
		isDialogShowing = savedInstanceState.getBoolean("isDialogShowing");
	}

	// 用户名称搜索
	private void filterData(String filterStr) {
		// A new list is filled only for a non-empty filter. For an empty one the variable points
		// at datalist itself, so the sort below reorders datalist in place.
		List<ContactInfo> filterDateList = new ArrayList<ContactInfo>();
		if (datalist != null) {
			if (TextUtils.isEmpty(filterStr)) {
				filterDateList = datalist;
			} else {
				filterDateList.clear();
				for (ContactInfo sortModel : datalist) {
					String name = sortModel.getNick_name();
					// Case-sensitive substring match on nick_name only: with the filter "an",
					// "Zhang" matches but "ANNA" does not.
					if (name.contains(filterStr)) {
						filterDateList.add(sortModel);
					}
				}
			}
			// 根据a-z进行排序
			Collections.sort(filterDateList, pinyinComparator);
			// The adapter gets the narrowed list while datalist keeps every contact, so clearing
			// the search brings all of them back.
			adapter.updateListView(filterDateList);
		}
	}

}

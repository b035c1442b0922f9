/*
 * Shows the user's wallet: the balance, counts of electronic accounts, bank cards and card
 * vouchers, an app grid and a looping ad banner, with buttons that open recharge, withdraw and
 * asset screens. onCreateView inflates the layout, and onActivityCreated calls initView, which
 * wires the widgets and then calls initdata to fill them from the global config held by
 * MainApplication.app. Every onResume sends request 3002 through AssetRequestThread and shows a
 * waiting overlay. mHandler parses the reply into amount, asset_id, the count labels and
 * isbankcark, then hides the overlay. onClick and onActivityResult read those values to pick the
 * next screen.
 */
package com.client.guomei.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.activity.AddBankCardActivity;
import com.client.guomei.activity.AddPayBlockActivity;
import com.client.guomei.activity.BankCardActivity;
import com.client.guomei.activity.BillActivity;
import com.client.guomei.activity.DrawingsActivity;
import com.client.guomei.activity.ElectornAccountActivity;
import com.client.guomei.activity.PayBlockActivity;
import com.client.guomei.activity.RechargeActivity;
import com.client.guomei.activity.WebActivity;
import com.client.guomei.adapter.AppGridViewAdapter;
import com.client.guomei.entity.ApplicationListBean;
import com.client.guomei.entity.Icon;
import com.client.guomei.entity.PictureListBean;
import com.client.guomei.entity.SlideShowListBean;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.MyGridView;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.view.CustomTitle;
import com.client.guomei.view.cycleviewpager.ADInfo;
import com.client.guomei.view.cycleviewpager.CycleViewPager;
import com.client.guomei.view.cycleviewpager.ViewFactory;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request code used when the withdraw button opens AddBankCardActivity; onActivityResult
	 * matches it to go on to DrawingsActivity once a card has been added.
	 */
	private static final int EXCHANGE_ADD_BANK_CARD = 8976;
	private CustomTitle customTitle;
	private TextView tv_yue, yuE, asset_numbers_electronic,
			asset_numbers_cardvolume, asset_numbers_bankcard,
			tv_moneybag_dianzi, tv_moneybag_yinhangka, tv_moneybag_ka;
	/**
	 * Overlay shown by requestWalletInfo and hidden by mHandler when the 3002 reply arrives.
	 */
	private FrameLayout dialog_watting;
	private ImageView tip_img,yue_img,mongey_bag_dianzi,mongey_bag_yinhangka,mongey_bag_ka;
	private AnimationDrawable animationDrawable;
	private Button btn_rush, btn_drawmoney;
	// 余额
	private String amount;
	// 钱包id
	private String asset_id;
	
	private SlideShowListBean slideShow002;
	private List<PictureListBean> pictureList;
	private CycleViewPager cycleViewPager;
	/**
	 * Banner pages for the pager: initialize pads them with one extra copy at each end, so this
	 * list holds two more entries than infos.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	/**
	 * Image values and link URLs of the ads, kept in parallel so that index i of each list belongs
	 * to the same ad.
	 */
	private List<String> pictureUrlList = new ArrayList<String>();
	private List<String> pictureH5UrlList = new ArrayList<String>();
	private MyGridView gridView;
	private AppGridViewAdapter adapter;
	private List<ApplicationListBean> applicationListBeanList;
	/**
	 * Container of the app grid; initdata makes it visible only when the application list is
	 * non-empty.
	 */
	private View view;
	/**
	 * Written to preferences under Constants.preferences_addCard_symbol before the bank card
	 * button opens AddBankCardActivity.
	 */
	private String symbol = "WalletFragment";
	// 为true时表示尚未绑定银行卡
	private boolean isbankcark = false;
	/**
	 * Options for the remote icon images: cached in memory and on disk, with EXIF orientation
	 * applied.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).build();
	
	private boolean isDialogShowing;
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    outState.putBoolean("isDialogShowing", isDialogShowing);
	} 
	@Override
	public void restoredFragmentState(Bundle savedInstanceState) {
		// Restores the flag that onSaveInstanceState stored under the same key.
		isDialogShowing   = savedInstanceState.getBoolean("isDialogShowing");
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The handler is created as a field initializer, before the fragment is attached to an
		// activity, so its activity is set again here once one exists.
		if(mHandler != null) {
			mHandler.setActivity(getBaseActivity());
		}
		// initView reads widgets through getView(), so it has to run after onCreateView has
		// returned a view.
		initView();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wallent, null);
		// The grid is the only widget found here; all the others are looked up later through
		// getView() in initView.
		gridView = (MyGridView) view.findViewById(R.id.app_gridview);
		return view;
	}

	private void initView() {
		View titleView = getView().findViewById(R.id.layout_custom_title);
		customTitle = new CustomTitle(getBaseActivity(), titleView);

		getView().findViewById(R.id.btn_electorn_account)
				.setOnClickListener(this);
		getView().findViewById(R.id.btn_bank_card).setOnClickListener(this);
		getView().findViewById(R.id.btn_pay_block).setOnClickListener(this);

		dialog_watting = (FrameLayout) getView().findViewById(
				R.id.dialog_watting);
		tip_img = (ImageView) getView().findViewById(R.id.mprogressbar);
		tip_img.setImageResource(R.drawable.frame_anim_list_loading_tiny);
		// The cast only works while the loading resource is an animation list; the animation
		// starts at once, so the spinner is already running whenever the overlay appears.
		animationDrawable = (AnimationDrawable) tip_img.getDrawable();
		animationDrawable.start();
		view=getView().findViewById(R.id.view);

		btn_rush = (Button) getView().findViewById(R.id.btn_rush);
		btn_rush.setOnClickListener(this);
		btn_drawmoney = (Button) getView().findViewById(R.id.btn_drawmoney);
		btn_drawmoney.setOnClickListener(this);

		// Default title texts from resources; initdata replaces them when the global Word config
		// exists.
		customTitle.hideBackButton()
				.setTitleBar(getString(R.string.text_wallet),
						getString(R.string.secure_payment))
				.setRightBtn(getString(R.string.text_bill), this);

		// Looked up through the activity's fragment manager, not this fragment's child manager, so
		// the activity's layout must hold the pager fragment under this id.
		cycleViewPager = (CycleViewPager) getActivity().getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content1);
		cycleViewPager.setmContext(getContext());
		
		tv_yue= (TextView) getView().findViewById(R.id.tv_yue);
		yuE = (TextView) getView().findViewById(R.id.yuE);
		asset_numbers_electronic = (TextView) getView().findViewById(
				R.id.asset_numbers_electronic);
		asset_numbers_cardvolume = (TextView) getView().findViewById(
				R.id.asset_numbers_cardvolume);
		asset_numbers_bankcard = (TextView) getView().findViewById(
				R.id.asset_numbers_bankcard);
		tv_moneybag_dianzi=(TextView) getView().findViewById(R.id.tv_moneybag_dianzi);
		tv_moneybag_yinhangka=(TextView) getView().findViewById(R.id.tv_moneybag_yinhangka);
		tv_moneybag_ka=(TextView) getView().findViewById(R.id.tv_moneybag_ka);
		
		
		yue_img=(ImageView) getView().findViewById(R.id.yue_img);
		mongey_bag_dianzi=(ImageView) getView().findViewById(R.id.mongey_bag_dianzi);
		mongey_bag_yinhangka=(ImageView) getView().findViewById(R.id.mongey_bag_yinhangka);
		mongey_bag_ka=(ImageView) getView().findViewById(R.id.mongey_bag_ka);

		// Built-in icons shown until initdata, if Icon config exists, loads remote images over
		// them.
		yue_img.setImageResource(ButtonQuFenClass.YUE_IV);
		mongey_bag_dianzi.setImageResource(ButtonQuFenClass.ELECTORN_IV);
		mongey_bag_yinhangka.setImageResource(ButtonQuFenClass.BANK_IV);
		mongey_bag_ka.setImageResource(ButtonQuFenClass.EBCKA_IV);
		initdata();
	}

	/**
	 * 视图数据初始化
	 */
	private void initdata() {
		// When no Word config is loaded, the labels keep the texts from the layout and resources.
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word != null) {
			customTitle.hideBackButton()
					.setTitleBar(word.getWallets_title(),
							word.getMainTitleEBC())
					.setRightBtn(word.getWallets_Order(), this);
			tv_yue.setText(word.getWallets_Balance());
			btn_rush.setText(word.getWallets_chongzhis());
			btn_drawmoney.setText(word.getWallets_tixians());
			tv_moneybag_dianzi.setText(word.getWallets_dianzizhanghu());
			tv_moneybag_yinhangka.setText(word.getWallets_bankCard());
			tv_moneybag_ka.setText(word.getWallets_cardAndTicket());
		}

		applicationListBeanList = MainApplication.app
				.getApplicationListBean();
		// With a null or empty list the grid container is hidden; with two entries it shows two
		// cells, each opening WebActivity.
		if (applicationListBeanList != null
				&& applicationListBeanList.size() > 0) {
			view.setVisibility(View.VISIBLE);
			adapter = new AppGridViewAdapter(getActivity(),applicationListBeanList);
			gridView.setAdapter(adapter);
			// Reads the list at click time, so the position maps to the bean at that same index.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent=new Intent();
					intent.setClass(getActivity(), WebActivity.class);
					intent.putExtra("url", applicationListBeanList.get(position).getUrl());
					intent.putExtra("title", applicationListBeanList.get(position).getText());
					startActivity(intent);
				}
			});
		} else {
			view.setVisibility(View.GONE);
		}

		Icon icon = MainApplication.app.getGlobleConfigBeanIcon();
		if (icon != null) {
			ImageLoader.getInstance().displayImage(icon.getBalance(), yue_img, options);
			ImageLoader.getInstance().displayImage(icon.getBankcard(), mongey_bag_yinhangka, options);
			ImageLoader.getInstance().displayImage(icon.getElectronicaccount(), mongey_bag_dianzi, options);
			ImageLoader.getInstance().displayImage(icon.getPrepaidcard(), mongey_bag_ka, options);
		}
		// 初始化广告数据
		slideShow002 = MainApplication.app.getSlideShow002();
		// A missing slide show or an empty picture list hides the pager instead of calling
		// initialize, which needs at least one ad.
		if (slideShow002 != null) {
			if (slideShow002.getPicture_list() != null
					&& slideShow002.getPicture_list().size() != 0) {
				// All four lists are cleared first, so running initdata again does not stack
				// duplicate pages onto the pager.
				pictureUrlList.clear();
				pictureH5UrlList.clear();
				infos.clear();
				views.clear();
				// Fills both lists in the same order; initialize depends on their equal length
				// when it pairs them by index.
				for (int i = 0; i < slideShow002.getPicture_list().size(); i++) {
					pictureUrlList.add(slideShow002.getPicture_list().get(i)
							.getVale());
					
					pictureH5UrlList.add(slideShow002.getPicture_list().get(i)
							.getUrl());
				}
				initialize();
			} else {
				cycleViewPager.hide();
			}
		} else {
			cycleViewPager.hide();
		}

	}

	/**
	 * 请求钱包信息
	 */
	public void requestWalletInfo() {
		// Request 3002 carries the device map from getImeiMap plus the user's wallet id; the
		// handler reacts only to msg.what 3002, so both codes must match.
		Map<String, String> map = MethodUtils.getImeiMap(getActivity());
		// Needs user info to be loaded; a null getUserInfo() throws here.
		map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
		new AssetRequestThread(3002, map, mHandler).start();
		// Made visible after the thread starts; mHandler hides it again when the reply arrives.
		dialog_watting.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sends a fresh request on each resume, so counts and balance update after returning from
		// the add card or withdraw screens.
		requestWalletInfo();
		MobclickAgent.onPageStart("钱包");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("钱包");
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_drawmoney:
			// 判断是否已绑定银行卡
			MobclickAgent.onEvent(getActivity(), "201");
			// isbankcark true means the last reply reported "0" bank cards, so the user adds a
			// card first and the result code continues the flow.
			if (isbankcark) {
				// 没绑定银行卡
				intent.setClass(getBaseActivity(), AddBankCardActivity.class);
				startActivityForResult(intent, EXCHANGE_ADD_BANK_CARD);
			} else {
				// 已绑定银行卡
				intent.putExtra("pay_type", 5);
				intent.putExtra("asset_id", asset_id);
				intent.putExtra("balance", amount);
				MethodUtils.startActivity(getBaseActivity(),
						DrawingsActivity.class, intent);
			}
			break;
		case R.id.btn_rush:
			MobclickAgent.onEvent(getActivity(), "200");
			intent.putExtra("pay_type", 5);
			MethodUtils.startActivity(getBaseActivity(), RechargeActivity.class, intent);
			break;
		case R.id.btn_electorn_account:
			MobclickAgent.onEvent(getActivity(), "202");
			MethodUtils.startActivity(getBaseActivity(), ElectornAccountActivity.class);
			break;
		case R.id.btn_bank_card:
			MobclickAgent.onEvent(getActivity(), "203");
			// Decides by the label text, which mHandler writes as "(" + count + ")"; a count of 0
			// shows "(0)" and leads to adding a card. Before any reply, the label holds the
			// layout's text.
			if (asset_numbers_bankcard.getText().toString().equals("(0)")) {
				DataHelper.getInstance(getActivity()).putString(
						Constants.preferences_addCard_symbol, symbol);
				MethodUtils.startActivity(getBaseActivity(), AddBankCardActivity.class);
			} else {
				MethodUtils.startActivity(getBaseActivity(), BankCardActivity.class);
			}
			break;
		case R.id.btn_pay_block:
			MobclickAgent.onEvent(getActivity(), "204");
			// Same check as for bank cards: the voucher label "(0)" leads to the add screen, and
			// any other text to the list.
			if (asset_numbers_cardvolume.getText().toString().equals("(0)")) {
				MethodUtils.startActivity(getBaseActivity(), AddPayBlockActivity.class);
			} else {
				MethodUtils.startActivity(getBaseActivity(), PayBlockActivity.class);
			}
			break;
		case R.id.head_right_text:
			MethodUtils.startActivity(getBaseActivity(), BillActivity.class, intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Uses the same extras as the direct withdraw path in onClick, so adding a card continues
		// straight into the withdraw screen.
		Intent intent = new Intent();
		switch (requestCode) {
		case EXCHANGE_ADD_BANK_CARD:
			// A cancelled add-card screen opens nothing; the next onResume refreshes the counts.
			if (resultCode == Activity.RESULT_OK) {
				intent.putExtra("pay_type", 5);
				intent.putExtra("asset_id", asset_id);
				intent.putExtra("balance", amount);
				MethodUtils.startActivity(getBaseActivity(),
						DrawingsActivity.class, intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receives replies from AssetRequestThread: arg1 0 carries the success body in msg.obj, and
	 * arg1 1 carries the failure body.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(getBaseActivity()) {
		@Override
		public void handleTongbaoMessage(Message msg) {
			JSONObject object = null;
			String ret = null;
			if (msg.what == 3002) {
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						ret = String.valueOf(msg.obj);
						MethodUtils.myLog("钱包信息",ret);
						try {
							object = new JSONObject(ret);
							// optString yields "" when the key is missing, so the balance then
							// reads "¥ " with no number.
							amount = object.optString("wallet_remain");
							yuE.setText("¥ " + amount);
							// 钱包id
							asset_id = object.optString("asset_id");
							// getJSONArray throws when asset_list is absent; the catch below then
							// leaves amount and asset_id set but the count labels unchanged.
							JSONArray asset_list = object.getJSONArray("asset_list");
							int numberOfItemsInResp = asset_list.length();
							// Each entry is matched by its type code. For example,
							// {"asset_type_code":"000002","asset_numbers":"0"} sets the bank label
							// to "(0)" and isbankcark to true.
							for (int i = 0; i < numberOfItemsInResp; i++) {
								// 电子账户
								if (asset_list.getJSONObject(i).optString("asset_type_code").equals("000001")) {
									asset_numbers_electronic.setText("("+ asset_list.getJSONObject(i).optString("asset_numbers")+ ")");
								} 
								// 银行卡
								if (asset_list.getJSONObject(i).optString("asset_type_code").equals("000002")) {
									asset_numbers_bankcard.setText("("+ asset_list.getJSONObject(i).optString("asset_numbers")+ ")");
									if (asset_list.getJSONObject(i).optString("asset_numbers").equals("0")) {
										isbankcark = true;
									} else {
										isbankcark = false;
									}
								}
								// 卡券
								if (asset_list.getJSONObject(i).optString("asset_type_code").equals("000003")) {
									asset_numbers_cardvolume.setText("("+ asset_list.getJSONObject(i).optString("asset_numbers")+ ")");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				case 1:
					// The failure body is parsed again as JSON: op_ret_code "651" passes the error
					// text to GetRemoteLogintip, and any other code shows it as a toast when it is
					// non-empty.
					String  fail= String.valueOf(msg.obj);
					try {
						object = new JSONObject(fail);
						if (object.optString("op_ret_code").equals("651")) {
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						}else {
							String err = MethodUtils.getErrText(msg.obj);
							if (!MethodUtils.isEmpty(err)) {
								MethodUtils.myToast(getContext(), err);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:

					break;
				}
				// Runs for every 3002 message whatever arg1 is, including replies whose JSON
				// failed to parse, so the overlay never stays up after a reply.
				dialog_watting.setVisibility(View.GONE);
			}
		}
	};

	
	// 初始化轮播广告
	@SuppressLint("NewApi")
	private void initialize() {
		// Pairs each image value with its link by index into ADInfo objects.
		for (int i = 0; i < pictureUrlList.size(); i++) {
			ADInfo info = new ADInfo();
			info.setContent(pictureUrlList.get(i));
			info.setUrl(pictureH5UrlList.get(i));
			infos.add(info);
		}
		// 将最后一个ImageView添加进来
		views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1)
				.getContent()));
		// With ads a, b and c, views ends up as c, a, b, c, a. The extra copies at both ends let
		// the looping pager wrap from the last ad to the first.
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(),
					infos.get(i).getContent()));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(getActivity(),
				infos.get(0).getContent()));
		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);
		// 加载广告数据
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// 设置轮播
		cycleViewPager.setWheel(true);
		// 设置轮播时间
		cycleViewPager.setTime(2000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}
	
	/**
	 * When cycling, the adapter position includes the leading padded page, so subtracting one
	 * gives the ad index; position 1 becomes ad 0.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				position = position - 1;
			}
		}
	};
	/**
	 * Builds display options with stub, empty-URI and failure images, then a configuration with
	 * lowered thread priority, a single in-memory size per image, MD5 disk file names and LIFO
	 * task order.
	 */
	private void configImageLoader() {

		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.huisededakuang) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.hongsebeijing) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.hongsebeijing) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在磁盘中
				.build();

		// 使用ImageLoaderConfiguration.Builder()创建配置ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
				.defaultDisplayImageOptions(options)  // 将DisplayImageOptions应用于ImageLoaderConfiguration
				.threadPriority(Thread.NORM_PRIORITY - 2)  // 设置线程的优先级
				.denyCacheImageMultipleSizesInMemory()  // 设置同一图片只保存一份缓存到内存中
				.discCacheFileNameGenerator(new Md5FileNameGenerator()) // 使用MD5生成缓存文件名
				.tasksProcessingOrder(QueueProcessingType.LIFO) // 设置图片下载和显示的工作队列排序
				.build();
		// init sets up the ImageLoader singleton that displayImage uses throughout the app, not
		// only in this fragment.
		ImageLoader.getInstance().init(config);
	}
	
}

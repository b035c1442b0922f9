/*
 * Serves as the receive-and-pay home screen. Its two main buttons open the collect and pay
 * screens. A header action checks camera permission, starts a scan and sends the scan result, by
 * its scene code, on to a transfer or add-friend screen. Title text and button images start from
 * app resources and are replaced by global config values when those exist. initView must run
 * before initdata, since initdata writes into the title and views that initView looks up; both run
 * in onActivityCreated, once the view exists.
 */
package com.client.guomei.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.activity.AddFrinendDetailsActivity;
import com.client.guomei.activity.CollectMoneyActivity;
import com.client.guomei.activity.PayforActivity;
import com.client.guomei.activity.PermissionsActivity;
import com.client.guomei.activity.ScanActivity;
import com.client.guomei.activity.TransferActivity;
import com.client.guomei.entity.Icon;
import com.client.guomei.entity.PayeeInfo;
import com.client.guomei.entity.UserInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.PermissionsChecker;
import com.client.guomei.view.CustomTitle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class MoneyFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Kept across recreation only through onSaveInstanceState and restoredFragmentState, under the
	 * same bundle key.
	 */
	private boolean isDialogShowing;
	public static final int PERMISSIONS_DENIED = 102;
    private static final int PERMISSIONS_GRANTED = 101; // 权限授权
    private PermissionsChecker mPermissionsChecker;
    /**
     * One array is used both to test for missing permissions and to ask for them, so adding a
     * permission here covers both steps.
     */
    static final String[] PERMISSIONS =new String[]{Manifest.permission.CAMERA};
    /**
     * These request codes pick the branch in onActivityResult, so each must stay distinct.
     */
    private static final int REQUEST_CAMERA = 100;
	private static final int REQUEST_SCAN = 1001;
	private static final int REQUEST_TRANSFER = 1002;
	private static final int REQUEST_ADDFRIEND = 1003;
	
    private LinearLayout head_right_text1;
    
    private ImageView shoukuan_iv,fukuan_iv;
    
	private CustomTitle customTitle;
	private ImageButton head_RightIcon;
	private TextView I_want_to_register,saoyisao;
	
	//缓存图片
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheOnDisk(true)
			// 加载图片时会在内存和磁盘中加载缓存
			.cacheInMemory(true).considerExifParams(true)
			.build();
	
    @Override  
    public void onSaveInstanceState(Bundle bundle){  
        // The key string must match the one read in restoredFragmentState, or the flag comes back
        // false.
        bundle.putBoolean("isDialogShowing", isDialogShowing);  
    }  
	    
    @Override  
    public void restoredFragmentState(Bundle savedInstanceState){  
        isDialogShowing = savedInstanceState.getBoolean("isDialogShowing");  
    }  
	    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is non-null by this point, which the findViewById calls in initView rely on.
		initView();
		initdata();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent (hence the lint suppression) means the root's layout params
		// are not resolved against the container.
		View view = inflater.inflate(R.layout.fragment_money, null);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收付款");
	}

	private void initView() {
		//检查相机权限
		mPermissionsChecker =new PermissionsChecker(getActivity());
		
		View layout_custom_title_view = getView().findViewById(R.id.layout_custom_title);
		customTitle = new CustomTitle(getBaseActivity(),layout_custom_title_view);
		layout_custom_title_view.setBackgroundColor(getResources().getColor(R.color.bg_white));
		
		getView().findViewById(R.id.btn_collect_money).setOnClickListener(this);
		getView().findViewById(R.id.btn_pay_money).setOnClickListener(this);
		
		//设置按钮背景
		shoukuan_iv = (ImageView) getView().findViewById(R.id.shoukuan_iv);
		fukuan_iv = (ImageView) getView().findViewById(R.id.fukuan_iv);
		
		// These resource images are the defaults; initdata may replace them with images loaded
		// from config URLs.
		shoukuan_iv.setImageResource(ButtonQuFenClass.SHOUKUAN_IV);
		fukuan_iv.setImageResource(ButtonQuFenClass.FUKUAN_IV);
		
		// This sets the default title from string resources; initdata sets it again from config
		// text when a Word is available.
		customTitle.hideBackButton()
		.changeTitleColor(R.color.text_color)
		.setTitleBar(getString(R.string.app_name),
		getString(R.string.secure_payment));
		
	    head_right_text1 = (LinearLayout) getView().findViewById(R.id.head_right_text1);
	    head_right_text1.setOnClickListener(this);
	    saoyisao = (TextView) getView().findViewById(R.id.saoyisao);
	    I_want_to_register = (TextView) getView().findViewById(R.id.I_want_to_register);
	}
	
	private void initdata(){
		Word word =MainApplication.app.getGlobleConfigBeanWord();
		// With no config Word, the resource title and the layout's own scan label stay.
		if(word != null){
			customTitle.hideBackButton()
			.changeTitleColor(R.color.text_color)
			.setTitleBar(word.getHome_title(),
			word.getMainTitleEBC());
			saoyisao.setText(word.getAddFriend_saoyisao());
		}
		
		Icon icon = MainApplication.app.getGlobleConfigBeanIcon();
		if(icon != null){
			// ImageLoader fills the views asynchronously, caching each image in memory and on disk
			// per options.
			ImageLoader.getInstance().displayImage(icon.getReceive(), shoukuan_iv, options);
			ImageLoader.getInstance().displayImage(icon.getPay(), fukuan_iv, options);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("收付款"); //统计页面
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_collect_money:
			// Each button sends its own analytics event id before opening its screen.
			MobclickAgent.onEvent(getActivity(), "100");
			MethodUtils.startActivity(getBaseActivity(), CollectMoneyActivity.class);
			break;
		case R.id.btn_pay_money:
			MobclickAgent.onEvent(getActivity(), "101");
			MethodUtils.startActivity(getBaseActivity(), PayforActivity.class);
			break;
		case R.id.head_right_text1:
			// When the camera permission is missing, the scan is not started here; it is started
			// from onActivityResult only after the permissions screen reports the grant.
			if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
	            startPermissionsActivity();
	        }else{
	        	intent = new Intent();
				intent.setClass(getBaseActivity(), ScanActivity.class);
				startActivityForResult(intent, REQUEST_SCAN);
	        }
			break;
		default:
			break;
		}
	}
	
	private void startPermissionsActivity() {
        // Starting with REQUEST_CAMERA sends the outcome to the REQUEST_CAMERA branch of
        // onActivityResult.
        PermissionsActivity.startActivityForResult(this, REQUEST_CAMERA, PERMISSIONS);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CAMERA:
			// Only result code 101 goes on to the scan; for example, 102 (PERMISSIONS_DENIED)
			// falls through and nothing opens.
			if (resultCode == PERMISSIONS_GRANTED) {
				Intent intent = new Intent();
				intent.setClass(getBaseActivity(), ScanActivity.class);
				startActivityForResult(intent, REQUEST_SCAN);
            }
			break;
		case REQUEST_SCAN:
			if (resultCode == Activity.RESULT_OK) {
				// The scan screen sets a scene code, and the same "scanResult" extra holds a
				// different type for each scene: a PayeeInfo for "01" and a UserInfo for "04".
				String scene = data.getStringExtra("scene");
				if("01".equals(scene)){//转账信息
					PayeeInfo payeeInfo = (PayeeInfo) data.getSerializableExtra("scanResult");
					// A PayeeInfo whose state is anything other than "01" opens no transfer
					// screen.
					if (payeeInfo.getState().equals("01")) {
						Intent intent = new Intent();
						intent.setClass(getBaseActivity(), TransferActivity.class);
						// Each payee field is copied into its own extra, so TransferActivity reads
						// plain values under these keys rather than a PayeeInfo.
						intent.putExtra("wallet_id", payeeInfo.getWallet_id());
						intent.putExtra("asset_id", payeeInfo.getAsset_id());
						intent.putExtra("amount", payeeInfo.getAmount());
						intent.putExtra("currency", payeeInfo.getCurrency());
						intent.putExtra("memo", payeeInfo.getMemo());
						intent.putExtra("nick_name", payeeInfo.getPayee_nick_name());
						intent.putExtra("portrait", payeeInfo.getPayee_portrait());
						intent.putExtra("asset_list", payeeInfo.getPay_way());
						intent.putExtra("pay_type", 17);
						startActivityForResult(intent, REQUEST_TRANSFER);
					}
				}else if("02".equals(scene)){

				}else if("03".equals(scene)){

				}else if("04".equals(scene)){//add信息
					//添加朋友
					UserInfo userInfo = (UserInfo) data.getSerializableExtra("scanResult");
					// Only the scanned user's unique code is passed on; the add-friend screen gets
					// the rest of the details from that code.
					Intent intent = new Intent();
					intent.setClass(getBaseActivity(), AddFrinendDetailsActivity.class);
					intent.putExtra("pay_type", 9);
					intent.putExtra("user_unique_code", userInfo.getUser_unique_code());
					startActivityForResult(intent, REQUEST_ADDFRIEND);
				}else if("05".equals(scene)){

				}
            }
			break;
		// Results returning from the transfer and add-friend screens are received but cause no
		// action here.
		case REQUEST_TRANSFER:
			break;
		case REQUEST_ADDFRIEND:
			break;
		default:
			break;
		}
		
		
	}
	
	
}

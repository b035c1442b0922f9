/*
 * Shows the two photos of an identity card and submits them for real-name certification. When
 * started from IdentityCertificationActivity, both bitmaps arrive as intent extras and are
 * uploaded as a chain: the success reply for the first upload stores its file address, and only
 * then does the second upload start. From any other caller, both photos are loaded from the
 * addresses held in the user info. The confirm button sends both addresses and customer fields
 * read from DataHelper. The shared handler routes every reply by its what code, and each request
 * shows dialog 1.
 */
package com.client.guomei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.BitmapUtil;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.CommonRequestThread;
import com.client.guomei.utils.network.MyRequestThread;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传身份证照Activity
 *
 */
public class UploadIdcardActivity extends BaseFragmentActivity implements View.OnClickListener
{
	/** 上下文Context */
	private Context mContext = UploadIdcardActivity.this;
	/**
	 * iv_zhengmian displays the photo sent as idcard_pic_front, and iv_fanmian the one sent as
	 * idcard_pic_back.
	 */
	private ImageView iv_zhengmian;
	private ImageView iv_fanmian;
	private Button finish;
	private Button btn_recamera;
	
	/**
	 * bitmap2 must stay held after the first upload starts, because the handler passes it to the
	 * second upload once the first reply arrives.
	 */
	private Bitmap bitmap1;
	private Bitmap bitmap2;
	
	
	/**
	 * These are server addresses of the two photos. They come either from the user info or from
	 * the file_addr field of each upload reply, and the confirm button refuses to submit while
	 * either is empty.
	 */
	private String urlBitmap1;
	private String urlBitmap2;
	/**
	 * The name of the launching screen, which selects the upload path or the view path in
	 * initData.
	 */
	private String from;
	private String getCustomerName;// 客户真实姓名
	private String getCertCode;// 身份证号码
	private String getBankCardNumber;// 银行卡号
	private String getBankCardPhone;// 银行卡绑定手机号
	/**
	 * An empty asset id selects requestCertification_nophone and any other value selects
	 * requestCertification; the preference read defaults it to empty.
	 */
	private String getAssetId;
	
	/**
	 * Both photo loads share these options: the disk and memory caches are enabled, and EXIF
	 * parameters are considered when decoding.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
									.cacheOnDisk(true)
									.cacheInMemory(true)
									.considerExifParams(true)
									.build();
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_idcard);
        // This title is replaced at the end of initData whenever the global config word table is
        // available.
        getCustomTitle().setTitleBar(getString(R.string.upload_idcard), null).setBackButton(getString(R.string.back), true, null);

        // initView must run first, because initData writes to the buttons and image views it looks
        // up.
        initView();
        initData();
    }

	/**
	 * 初始化界面
	 */
	public void initView() 
	{
		iv_zhengmian = (ImageView) findViewById(R.id.iv_zhengmian);
		iv_fanmian = (ImageView) findViewById(R.id.iv_fanmian);
		finish = (Button) findViewById(R.id.btn_sure_finish);
		btn_recamera = (Button) findViewById(R.id.btn_recamera);
		
		finish.setOnClickListener(this);
		btn_recamera.setOnClickListener(this);

	}
	/**
	 * 初始化数据
	 */
	private void initData() 
	{
		from = getIntent().getStringExtra("from");
		if(from.equals("IdentityCertificationActivity"))
		{
			finish.setText(getString(R.string.sure_or_upload));
			btn_recamera.setVisibility(View.GONE);
			
			// Both bitmaps are read now: the front one is uploaded at once, and the back one waits
			// for the front reply.
			bitmap1 =getIntent().getParcelableExtra("idcard_pic_front");
			bitmap2 =getIntent().getParcelableExtra("idcard_pic_back");
			iv_zhengmian.setImageBitmap(bitmap1);
			iv_fanmian.setImageBitmap(bitmap2);
			
			/** 上传身份证正面照 */
			requestUploadIdCard_Front("正面照", bitmap1);
		}else{
			finish.setText(getString(R.string.use_now));
			btn_recamera.setVisibility(View.VISIBLE);
			
			// On the view path nothing is uploaded, so these stored addresses are submitted
			// unchanged if the user confirms.
			urlBitmap1 =MainApplication.app.getUserInfo().getIdcard_pic_front();
			urlBitmap2 =MainApplication.app.getUserInfo().getIdcard_pic_back();
			// Dialog 1 opens when the front image starts loading and is closed when the back
			// image completes, fails or is cancelled; the other callbacks leave it as is.
			ImageLoader.getInstance().displayImage(urlBitmap1, iv_zhengmian, options,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					showDialog(1);					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
			
			ImageLoader.getInstance().displayImage(urlBitmap2, iv_fanmian, options,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					dismissDialog(1);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					dismissDialog(1);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					dismissDialog(1);
				}
			});
		}
		
		// Every customer field defaults to an empty string, so a missing preference is sent as ""
		// in the certification map.
		getAssetId =DataHelper.getInstance(mContext).getString(Constants.preferences_customer_asset_id, "");
		getCustomerName =DataHelper.getInstance(mContext).getString(Constants.preferences_customer_name, "");
		getCertCode =DataHelper.getInstance(mContext).getString(Constants.preferences_customer_idcard, "");
		getBankCardNumber =DataHelper.getInstance(mContext).getString(Constants.preferences_customer_bank_card_num, "");
		getBankCardPhone =DataHelper.getInstance(mContext).getString(Constants.preferences_customer_bank_card_phone, "");
		
		// When the word table is loaded, its texts overwrite the title and back label set in
		// onCreate.
		Word word =MainApplication.app.getGlobleConfigBeanWord();
		if(word!= null)
		{
			getCustomTitle().setTitleBar(word.getMys_CheckIDCard(), null).setBackButton(word.getMain_fanhui(), true, null);
		}
	}
	
	@Override
	protected void onResume() {
		// The page start here and the page end in onPause use the same page name so the analytics
		// calls pair up.
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart("提交实名认证");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd("提交实名认证");
	}
	
	
    /**
     * These what codes tag each request thread's reply to mHandler. In each branch, arg1 0 is
     * handled as success and 1 as failure.
     */
    private final int WHAT_UPLOAD_IDCARD_FRONT = 1006;
    private final int WHAT_UPLOAD_IDCARD_BACK = 1005;
    private final int WHAT_REQUEST_CERTSTATUS = 6004;
    
	/**
	 * Handler
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(UploadIdcardActivity.this)
	{
		@Override
		public void handleTongbaoMessage(Message msg)
		{
			/* 上传身份证正面照 */
			if (msg.what == WHAT_UPLOAD_IDCARD_FRONT) 
			{
				switch (msg.arg1) 
				{
				// For example, a reply {"file_addr":"x"} sets urlBitmap1 to "x" and starts the
				// back upload. If file_addr is missing, optString gives "", which the confirm
				// check later rejects.
				case 0:
					// 上传身份证照片
					if (msg.obj != null) 
					{
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("上传证件照返回地址", ret);
						try {
							JSONObject js = new JSONObject(ret);
							urlBitmap1 = js.optString("file_addr");
							// 上传身份证反面照
							requestUploadIdCard_Behind("反面照", bitmap2);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				// Failure replies are parsed as JSON too: op_ret_code 651 goes to
				// GetRemoteLogintip with the error text, and any other code goes to
				// toaskErrorMessage.
				case 1:	//请求失败
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject json = new JSONObject(ret);
						String op_ret_code = json.optString("op_ret_code");
						if (op_ret_code.equals("651")) {
							// 是否验证过密码过期和异地登录的,
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only the failure branch closes the dialog here; on success the back upload
					// calls showDialog(1) again.
					dismissDialog(1);
					break;
				}
			}

			/* 上传身份证反面照 */
			if (msg.what == WHAT_UPLOAD_IDCARD_BACK) 
			{
				switch (msg.arg1) 
				{
				case 0:
					// 上传身份证照片
					if (msg.obj != null) 
					{
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("上传证件照返回地址", ret);
						try {
							JSONObject js = new JSONObject(ret);
							// With the back address stored the chain is complete, and submission
							// waits for the confirm button.
							urlBitmap2 = js.optString("file_addr");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				// This uses the same 651 routing as the front-upload failure branch.
				case 1:	//请求失败
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject json = new JSONObject(ret);
						String op_ret_code = json.optString("op_ret_code");
						if (op_ret_code.equals("651")) {
							// 是否验证过密码过期和异地登录的,
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				}
				
				// This sits outside the switch, so every back-upload reply closes the dialog
				// whatever arg1 is.
				dismissDialog(1);
			}
   
			
			/* 提交实名认证 */
			if(msg.what == WHAT_REQUEST_CERTSTATUS)
			{
				switch (msg.arg1) 
				{
				case 0:
					// Success clears the stored asset id, bank card number and bank card phone. It
					// then sets the in-memory customer state to "03" and opens the result screen
					// with that same state.
					if(msg.obj!=null)
					{
						DataHelper.getInstance(mContext).putString(Constants.preferences_customer_asset_id, "");
						DataHelper.getInstance(mContext).putString(Constants.preferences_customer_bank_card_num, "");
						DataHelper.getInstance(mContext).putString(Constants.preferences_customer_bank_card_phone, "");
						MainApplication.app.getUserInfo().setCustomer_state("03");
						
						Intent intent =new Intent(UploadIdcardActivity.this,CertificationResultActivity.class);
						intent.putExtra("from", "UploadIdcardActivity");
						intent.putExtra("customer_state", "03"); 
						startActivity(intent);
					}
					break;
				// This uses the same 651 routing as the upload failure branches.
				case 1:	//请求失败
					String ret = String.valueOf(msg.obj);
					try {
						JSONObject json = new JSONObject(ret);
						String op_ret_code = json.optString("op_ret_code");
						if (op_ret_code.equals("651")) {
							// 是否验证过密码过期和异地登录的,
							GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
						} else {
							toaskErrorMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				
				// Every certification reply closes the dialog, whether it succeeded or failed.
				dismissDialog(1);
			}
		}
	};
    	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.btn_sure_finish:
			MobclickAgent.onEvent(UploadIdcardActivity.this, "629");
			// A photo whose upload failed has no address to certify with.
			if (MethodUtils.isEmpty(urlBitmap1) || MethodUtils.isEmpty(urlBitmap2)) {
				MethodUtils.myToast(UploadIdcardActivity.this, getString(R.string.msg_request_fail));
				break;
			}
			{
				// The else-if tests the exact complement, so exactly one of the two requests is
				// sent.
				if(getAssetId.equals(""))
				{
					/** 提交参数 */
					requestCertification_nophone();
				}else if(!getAssetId.equals(""))
				{
					/** 提交参数 */
					requestCertification();
				}	
			}
			break;
		case R.id.btn_recamera:
			// This screen is not finished here, so it stays on the back stack under the camera
			// screen.
			Intent intent =new Intent();
			intent.setClass(UploadIdcardActivity.this, IdentityCertificationActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 上传身份证正面照
	 *
	 */
	public void requestUploadIdCard_Front(String fileName,Bitmap bitmap)
	{
		Map<String, String> map = MethodUtils.getImeiMap(UploadIdcardActivity.this);
		map.put("scene", "02");
		map.put("file_name", fileName);
		map.put("file_type", "01");
		map.put("file_content", BitmapUtil.Bitmap2StrByBase64(bitmap));
		
		new CommonRequestThread(WHAT_UPLOAD_IDCARD_FRONT, map,mHandler).start();
    	showDialog(1);
	}
	
    /**
     * 上传身份证反面照
     */
    public void requestUploadIdCard_Behind(String fileName,Bitmap bitmap)
    {
    	Map<String, String> map = MethodUtils.getImeiMap(UploadIdcardActivity.this);
		map.put("scene", "02");
		map.put("file_name", fileName);
		map.put("file_type", "01");
		map.put("file_content", BitmapUtil.Bitmap2StrByBase64(bitmap));
		
		new CommonRequestThread(WHAT_UPLOAD_IDCARD_BACK, map,mHandler).start();
    	showDialog(1);
    }
    
   
    /**
     * 发送请求
     * 身份认证，带asset_id
     */
    public void requestCertification()
    {	
    	Map<String, String> map = MethodUtils.getImeiMap(UploadIdcardActivity.this);
    	map.put("customer_name", getCustomerName);			/** 客户姓名  */
    	map.put("cert_code", getCertCode);				/** 身份证号码  */
    	map.put("idcard_pic_front", urlBitmap1);		/** 身份证正面照  */
    	map.put("idcard_pic_back", urlBitmap2);			/** 身份证反面照  */
    	map.put("bank_card_number", getBankCardNumber);		/** 银行卡号  */
    	map.put("mobile", getBankCardPhone);					/** 银行卡绑定手机号码  */
    	map.put("asset_id", getAssetId);					/** 资产方账号，资产方系统中客户唯一标识  */
    	
		new MyRequestThread(WHAT_REQUEST_CERTSTATUS, map,mHandler).start();
    	showDialog(1);	
    }
	
	/**
     * 发送请求
     * 身份认证，没有asset_id
     */
    public void requestCertification_nophone()
    {
    	Map<String, String> map = MethodUtils.getImeiMap(UploadIdcardActivity.this);
    	map.put("customer_name", getCustomerName);			/** 客户姓名  */
    	map.put("cert_code", getCertCode);				/** 身份证号码  */
    	map.put("idcard_pic_front", urlBitmap1);		/** 身份证正面照  */
    	map.put("idcard_pic_back", urlBitmap2);			/** 身份证反面照  */
    	map.put("bank_card_number", getBankCardNumber);		/** 银行卡号  */
    	map.put("mobile", getBankCardPhone);					/** 银行卡绑定手机号码  */
    	
		new MyRequestThread(WHAT_REQUEST_CERTSTATUS, map,mHandler).start();
    	showDialog(1);
    }

}

/*
 * Collects a prepaid card number and looks the account up before moving on to
 * AddPayBlockMessagebActivity. The next button is enabled only while the number field holds text.
 * Pressing it sends request 3008 through AssetRequestThread with asset_type_code "000003", and
 * mHandler passes the returned account_type_code together with the typed number to the next
 * screen. The title's right button opens WebActivity with an explanation title and URL, which
 * initdata takes from the H5 config or from fixed fallbacks.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.H5;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPayBlockActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private Button btn_next;
	private EditText card_number;
	private TextView bing_card;//请绑定本人预付卡。
	private TextView kahao;//卡号。

	/**
	 * Set only in initdata; both stay null when the H5 config exists but its value is empty or
	 * lacks a "|".
	 */
	private String url_yfksm;
	private String title_yfksm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pay_block);
		initView();
		initdata();

	}

	/**
	 * Titles come from resources first; initdata replaces them when the Word config exists.
	 */
	public void initView() {
        getCustomTitle()
                .setTitleBar(getString(R.string.add_pay_block), getString(R.string.secure_payment))
                .setBackButton(getString(R.string.back), true,
                        null).setRightBtn(getString(R.string.explain), this);

		btn_next = (Button) this.findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		findViewById(R.id.btn_camera).setOnClickListener(this);
		card_number = (EditText) findViewById(R.id.card_number);
		// Until the first edit fires the watcher, the next button keeps the state given by the
		// layout.
		card_number.addTextChangedListener(next_TextWatcher);
		
		bing_card = (TextView) findViewById(R.id.bing_card);
		kahao = (TextView) findViewById(R.id.kahao);
	}

	private void initdata() {
        Word word = MainApplication.app.getGlobleConfigBeanWord();
        if(word != null){
        	getCustomTitle()
        	.setTitleBar(word.getPrepaidCard_addPrepaidCard(), word.getMainTitleEBC())
            .setBackButton(word.getMain_fanhui(), true, null)
            .setRightBtn(getString(R.string.explain), this);
        	
        	bing_card.setText(word.getPrepaidCard_prompt());
        	kahao.setText(word.getAddBandCard_CardNum());
        	btn_next.setText(word.getMain_NextButton());
        }
        
        H5 h5 = MainApplication.app.getGlobleConfigBeanH5();
        if(h5 != null){
        	String url_title_yfksm = h5.getH5yfktjyfksm();
    		if (!url_title_yfksm.equals("") && url_title_yfksm.contains("|")) {
    			title_yfksm = url_title_yfksm.substring(0, url_title_yfksm.indexOf("|"));
    			url_yfksm = url_title_yfksm.substring(url_title_yfksm.indexOf("|")+1,url_title_yfksm.length());
    		}
        }else {
              // Without an H5 config, ButtonQuFenClass.isEBC() chooses between empty title and URL
              // and the built-in title and page.
              if (ButtonQuFenClass.isEBC()) {
                  title_yfksm="";
                  url_yfksm="";
              } else {
                  title_yfksm = "添加预付卡说明";
                  url_yfksm = "http://h5.wallet.example/h5/app/add_card_agreement.html";
              }
        }
	}

    private TextWatcher next_TextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text in the field enables next and turns its label white; clearing the field greys
            // it out and disables it, so an empty number cannot be sent from this button.
            if (!card_number.getText().toString().equals("")) {
                btn_next.setTextColor(getResources().getColor(
                        R.color.bg_white));
                btn_next.setEnabled(true);
            } else {
                btn_next.setTextColor(getResources().getColor(
                        R.color.color_c7));
                btn_next.setEnabled(false);
            }
        }
    };

	/**
	 * 获得账户信息
	 * 
	 * @param account_number
	 */
	private void requestGet_account_info(String account_number) {
		Map<String, String> map = MethodUtils.getImeiMap(this);
		map.put("account_number", account_number);
		// The asset type is fixed at "000003"; account_number is the raw field text, not trimmed.
		map.put("asset_type_code", "000003");
		AssetRequestThread mThread = new AssetRequestThread(
				3008, map, mHandler);
		mThread.start();
		showDialog(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("添加卡劵"); // 统计页面
	}

	
	
    private TongbaoHandler mHandler = new TongbaoHandler(this) {
        public void handleTongbaoMessage(Message msg) {
            if (msg.what == 3008) {
                switch (msg.arg1) {
                    case 0:
                        if (msg.obj != null) {
                            MethodUtils.myLog("根据账户号获得账户信息", msg.obj.toString());
                            String ret = String.valueOf(msg.obj);
                            try {
                                JSONObject json = new JSONObject(ret);
                                Intent intent = new Intent();
                                // The card number is read from the field when the reply arrives,
                                // not taken from the value that was sent.
                                intent.putExtra("account_type_code", json.optString("account_type_code"));
                                intent.putExtra("account_number_name",
                                        card_number.getText().toString());
                                intent.setClass(AddPayBlockActivity.this,
                                        AddPayBlockMessagebActivity.class);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 1:// 返回错误
                        String ret = String.valueOf(msg.obj);
                        JSONObject json;
                        try {
                            json = new JSONObject(ret);
                            // An op_ret_code of "651" shows GetRemoteLogintip; the break exits the
                            // switch, so dismissDialog(1) below still runs.
                            if (json.optString("op_ret_code").equals("651")) {
                                GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                                break;
                            }
                            toaskErrorMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Runs after either outcome and closes the dialog opened in
                // requestGet_account_info.
                dismissDialog(1);
            }
        }
    };
    
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("添加卡劵");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_next:	//下一步	
			// Umeng event "210" is logged on every next press, before the lookup.
			MobclickAgent.onEvent(this, "210");
			requestGet_account_info(card_number.getText().toString());
			break;
		case R.id.head_right_text: // 预付卡说明
			intent = new Intent();
			intent.setClass(this, WebActivity.class);
			// With the EBC fallback both extras are empty strings; with an H5 value that has no
			// "|", both are null.
			intent.putExtra("title", title_yfksm);
			intent.putExtra("url", url_yfksm);
			startActivity(intent);
			break;

		}
	}
}

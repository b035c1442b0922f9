/*
 * Shows the first bank card returned by an asset-list request and lets the user either continue
 * with that card or go add a new one. onCreate builds the views, and initData sets the title and
 * starts AssetRequestThread with request code 3003 while dialog 1 is showing. The reply reaches
 * mHandler, which fills the card fields and the card label from the first list entry. onClick
 * reads those fields: the bound-card row saves them through DataHelper and routes by whether ID
 * photos exist, while the new-card row saves symbol under a preference key that onDestroy clears.
 */
package com.client.guomei.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.BankAssetInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.StringUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBankCardActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Value written under Constants.preferences_addCard_symbol when the new-card row is tapped;
     * onDestroy overwrites it with an empty string.
     */
    private String symbol="CheckBankCardActivity";
    private Context mContext=this;
    /**
     * Filled from the first asset in mHandler; idcardname actually holds the account type code
     * passed to bankCardType, and idcardtype holds the type name. They start as "", so onClick
     * stores empty strings if no list has arrived.
     */
    private String idcardnum="",idcardtype="",idcardname="",assetid="",bankiconurl="";
    private RelativeLayout layout_bank_card;
    private RelativeLayout layout_new_bank_card;
    private ImageView bank_symbol;
    private TextView bank_card;
    private String idcardphone="";
    private String getIdcardUrl1,getIdcardUrl2;//身份证正反面路径
    /**
     * Caches the bank icon in memory and on disk and applies EXIF orientation.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_bank_card);
        // Resource title first; getGlobleConfigWord may replace it when a config word exists.
        getCustomTitle().setTitleBar(getString(R.string.check_bank_card), null).setBackButton(getString(R.string.back),true,null);
        initView();
        initData();
    }
    public void initView(){
        layout_bank_card=(RelativeLayout)findViewById(R.id.layout_bank_card);
        layout_bank_card.setOnClickListener(this);
        layout_new_bank_card=(RelativeLayout)findViewById(R.id.layout_new_bank_card);
        layout_new_bank_card.setOnClickListener(this);
        bank_symbol=(ImageView)findViewById(R.id.bank_symbol);
        bank_card=(TextView)findViewById(R.id.bank_card);
    }
    public void initData(){
        getGlobleConfigWord();
        // Asynchronous: the fields are only set later, in mHandler's 3003 case.
        requestMyAssetList();
        getIdcardUrl1="";
        getIdcardUrl2="";
    }
    /**
     * Without a config Word object the resource title from onCreate stays.
     */
    public void getGlobleConfigWord(){
        Word word = MainApplication.app.getGlobleConfigBeanWord();
        if (word != null) {
            getCustomTitle().setTitleBar(word.getMys_checkBankCard(), null).setBackButton(word.getMain_fanhui(), true, null);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Must match the name given to onPageEnd in onPause so the page start and end pair up.
        MobclickAgent.onPageStart("\u6821\u9a8c\u94f6\u884c\u5361");
    }
    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.layout_bank_card://选择了已绑定的银行卡
                MobclickAgent.onEvent(CheckBankCardActivity.this, "626");
                // Persists the asset id, number and phone of the displayed first card for later
                // screens.
                DataHelper.getInstance(mContext).putString(Constants.preferences_customer_asset_id,assetid);
                DataHelper.getInstance(mContext).putString(Constants.preferences_customer_bank_card_num, idcardnum);
                DataHelper.getInstance(mContext).putString(Constants.preferences_customer_bank_card_phone,idcardphone);
                String front= MainApplication.app.getUserInfo().getIdcard_pic_front();
                String back = MainApplication.app.getUserInfo().getIdcard_pic_back();
                // Null paths become "", so missing and empty photo paths both count as not
                // uploaded.
                if (front==null)front="";
                if (back==null)back="";
                if (front.equals("")||back.equals("")){
                    //如果用户没有上传过身份证照片，就引导去上传身份证照片
                    intent.setClass(this,IdentityCertificationActivity.class);
                    startActivity(intent);
                }else {
                    //用户已上传过身份证照片，进入上传身份证界面
                    intent.setClass(this, UploadIdcardActivity.class);
                    // Marks the caller by this class's simple name in the "from" extra.
                    intent.putExtra("from", "CheckBankCardActivity");
                    startActivity(intent);
                }
                break;
            case R.id.layout_new_bank_card://选择了新卡
                MobclickAgent.onEvent(CheckBankCardActivity.this,"627");
                DataHelper.getInstance(mContext).putString(Constants.preferences_addCard_symbol,symbol);
                intent.setClass(this,AddBankCardActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u6821\u9a8c\u94f6\u884c\u5361");
    }

    /**
     * 银行卡种类
     */
    public String bankCardType(String idcardname){
        String type = "";
        if (idcardname.equals("01")) {
            type = getString(R.string.Debit_card);
        } else if (idcardname.equals("02")) {
            type = getString(R.string.debit_card);
        } else if (idcardname.equals("03")) {
            type = getString(R.string.cunzhe_card);
        } else if (idcardname.equals("04")) {
            type = getString(R.string.qiye_card);
        }
        return type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the marker written on the new-card path, so the stored value lasts only as long
        // as this screen.
        DataHelper.getInstance(mContext).putString(Constants.preferences_addCard_symbol,"");
    }

    /**获取资产列表**/
    public void requestMyAssetList() {
        // Starts from the device map of MethodUtils.getImeiMap, adds the wallet id and asset type
        // code "000002", then runs the thread with 3003, the code mHandler switches on. Dialog 1
        // is dismissed in the handler.
        Map<String, String> map = MethodUtils.getImeiMap(this);
        map.put("wallet_id", getApplicationContext().getUserInfo().getWallet_id());
        map.put("asset_type_code", "000002");
        new AssetRequestThread(3003, map, mHandler).start();
        showDialog(1);
    }
    /**
     * Replaced on each successful reply; only element 0 is ever shown.
     */
    private List<BankAssetInfo> datalist;
    @SuppressLint("HandlerLeak")
    private TongbaoHandler mHandler = new TongbaoHandler(this) {
        @Override
        public void handleTongbaoMessage(Message msg) {
            switch (msg.what) {
                case 3003:
                    switch (msg.arg1) {
                        // Success path: parses asset_list from the reply.
                        case 0:
                            if (msg.obj != null) {
                                String strJson = String.valueOf(msg.obj);
                                try {
                                    JSONObject jsobjct = new JSONObject(strJson);
                                    // optString gives "" when asset_list is absent, and Gson
                                    // returns null for "", which leads to the else branch.
                                    datalist = new Gson().fromJson(jsobjct.optString("asset_list"), new TypeToken<List<BankAssetInfo>>() {
                                    }.getType());
                                    // Non-empty list shows both rows; a null or empty list hides
                                    // the bound-card row and leaves only the new-card row.
                                    if(datalist!=null&&datalist.size()!=0){
                                        layout_bank_card.setVisibility(View.VISIBLE);
                                        layout_new_bank_card.setVisibility(View.VISIBLE);
                                        idcardtype=datalist.get(0).getAccount_type_name();
                                        idcardnum=datalist.get(0).getAccount_number_name();
                                        idcardname=datalist.get(0).getAccount_type_code();
                                        assetid=datalist.get(0).getAsset_id();
                                        bankiconurl=datalist.get(0).getAccount_number_icon();
                                        idcardphone=datalist.get(0).getMobile();
                                        ImageLoader.getInstance().displayImage(bankiconurl, bank_symbol,options);
                                        // Label is type name + bankCardType(code) + " **** " +
                                        // cutDownBankCard(number); e.g. code "01" puts the
                                        // Debit_card string between the name and the stars.
                                        bank_card.setText(idcardtype+bankCardType(idcardname)+" **** "+ StringUtils.cutDownBankCard(idcardnum));
                                    }else {
                                        layout_bank_card.setVisibility(View.GONE);
                                        layout_new_bank_card.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:
                            // Error path: op_ret_code "651" shows the remote-login tip with the
                            // error text; any other code goes to toaskErrorMessage.
                            String strJson = String.valueOf(msg.obj);
                            String status = "";
                            try {
                                JSONObject object = new JSONObject(strJson);
                                status = object.optString("op_ret_code");
                                if (status.equals("651")) {
                                    GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                                } else {
                                    toaskErrorMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    // Runs after the inner switch, so the dialog closes for every arg1 under 3003;
                    // other what values leave it open.
                    dismissDialog(1);
                    break;
            }

        }
    };
}

/*
 * Offers the add-friend entry points: search, the user's own QR code, and scanning. Labels start
 * from resources and layout, and are replaced by server-configured words when those exist. A scan
 * result comes back to onActivityResult, which branches on the scene extra. A payment scan with
 * state "01" opens the transfer screen, scene "04" opens the friend detail screen, and the other
 * listed scenes do nothing.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.PayeeInfo;
import com.client.guomei.entity.UserInfo;
import com.client.guomei.entity.Word;
import com.umeng.analytics.MobclickAgent;

/**
 * 添加好友页面
 */
public class AddFriendActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Request code for the scan screen. It is the only request code onActivityResult checks.
     */
    private static final int REQUEST_SCAN = 1001;//扫一扫页面请求码
    private static final int REQUEST_TRANSFER = 1002;//转账页面请求码
    private static final int REQUEST_ADDFRIEND = 1003;// 好友详情页面请求码
    /**
     * Labels replaced by configured words in initdata. search_friend is also the tap target that
     * opens search.
     */
    private TextView search_friend,tv_wodeerweima,tv_wodeerweima2,sao_add_me,sao_add_friend;     //查找好友
    private String num,search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        initview();
        initdata();
    }

    /**
     * 初始化界面，包括控件
     */
    private void initview() {
        getCustomTitle().setTitleBar(getString(R.string.add_friend), null)
                .setBackButton(getString(R.string.back), true, null);
        search_friend=(TextView)findViewById(R.id.search_friend);
        search_friend.setOnClickListener(this);
        findViewById(R.id.linearLayout_myqr).setOnClickListener(this);
        findViewById(R.id.linearLayout_qr).setOnClickListener(this);
        tv_wodeerweima=(TextView)findViewById(R.id.tv_wodeerweima);
        sao_add_me=(TextView)findViewById(R.id.sao_add_me);
        tv_wodeerweima2=(TextView)findViewById(R.id.tv_wodeerweima2);
        sao_add_friend=(TextView)findViewById(R.id.sao_add_friend);

    }
    private void initdata() {
        // Without configured words, the title and labels set from resources and layout stay as
        // they are.
        Word globleConfigBeanWord = MainApplication.app.getGlobleConfigBeanWord();
        if (globleConfigBeanWord!= null){
            getCustomTitle().setTitleBar(globleConfigBeanWord.getAddFriend_title(), null)
                    .setBackButton(globleConfigBeanWord.getMain_fanhui(), true, null);
            search_friend.setHint(globleConfigBeanWord.getAddFriend_searchTitle());
            tv_wodeerweima.setText(globleConfigBeanWord.getAddFriend_myCode());
            sao_add_me.setText(globleConfigBeanWord.getAddFriend_myCodePrompt());
            tv_wodeerweima2.setText(globleConfigBeanWord.getAddFriend_saoyisao());
            sao_add_friend.setText(globleConfigBeanWord.getAddFriend_saoyisaoPrompt());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page that onPause ends under the same name.
        MobclickAgent.onPageStart("添加朋友");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.search_friend://查找好友
                intent.setClass(this, SearchFriendResultActivity.class);
                startActivity(intent);
				break;
			case R.id.linearLayout_myqr://我的二维码
                intent.setClass(this, MyQRcodeActivity.class);
                startActivity(intent);
                break;
			case R.id.linearLayout_qr://扫一扫
                // Scanning is started for a result so onActivityResult can act on what was
                // scanned.
                intent.setClass(this, ScanActivity.class);
                // 设置条形码页面跳转后需要的结果
                startActivityForResult(intent, REQUEST_SCAN);
                break;
		}
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加朋友");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCAN) {// 来源于扫一扫页面
            // The scene decides the type scanResult is read as: a PayeeInfo for "01" and a
            // UserInfo for "04".
            String scene = data.getStringExtra("scene");
            if ("01".equals(scene)) {// 二维码付款
                final PayeeInfo payeeInfo = (PayeeInfo) data.getSerializableExtra("scanResult");
                String state = payeeInfo.getState();
                // Only state "01" opens the transfer screen. Any other state ignores the scan.
                if (state.equals("01")){
                    Intent intent = new Intent();
                    intent.setClass(this, TransferActivity.class);
                    intent.putExtra("wallet_id", payeeInfo.getWallet_id());
                    intent.putExtra("asset_id", payeeInfo.getAsset_id());
                    intent.putExtra("amount", payeeInfo.getAmount());
                    intent.putExtra("currency", payeeInfo.getCurrency());
                    intent.putExtra("memo", payeeInfo.getMemo());
                    intent.putExtra("nick_name", payeeInfo.getPayee_nick_name());
                    intent.putExtra("portrait", payeeInfo.getPayee_portrait());
                    intent.putExtra("asset_list", payeeInfo.getPay_way());
                    // The payee fields from the scan are passed through unchanged, with pay_type
                    // fixed at 17 for this path.
                    intent.putExtra("pay_type", 17);
                    startActivityForResult(intent, REQUEST_TRANSFER);
                }
            } else if ("02".equals(scene)) {// 二维码收款
            } else if ("03".equals(scene)) {// 二维码退款
            } else if ("05".equals(scene)) {
            } else if ("04".equals(scene)) {// 添加好友
                final UserInfo userInfo = (UserInfo) data.getSerializableExtra("scanResult");
                Intent intent = new Intent();
                intent.setClass(this, AddFrinendDetailsActivity.class);
                // The detail screen receives only pay_type 9 and the scanned user's unique code.
                intent.putExtra("pay_type", 9);
                intent.putExtra("user_unique_code", userInfo.getUser_unique_code());
                startActivityForResult(intent,REQUEST_ADDFRIEND);
            }
        }
    }
}

/*
 * Collects the phone number, CVV2 and expiry date for a bank card, requests an SMS verification
 * code, then moves on to the phone verification screen. The CVV2 and expiry fields block the
 * system keyboard and take input from two secure number keyboards. Each keyboard is wired through
 * a PayKeyboardHandler whose listener stores the returned value in a field. One shared TextWatcher
 * enables Next once all three fields have text, and hides each keyboard when its field reaches
 * full length. Next starts a background request whose reply arrives in mHandler, and a RESULT_OK
 * from the verification screen is passed back to this screen's caller.
 */
package com.client.guomei.activity;

import Keyboard.NumberSHKeyBoard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.H5;
import com.client.guomei.entity.Word;
import com.client.guomei.handler.PayKeyboardHandler;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.CommonRequestThread;
import com.client.guomei.view.PopupDialog;
import com.mitenex.softkey.lib.ShaHaiSoftkey;
import com.mitenex.softkey.lib.TempTool;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡信息
 */
public class AddCreditCardMessageActivity extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener  {
    /**
     * Shows the issuing bank name plus the card kind, both set from the launching intent in
     * initData.
     */
    private TextView cardNameEt;//卡名称
    private EditText userPhoneNumEt;//用户手机号
    private EditText add_cvv2;//CVV2
    private EditText add_time;//有效期

    private Button addCardMessageNextBtn;
    private CheckBox addCardMessageCb;
    private TextView userAgreementTv;//使用条款
    private ImageView add_bank_card_message_explain_iv;

    /**
     * The agreement chooser dialog. onClick dismisses any earlier one before building a new one,
     * so at most one is referenced.
     */
    private PopupDialog popupDialog;
    /**
     * Rows inside the agreement dialog. They are re-inflated each time the dialog opens and route
     * their clicks back to onClick.
     */
    private TextView purse_service,pay_quick_service,cancel;
    private TextView choice_card_type,card_style,phone_number;



    /**
     * H5地址和标题
     */
    private String title_csjhsm,url_csjhsm,title_qbxy,url_qbxy,title_kjxy,url_kjxy;
    /**
     * Value delivered by the CVV2 keyboard's listener. This, not the field text, is what gets
     * forwarded to the verification screen.
     */
    private String getCvv2_SHAHAI;
    /**
     * Value delivered by the expiry keyboard's listener, forwarded the same way as the CVV2 value.
     */
    private String getTime_SHAHAI;

    private NumberSHKeyBoard num_keyboard_cvv2;//CVV2的键盘
    private NumberSHKeyBoard num_keyboard_time;//有效期的键盘
    private PayKeyboardHandler payKeyboardHandler_cvv2;
    private PayKeyboardHandler payKeyboardHandler_time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.activity_add_credit_card_message);
        ShaHaiSoftkey.setNotCutScreen(true, this);
        initView();
        initData();
    }
    /**
     * 初始化视图
     */
    private void initView(){
        // Default title from resources. initData replaces it when configured words are available.
        getCustomTitle().setTitleBar(getString(R.string.add_bank_card), getString(R.string.secure_payment)).setBackButton(getString(R.string.back), true, null);
        cardNameEt = (TextView) findViewById(R.id.add_bank_card_message_name_tv);
        userPhoneNumEt = (EditText) findViewById(R.id.add_bank_card_message_user_phone_et);
        addCardMessageNextBtn = (Button)findViewById(R.id.add_bank_card_message_next_btn);
        // The same watcher is added to the CVV2 and expiry fields at the end of initView, so an
        // edit in any of the three fields re-evaluates the Next button.
        userPhoneNumEt.addTextChangedListener(next_TextWatcher);
        addCardMessageCb = (CheckBox)findViewById(R.id.add_bank_card_message_cb);
        userAgreementTv = (TextView)findViewById(R.id.add_bank_card_message_user_agreement_tv);
        choice_card_type= (TextView) findViewById(R.id.choice_card_type);
        card_style= (TextView) findViewById(R.id.card_style);
        phone_number= (TextView) findViewById(R.id.phone_number);
        add_bank_card_message_explain_iv = (ImageView) findViewById(R.id.add_bank_card_message_explain_iv);
        add_bank_card_message_explain_iv.setOnClickListener(this);


        //不可弹出系统键盘的editText
        add_cvv2 = (EditText) findViewById(R.id.add_cvv2);
        add_time = (EditText) findViewById(R.id.add_times);
        final View rootView = findViewById(R.id.root_view4);//键盘root视图
        // TYPE_NULL stops the system keyboard from opening, so these two fields get input only
        // through the secure keyboards opened by the touch listeners below.
        add_cvv2.setInputType(InputType.TYPE_NULL);
        add_time.setInputType(InputType.TYPE_NULL);

        //设置PayKeyboardHandler
        payKeyboardHandler_cvv2 = new PayKeyboardHandler(add_cvv2, this);
        payKeyboardHandler_time= new PayKeyboardHandler(add_time, this);

        //设置SHKeyBoard
        num_keyboard_cvv2 = new NumberSHKeyBoard(this, getApplicationContext(), rootView, payKeyboardHandler_cvv2);
        num_keyboard_time = new NumberSHKeyBoard(this, getApplicationContext(), rootView, payKeyboardHandler_time);

        //绑定
        payKeyboardHandler_cvv2.setSHKeyboard(num_keyboard_cvv2);
        payKeyboardHandler_cvv2.setListener(new PayKeyboardHandler.PayKeyboardListener() {
            @Override
            public void onGetPassword(String pwd) {
                getCvv2_SHAHAI = pwd;
            }
        });

        payKeyboardHandler_time.setSHKeyboard(num_keyboard_time);
        payKeyboardHandler_time.setListener(new PayKeyboardHandler.PayKeyboardListener() {
            @Override
            public void onGetPassword(String pwd) {
            getTime_SHAHAI = pwd;
            }
        });
//设置键盘(可选)
        num_keyboard_cvv2.setSHKeyboardStyle(6, // 键盘类型
                20, // 键盘字体大小 10~40
                TempTool.getNowTimeGMT(), // 安全键盘加密密钥 格式为16进制字符串
                true, // 是否开启随机键盘
                3, // 密码返回格式
                true, // 是否开启硬键盘
        true, // 是否加载横竖屏切换加密
        true, // 是否开启每次输入都加密一个随机字符串
        true, // 是否开启键盘关闭
        1, // 键盘下方提示文字
        false); // 	变键清除控制

        num_keyboard_time.setSHKeyboardStyle(6, // 键盘类型
                20, // 键盘字体大小 10~40
                TempTool.getNowTimeGMT(), // 安全键盘加密密钥 格式为16进制字符串
                true, // 是否开启随机键盘
                3, // 密码返回格式
                true, // 是否开启硬键盘
        true, // 是否加载横竖屏切换加密
        true, // 是否开启每次输入都加密一个随机字符串
        true, // 是否开启键盘关闭
        1, // 键盘下方提示文字
        false); // 	变键清除控制


        final View payView = findViewById(R.id.pay_view4);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) payView.getLayoutParams();
        payView.setLayoutParams(params);

        //不可弹出系统键盘的editText触发事件
        add_cvv2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard opens only on ACTION_DOWN, so move and up events do not reopen it.
                // Returning false lets the EditText still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    num_keyboard_cvv2.SHshow(add_cvv2,true);
                }

                return false;
            }
        });
        add_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    num_keyboard_time.SHshow(add_time,true);
                }
                return false;
            }
        });
                // These registrations come after the keyboard setup, so the watcher's hide calls
                // always find both keyboards constructed.
                add_cvv2.addTextChangedListener(next_TextWatcher);
                add_time.addTextChangedListener(next_TextWatcher);

    }


    /**
     * 初始化数据
     */
    private void initData(){
        // Listeners are attached here rather than in initView, but still before any user
        // interaction is possible.
        addCardMessageCb.setOnCheckedChangeListener(this);
        addCardMessageNextBtn.setOnClickListener(this);
        userAgreementTv.setOnClickListener(this);
        // Code "01" labels the card as a savings card and any other code labels it as credit. The
        // launching intent must supply account_type_code, since equals is called on it directly.
        if(getIntent().getStringExtra("account_type_code").equals("01")){
            cardNameEt.setText(getIntent().getStringExtra("issue_bank_name")+"   储蓄卡");
        }else{
            cardNameEt.setText(getIntent().getStringExtra("issue_bank_name")+"   信用卡");
        }
        // Server-configured word set. When present it replaces the title and every label.
        // Otherwise only the agreement text is built, from a string resource.
        Word globleConfigBeanWord = MainApplication.app.getGlobleConfigBeanWord();
        if (globleConfigBeanWord!= null){
            getCustomTitle().setTitleBar(globleConfigBeanWord.getAddBandCard_Main(),globleConfigBeanWord.getMainTitleEBC()).setBackButton(globleConfigBeanWord.getMain_fanhui(), true, null);
            choice_card_type.setText(globleConfigBeanWord.getAddBandCard_promptTwo());
            userPhoneNumEt.setHint(globleConfigBeanWord.getAddBandCard_phoneNumPlaceholder());
            cardNameEt.setHint(globleConfigBeanWord.getAddBandCard_cardType());
            card_style.setText(globleConfigBeanWord.getAddBandCard_cardType());
            phone_number.setText(globleConfigBeanWord.getAddBandCard_phoneNum());
            SpannableString spannableString = new SpannableString(globleConfigBeanWord.getPrepaidCard_protocols());
            // Only the first two characters are colored with text_color, so the agreement text
            // needs at least two characters.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userAgreementTv.setText(spannableString);



            addCardMessageNextBtn.setText(globleConfigBeanWord.getMain_NextButton());
        }
        else{
            SpannableString spannableString = new SpannableString(getString(R.string.add_card_message_user_agreement));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userAgreementTv.setText(spannableString);

        }
        // Each H5 entry has the form title|address and is split at the first '|'. For example,
        // "Terms|addr" gives the title "Terms" and the address "addr". An entry that is empty or
        // has no '|' leaves its title and address unset.
        H5 h5 = MainApplication.app.getGlobleConfigBeanH5();
        if (h5!=null){

                    /*手机号说明*/
            String url_title_csjhsm= h5.getH5tjyhksjhsm();//标题、|、地址
            if (!url_title_csjhsm.equals("")&&url_title_csjhsm.contains("|")){
                // Everything after the first '|', including any further '|', becomes the address.
                title_csjhsm= url_title_csjhsm.substring(0, url_title_csjhsm.indexOf("|"));
                url_csjhsm=url_title_csjhsm.substring(url_title_csjhsm.indexOf("|")+1,url_title_csjhsm.length());
            }

            /*钱包服务协议*/
            String url_title_qbxy= h5.getH5dzxyfwxy();//标题、|、地址
            MethodUtils.myLog("地址",url_title_csjhsm+"**"+url_title_qbxy);
            // Logged before parsing, so the raw entries are visible even when a split is skipped.
            if (url_title_qbxy != null && !url_title_qbxy.equals("")&&url_title_qbxy.contains("|")){
                title_qbxy= url_title_qbxy.substring(0, url_title_qbxy.indexOf("|"));
                url_qbxy=url_title_qbxy.substring(url_title_qbxy.indexOf("|")+1,url_title_qbxy.length());
            }

            /*快捷支付服务协议*/
            String url_title_kjxy= h5.getH5dzxykjxy();//标题、|、地址
            if (!url_title_kjxy.equals("")&&url_title_kjxy.contains("|")){
                title_kjxy= url_title_kjxy.substring(0, url_title_kjxy.indexOf("|"));
                url_kjxy=url_title_kjxy.substring(url_title_kjxy.indexOf("|")+1,url_title_kjxy.length());
            }
        }else{
            /*没有H5配置时使用默认值*/
            if (ButtonQuFenClass.isEBC()){
                /*手机号说明*/
                title_csjhsm= "手机号说明";
                url_csjhsm= "";
                /*钱包服务协议*/
                title_qbxy="钱包服务协议";
                url_qbxy= "";
                /*快捷支付服务协议*/
                title_kjxy="快捷支付服务协议";
                url_kjxy= "";
            }else{
                /*手机号说明*/
                title_csjhsm= "手机号说明";
                url_csjhsm= "https://h5.wallet.example/h5/app/phone_instructions.html";
                /*钱包服务协议*/
                title_qbxy="钱包服务协议";
                url_qbxy= "http://h5.wallet.example/h5/app/agreement.html";
                /*快捷支付服务协议*/
                title_kjxy="快捷支付服务协议";
                url_kjxy= "http://h5.wallet.example/h5/app/agreement_quick.html";
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one ended in onPause so the analytics SDK pairs the start
        // and the end.
        MobclickAgent.onPageStart("添加信用卡信息");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加信用卡信息");
        MobclickAgent.onPause(this);
    }

    /**
     * Checking the box enables Next whatever the fields hold, and unchecking disables it. Later
     * edits let the text watcher override either state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked){
            addCardMessageNextBtn.setTextColor(getResources().getColor(R.color.bg_white));
            addCardMessageNextBtn.setEnabled(true);
        }else{
            addCardMessageNextBtn.setTextColor(getResources().getColor(R.color.color_c7));
            addCardMessageNextBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Shared intent for the two agreement rows. The other cases build their own intent or
        // none.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.add_bank_card_message_explain_iv:
                Intent intent1=new Intent();
                // With no address the explanation icon does nothing.
                if (MethodUtils.isEmpty(url_csjhsm)) {
                    break;
                }
                // A '?' is appended to the address, followed by the user's customer_name and
                // mobile, both URL-encoded.
                String url_csjhsm1 = url_csjhsm+ "?customer_name=" + Uri.encode(MainApplication.app.getUserInfo().getCustomer_name())+"&mobile=" +  Uri.encode(MainApplication.app.getUserInfo().getMobile());
                intent1.putExtra("url", url_csjhsm1);
                intent1.putExtra("title",title_csjhsm);
                MethodUtils.startActivity(AddCreditCardMessageActivity.this, WebActivity.class,intent1);
                break;

            case R.id.add_bank_card_message_next_btn:
                //请求验证码
                if(addCardMessageCb.isChecked()){

                        // These empty checks repeat the watcher's rule, because the checkbox
                        // listener can enable Next while fields are still empty. Each missing
                        // field stops with a toast before any request is made.
                        if (userPhoneNumEt.getText().toString().equals("")){
                            MethodUtils.myToast(this, "请输入手机号");
                            return;
                        }
                        if (add_cvv2.getText().toString().equals("")){
                            MethodUtils.myToast(this, "请输入CVV2码");
                            return;
                        }
                        if (add_time.getText().toString().equals("")){
                            MethodUtils.myToast(this, "请输入有效期");
                            return;
                        }
                        // The typed phone number becomes both the mobile and the reference number
                        // in requestCode.
                        requestCode("04", userPhoneNumEt.getText().toString(), ButtonQuFenClass.MESSAGE_CONTENT_ADD_BANKCARD);

                }
                break;
            case R.id.add_bank_card_message_user_agreement_tv:
                //协议选项
                View view1 = getLayoutInflater().inflate(R.layout.dialog_deal, null);
                purse_service = (TextView) view1.findViewById(R.id.btn_electronic_commerce);
                purse_service.setOnClickListener(this);
                pay_quick_service = (TextView) view1.findViewById(R.id.btn_pay_user);
                pay_quick_service.setOnClickListener(this);
                cancel = (TextView) view1.findViewById(R.id.btn_cancel);
                cancel.setOnClickListener(this);
                Word globleConfigBeanWord = MainApplication.app.getGlobleConfigBeanWord();
                if (globleConfigBeanWord!= null){
                    purse_service.setText(globleConfigBeanWord.getPrepaidCard_Dianzishangwu());
                    pay_quick_service.setText(globleConfigBeanWord.getPrepaidCard_zhifuyonghu());
                    cancel.setText(globleConfigBeanWord.getMain_quxiao());
                }

                // Dismissing and dropping the earlier dialog first keeps only one dialog open.
                if (popupDialog != null) {
                    popupDialog.dismiss();
                    popupDialog = null;
                }
                popupDialog = new PopupDialog(AddCreditCardMessageActivity.this, view1);

                popupDialog.show();
                break;
            // Cancel clears popupDialog. The agreement rows below only dismiss it and leave the
            // reference for the next open to clean up.
            case R.id.btn_cancel:
                popupDialog.dismiss();
                popupDialog = null;
                break;
            case R.id.btn_electronic_commerce:
                //钱包服务协议
                intent.setClass(AddCreditCardMessageActivity.this, WebActivity.class);
                intent.putExtra("title", title_qbxy);
                intent.putExtra("url", url_qbxy);
                startActivity(intent);
                popupDialog.dismiss();
                break;

            case R.id.btn_pay_user:
                //快捷支付服务协议
                intent.setClass(AddCreditCardMessageActivity.this, WebActivity.class);
                intent.putExtra("title", title_kjxy);
                intent.putExtra("url", url_kjxy);
                startActivity(intent);
                popupDialog.dismiss();
                break;
        }

    }
    /**
     * Builds the parameter map from MethodUtils.getImeiMap, adds the scene, phone and message, and
     * runs it on CommonRequestThread with id 1001. It then shows dialog 1, which mHandler
     * dismisses when the reply with that id arrives.
     */
    private void requestCode(String scene, String accountNo, String message){
        Map<String, String> params = MethodUtils.getImeiMap(this);
        params.put("scene", scene);
        params.put("mobile", accountNo);
        params.put("reference_number",  accountNo);
        params.put("message", message);
        CommonRequestThread requestThread = new CommonRequestThread(1001, params, mHandler);
        requestThread.start();
        showDialog(1);
    }


    /**
     * Shared by the phone, CVV2 and expiry fields. Each edit re-checks all three fields, not just
     * the one that changed.
     */
    private TextWatcher next_TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Next is enabled only when all three fields are non-empty. This can undo an enable
            // made by the checkbox listener.
            if (userPhoneNumEt.getText().toString().length() > 0&&add_cvv2.getText().toString().length() > 0&&add_time.getText().toString().length() > 0) {
                addCardMessageNextBtn.setTextColor(getResources().getColor(R.color.bg_white));
                addCardMessageNextBtn.setEnabled(true);
            } else {
                addCardMessageNextBtn.setTextColor(getResources().getColor(R.color.color_c7));
                addCardMessageNextBtn.setEnabled(false);
            }
            // A CVV2 of exactly 3 characters or an expiry of exactly 4 hides that field's
            // keyboard. Since the watcher runs on edits to any field, the hide can also fire while
            // the user types the phone number.
            if (add_cvv2.getText().length()==3){
                num_keyboard_cvv2.SHhiddenKeyboard();

            }
            if (add_time.getText().length()==4){
                num_keyboard_time.SHhiddenKeyboard();

            }

        }
    };
    /**
     * Receives the reply to request 1001 posted by CommonRequestThread. arg1 0 means success with
     * the response in obj, and 1 means failure with a JSON body in obj.
     */
    private TongbaoHandler mHandler = new TongbaoHandler(AddCreditCardMessageActivity.this) {
        @Override
        public void handleTongbaoMessage(Message msg) {
            if (msg.what == 1001) {
                switch (msg.arg1) {
                    case 0:// 成功
                        // A success with a null body opens nothing, but the progress dialog is
                        // still dismissed below.
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            MethodUtils.myLog("获取验证码", ret);
                            Intent intent=new Intent();
                            // Forwards the caller's identity extras plus the typed mobile and the
                            // keyboard-returned CVV2 and expiry values. Request code 9999 is the
                            // one onActivityResult checks.
                            intent.setClass(AddCreditCardMessageActivity.this,PhoneNumProveActivity.class);
                            intent.putExtra("account_number_name",getIntent().getStringExtra("account_number_name"));
                            intent.putExtra("customer_name",getIntent().getStringExtra("customer_name"));
                            intent.putExtra("cert_code",getIntent().getStringExtra("cert_code"));
                            intent.putExtra("mobile",userPhoneNumEt.getText().toString());
                            intent.putExtra("from",19);
                            intent.putExtra("cvv2",getCvv2_SHAHAI);
                            intent.putExtra("times",getTime_SHAHAI);
                            startActivityForResult(intent,9999);
                        }
                        break;
                    case 1: // 失败
                        String ret = String.valueOf(msg.obj);
                        try {
                            JSONObject jsonObject = new JSONObject(ret);
                            String op_ret_code = jsonObject.optString("op_ret_code");
                            // op_ret_code "651" goes to GetRemoteLogintip instead of a toast. Any
                            // other code shows the server's error text, or a generic failure
                            // message when that text is empty. A body that is not JSON shows
                            // nothing.
                            if(op_ret_code.equals("651")){
                                GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            }else{
                                String errorReason = MethodUtils.getErrText(msg.obj);
                                if (MethodUtils.isEmpty(errorReason)) {
                                    MethodUtils.myToast(AddCreditCardMessageActivity.this, getString(R.string.msg_request_fail));
                                }else{
                                    MethodUtils.myToast(AddCreditCardMessageActivity.this, errorReason);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Runs for every 1001 reply whatever arg1 is, so the dialog shown in requestCode
                // is closed.
                dismissDialog(1);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the verification screen finishes this screen and passes its data to
        // the caller. A cancel returns here so the user can edit.
        if (resultCode== RESULT_OK&&requestCode==9999){
            setResult(RESULT_OK,data);
            finish();
        }
    }
}

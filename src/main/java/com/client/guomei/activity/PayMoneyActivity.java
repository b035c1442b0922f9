/*
 * Shows a payment sheet that takes a pay password on a secure number keyboard and submits one of
 * four operations chosen by the pay_type extra: recharge (1), withdrawal (2), transfer (3) or
 * order payment (4). onStart builds the views and then reads the intent extras into fields. The
 * selected account, assetinfobyscene, starts as the first entry of the passed asset_list and
 * changes when ChooseCardActivity or AddBankCardActivity return through onActivityResult. When the
 * keyboard handler reports a password, a request method builds a parameter map, starts a request
 * thread and shows progress dialog 0. The reply arrives in mHandler under the same request code;
 * the handler dismisses the dialog and then opens a result activity or shows an error dialog.
 */
package com.client.guomei.activity;

import Keyboard.NumberSHKeyBoard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.AssetInfoByScene;
import com.client.guomei.entity.PayForPushInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.handler.PayKeyboardHandler;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.StringUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.utils.network.DealRequestThread;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mitenex.softkey.lib.ShaHaiSoftkey;
import com.mitenex.softkey.lib.TempTool;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：支付
 */

public class PayMoneyActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Password field filled only through the custom keyboard. initview sets its input type to
     * TYPE_NULL so the system keyboard does not take input; the keyboard's dismissal and every
     * error dialog depend on its text.
     */
    private EditText payPassword;
    private TextView topay, amount_money;
    private PayKeyboardHandler payKeyboardHandler;
    private NumberSHKeyBoard num_keyboard;
    private RelativeLayout layout_small_change, root_view;
    private TextView item_bank_name;
    private ImageView item_bank_symbol;
    /**
     * amount is the raw decimal string from the intent. It is parsed with Double.parseDouble in
     * initData and the limit checks, and sent unchanged in every request map. currency falls back
     * to "CNY" when its extra is absent.
     */
    private String amount, currency;
    /**
     * payType selects the operation in the password callback, in onActivityResult and in both
     * result-screen builders. Present_classification is read only for payType 2 and decides
     * whether a withdrawal sends pay_asset_id. Transfer_classification is passed on as the from
     * extra of the trade result screen.
     */
    private int payType, Present_classification, Transfer_classification;
    /**
     * Parsed data extra for withdrawals; both result-screen builders read the account name, bank
     * name and account type code from it when payType is 2.
     */
    private JSONObject js;
    /**
     * Payee wallet and asset ids for a transfer, sent as payee_wallet_id and payee_asset_id by
     * requestTransfer.
     */
    private String target_wallet_id, target_asset_id;
    /**
     * asset_id is sent as pay_asset_id for withdrawals of classification 5 or 7. remain_quota is
     * the intent-supplied quota that ElectronicAmountLimit compares against.
     */
    private String asset_id, remain_quota;
    /**
     * Request code for ChooseCardActivity. onActivityResult matches it with RESULT_OK for a picked
     * card, and also with the custom result code 9999 for a newly added one.
     */
    private int REQUSET = 1000;
    /**
     * Accounts offered for payment. It is first read from the intent, passed to
     * ChooseCardActivity, and replaced wholesale when a by-scene asset reply arrives.
     */
    private ArrayList<AssetInfoByScene> assetlist;
    /**
     * Currently selected paying account. Recharge, transfer and order payment refuse to submit
     * while it is null, and AmountLimit and the recharge result screen dereference it.
     */
    private AssetInfoByScene assetinfobyscene;
    /**
     * id holds the asset id returned after adding a card; the by-scene asset reply selects the
     * account whose asset id equals it.
     */
    private String order_id, balance, id;
    private JSONObject object;
    // 商铺支付订单返回的信息
    private PayForPushInfo info;
    /**
     * Set by getOrder_id and sent again as order_number by requestBalancePay, so the two calls
     * share one value.
     */
    private String order_number;
    private String memo;
    /**
     * Bank icons fall back to R.drawable.bank_logo while loading, on failure and for an empty URI,
     * and are cached in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.bank_logo)
            .showImageOnLoading(R.drawable.bank_logo)
            .showImageOnFail(R.drawable.bank_logo)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    private Context mContext = PayMoneyActivity.this;
    /**
     * Incremented by each password-error or limit dialog; nothing shown here resets or reads it.
     */
    private int Payment_error = 0;
    /**
     * Written into preferences under preferences_addCard_symbol before AddBankCardActivity is
     * opened.
     */
    private String symbol = "PayMoneyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setNotCutScreen is called before setContentView. The window width is then forced to
        // MATCH_PARENT and handed back through onWindowAttributesChanged so the sheet spans the
        // screen width.
        super.onCreate(savedInstanceState);
        ShaHaiSoftkey.setNotCutScreen(true,this);
        setContentView(R.layout.activity_pay_money);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(wl);
    }

    @Override
    protected void onStart() {
        // initview and initData run on every start, not once in onCreate. Each return to the
        // foreground therefore rebuilds the keyboard and its listeners, rereads the intent extras
        // and resets the selected account to the list's first entry.
        super.onStart();
        // initview must run first: initData writes to amount_money, item_bank_name and topay,
        // which initview looks up.
        initview();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the analytics page session that onPause closes with the same page name.
        MobclickAgent.onPageStart("支付页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付页面");
    }

    /**
     * 获取传递过来的数据
     */
    private void initData() {
        // A missing pay_type gives 0, which matches no branch. No title is set, and the password
        // callback submits nothing.
        payType = getIntent().getIntExtra("pay_type", 0);

        target_wallet_id = getIntent().getStringExtra("wallet_id");
        target_asset_id = getIntent().getStringExtra("asset_id");
        amount = getIntent().getStringExtra("amount");
        currency = getIntent().getStringExtra("currency");

        // 设置支付金额
        DecimalFormat df = new DecimalFormat("0.00");
        // The amount extra must be a numeric string, otherwise parseDouble throws. For example
        // "12.5" is shown as "¥ 12.50" and "3" as "¥ 3.00".
        amount_money.setText("¥ " + df.format(Double.parseDouble(amount)));

        // Checked after formatting, so a missing currency only affects the requests, not the
        // displayed amount.
        if (currency == null) {
            currency = "CNY";
        }
        //     获取银行列表 默认展示第一个银行
        assetlist = (ArrayList<AssetInfoByScene>) getIntent().getSerializableExtra("asset_list");
        if (assetlist != null && assetlist.size() != 0) {

            MethodUtils.myLog("tixian", assetlist.toString());
            // 设置默认可显示为true
            item_bank_symbol.setVisibility(View.VISIBLE);
            // 设置默认的支付名称
            setSelectPayName();

        } else {

            item_bank_name.setText("使用新卡付款");
            // 设置默认可显示为false
            item_bank_symbol.setVisibility(View.GONE);
        }


        // Without the global word configuration the titles come from string resources; both
        // branches read the same extras for each payType.
        Word word = MainApplication.app.getGlobleConfigBeanWord();

        if (word != null) {
            if (payType == 1) {
                topay.setText(word.getWallets_chongzhis());
            } else if (payType == 2) {

                Present_classification = getIntent().getIntExtra("classification", 0);

                // Both classification branches read the same balance, Remain_quota, asset and data
                // extras and hide the account-change row, so a withdrawal offers no card switch on
                // this screen.
                if (Present_classification == 7) {
                    balance = getIntent().getStringExtra("balance");
                    remain_quota = getIntent().getStringExtra("Remain_quota");

                    layout_small_change.setVisibility(View.GONE);
                    asset_id = getIntent().getStringExtra("asset");

                    String data = getIntent().getStringExtra("data");
                    try {
                        // If data is not valid JSON, the exception is only printed and js keeps
                        // its earlier value, which the withdrawal result screen later reads.
                        js = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    balance = getIntent().getStringExtra("balance");
                    remain_quota = getIntent().getStringExtra("Remain_quota");
                    asset_id = getIntent().getStringExtra("asset");
                    String data = getIntent().getStringExtra("data");
                    try {
                        js = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    layout_small_change.setVisibility(View.GONE);
                }

                topay.setText(word.getWallets_tixians());

            } else if (payType == 3) {

                // The transfer source is read from the from extra here, while onActivityResult
                // reads the classification extra for transfers.
                Transfer_classification = getIntent().getIntExtra("from", 0);
                topay.setText(word.getWallets_zhanzhang());
            } else if (payType == 4) {

                topay.setText(word.getRecharges_pay());
                // The order to pay arrives under the order_id key as a PayForPushInfo; requestPay
                // reads its order id, so payType 4 needs this extra.
                info = (PayForPushInfo) getIntent().getSerializableExtra("order_id");

            }
        } else {
            if (payType == 1) {
                topay.setText(getString(R.string.rush));
            } else if (payType == 2) {

                Present_classification = getIntent().getIntExtra("classification", 0);

                if (Present_classification == 7) {
                    balance = getIntent().getStringExtra("balance");
                    remain_quota = getIntent().getStringExtra("Remain_quota");

                    layout_small_change.setVisibility(View.GONE);
                    asset_id = getIntent().getStringExtra("asset");

                    String data = getIntent().getStringExtra("data");
                    try {
                        js = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    balance = getIntent().getStringExtra("balance");
                    remain_quota = getIntent().getStringExtra("Remain_quota");
                    asset_id = getIntent().getStringExtra("asset");
                    String data = getIntent().getStringExtra("data");
                    try {
                        js = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    layout_small_change.setVisibility(View.GONE);
                }

                topay.setText(getString(R.string.drawmoney));

            } else if (payType == 3) {

                Transfer_classification = getIntent().getIntExtra("from", 0);
                topay.setText(getString(R.string.transfer));
            } else if (payType == 4) {

                topay.setText(getString(R.string.payfor));
                info = (PayForPushInfo) getIntent().getSerializableExtra("order_id");

            }
        }
    }

    /**
     * 初始化view
     */
    private void initview() {

        // Cancelling finishes the sheet without sending anything.
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        layout_small_change = (RelativeLayout) findViewById(R.id.layout_small_change);
        layout_small_change.setOnClickListener(this);
        root_view = (RelativeLayout) findViewById(R.id.root_view);

        // 密码输入框
        payPassword = (EditText) findViewById(R.id.passwordInputView);
        // TYPE_NULL keeps the system input method from opening, so only the secure keyboard below
        // fills the field.
        payPassword.setInputType(InputType.TYPE_NULL);
        // 图标
        item_bank_symbol = (ImageView) findViewById(R.id.item_bank_symbol);

        // The keyboard reports through this handler, which is bound to payPassword; the listener
        // set below receives the entered password.
        payKeyboardHandler = new PayKeyboardHandler(payPassword, this);
        // 创建键盘
        num_keyboard = new NumberSHKeyBoard(this, getApplicationContext(), getRootView(), payKeyboardHandler);

        // The handler and the keyboard reference each other, so this link can only be made after
        // both objects exist.
        payKeyboardHandler.setSHKeyboard(num_keyboard);
        // 创建点击确定后执行回调
        payKeyboardHandler.setListener(new PayKeyboardHandler.PayKeyboardListener() {
            @Override
            public void onGetPassword(String password) {
                // Recharge, transfer and order payment need a selected account. Without one a
                // toast asks for it and the field is cleared so the next entry starts empty.
                // Withdrawal submits without that check, using the withdraw_asset_id extra.
                if (payType == 1) {
                    // 充值  确认支付接口
                    if (assetinfobyscene == null) {
                        MethodUtils.myToast(PayMoneyActivity.this, "请选择充值的账户");
                        payPassword.setText("");
                    } else {
                        requestRecharge(password);
                    }
                } else if (payType == 2) {
                    // 提现
                    requestWithdraw(getIntent().getStringExtra("withdraw_asset_id"), amount, password);
                } else if (payType == 3) {
                    // 转账
                    if (assetinfobyscene == null) {
                        MethodUtils.myToast(PayMoneyActivity.this, "请选择支付的账户");
                        payPassword.setText("");
                    } else {
                        requestTransfer(target_wallet_id, target_asset_id, amount, password);
                    }
                } else if (payType == 4) {
                    if (assetinfobyscene == null) {
                        MethodUtils.myToast(PayMoneyActivity.this, "请选择支付的账户");
                        payPassword.setText("");
                    } else {
                        requestPay(password, amount);
                    }
                }
            }
        });
        num_keyboard.setSHKeyboardStyle(6, 20, TempTool.getNowTimeGMT(), true, 3, true, true, true, true, 1, false);
        // Showing is deferred to the field's message queue, so the keyboard opens after the
        // current setup has finished rather than during onStart.
        payPassword.post(new Runnable() {
            @Override
            public void run() {
                num_keyboard.SHshow(payPassword,true);
            }
        });
        payPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reopens the keyboard on each touch-down, so the user can bring it back after
                // dismissing it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    num_keyboard.SHshow(payPassword,true);
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
        payPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At six characters the keyboard is hidden. The password is delivered through the
                // handler's listener, not by this watcher.
                if (s.toString().length() == 6) {
                    num_keyboard.dismiss();
                }
            }
        });
        //支付金额
        amount_money = (TextView) findViewById(R.id.amount_money);
        //支付名称
        item_bank_name = (TextView) findViewById(R.id.item_bank_name);
        //支付按钮
        topay = (TextView) findViewById(R.id.topay);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 取消支付
            case R.id.btn_cancel:
                // Closes the sheet; no request is sent and any progress dialog is not touched.
                finish();

                break;
            // 选择其他银行卡
            case R.id.layout_small_change:
                Intent intent = new Intent();
                // With accounts available the user picks from them; with none, the row leads to
                // adding a card instead.
                if (assetlist != null && assetlist.size() != 0) {

                    intent.putExtra("asset_list", assetlist);
                    intent.putExtra("pay_type", payType);
                    intent.setClass(this, ChooseCardActivity.class);
                    // The picker replies with RESULT_OK and a bankcard extra, or with result code
                    // 9999 and a bankCardInfoString extra; onActivityResult handles both under
                    // REQUSET.
                    startActivityForResult(intent, REQUSET);
                } else {

                    intent.setClass(this, AddBankCardActivity.class);
                    // Records this screen's name under preferences_addCard_symbol before opening
                    // AddBankCardActivity with request code 9999. Its RESULT_OK reply is handled
                    // by the third branch of onActivityResult.
                    DataHelper.getInstance(mContext).putString(Constants.preferences_addCard_symbol,symbol);
                    startActivityForResult(intent, 9999);
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A card chosen from the list becomes the selected account at once; these branches assume
        // data is non-null.
        if (requestCode == REQUSET && resultCode == RESULT_OK) {
            assetinfobyscene = (AssetInfoByScene) data.getSerializableExtra("bankcard");

            // The label is the issuing bank name followed by the account number passed through
            // StringUtils.cutDownBankCard, in parentheses.
            item_bank_name.setText(assetinfobyscene.getIssue_bank_name() + "(" + StringUtils.cutDownBankCard(assetinfobyscene.getAccount_number_name()) + ")");
            ImageLoader.getInstance().displayImage(assetinfobyscene.getAccount_number_icon(), item_bank_symbol, options);
            MethodUtils.myLog("点击选择了 新的账户", assetinfobyscene.getIssue_bank_name() + "(" + StringUtils.cutDownBankCard(assetinfobyscene.getAccount_number_name()) + ")");
            MethodUtils.myLog("点击选择了 新的账户", assetinfobyscene.toString());
            // Checks the chosen card against the amount before the keyboard is offered again; the
            // check warns but does not block submission.
            AmountLimit();

            if (!num_keyboard.isShowing()) {
                num_keyboard.SHshow(payPassword,true);
            }
        }

        // Result code 9999 from the picker means a new card was added. Its asset id is kept in id,
        // and the account list is reloaded so the by-scene reply can select the matching entry.
        if (requestCode == REQUSET && resultCode == 9999) {

            id = data.getStringExtra("bankCardInfoString");

            if (payType == 1) {
                // The asset_type_code extra picks the scene passed to getAssetbyscene. Any other
                // value sends no request, and a missing extra makes equals throw.
                if (getIntent().getStringExtra("asset_type_code").equals("000001")) {
                    getAssetbyscene("01", "01");


                } else if (getIntent().getStringExtra("asset_type_code").equals("000003")) {
                    getAssetbyscene("02", "01");
                }

            } else if (payType == 2) {
                // Withdrawals only hide the account-change row again; no accounts are reloaded and
                // the selection is not changed.
                Present_classification = getIntent().getIntExtra("classification", 0);

                if (Present_classification == 5) {

                    layout_small_change.setVisibility(View.GONE);

                } else if (Present_classification == 7) {
                    layout_small_change.setVisibility(View.GONE);
                }
            } else if (payType == 3) {
                // This local shadows the field and reads the classification extra; classifications
                // 6 and 7 both reload with scene "03".
                int Transfer_classification = getIntent().getIntExtra("classification", 0);

                if (Transfer_classification == 6) {
                    getAssetbyscene("03", "03");
                } else if (Transfer_classification == 7) {
                    getAssetbyscene("03", "03");
                }

            } else {
                // Order payment, and any other payType, only relabels the account row; no account
                // is reloaded or selected, so assetinfobyscene keeps its value.
                item_bank_name.setText("选择");
            }
        }

        // Same handling as the 9999 result above, reached when AddBankCardActivity was opened
        // directly because the list was empty.
        if (requestCode == 9999 && resultCode == RESULT_OK) {

            id = data.getStringExtra("bankCardInfoString");
            MethodUtils.myLog("asset_id", id);
            if (payType == 1) {

                if (getIntent().getStringExtra("asset_type_code").equals("000001")) {
                    getAssetbyscene("01", "01");

                } else if (getIntent().getStringExtra("asset_type_code").equals("000003")) {
                    getAssetbyscene("02", "01");
                }

            } else if (payType == 2) {
                Present_classification = getIntent().getIntExtra("classification", 0);
                if (Present_classification == 5) {

                    layout_small_change.setVisibility(View.GONE);

                } else if (Present_classification == 7) {
                    layout_small_change.setVisibility(View.GONE);
                }
            } else if (payType == 3) {
                int Transfer_classification = getIntent().getIntExtra("classification", 0);

                if (Transfer_classification == 6) {
                    getAssetbyscene("03", "03");
                } else if (Transfer_classification == 7) {
                    getAssetbyscene("03", "03");
                }

            } else {
                item_bank_name.setText("选择");
            }
        }
    }

    /**
     * Request codes passed to the request threads and returned as msg.what, so each reply reaches
     * the matching branch of mHandler.
     */
    private final static int Payment_Order_Pay = 4011;
    private static final int Payment_Pay = 4004;
    private static final int Payment_Recharge = 4001;
    private static final int Payment_Transfer = 4002;
    private static final int Payment_Cash_out = 4003;
    private static final int REQ_ASSET_BYSCENE = 3001;


    /**
     * Each branch handles one request code. arg1 0 is treated as success and arg1 1 as failure,
     * and every branch ends with dismissDialog(0) to close the progress dialog opened by the
     * request. A msg.what with no branch is ignored and leaves the dialog open.
     */
    private TongbaoHandler mHandler = new TongbaoHandler(this) {
        @Override
        public void handleTongbaoMessage(Message msg) {

            //     商铺
            if (msg.what == Payment_Pay) {

                switch (msg.arg1) {
                    case 0:
                        // A null success payload shows nothing, but the progress dialog is still
                        // dismissed below.
                        if (msg.obj != null) {

                            MethodUtils.myLog("zsw 支付", msg.obj.toString());
                            String ret = String.valueOf(msg.obj);
                            try {
                                // The reply is parsed only to check that it is JSON; a non-JSON
                                // payload skips the result screen.
                                new JSONObject(ret);
                                // Passes 0 rather than payType, so an order payment always lands
                                // in displayPaymentResults' last branch, TradeResultActivity.
                                displayPaymentResults(0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 1:
                        String ret = String.valueOf(msg.obj);
                        try {
                            JSONObject ob = new JSONObject(ret);
                            // op_ret_code is read with optString, so a reply without it falls
                            // through to the generic error handling at the end.
                            if (ob.optString("op_ret_code").equals("701")) {
                                displayPaymentResults2(payType);
                            }
                            // 密码失败展示 密码错误弹框
                            else if (ob.optString("op_ret_code").equals("702")) {
                                // The error text shown in the password dialog comes from
                                // MethodUtils.getErrText on the raw payload.
                                GetPaymentError(MethodUtils.getErrText(msg.obj));
                            }
                            // 异地登录
                            else if (ob.optString("op_ret_code").equals("651")) {
                                GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            } else {
                                String err = MethodUtils.getErrText(msg.obj);

                                // An empty error text falls back to the generic request-failed
                                // toast instead of an empty dialog.
                                if (MethodUtils.isEmpty(err)) {
                                    MethodUtils.myToast(PayMoneyActivity.this, getString(R.string.msg_request_fail));
                                } else {
                                    Gettip(err);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Runs after either arg1 case, closing the dialog opened by showDialog(0) in
                // requestPay or requestBalancePay.
                dismissDialog(0);
            }

            //    充值
            if (msg.what == Payment_Recharge) {

                // Same flow as the order payment reply, except that success passes payType to
                // displayPaymentResults and so opens the recharge result screen.
                switch (msg.arg1) {
                    case 0:
                        if (msg.obj != null) {

                            MethodUtils.myLog("zsw 充值", msg.obj.toString());
                            String ret = String.valueOf(msg.obj);
                            try {
                                new JSONObject(ret);
                                displayPaymentResults(payType);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 1:
                        String ret = String.valueOf(msg.obj);
                        try {
                            JSONObject ob = new JSONObject(ret);
                            if (ob.optString("op_ret_code").equals("701")) {
                                displayPaymentResults2(payType);
                            }
                            // 密码失败展示 密码错误弹框
                            else if (ob.optString("op_ret_code").equals("702")) {
                                GetPaymentError(MethodUtils.getErrText(msg.obj));
                            }
                            // 异地登录
                            else if (ob.optString("op_ret_code").equals("651")) {
                                GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            } else {
                                String err = MethodUtils.getErrText(msg.obj);
                                if (MethodUtils.isEmpty(err)) {
                                    MethodUtils.myToast(PayMoneyActivity.this, getString(R.string.msg_request_fail));
                                } else {
                                    Gettip(err);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                dismissDialog(0);
            }

            // 资产 by 场景
            if (msg.what == REQ_ASSET_BYSCENE) {
                switch (msg.arg1) {
                    case 0:
                        if (msg.obj != null) {
                            MethodUtils.myLog("zsw 资产 by 场景", msg.obj.toString());
                            String ret = String.valueOf(msg.obj);
                            try {
                                JSONObject object = new JSONObject(ret);


                                // optString returns an empty string when asset_list is missing,
                                // and Gson then yields null; the loop guard below handles that
                                // null.
                                assetlist = (ArrayList<AssetInfoByScene>) new Gson().fromJson(object.optString("asset_list"), new TypeToken<List<AssetInfoByScene>>() {
                                }.getType());

                                // The loop does not stop at a match. With duplicate asset ids the
                                // last match wins, and with no match the previous selection stays.
                                for (int i = 0; assetlist != null && i < assetlist.size(); i++) {

                                    if (assetlist.get(i).getAsset_id().equals(id)) {

                                        assetinfobyscene = assetlist.get(i);
                                        //    显示图标
                                        ImageLoader.getInstance().displayImage(assetinfobyscene.getAccount_number_icon(), item_bank_symbol, options);
                                        item_bank_symbol.setVisibility(View.VISIBLE);
                                        item_bank_name.setText(assetinfobyscene.getIssue_bank_name() + "(" + StringUtils.cutDownBankCard(assetinfobyscene.getAccount_number_name()) + ")");

                                        // The newly selected card is checked against the amount
                                        // exactly as after a manual pick.
                                        AmountLimit();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    // Failure uses the same op_ret_code dispatch as the payment replies, including
                    // the result screen for 701.
                    case 1:
                        String ret = String.valueOf(msg.obj);
                        try {
                            JSONObject ob = new JSONObject(ret);
                            if (ob.optString("op_ret_code").equals("701")) {
                                displayPaymentResults2(payType);
                            }
                            // 密码失败展示 密码错误弹框
                            else if (ob.optString("op_ret_code").equals("702")) {
                                GetPaymentError(MethodUtils.getErrText(msg.obj));
                            }
                            // 异地登录
                            else if (ob.optString("op_ret_code").equals("651")) {
                                GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            } else {
                                String err = MethodUtils.getErrText(msg.obj);
                                if (MethodUtils.isEmpty(err)) {
                                    MethodUtils.myToast(PayMoneyActivity.this, getString(R.string.msg_request_fail));
                                } else {
                                    Gettip(err);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                dismissDialog(0);
            }

            //  提现
            if (msg.what == Payment_Cash_out) {

                switch (msg.arg1) {
                    case 0:
                        if (msg.obj != null) {

                            MethodUtils.myLog("提现", msg.obj.toString());
                            String ret = String.valueOf(msg.obj);
                            try {
                                new JSONObject(ret);

                                displayPaymentResults(payType);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 1:
                        String ret = String.valueOf(msg.obj);
                        try {
                            JSONObject ob = new JSONObject(ret);
                            if (ob.optString("op_ret_code").equals("701")) {
                                displayPaymentResults2(payType);
                            }
                            // 密码失败展示 密码错误弹框
                            else if (ob.optString("op_ret_code").equals("702")) {
                                GetPaymentError(MethodUtils.getErrText(msg.obj));
                            }
                            // 异地登录
                            else if (ob.optString("op_ret_code").equals("651")) {
                                GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            } else {
                                String err = MethodUtils.getErrText(msg.obj);
                                if (MethodUtils.isEmpty(err)) {
                                    MethodUtils.myToast(PayMoneyActivity.this, getString(R.string.msg_request_fail));
                                } else {
                                    Gettip(err);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                dismissDialog(0);
            }

            //  转账
            if (msg.what == Payment_Transfer) {

                switch (msg.arg1) {
                    case 0:
                        if (msg.obj != null) {
                            MethodUtils.myLog("转账", msg.obj.toString());
                            String ret = String.valueOf(msg.obj);
                            try {
                                new JSONObject(ret);


                                displayPaymentResults(payType);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 1:
                        String ret = String.valueOf(msg.obj);
                        try {
                            JSONObject ob = new JSONObject(ret);
                            if (ob.optString("op_ret_code").equals("701")) {
                                displayPaymentResults2(payType);
                            }
                            // 密码失败展示 密码错误弹框
                            else if (ob.optString("op_ret_code").equals("702")) {
                                GetPaymentError(MethodUtils.getErrText(msg.obj));
                            }
                            // 异地登录
                            else if (ob.optString("op_ret_code").equals("651")) {
                                GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            } else {
                                String err = MethodUtils.getErrText(msg.obj);
                                if (MethodUtils.isEmpty(err)) {
                                    MethodUtils.myToast(PayMoneyActivity.this, getString(R.string.msg_request_fail));
                                } else {
                                    Gettip(err);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                dismissDialog(0);
            }

        }
    };

    /* 支付
        @param     pay_password 支付密码
        @param     amount 支付金额
    */
    private void requestPay(String pay_password, String amount) {

        // Starts from MethodUtils.getImeiMap and adds the order fields; the whole map is handed to
        // the request thread.
        Map<String, String> map = MethodUtils.getImeiMap(PayMoneyActivity.this);

        // 订单编号
        map.put("order_id",info.getOrder_id() );
        // 钱包ID
        map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
        // 资产类型编码
        map.put("asset_type_code", assetinfobyscene.getAsset_type_code());
        // 资产ID
        map.put("asset_id", assetinfobyscene.getAsset_id());
        // 订单金额
        map.put("amount", amount);
        // 币种
        map.put("currency", currency);
        // 支付密码类型
        map.put("password_type", "02");
        // 密码加密类型
        map.put("encrypt_type", "03");
        // 支付密码
        map.put("pay_password", pay_password);

        // The thread posts its reply to mHandler with what = Payment_Pay; showDialog(0) stays open
        // until that branch dismisses it.
        new DealRequestThread(Payment_Pay, map, mHandler).start();
        showDialog(0);
    }

    //      余额支付
    private void requestBalancePay(String pay_password) {

        // Uses the same Payment_Pay code as requestPay, so its reply takes the same handler branch
        // and result screen. order_id and order_number come from fields rather than from the
        // intent.
        Map<String, String> map = MethodUtils.getImeiMap(PayMoneyActivity.this);

        // 订单编号
        map.put("order_id", order_id);
        // 钱包ID
        map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
        // 资产类型编码
        map.put("asset_type_code", MainApplication.app.getUserInfo().getWallet_id());
        // 资产ID
        map.put("asset_id", assetinfobyscene.getAsset_id());
        // 订单金额
        map.put("amount", amount);
        // 币种
        map.put("currency", currency);
        // 支付密码类型
        map.put("password_type", "02");
        // 密码加密类型
        map.put("encrypt_type", "03");
        // 支付密码
        map.put("pay_password", pay_password);
        // 商户订单号
        map.put("order_number", order_number);

        new DealRequestThread(Payment_Pay, map, mHandler).start();
        showDialog(0);
    }

    /* 充值接口

    */
    private void requestRecharge(String pay_password) {

        // The recharged asset comes from the recharge_asset_id extra, while the paying asset is
        // the selected account; both wallet ids are the logged-in user's own wallet.
        Map<String, String> map = MethodUtils.getImeiMap(PayMoneyActivity.this);

        // 充值钱包ID
        map.put("recharge_wallet_id", MainApplication.app.getUserInfo().getWallet_id());
        // 充值资产ID
        map.put("recharge_asset_id", getIntent().getStringExtra("recharge_asset_id"));
//       充值金额
        map.put("amount", amount);
//       充值货币
        map.put("currency", currency);
//       支付钱包ID
        map.put("pay_wallet_id", MainApplication.app.getUserInfo().getWallet_id());
//       支付资产ID
        map.put("pay_asset_id", assetinfobyscene.getAsset_id());
//       支付密码类型
        map.put("password_type", "02");
//       密码加密方式
        map.put("encrypt_type", "03");
//       支付密码
        map.put("pay_password", pay_password);
//       商户订单号 用系统时间当做商户订单号
        String order_number = System.currentTimeMillis() + "";
        map.put("order_number", order_number);

        // The reply returns as Payment_Recharge, handled by the recharge branch of mHandler.
        new DealRequestThread(Payment_Recharge, map, mHandler).start();
        showDialog(0);
    }


    private void getOrder_id() {

        // Stores the generated order_number in the field so requestBalancePay can send the same
        // value; the reply is posted with what = Payment_Order_Pay.
        Map<String, String> map = MethodUtils.getImeiMap(PayMoneyActivity.this);
        // 商户编号
        map.put("merchant_number", "000000000000000");
        // 商户订单号
        order_number = System.currentTimeMillis() + "";
        map.put("order_number", order_number);
        // 钱包ID
        map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
        // 资产ID
        map.put("asset_id", MainApplication.app.getUserInfo().getAsset_id());
        // 订单标题
        map.put("order_title", "手机钱包充值");
        // 金额
        map.put("amount", getIntent().getStringExtra("amount_of_money"));
        // 币种
        map.put("currency", currency);
        // 订单状态
        map.put("order_state", "01");
        // 同步通知地址
        map.put("sync_notification_addr", "https://www.baidu.com/");
        // 异步通知地址
        map.put("async_notification_addr", "https://www.baidu.com/");

        new DealRequestThread(Payment_Order_Pay, map, mHandler).start();
        showDialog(0);
    }

    /*
   * 根据场景描述获取绑定的账户
   * 参数    scene   操作场景
   *        wallet_id 钱包ID
   *       order_type_code    订单类型编码
   *
   */
    private void getAssetbyscene(String scene, String order_type_code) {
        Map<String, String> map;

        // Asks for the accounts bound to the wallet for a scene and order type code; the caller
        // picks both codes from the pay type and intent extras.
        map = MethodUtils.getImeiMap(PayMoneyActivity.this);
        map.put("scene", scene);
        map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
        map.put("order_type_code", order_type_code);

        // Goes through AssetRequestThread rather than DealRequestThread; the reply arrives as
        // REQ_ASSET_BYSCENE and is matched against id.
        new AssetRequestThread(REQ_ASSET_BYSCENE, map, mHandler).start();
        showDialog(0);
    }

    //    提交请求

    /**
     * @param withdraw_asset_id 提现账户asset id
     * @param amount            提现金额
     * @param pay_password      安全密码
     */
    private void requestWithdraw(String withdraw_asset_id, String amount, String pay_password) {

        Map<String, String> map = MethodUtils.getImeiMap(PayMoneyActivity.this);

        // pay_asset_id is added only for classifications 5 and 7; for any other classification the
        // map has no pay_asset_id entry.
        if (Present_classification == 5) {
            // 提现账户  电子账户
            //    映射出电子账户的 asset_id
            map.put("pay_asset_id", asset_id);

        } else if (Present_classification == 7) {
            // 提现账户  电子账户
            //    映射出电子账户的 asset_id
            map.put("pay_asset_id", asset_id);
        }

        map.put("withdraw_wallet_id", MainApplication.app.getUserInfo().getWallet_id());
        // The withdrawal target comes from the caller, which passes the withdraw_asset_id extra.
        map.put("withdraw_asset_id", withdraw_asset_id);
        //       提现金额
        map.put("amount", amount);
//       提现货币
        map.put("currency", currency);
//       支付钱包ID
        map.put("pay_wallet_id", MainApplication.app.getUserInfo().getWallet_id());
//       支付密码类型
        map.put("password_type", "02");
//       密码加密方式
        map.put("encrypt_type", "03");
//       支付密码
        map.put("pay_password", pay_password);
//       商户订单号 用系统时间当做商户订单号
        String order_number = System.currentTimeMillis() + "";
        map.put("order_number", order_number);
//        证书类型编码
        map.put("cert_code", MainApplication.app.getUserInfo().getCert_code());

        new DealRequestThread(Payment_Cash_out, map, mHandler).start();
        showDialog(0);
    }

    /**
     * @param payee_wallet_id 收款钱包ID
     * @param payee_asset_id  收款资产ID
     * @param amount            转账金额
     * @param pay_password      安全密码
     */
    private void requestTransfer(String payee_wallet_id, String payee_asset_id, String amount, String pay_password) {

        // The payer side is the user's own wallet and the selected account; the payee ids come
        // from the intent via target_wallet_id and target_asset_id.
        Map<String, String> map = MethodUtils.getImeiMap(PayMoneyActivity.this);


        // 收款钱包ID
        map.put("payee_wallet_id", payee_wallet_id);
        //    收款资产ID
        map.put("payee_asset_id", payee_asset_id);
        //       转账金额
        map.put("amount", amount);
//       转账货币
        map.put("currency", currency);
        // 支付钱包ID
        map.put("payer_wallet_id", MainApplication.app.getUserInfo().getWallet_id());
        //   支付账户
        map.put("payer_asset_id", assetinfobyscene.getAsset_id());
        //   支付账户类型编码
        map.put("payer_asset_type_code", assetinfobyscene.getAsset_type_code());
//       支付密码类型
        map.put("password_type", "02");
//       密码加密方式
        map.put("encrypt_type", "03");
//       支付密码
        map.put("pay_password", pay_password);
//       商户订单号 用系统时间当做商户订单号
        String order_number = System.currentTimeMillis() + "";
        // Like the other requests, the order number is the current millisecond count, kept in a
        // local rather than the field.
        map.put("order_number", order_number);

        new DealRequestThread(Payment_Transfer, map, mHandler).start();
        showDialog(0);
    }

    /**
     * 设置支付账户
     */

    private void setSelectPayName() {

        // Repeats the caller's non-empty check, so an empty list leaves the selection and labels
        // untouched.
        if (assetlist != null && assetlist.size() > 0) {


            // 默认展示 第一个 账户
            assetinfobyscene = assetlist.get(0);

            // An account whose default flag is "01" is labelled by bank name alone; any other flag
            // adds the account number in parentheses.
            if (assetinfobyscene.getIs_default_account().equals("01")) {


                ImageLoader.getInstance().displayImage(assetinfobyscene.getAccount_number_icon(), item_bank_symbol, options);

                item_bank_name.setText(assetinfobyscene.getIssue_bank_name());

            } else {

                ImageLoader.getInstance().displayImage(assetinfobyscene.getAccount_number_icon(), item_bank_symbol, options);

                item_bank_name.setText(assetinfobyscene.getIssue_bank_name() + "(" + StringUtils.cutDownBankCard(assetinfobyscene.getAccount_number_name()) + ")");

            }


            // The first account is checked against the amount as soon as it is shown.
            AmountLimit();
        }
    }

    /**
     * 银行卡余额限制
     */
    private void AmountLimit() {


        // A non-empty quota is compared first. For example, amount "500" against quota "200" opens
        // the limit dialog quoting 200 and skips the balance check. With amount "100", an account
        // of type code "000001" whose balance is "80" gets a balance toast instead.
        if (assetinfobyscene.getRemain_quota() != null && assetinfobyscene.getRemain_quota().length() > 0) {

            // Both strings must be numeric, or parseDouble throws.
            if (Double.parseDouble(amount) > Double.parseDouble(assetinfobyscene.getRemain_quota())) {

                GetPrompt(getString(R.string.The_card_time_available) + assetinfobyscene.getRemain_quota() + getString(R.string.Please_replace_other_payment_methods));
            } else {
                // The balance check applies only to accounts of type code "000001"; other types
                // pass without it.
                if (assetinfobyscene.getAsset_type_code().equals("000001")) {
                    MethodUtils.myLog("点击选择了 新的账户", "dianzi zhanghu ");
                    if (Double.parseDouble(assetinfobyscene.getAccount_balance()) < Double.parseDouble(amount)) {
                        MethodUtils.myToast(PayMoneyActivity.this, "余额不足");
                    }
                }
            }

        } else {
            // Without a quota, only the balance check runs for "000001" accounts.
            if (assetinfobyscene.getAsset_type_code().equals("000001")) {
                MethodUtils.myLog("点击选择了 新的账户", "dianzi zhanghu ");
                if (Double.parseDouble(assetinfobyscene.getAccount_balance()) < Double.parseDouble(amount)) {
                    MethodUtils.myToast(PayMoneyActivity.this, "余额不足");
                }
            }
        }


    }

    /**
     * 电子账户余额限制
     */
    private void ElectronicAmountLimit() {

        MethodUtils.myLog("********", "电子账户余额限制");

        // Works on the intent-supplied remain_quota and balance rather than the selected account;
        // a null quota skips both checks.
        if (remain_quota != null) {

            // For example, amount "300" against remain_quota "100" shows the limit dialog.
            // Otherwise a balance below the amount shows the error dialog through Gettip rather
            // than a toast.
            if (Double.parseDouble(amount) > Double.parseDouble(remain_quota)) {
                GetPrompt(getString(R.string.The_card_time_available) + remain_quota + getString(R.string.Please_replace_other_payment_methods));
            } else {
                MethodUtils.myLog("********", "电子账户余额限制");
                MethodUtils.myLog("balance", balance);
                MethodUtils.myLog("amount", amount);
                if (Double.parseDouble(balance) < Double.parseDouble(amount)) {
                    Gettip("余额不足");
                }
            }
        }
    }

    /**
     * 展示充值/提现结果界面
     */
    private void displayPaymentResults(int payType) {

        // Builds the success screen (pay_state "01") for the given type. Every branch also
        // receives the amount, and this activity stays open underneath.
        Intent intent = new Intent();

        if (payType == 1) {

            // The recharge result reads the selected account, so it must be non-null; its from
            // extra is the intent's from value.
            intent.setClass(this, RechargeResultActivity.class);
            //  银行卡名称
            intent.putExtra("account_number_name", assetinfobyscene.getAccount_number_name());
            // 供卡行名称
            intent.putExtra("issue_bank_name", assetinfobyscene.getIssue_bank_name());
            // 账户类型code
            intent.putExtra("account_type_code", assetinfobyscene.getAccount_type_code());
            // 充值来源
            intent.putExtra("from", getIntent().getIntExtra("from", 0));
            // 支付状态
            intent.putExtra("pay_state", "01");

        } else if (payType == 2) {

            // Withdrawal details come from js; if js was never parsed, these optString calls fail.
            intent.setClass(this, DrawingResultActivity.class);
            // 银行卡名称
            intent.putExtra("account_number_name", js
                    .optString("account_number_name"));
            // 供卡行名称
            intent.putExtra("issue_bank_name", js
                    .optString("issue_bank_name"));
            // 账户类型code
            intent.putExtra("account_type_code", js
                    .optString("account_type_code"));
            // 提现来源
            intent.putExtra("from", Present_classification);
            // 支付状态
            intent.putExtra("pay_state", "01");

        } else if (payType == 3) {
            intent.setClass(this, TradeResultActivity.class);
            //  转账来源
            intent.putExtra("from", Transfer_classification);
            //  收款方昵称
            intent.putExtra("nick_name", getIntent()
                    .getStringExtra("nick_name"));

            // 支付状态
            intent.putExtra("pay_state", "01");
        } else {
            // Covers payType 4 and the 0 passed by the order payment reply, using the same extras
            // as a transfer.
            intent.setClass(this, TradeResultActivity.class);
            //  转账来源
            intent.putExtra("from", Transfer_classification);
            //  收款方昵称
            intent.putExtra("nick_name", getIntent()
                    .getStringExtra("nick_name"));
            // 支付状态
            intent.putExtra("pay_state", "01");
        }

        // 付款金额
        intent.putExtra("amount", amount);
        // The result activity is started on top; this screen is not finished here.
        startActivity(intent);
    }


    /**
     * 展示充值/提现结果界面
     */
    private void displayPaymentResults2(int payType) {

        Intent intent = new Intent();

        // This mirrors displayPaymentResults with pay_state "03", for replies with op_ret_code
        // "701". Other payTypes open TradeResultActivity, as in displayPaymentResults.
        if (payType == 1) {

            intent.setClass(this, RechargeResultActivity.class);
            //  银行卡名称
            intent.putExtra("account_number_name", assetinfobyscene.getAccount_number_name());
            // 供卡行名称
            intent.putExtra("issue_bank_name", assetinfobyscene.getIssue_bank_name());
            // 账户类型code
            intent.putExtra("account_type_code", assetinfobyscene.getAccount_type_code());
            // 充值来源
            intent.putExtra("from", getIntent().getIntExtra("from", 0));
            // 支付状态
            intent.putExtra("pay_state", "03");

        } else if (payType == 2) {

            intent.setClass(this, DrawingResultActivity.class);
            // 银行卡名称
            intent.putExtra("account_number_name", js
                    .optString("account_number_name"));
            // 供卡行名称
            intent.putExtra("issue_bank_name", js
                    .optString("issue_bank_name"));
            // 账户类型code
            intent.putExtra("account_type_code", js
                    .optString("account_type_code"));
            // 提现来源
            intent.putExtra("from", Present_classification);
            // 支付状态
            intent.putExtra("pay_state", "03");

        } else if (payType == 3) {
            intent.setClass(this, TradeResultActivity.class);
            //  转账来源
            intent.putExtra("from", Transfer_classification);
            //  收款方昵称
            intent.putExtra("nick_name", getIntent()
                    .getStringExtra("nick_name"));
            // 支付状态
            intent.putExtra("pay_state", "03");
        } else {
            intent.setClass(this, TradeResultActivity.class);
            //  转账来源
            intent.putExtra("from", Transfer_classification);
            //  收款方昵称
            intent.putExtra("nick_name", getIntent()
                    .getStringExtra("nick_name"));
            // 支付状态
            intent.putExtra("pay_state", "03");
        }

        // 付款金额
        intent.putExtra("amount", amount);
        startActivity(intent);
    }

    /**
     * 展示错误提示
     *
     * @param err
     */

    private void Gettip(String err) {

        // Shows a non-cancelable single-button dialog with the given message; confirming clears
        // the password so the user can enter it again.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.abnormaldialog, null);


        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // it is first shown and would replace a layout set earlier.
        dialog.show();
        dialog.getWindow().setContentView(layout);

        TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
        dialog_title.setText(err);

        TextView determine = (TextView) layout.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消支付

                if (dialog.isShowing()) {
                    // Clearing the field lets the user start a fresh six-character entry; the
                    // keyboard is reopened only by touching the field.
                    payPassword.setText("");
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 密码错误提示框
     */
    private void GetPaymentError(String err) {

        // Counts the password-error dialogs shown; the limit dialog increments the same counter.
        Payment_error++;

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.payerrordialog, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();

        dialog.setCancelable(false);
        dialog.show();

        dialog.getWindow().setContentView(layout);


        TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
        dialog_title.setText(err);

        // 重试
        TextView dialog_try = (TextView) layout.findViewById(R.id.dialog_try);
        // Retry only clears the field and closes the dialog; no request is resent until a new
        // password is confirmed.
        dialog_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //取消支付
                if (dialog.isShowing()) {
                    payPassword.setText("");
                    dialog.dismiss();
                }
            }
        });
        // 忘记密码
        TextView dialog_forget = (TextView) layout.findViewById(R.id.dialog_forget);

        dialog_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消支付
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    payPassword.setText("");
                    Intent intent = new Intent();
                    // Forgot-password opens the authentication screen on top, leaving this sheet
                    // open underneath.
                    MethodUtils.startActivity(PayMoneyActivity.this, ForgotPasswordAuthenticationActivity.class, intent);
                }
            }
        });
    }


    /**
     * 超出限额提示框
     *
     * @param tip
     */

    private void GetPrompt(String tip) {

        // Reuses the password-error layout and relabels its two buttons as cancel and change
        // payment method; it increments the same Payment_error counter.
        Payment_error++;

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.payerrordialog, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();

        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(layout);

        TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);

        dialog_title.setText(tip);

        TextView dialog_try = (TextView) layout.findViewById(R.id.dialog_try);
        // The retry button becomes a plain cancel that clears the password and closes the dialog.
        dialog_try.setText(getString(R.string.cancel));

        dialog_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消支付
                if (dialog.isShowing()) {
                    payPassword.setText("");
                    dialog.dismiss();
                }
            }
        });

        TextView dialog_forget = (TextView) layout.findViewById(R.id.dialog_forget);

        // The forget button is repurposed to switch accounts.
        dialog_forget.setText(getString(R.string.Change_payment_method));


        dialog_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变支付方式 选择可支付银行卡
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // Opens the picker with REQUSET, so the chosen card goes through the first
                    // branch of onActivityResult and is checked against the amount again.
                    intent.putExtra("asset_list", assetlist);
                    intent.setClass(PayMoneyActivity.this, ChooseCardActivity.class);
                    startActivityForResult(intent, REQUSET);
                }
            }
        });

    }



}

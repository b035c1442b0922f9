/*
 * Takes a recharge amount and a funding card, then fetches the wallet's payment assets and opens
 * PayMoneyActivity with them. onCreate runs initView, which sets up the amount field, its watcher
 * and the card picker, and then initdata, which branches on the "pay_type" extra. For 5,
 * requestRechargeAsset loads the card list into mHandler, which fills the picker lists and picks a
 * default card. For 7 or 8, the card comes from intent extras. The Next button calls
 * getAssetbyscene, whose reply in mHandler2 stores assetlist and calls Recharge. Both requests use
 * message code 3001 and progress dialog 1.
 */
package com.client.guomei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.AssetInfoByScene;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.InputMoneyFilter;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.view.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Input is passed through InputMoneyFilter and watched by next_TextWatcher, which also caps
     * the value.
     */
    private EditText money; // 金额
    private Button btn_next; // 下一步
    /**
     * Read from the field only when Next is clicked, and passed unchanged by Recharge as "amount".
     */
    private String amount_of_money; // 金额字符串
    /**
     * Read from the "pay_type" extra. Only 5, 7 and 8 lead anywhere; for any other value Next
     * sends no request.
     */
    private int payType; // 支付方式
    private int from;
    private OptionsPickerView pvOptions;

    private TextView tv_recharge_id; // 选择的银行卡（显示）
    /**
     * Kept index-aligned with options1Items: the picker label at index i describes the JSON object
     * at index i. Both lists are only appended to, in mHandler.
     */
    private ArrayList<JSONObject> options1JSItems = new ArrayList<JSONObject>(); // 获取回来的资产列表
    private ArrayList<String> options1Items = new ArrayList<String>();
    /**
     * Stays null until the asset list arrives or the user picks a card. With pay type 5, Next
     * sends nothing while it is null.
     */
    private JSONObject selectedAccount; // 选择的银行卡（解析）
    private String card_name;// 选择的充值的卡
    private ImageView clearButton;
    private TextView chongzhizhanghu;
    /**
     * Snapshot taken in beforeTextChanged so that afterTextChanged can roll back an amount over
     * the cap.
     */
    private String textBeforeChange; // 输入金额前的内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局内容
        setContentView(R.layout.activity_recharge);

        // initView must run first because initdata writes to tv_recharge_id and may start a
        // request whose handler touches these views.
        initView();
        initdata();

    }

    public void initView() {
        getCustomTitle().setTitleBar(getString(R.string.rush), getString(R.string.secure_payment)).setBackButton(getString(R.string.cancel),false, null);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        money = (EditText) findViewById(R.id.money);
        money.setFilters(new InputFilter[] { new InputMoneyFilter() });
        money.addTextChangedListener(next_TextWatcher);
        clearButton = (ImageView) findViewById(R.id.xxx);
        clearButton.setOnClickListener(this);
        tv_recharge_id = (TextView) findViewById(R.id.tv_recharge_id);

        pvOptions = new OptionsPickerView(this);
        chongzhizhanghu=(TextView)findViewById(R.id.chongzhizhanghu);
        // The label list is still empty here; mHandler appends entries once the asset reply
        // arrives.
        pvOptions.setPicker(options1Items, null, null, true);
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // With no entries the label is cleared and selectedAccount keeps whatever value it
                // had.
                if (options1Items.size() == 0) {
                    tv_recharge_id.setText("");
                } else {
                    // The same index reads both parallel lists, so the chosen JSON and the shown
                    // label stay in step.
                    selectedAccount = options1JSItems.get(options1);
                    tv_recharge_id.setText(options1Items.get(options1));
                }

            }
        });
        // Runs after the resource-string title is set so that config texts, when present, override
        // it.
        getWordFromGloble();
    }

    public void getWordFromGloble() {
        // When no Word config exists, the resource strings set in initView remain.
        final Word word = MainApplication.app.getGlobleConfigBeanWord();
        if (word != null) {
            getCustomTitle().setTitleBar(word.getWallets_chongzhis(), word.getMainTitleEBC()).setBackButton(word.getMain_quxiao(),false,null);
            chongzhizhanghu.setText(word.getRecharges_Recharges());
            btn_next.setText(word.getMain_NextButton());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for analytics, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("充值");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("充值");
    }

    private void initdata() {
        // A missing extra yields 0, which matches none of the branches below.
        payType = getIntent().getIntExtra("pay_type", 0);
        if (payType == 5) {// 从首页过来 主页的充值
            // The account row gets a click listener only on this path, so the card picker can open
            // only for pay type 5.
            findViewById(R.id.account).setOnClickListener(this);
            from = 5;
            requestRechargeAsset();
        } else if (payType == 7 || payType == 8) {// 从卡充值过来
            String issue_bank_name = getIntent().getStringExtra("issue_bank_name");
            String account_number_name = getIntent().getStringExtra("account_number_name");
            // The label is the bank name plus the last four characters of the account name. For
            // example, "XBank" and "6222001234" give "XBank(1234)". account_number_name must be
            // non-null and at least four characters long.
            card_name = issue_bank_name + "(" +
                    account_number_name.substring(account_number_name.length() - 4,
                            account_number_name.length()) + ")";
            tv_recharge_id.setText(card_name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xxx:// 清除金额
                money.setText("");
                break;
            case R.id.btn_next:// 下一步
                MobclickAgent.onEvent(this, "205");
                // The raw text is used. Empty text stops here, though the watcher already disables
                // Next when the field is empty.
                amount_of_money = money.getText().toString();
                if (!MethodUtils.isEmpty(amount_of_money)) {
                    if (payType == 5 && selectedAccount != null) { // 从首页过来
                        // "000001" maps to scene "01" and "000003" to scene "02", both with order
                        // type "01". Any other code sends no request.
                        if (selectedAccount.optString("asset_type_code").equals("000001")) { // 选择银行卡充值
                            getAssetbyscene("01", "01");
                        } else if (selectedAccount.optString("asset_type_code")
                                .equals("000003")) { // 选择信用卡充值
                            getAssetbyscene("02", "01");
                        }
                    } else if (payType == 7 || payType == 8) { // 从(储蓄卡-信用卡)充值
                        // For 7 and 8 the type comes from the "asset_type_code" extra, which must
                        // be present, or equals() is called on null.
                        if (getIntent().getStringExtra("asset_type_code").equals("000001")) { // 储蓄卡
                            getAssetbyscene("01", "01");
                        } else if (getIntent().getStringExtra("asset_type_code")
                                .equals("000003")) { // 信用卡
                            getAssetbyscene("02", "01");
                        }
                    }
                }
                break;
            case R.id.account:// 选择银行卡
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the picker is shown. Both the focus and its window
                // token are checked because hideSoftInputFromWindow needs a token.
                if (imm.isActive()
                        && getCurrentFocus() != null
                        && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                pvOptions.show();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the reply to requestRechargeAsset. arg1 0 carries the asset JSON in obj; arg1 1
     * carries an error reply.
     */
    private TongbaoHandler mHandler = new TongbaoHandler(this) {
        @Override
        public void handleTongbaoMessage(Message msg) {
            if (msg.what == 3001) {
                switch (msg.arg1) {
                    case 0:
                        // A success with a null obj only dismisses the dialog.
                        if (msg.obj != null) {
                            MethodUtils.myLog("dbg 资产 by 场景", msg.obj.toString());
                            String ret = String.valueOf(msg.obj);
                            JSONObject o = null;
                            try {
                                o = new JSONObject(ret);
                                JSONArray asset_list = o
                                        .getJSONArray("asset_list");
                                for (int i = 0; i < asset_list.length(); i++) {
                                    // Default accounts ("01") are labelled with the bank name
                                    // alone; all others get the bank name plus the last four
                                    // characters of the account name.
                                    if (asset_list.getJSONObject(i).optString(
                                            "is_default_account").equals("01")) {
                                        options1Items.add(asset_list
                                                .getJSONObject(i).optString(
                                                        "issue_bank_name"));
                                        options1JSItems.add(asset_list
                                                .getJSONObject(i));
                                    } else {
                                        String account_number_name = asset_list
                                                .getJSONObject(i).optString(
                                                        "account_number_name");
                                        String issue_bank_name = asset_list
                                                .getJSONObject(i).optString(
                                                        "issue_bank_name");
                                        // Takes the last four characters; an account name shorter
                                        // than four characters makes substring throw.
                                        String number = account_number_name
                                                .substring(
                                                        account_number_name
                                                                .length() - 4,
                                                        account_number_name
                                                                .length());
                                        options1Items.add(issue_bank_name + "("
                                                + number + ")");
                                        options1JSItems.add(asset_list
                                                .getJSONObject(i));
                                    }
                                }
                                // The first entry becomes the selection no matter what the picker
                                // shows. If asset_list is empty, getJSONObject(0) throws a
                                // JSONException, which is caught below, and selectedAccount stays
                                // null.
                                selectedAccount = asset_list.getJSONObject(0);
                                if (!selectedAccount.optString("is_default_account").equals("01")) {
                                    String account_number_name = selectedAccount.optString("account_number_name");
                                    String issue_bank_name = selectedAccount.optString("issue_bank_name");
                                    card_name = issue_bank_name + "(" +
                                            account_number_name.substring(account_number_name.length() - 4,
                                                    account_number_name.length()) + ")";
                                    tv_recharge_id.setText(card_name);
                                } else {
                                    tv_recharge_id.setText(selectedAccount.optString("issue_bank_name"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 1:
                        String ret = String.valueOf(msg.obj);
                        JSONObject o;
                        try {
                            o = new JSONObject(ret);
                            // Reply code "651" goes to GetRemoteLogintip with the error text; any
                            // other code goes to toaskErrorMessage. An obj that does not parse as
                            // JSON only prints a stack trace.
                            if (o.optString("op_ret_code").equals("651")) {
                                GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            } else {
                                toaskErrorMessage(msg);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
                // Dialog 1, opened by requestRechargeAsset, is dismissed for every arg1 value once
                // the code is 3001.
                removeDialog(1);
            }
        }
    };

    /**
     * 获取可充值的资产列表
     */
    private void requestRechargeAsset() {
        // Starts from the base parameters from getImeiMap and adds scene "06", the wallet id and
        // order type "01". The reply is delivered to mHandler.
        Map<String, String> map = MethodUtils.getImeiMap(this);
        map.put("scene", "06");
        map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
        map.put("order_type_code", "01");
        new AssetRequestThread(3001, map,
                mHandler).start();
        // Shown after the thread starts and dismissed in mHandler when the 3001 reply arrives.
        showDialog(1);
    }

    /**
     * Filled by mHandler2 from the reply's asset_list and forwarded to PayMoneyActivity. It is
     * null until the first successful reply.
     */
    private ArrayList<AssetInfoByScene> assetlist;
    /**
     * 金额输入监听
     */
    private TextWatcher next_TextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Records the text before each edit for the rollback in afterTextChanged.
            textBeforeChange = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Next is enabled and the clear icon shown only while the field has text.
            if (!money.getText().toString().equals("")) {
                btn_next.setTextColor(getResources().getColor(
                        R.color.bg_white));
                btn_next.setEnabled(true);
                clearButton.setVisibility(View.VISIBLE);
            } else {
                btn_next.setTextColor(getResources().getColor(
                        R.color.color_c7));
                btn_next.setEnabled(false);
                clearButton.setVisibility(View.GONE);
            }
            String d = money.getText().toString();
            // 若是.，则变成0.
            if (d.length() == 1&&d.substring(0, 1).equals(".")) {
                d = "0" + d;
                money.setText(d);
                money.setSelection(d.length());
            }
            // 若是00，则变成0
            if (d.length() == 2) {
                if (d.substring(0, 1).equals("0")
                        && d.substring(1, 2).equals("0")) {
                    String newd = d.substring(0, 1);
                    money.setText(newd);
                    money.setSelection(newd.length());
                }
            }

            // A value above 100000000 restores the previous text. For example, typing "1" after
            // "100000000" gives 1000000001, so the field reverts to "100000000". The text must
            // parse as a double.
            if (!d.equals("")) {
                if (Double.parseDouble(d) > Double
                        .parseDouble(String.valueOf(100000000))) {
                    String previous = textBeforeChange;
                    money.setText(previous);
                    money.setSelection(previous.length());
                }
            }

        }
    };

    /**
     * 充值跳转支付界面
     */
    private void Recharge(String recharge_asset_id, String asset_type_code) {
        Intent intent = new Intent();
        // "from" carries this screen's payType (5, 7 or 8), and "amount" carries the text captured
        // when Next was clicked.
        intent.putExtra("pay_type", 1);
        intent.putExtra("from", payType);
        intent.putExtra("amount", amount_of_money);
        intent.putExtra("asset_list", assetlist);
        intent.putExtra("recharge_asset_id", recharge_asset_id);
        intent.putExtra("asset_type_code", asset_type_code);
        intent.setClass(RechargeActivity.this, PayMoneyActivity.class);
        startActivity(intent);
    }

    /**
     * Receives the reply to getAssetbyscene. On success it parses asset_list with Gson into
     * assetlist, then opens the payment screen using the picked account (pay type 5) or the intent
     * extras (7 or 8).
     */
    private TongbaoHandler mHandler2 = new TongbaoHandler(this) {
        @Override
        public void handleTongbaoMessage(Message msg) {
            if (msg.what == 3001) {
                switch (msg.arg1) {
                    case 0:
                        if (msg.obj != null) {
                            MethodUtils.myLog("获得支付资产列表", msg.obj.toString());
                            String ret = String.valueOf(msg.obj);
                            JSONObject o = null;
                            try {
                                o = new JSONObject(ret);
                                // optString returns "" when the key is missing.
                                String assetJson = o
                                        .optString("asset_list");
                                Type listType = new TypeToken<List<AssetInfoByScene>>() {
                                }.getType();
                                assetlist = new Gson().fromJson(assetJson, listType);
                                if (payType == 5) { // 从首页过来
                                    // selectedAccount cannot be null here, because onClick sends
                                    // this request on pay type 5 only when a card is selected.
                                    Recharge(selectedAccount.optString("asset_id"), selectedAccount.optString("asset_type_code"));
                                } else if (payType == 7 || payType == 8) { // 从(储蓄卡-信用卡)充值
                                    Recharge(getIntent().getStringExtra("recharge_asset_id"), getIntent().getStringExtra("asset_type_code"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 1:
                        String ret = String.valueOf(msg.obj);
                        JSONObject o;
                        try {
                            o = new JSONObject(ret);
                            if (o.optString("op_ret_code").equals("651")) {
                                GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            } else {
                                toaskErrorMessage(msg);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                // Dismisses dialog 1, opened by getAssetbyscene.
                removeDialog(1);
            }
        }
    };

    /**
     * Uses the same code 3001 as requestRechargeAsset, but the reply goes to mHandler2, so the two
     * replies are told apart by handler rather than by code.
     */
    private void getAssetbyscene(String scene, String order_type_code) {
        Map<String, String> map = MethodUtils.getImeiMap(this);
        map.put("scene", scene);
        map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
        map.put("order_type_code", order_type_code);
        new AssetRequestThread(3001, map,
                mHandler2).start();
        showDialog(1);
    }
}

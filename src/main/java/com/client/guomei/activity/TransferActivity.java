/*
 * Sets up a transfer to a friend. It shows the payee name and avatar from Intent extras and takes
 * an amount in a filtered field. The button asks the server, through request 3001, which assets
 * can be used for a transfer. mHandler2 parses the asset list: if it is non-empty it opens
 * PayMoneyActivity with the payee ids, amount, list, nickname and origin; if it is empty it shows
 * a toast. A preset amount extra locks the field, and textWatcher enables the button only for
 * non-empty text while normalising what is typed.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.AssetInfoByScene;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.InputMoneyFilter;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友转账
 */
public class TransferActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Button button;
    private TextView towho;
    private EditText money;
    private RoundImageView cover_user_photo1;
    /**
     * 转账用的变量
     */
    private int from;
    private String nick_name, portrait;
    private String payee_wallet_id, payee_asset_id;
    private String amount, currency, memo;

    /**
     * First loaded from the "asset_list" extra, then replaced by the server reply before it is
     * forwarded.
     */
    private ArrayList<AssetInfoByScene> assetlist;
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.portrait_default)
            .showImageOnLoading(R.drawable.portrait_default)
            .build();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        initview();
        initData();
    }

    private void initview() {
        getCustomTitle().setTitleBar(getString(R.string.transfer), getString(R.string.secure_payment))
                .setBackButton(getString(R.string.back), true, null);
        button = (Button) findViewById(R.id.btn_transfer);
        button.setOnClickListener(this);
        towho = (TextView) findViewById(R.id.towho);
        cover_user_photo1 = (RoundImageView) findViewById(R.id.cover_user_photo1);
        money = (EditText) findViewById(R.id.money);
        money.setFilters(new InputFilter[] { new InputMoneyFilter() });
        money.addTextChangedListener(textWatcher);
        getWordFromGloble();
    }

    public void initData() {
        from = getIntent().getIntExtra("pay_type", 0);

        nick_name = getIntent().getStringExtra("nick_name");
        portrait = getIntent().getStringExtra("portrait");
        payee_wallet_id = getIntent().getStringExtra("wallet_id");
        payee_asset_id = getIntent().getStringExtra("asset_id");
        towho.setText("向" + nick_name + getString(R.string.transfer));

        amount = getIntent().getStringExtra("amount");
        currency = getIntent().getStringExtra("currency");
        memo = getIntent().getStringExtra("memo");

        //头像
        ImageLoader.getInstance().displayImage(portrait, cover_user_photo1,
                options);

        assetlist = (ArrayList<AssetInfoByScene>) getIntent().getSerializableExtra(
                "asset_list");

        // A null or empty amount leaves the field editable; otherwise the given amount is shown
        // and the field disabled, so the user can only send that sum.
        if (amount != null && !amount.equals("")) {
            money.setText(amount);
            money.setEnabled(false);
        }

    }

    @SuppressWarnings("deprecation")
    public void getWordFromGloble() {
        Word word = MainApplication.app.getGlobleConfigBeanWord();
        if (word != null) {
            getCustomTitle().setTitleBar(word.getWallets_zhanzhang(),
                    word.getMainTitleEBC()).setBackButton(
                    word.getMain_fanhui(), true, null);
            // The button takes the same configured text as the title.
            button.setText(word.getWallets_zhanzhang());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_transfer:
                MobclickAgent.onEvent(this, "402");
                // Only an amount above zero starts the request, so "0" or "0.00" does nothing.
                if (Double.parseDouble(money.getText().toString()) > 0) {
                    transfer();
                }
                break;
            default:
                break;
        }
    }

    //统计
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("转账"); // 统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("转账");
    }

    /**
     * 转账
     */
    private void transfer() {
        // Both scene and order type code are "03"; the reply comes back to mHandler2 under id
        // 3001.
        getAssetbyscene("03", "03");
    }


    /**
     * 编辑框添加监听
     */
    private String previousText;//用于保存修改前的文本
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence cs, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                      int after) {
            previousText = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The button is enabled with white text while the field has any text, and disabled and
            // greyed when it is empty.
            if (editable.length() > 0) {
                button.setTextColor(getResources().getColor(R.color.bg_white));
                button.setEnabled(true);
            } else {
                button.setTextColor(getResources().getColor(R.color.color_c7));
                button.setEnabled(false);
            }
            String d = money.getText().toString();

            // A lone "." becomes "0." with the cursor at the end; setText calls this watcher
            // again, and "0." passes through with no change.
            if (d.length() == 1 && d.substring(0, 1).equals(".")) {//当第一位为.时
                d = "0" + d;
                money.setText(d);
                money.setSelection(d.length());
            }
            // "00" collapses to "0", so zeros cannot pile up before the point; the local d still
            // holds "00" for the check below, which parses as 0.
            if (d.length() == 2 && d.substring(0, 1).equals("0")
                    && d.substring(1, 2).equals("0")) {

                String newd = d.substring(0, 1);
                money.setText(newd);
                money.setSelection(newd.length());

            }

            // Values above 100000000 restore the previous text: "100000000" is kept, but typing
            // one more digit gives 1000000000 and reverts to "100000000".
            if (!d.equals("") && Double.parseDouble(d) > Double.parseDouble(String.valueOf(100000000))) {
                String previous = previousText;
                money.setText(previous);
                money.setSelection(previous.length());
            }

        }
    };


    private TongbaoHandler mHandler2 = new TongbaoHandler(this) {
        @Override
        public void handleTongbaoMessage(android.os.Message msg) {

            // Only replies tagged 3001 from getAssetbyscene are handled; arg1 0 is success and 1
            // is failure.
            if (msg.what == 3001) {
                switch (msg.arg1) {
                    case 0:
                        if (msg.obj != null) {
                            MethodUtils.myLog("zsw 资产 by 场景", msg.obj.toString());
                            String ret = String.valueOf(msg.obj);

                            try {
                                JSONObject json = new JSONObject(ret);
                                assetlist = new Gson().fromJson(
                                        json.optString("asset_list"),
                                        new TypeToken<List<AssetInfoByScene>>() {
                                        }.getType());
                                // A null or empty list means no asset can pay, so only a toast is
                                // shown and no payment page opens.
                                if (assetlist != null && assetlist.size() > 0) {
                                    Intent intent = new Intent();
                                    intent.setClass(TransferActivity.this, PayMoneyActivity.class);

                                    intent.putExtra("pay_type", 3);
                                    intent.putExtra("classification", 6);
                                    intent.putExtra("wallet_id", payee_wallet_id);
                                    intent.putExtra("asset_id", payee_asset_id);

                                    // The amount comes from the field's current text, not from the
                                    // amount extra.
                                    intent.putExtra("amount", money.getText().toString());
                                    intent.putExtra("asset_list", assetlist);
                                    intent.putExtra("nick_name", nick_name);
                                    intent.putExtra("from", from);

                                    startActivity(intent);

                                } else {
                                    MethodUtils.myToast(TransferActivity.this,
                                            "您没有可用于转账的资产");

                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                        break;// 操作成功

                    case 1:
                        String errCode = String.valueOf(msg.obj);
                        try {
                            JSONObject json = new JSONObject(errCode);
                            String opRretCode = json.optString("op_ret_code");
                            // Code "651" shows the remote-login tip; other codes go to
                            // toaskErrorMessage, and unparsable error JSON only prints a stack
                            // trace.
                            if (opRretCode.equals("651")) {
                                GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            } else {
                                toaskErrorMessage(msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Runs for every 3001 reply, closing the dialog opened in getAssetbyscene.
                dismissDialog(1);

            }
        }
    };

    // 根据场景获取资产
    private void getAssetbyscene(String scene, String order_type_code) {
        // The device map gets the scene, the current user's wallet_id and the order type code; the
        // thread reports back to mHandler2 under id 3001.
        Map<String, String> queryMap = MethodUtils.getImeiMap(TransferActivity.this);
        queryMap.put("scene", scene);
        queryMap.put("wallet_id",
                MainApplication.app.getUserInfo().getWallet_id());
        queryMap.put("order_type_code", order_type_code);
        AssetRequestThread assetRequestThread = new AssetRequestThread(
                3001, queryMap, mHandler2);
        assetRequestThread.start();
        showDialog(1);
    }
}

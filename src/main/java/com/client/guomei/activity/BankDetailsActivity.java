/*
 * Shows one bank card's details and lets the user start unbinding it. The asset id arrives as an
 * intent extra, and onCreate requests that asset with code 3007. The handler then fills the bank
 * name, account number name, logo and card type from the JSON reply. The title's right button
 * opens a popup with delete and cancel. Delete forwards the asset id, pay type 10 and the account
 * name from the reply to CertificatePayPasswordActivity, so that name stays null until the reply
 * has been handled.
 */
package com.client.guomei.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.client.guomei.view.PasswordInputView;
import com.client.guomei.view.PopupDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *
 * BankDetailsActivity(解绑银行卡页面)
 */
public class BankDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tv_bankcard, account_number4;
    private TextView tv_bankcard_type;
    private ImageView img_bank_logo;
    /**
     * Read from the launching intent in initview; sent in the detail request and forwarded when
     * delete is pressed.
     */
    private String BankAsset_id;
    /**
     * Set from the 3007 reply and forwarded to the password screen; it is null until that reply is
     * handled.
     */
    private String account_number_name;
    private TextView delect_bankcard_end;
    // 弹出框
    private PopupDialog popupDialog;
    private Word word;
    private PasswordInputView passwordInputView;
    /**
     * The bundled bank logo is shown while loading, for an empty URI and on failure. Downloaded
     * logos are cached in memory and on disk, and their EXIF orientation is applied.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(
                    R.drawable.bank_logo)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnLoading(
                    R.drawable.bank_logo)
                    // 设置图片加载/解码过程中错误时候显示的图片
            .showImageOnFail(
                    R.drawable.bank_logo)
                    // 设置下载的图片是否缓存在内存中
            .cacheInMemory(true)
                    // 设置下载的图片是否缓存在 SD卡中
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build(); // 构建完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delect_bank_card);
        initview();

        initdata();
        // Must follow initview, which stores the asset id this request sends.
        getBankcardAssetInfo();
    }

    private void initview() {
        // Resource-based defaults that initdata overwrites when the config bean is loaded.
        // setRightBtn registers this activity as the listener that receives the head_right_text
        // clicks.
        getCustomTitle().setTitleBar(getString(R.string.yinhangkadetails),
                null).setBackButton(getString(R.string.back), true, null).setRightBtn(getString(R.string.manage), this);
        BankAsset_id = getIntent().getStringExtra("asset_id");
        tv_bankcard = (TextView) findViewById(R.id.tv_bankcard);
        tv_bankcard_type = (TextView) findViewById(R.id.tv_bankcard_type);
        img_bank_logo = (ImageView) findViewById(R.id.img_bank_logo);
        account_number4 = (TextView) findViewById(R.id.account_number4);

    }

    private void initdata() {
        Word globleConfigBeanWord = MainApplication.app
                .getGlobleConfigBeanWord();
        if (globleConfigBeanWord != null) {
            getCustomTitle()
                    .setTitleBar(
                            globleConfigBeanWord.getWallets_BankCardDetails(),
                            null)
                    .setBackButton(globleConfigBeanWord.getMain_fanhui(), true,
                            null).setRightBtn(globleConfigBeanWord.getWallets_guanli(), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("银行卡详情");

    }


    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes the popup and drops the reference, so the next manage click builds a
            // new one.
            case R.id.btn_cancel:
                this.popupDialog.dismiss();
                popupDialog = null;

                break;
            case R.id.btn_delect:

                // Delete closes the popup but keeps the reference; the head_right_text branch
                // dismisses any kept popup before creating another.
                this.popupDialog.dismiss();
                // The password screen receives the asset id, a fixed pay_type of 10 and the
                // account name taken from the detail reply.
                Intent intent=new Intent();
                intent.putExtra("asset_id",BankAsset_id);
                intent.putExtra("pay_type",10);
                intent.putExtra("account_number_name",account_number_name);
                intent.setClass(this,CertificatePayPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.head_right_text:

                // Builds a fresh popup on each click. Delete and cancel route back to this same
                // onClick, their labels come from the config words when loaded, and any previous
                // popup is dismissed first so only one is open.
                View contentView = getLayoutInflater().inflate(R.layout.dialog_delect_layout, null);
                TextView btn_delect = (TextView) contentView.findViewById(R.id.btn_delect);
                btn_delect.setOnClickListener(this);
                TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(this);

                word = MainApplication.app.getGlobleConfigBeanWord();
                if (word != null) {
                    btn_delect.setText(word.getMain_delete());

                    btn_cancel.setText(word.getMain_quxiao());
                }

                if (popupDialog != null) {
                    popupDialog.dismiss();
                    popupDialog = null;
                }

                popupDialog = new PopupDialog(this, contentView);

                popupDialog.show();

                break;
            default:
                break;

        }

    }

    private TongbaoHandler mHandler = new TongbaoHandler(this) {

        @Override
        public void handleTongbaoMessage(Message msg) {
            switch (msg.what) {
                // 银行卡资产详情请求
                case 3007:
                    // arg1 0 carries the asset JSON in msg.obj. For arg1 1, code 651 shows the
                    // re-login dialog and anything else a toast. dismissDialog(1) closes the
                    // loader from getBankcardAssetInfo in both cases.
                    switch (msg.arg1) {
                        // 请求成功
                        case 0: {
                            if (msg.obj != null) {
                                MethodUtils.myLog("资产详细信息", msg.obj.toString());
                                String data = String.valueOf(msg.obj);
                                try {
                                    JSONObject json = new JSONObject(data);
                                    tv_bankcard.setText(json.optString("issue_bank_name"));
                                    account_number_name = json.optString("account_number_name");
                                    account_number4.setText(account_number_name);
                                    // Logo URL taken from the reply; the options supply the
                                    // fallback logo while loading or on failure.
                                    ImageLoader.getInstance().displayImage(json.optString("account_number_icon"), img_bank_logo, options);
                                    // account_type_code selects the card-type label: "01", "02",
                                    // "11" and "12" each map to a string resource, and any other
                                    // code leaves the label as the layout set it.
                                    if (json.optString("account_type_code").equals("01")) {
                                        tv_bankcard_type.setText(getString(R.string.bankcard_type));
                                    } else if (json.optString("account_type_code").equals("02")) {
                                        tv_bankcard_type.setText(getString(R.string.Credit));
                                    } else if (json.optString("account_type_code").equals("11")) {
                                        tv_bankcard_type.setText(getString(R.string.EBC_card));
                                    } else if (json.optString("account_type_code").equals("12")) {
                                        tv_bankcard_type.setText(getString(R.string.TPC_card));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                        // 请求失败
                        case 1: {
                            String data = String.valueOf(msg.obj);
                            try {
                                JSONObject json = new JSONObject(data);
                                if (json.optString("op_ret_code").equals("651")) {
                                    GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                                } else {
                                    toaskErrorMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                        default:
                            break;
                    }
                    dismissDialog(1);

                    break;

                default:
                    break;
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("银行卡详情");
    }

    /**
     * 查看用户银行卡的详细信息
     */
    private void getBankcardAssetInfo() {
        // Uses the same base map as the list request, plus the wallet id and this card's asset id.
        // showDialog(1) is the loader whose cancel finishes the activity.
        Map<String, String> map = MethodUtils.getImeiMap(this);
        map.put("wallet_id", MainApplication.app.getUserInfo().getWallet_id());
        map.put("asset_id", BankAsset_id);
        new AssetRequestThread(3007, map,
                mHandler).start();
        // 1: 加载中对话框
        showDialog(1);
    }
    /*
    * 支付密码错误提示
    * */
    private void GetPaymentError() {
        // Shows a non-cancelable dialog with try-again and forget actions; both dismiss it, and
        // try-again also clears passwordInputView.
        RelativeLayout getview = (RelativeLayout) LayoutInflater.from(BankDetailsActivity.this).inflate(R.layout.payerrordialog, null);
        final Dialog dialog = new AlertDialog.Builder(BankDetailsActivity.this).create();
        dialog.setCancelable(false);
        // The custom layout is set after show() because AlertDialog installs its own content on
        // first show, which would replace anything set earlier.
        dialog.show();
        dialog.getWindow().setContentView(getview);
        TextView dialog_try = (TextView) getview.findViewById(R.id.dialog_try);
        dialog_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    passwordInputView.setText("");
                }
            }
        });
        TextView dialog_forget = (TextView) getview.findViewById(R.id.dialog_forget);
        dialog_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    ;
}

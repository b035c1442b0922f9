/*
 * Collects a cardholder name, card number and ID number, then looks up the card number through a
 * background request and opens one of two detail screens depending on the returned account type. A
 * shared text watcher enables the next button. The button starts the lookup, and mHandler receives
 * the reply (what 3008) and launches the detail screen with request code 9999. When that screen
 * returns RESULT_OK, the result is forwarded and this screen closes. A camera path saves the
 * returned thumbnail as a JPEG in the cache and uploads it as a multipart POST, only logging the
 * response.
 */
package com.client.guomei.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.H5;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.PermissionsChecker;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.AssetRequestThread;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Name and ID fields are filled and locked from the user profile in initData when the
     * certificate grade is not "01"; otherwise they start empty and editable.
     */
    private EditText add_bank_card_name, add_card_num, et_idcard;
    private Button add_card_btn_next;
    private TextWatcher next_extWatcher;
    private Bitmap bitmap1;
    private ImageView camera, iv_tanhao;
    private ImageView add_bank_card_user_explain;
    /**
     * Request code for the image capture intent, matched in onActivityResult.
     */
    public static final int PICK_FROM_CAMERA = 0x0001;
    private Word word;
    private Context mContext;
    /**
     * Set by saveFile and then read by post, so saveFile must run before post for the same
     * picture.
     */
    private File myCaptureFile;
    private TextView bing_card, chikaren, kahao;
    /**
     * Title and URL for the help page opened by iv_tanhao, split from the H5 config in initData;
     * they stay null when that config value has no "|".
     */
    private String title_xmth, url_xmth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        mPermissionsChecker = new PermissionsChecker(this);
        initView();
        initData();
    }

    public void initView() {
        // Resource strings are the default title; initData overwrites them when the Word config
        // exists.
        getCustomTitle().setTitleBar(getString(R.string.add_bank_card), getString(R.string.secure_payment)).setBackButton(getString(R.string.back), true, null);
        add_card_btn_next = (Button) findViewById(R.id.add_card_btn_next);
        add_bank_card_name = (EditText) findViewById(R.id.add_bank_card_name);
        add_card_num = (EditText) findViewById(R.id.add_card_num);
        et_idcard = (EditText) findViewById(R.id.et_idcard);

        // One watcher is shared by the name, card number and ID fields; it re-checks all
        // conditions whenever any of them changes.
        next_extWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only name and card number are required; the ID field is not checked. Example:
                // name "A" with an empty card number disables the button and greys its text with
                // color_c7.
                if (add_bank_card_name.getText().toString().length() > 0 && add_card_num.getText().toString().length() > 0) {
                    add_card_btn_next.setEnabled(true);
                    add_card_btn_next.setTextColor(getResources().getColor(R.color.text_white));
                } else {
                    add_card_btn_next.setEnabled(false);
                    add_card_btn_next.setTextColor(getResources().getColor(R.color.color_c7));
                }

            }
        };

        et_idcard.addTextChangedListener(next_extWatcher);
        // Puts the cursor after any existing text in each field.
        et_idcard.setSelection(et_idcard.getText().length());
        add_card_num.setSelection(add_card_num.getText().length());
        add_bank_card_name.setSelection(add_bank_card_name.getText().length());
        // Listeners are attached before initData runs, so the text initData sets on the name field
        // fires the watcher and updates the button state.
        add_bank_card_name.addTextChangedListener(next_extWatcher);
        add_card_num.addTextChangedListener(next_extWatcher);
        bing_card = (TextView) findViewById(R.id.bing_card);
        chikaren = (TextView) findViewById(R.id.chikaren);
        kahao = (TextView) findViewById(R.id.kahao);

        iv_tanhao = (ImageView) findViewById(R.id.iv_tanhao);
        iv_tanhao.setOnClickListener(this);
        add_card_btn_next.setOnClickListener(this);

        findViewById(R.id.add_bank_card_camera).setOnClickListener(this);
        findViewById(R.id.add_bank_card_user_explain).setOnClickListener(this);

    }

    private void initData() {

        // When the Word config is null, the resource strings set in initView remain.
        word = MainApplication.app.getGlobleConfigBeanWord();
        if (word != null) {
            getCustomTitle().setTitleBar(word.getAddBandCard_Main(), word.getMainTitleEBC()).setBackButton(word.getMain_fanhui(), true, null);
            bing_card.setText(word.getAddBandCard_prompt());
            chikaren.setText(word.getAddBandCard_userName());
            kahao.setText(word.getAddBandCard_CardNum());
            add_card_btn_next.setText(word.getMain_NextButton());

        }

        H5 h5 = MainApplication.app.getGlobleConfigBeanH5();
        if (h5 != null) {
            String url_title_xmth = h5.getH5zcyhksm();
            // Splits at the first "|". Example: "Help|page" gives title "Help" and url "page"; a
            // value with more "|" characters keeps the rest in the url.
            if (url_title_xmth != null && !url_title_xmth.equals("") && url_title_xmth.contains("|")) {
                title_xmth = url_title_xmth.substring(0, url_title_xmth.indexOf("|"));
                url_xmth = url_title_xmth.substring(url_title_xmth.indexOf("|") + 1, url_title_xmth.length());
            }
        } else {
            if (ButtonQuFenClass.isEBC()) {
                title_xmth = "";
                url_xmth = "";
            } else {
                title_xmth = "";
                url_xmth = "";
            }

        }


        // A grade other than "01" prefills name and certificate code from the stored user and
        // disables both fields; grade "01" clears them for manual entry.
        if (!MainApplication.app.getUserInfo().getCertificate_grade().equals("01")) {
            add_bank_card_name.setText(MainApplication.app.getUserInfo().getCustomer_name());
            et_idcard.setText(MainApplication.app.getUserInfo().getCert_code());
            add_bank_card_name.setEnabled(false);
            et_idcard.setEnabled(false);
        } else {
            add_bank_card_name.setText("");
            et_idcard.setText("");
            add_bank_card_name.setEnabled(true);
            et_idcard.setEnabled(true);
        }

    }

    /**
     * Request code used when starting PermissionsActivity for the camera permission.
     */
    private static final int REQUEST_CAMERA = 103;
    /**
     * Result codes returned by the permission screen and compared in onActivityResult under
     * REQUEST_CAMERA.
     */
    private static final int PERMISSIONS_GRANTED = 101; // 权限授权
    public static final int PERMISSIONS_DENIED = 102; // 权限拒绝
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    /**
     * Asks for every entry in PERMISSIONS; the answer arrives in onActivityResult under
     * REQUEST_CAMERA.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CAMERA, PERMISSIONS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause under the same page name, so both
        // strings must stay identical.
        MobclickAgent.onPageStart("添加银行卡");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        // Only the iv_tanhao branch uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.add_bank_card_user_explain:
            // Both the explain icon and the camera icon record event "208" and show the
            // explanation dialog.
            case R.id.add_bank_card_camera:
                MobclickAgent.onEvent(this, "208");
                Gettip();
                break;
            case R.id.iv_tanhao:

                intent.setClass(this, WebActivity.class);
                intent.putExtra("title", title_xmth);
                intent.putExtra("url", url_xmth);
                startActivity(intent);

                break;
            case R.id.add_card_btn_next:
                // The lookup uses the card number text as typed; its reply is handled by mHandler.
                requestGet_account_info(add_card_num.getText().toString());
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加银行卡");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PICK_FROM_CAMERA:
                if (resultCode == RESULT_OK) {

                    // A capture intent without an output URI returns only a small thumbnail bitmap
                    // under the "data" extra.
                    bitmap1 = (Bitmap) data.getExtras().get("data");
                    try {
                        saveFile(bitmap1, "mybankcard");
                        // "17" is sent as the cardType form field. Any failure in saving or
                        // uploading is printed and the screen continues unchanged.
                        post("17", myCaptureFile);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_CAMERA:
                // PERMISSIONS_GRANTED launches the system camera with PICK_FROM_CAMERA; a denial
                // shows a toast; any other result code does nothing.
                if (resultCode == PERMISSIONS_GRANTED) {
                    Intent intent;
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    this.startActivityForResult(intent, PICK_FROM_CAMERA);
                } else if (resultCode == PERMISSIONS_DENIED) {
                    MethodUtils.myToast(AddBankCardActivity.this, "没有权限,无法进入");
                }
                break;
            // 9999 is the request code both detail screens are started with in mHandler; an OK
            // result is passed back to this screen's caller before finishing.
            case 9999:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;

        }

    }

    private void requestGet_account_info(String account_number) {
        // Starts from the device parameter map, adds the card number and a fixed asset type code,
        // and runs request 3008 on a thread that reports to mHandler. showDialog(1) shows a
        // progress dialog that the handler dismisses.
        Map<String, String> params = MethodUtils.getImeiMap(this);
        params.put("account_number", account_number);
        params.put("asset_type_code", "000002");
        AssetRequestThread request = new AssetRequestThread(3008, params, mHandler);
        request.start();
        showDialog(1);
    }


    private TongbaoHandler mHandler = new TongbaoHandler(this) {

        @Override
        public void handleTongbaoMessage(Message msg) {
            // arg1 0 is a success carrying the JSON reply, and arg1 1 is a failure.
            // dismissDialog(1) runs after the switch, so the dialog closes for any arg1 value of a
            // 3008 message.
            if (msg.what == 3008) {
                switch (msg.arg1) {
                    case 0:
                        if (msg.obj != null) {
                            MethodUtils.myLog("zsw 根据账户号获得账户信息", msg.obj.toString());
                            JSONObject object;
                            final String ret = String.valueOf(msg.obj);
                            try {
                                object = new JSONObject(ret);
                                Intent intent = new Intent();
                                // Account type "01" opens AddBandCardMessageActivity and any other
                                // type opens AddCreditCardMessageActivity. Both branches store the
                                // card number in preferences and pass the same extras.
                                if (object.optString("account_type_code").equals("01")) {
                                    DataHelper.getInstance(mContext).putString(Constants.preferences_customer_bank_card_num,
                                            add_card_num.getText().toString());
                                    intent.putExtra("issue_bank_name", object.optString("issue_bank_name"));
                                    intent.putExtra("account_type_code", object.optString("account_type_code"));
                                    intent.putExtra("account_number_name", add_card_num.getText().toString());
                                    intent.putExtra("customer_name", add_bank_card_name.getText().toString());
                                    intent.putExtra("cert_code", et_idcard.getText().toString());
                                    intent.setClass(AddBankCardActivity.this, AddBandCardMessageActivity.class);
                                    startActivityForResult(intent, 9999);
                                } else {
                                    DataHelper.getInstance(mContext).putString(Constants.preferences_customer_bank_card_num,
                                            add_card_num.getText().toString());
                                    intent.putExtra("issue_bank_name", object.optString("issue_bank_name"));
                                    intent.putExtra("account_type_code", object.optString("account_type_code"));
                                    intent.putExtra("account_number_name", add_card_num.getText().toString());
                                    intent.putExtra("customer_name", add_bank_card_name.getText().toString());
                                    intent.putExtra("cert_code", et_idcard.getText().toString());
                                    intent.setClass(AddBankCardActivity.this, AddCreditCardMessageActivity.class);
                                    startActivityForResult(intent, 9999);
                                }

                            } catch (JSONException e) {
                                // Unparseable JSON only prints the stack trace; no screen opens,
                                // but the progress dialog is still dismissed.
                                e.printStackTrace();
                            }

                        }
                        break;
                    case 1:
                        final String ret = String.valueOf(msg.obj);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(ret);
                            String op_ret_code = object.optString("op_ret_code");
                            // Return code "651" goes to GetRemoteLogintip with the error text.
                            // Other codes show the server error text, or the generic failure
                            // string when that text is empty.
                            if (op_ret_code.equals("651")) {
                                GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
                            } else {
                                String err = MethodUtils.getErrText(msg.obj);

                                if (MethodUtils.isEmpty(err)) {
                                    MethodUtils.myToast(AddBankCardActivity.this, getString(R.string.msg_request_fail));
                                } else {
                                    MethodUtils.myToast(AddBankCardActivity.this, err);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        break;
                }
                dismissDialog(1);
            }

        }
    };


    /**
     * Builds the cardholder explanation dialog from a custom layout. Touches outside it are
     * ignored, so only the determine button closes it.
     */
    private void Gettip() {


        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.explaindialog, null);

        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // first shown and would replace a layout set earlier.
        dialog.show();

        dialog.getWindow().setContentView(layout);
        TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
        TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_content);
        // Without the Word config, the title and content keep the texts from the layout.
        if (word != null) {
            dialog_title.setText(word.getAddBandCard_CardholdersThat());
            dialog_content.setText(word.getAddBandCard_CardholdersThatText());
        }
        TextView dialog_content1 = (TextView) layout.findViewById(R.id.dialog_content1);
        // The service phone comes from the app config when present; otherwise a fixed number is
        // chosen by isEBC.
        if (MainApplication.app.getPhone() != null) {
            dialog_content1.setText(MainApplication.app.getPhone().getValue());
            MethodUtils.myLog("客服电话", MainApplication.app.getPhone().getValue());
        } else {
            if (ButtonQuFenClass.isEBC()) {
                dialog_content1.setText("400-555-0101");
            } else {
                dialog_content1.setText("400-555-0102");
            }
        }
        TextView determine = (TextView) layout.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Uploads the file as a multipart form with parts pic, key and cardType, using 30-second
     * connect and socket timeouts. It returns the response body decoded as UTF-8, or null when the
     * response has no entity. The response and client are closed in the finally block even when
     * execute throws, and exceptions propagate to the caller.
     */
    public String post(String type, File file) throws Exception {
        CloseableHttpClient httpClient = HttpClients.createDefault();
        CloseableHttpResponse response = null;
        String result = null;
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(30000).setSocketTimeout(30000).build();
        try {
            HttpPost httppost = new HttpPost("https://api2.juheapi.com/cardrecon/upload");

            FileBody bin = new FileBody(file);
            StringBody keystr = new StringBody("", ContentType.TEXT_PLAIN);
            StringBody cardType = new StringBody(type, ContentType.TEXT_PLAIN);
            HttpEntity reqEntity = MultipartEntityBuilder.create()
                    .addPart("pic", bin)
                    .addPart("key", keystr)
                    .addPart("cardType", cardType).build();
            httppost.setEntity(reqEntity);
            httppost.setConfig(requestConfig);
            response = httpClient.execute(httppost);
            HttpEntity resEntity = response.getEntity();

            if (resEntity != null) {
                result = ConvertStreamToString(resEntity.getContent(), "UTF-8");
            }

            // Consumes what is left of the entity before closing, so the connection is released
            // after the body has been read.
            EntityUtils.consume(resEntity);
        } finally {
            if (response != null) {
                response.close();
            }
            httpClient.close();
        }
        Gson gson = new Gson();

        MethodUtils.myLog("JUHE", result);
        return result;
    }

    /**
     * Reads the stream line by line and appends "\r\n" after each line, so line endings are
     * normalised and the text always ends with one. Example: "a\nb" becomes "a\r\nb\r\n".
     * try-with-resources needs API 19, which the annotation marks, and closes both readers and the
     * stream.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String ConvertStreamToString(InputStream is,
                                               String charset) throws Exception {

        StringBuilder sb = new StringBuilder();
        try (InputStreamReader isr = new InputStreamReader(is, charset); BufferedReader reader = new BufferedReader(isr)) {
            for (String line = null; (line = reader.readLine()) != null; ) {
                sb.append(line).append("\r\n");
            }
        }
        return sb.toString();
    }

    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // Writes into a "yinhangka" folder under the app cache directory. mkdir creates only that
        // one level, which works because the cache directory already exists.
        String path = getCacheDir().getAbsolutePath() + "/yinhangka/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // A fixed file name means each capture overwrites the previous one.
        myCaptureFile = new File(path + fileName);
        BufferedOutputStream bos;
        bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // Compresses to JPEG at quality 80. Closing in finally releases the file even when
            // compress or flush throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

}

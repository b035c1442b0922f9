/*
 * Lets the user choose male or female, marks the choice with one of two indicator images and sends
 * it to the server on a background thread. On success it saves the code in the user info and
 * returns the chosen label to the caller. initSex runs on every resume and marks the stored code.
 * onClick updates the marks and calls requestSetUserSex, which starts request 6002 and shows
 * dialog 1. mHandler takes the reply with the same id, and the pending choice passes to it through
 * sex_str and after_sex.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.MyRequestThread;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 性别选择
 */
public class SexChooseActivity extends BaseFragmentActivity implements  View.OnClickListener{

    private ImageView true_nan, true_nv;
    private TextView tv_nan, tv_nv;
    /**
     * sex holds the stored code read by initSex; sex_str and after_sex hold the code and label of
     * the latest tap, which mHandler reads when the reply arrives, so onClick sets them before
     * starting the request.
     */
    private String sex, sex_str, after_sex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_choose);

        initView();
    }

    public void initView() {
        getCustomTitle().setTitleBar(getString(R.string.sex),null).
        setBackButton(getString(R.string.back),true,null);
        true_nan = (ImageView) findViewById(R.id.tiao1);
        true_nv = (ImageView) findViewById(R.id.tiao2);
        tv_nan = (TextView) findViewById(R.id.tv_nan);
        tv_nv = (TextView) findViewById(R.id.tv_nv);

        findViewById(R.id.layout_male).setOnClickListener(this);
        findViewById(R.id.layout_famale).setOnClickListener(this);

        getWordFromGloble();
    }

    /**
     * When global config exists, its title and back text replace the resource strings that
     * initView set just before; otherwise those strings stay.
     */
    @SuppressWarnings("deprecation")
    public void getWordFromGloble() {
        Word word = MainApplication.app.getGlobleConfigBeanWord();
        if (word != null) {
            getCustomTitle().setTitleBar(word.getMys_sex(), null).setBackButton(
                    word.getMain_fanhui(), true, null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        initSex();
        MobclickAgent.onPageStart("性别选择"); // 统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("性别选择");

    }

    /**
     * 初始化性别
     */
    public void initSex() {
        // "01" marks male and "02" female, the same codes onClick sends; any other stored value
        // hides both marks.
        sex = getApplicationContext().getUserInfo().getSex();
        if (sex.equals("01")) {
            true_nan.setVisibility(View.VISIBLE);
            true_nv.setVisibility(View.GONE);
        } else if (sex.equals("02")) {
            true_nan.setVisibility(View.GONE);
            true_nv.setVisibility(View.VISIBLE);
        } else {
            true_nan.setVisibility(View.GONE);
            true_nv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_male: //男性别详情完善
                MobclickAgent.onEvent(this, "612");
                after_sex = getString(R.string.male);
                sex_str = "01";
                // The marks change at once, before the server has answered; the stored user info
                // changes only in mHandler on success.
                true_nan.setVisibility(View.VISIBLE);
                true_nv.setVisibility(View.GONE);
                requestSetUserSex(sex_str);
                break;

            case R.id.layout_famale: {//女性别详情完善
                MobclickAgent.onEvent(this, "613");
                after_sex = getString(R.string.female);
                sex_str = "02";
                true_nan.setVisibility(View.GONE);
                true_nv.setVisibility(View.VISIBLE);
                requestSetUserSex(sex_str);
                break;
            }
            default:
                break;
        }

    }


    //利用Handler来定义请求执行之后的操作
    private TongbaoHandler mHandler = new TongbaoHandler(this) {
        @Override
        public void handleTongbaoMessage(Message msg) {
            // Only replies tagged 6002, the id used by requestSetUserSex, are handled; arg1 0 is
            // success and 1 is failure.
            if (msg.what == 6002) {
                switch (msg.arg1) {
                    case 0:
                        if (msg.obj != null) {
                            MethodUtils.myLog("上传个人信息—性别", msg.obj.toString());
                            Intent mIntent = new Intent();
                            mIntent.putExtra("sex", after_sex);
                            // The local sex is updated only after the server accepts it, and the
                            // label goes back to the caller as the "sex" extra.
                            getApplicationContext().getUserInfo().setSex(sex_str);
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }
                        break;
                    case 1:
                        String errCode = String.valueOf(msg.obj);
                        try {
                            JSONObject json = new JSONObject(errCode);
                            String opRretCode = json.optString("op_ret_code");
                            // Code "651" shows the remote-login tip with the error text; any other
                            // code is shown by toaskErrorMessage, and unparsable error JSON only
                            // prints a stack trace.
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
                // Runs for every 6002 reply whatever arg1 is, closing the dialog opened in
                // requestSetUserSex.
                dismissDialog(1);
            }
        }


    };

    public void requestSetUserSex(String sex) {
        // The device map from getImeiMap gets the "sex" code added; the thread reports back to
        // mHandler under id 6002.
        Map<String, String> map = MethodUtils.getImeiMap(SexChooseActivity.this);
        map.put("sex", sex);

        new MyRequestThread(6002, map, mHandler).start();

        showDialog(1);

    }
}

/*
 * Password settings menu with two rows that open the payment-password reset screen and the
 * login-password reset screen. Each click is logged as an analytics event. Row and title texts
 * come from resources, and are replaced by the configured Word texts when those exist.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置支付密码
 */
public class PasswordSetActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Row labels, looked up in initView before getWordFromGloble writes to them.
     */
    private TextView  tv_pay_re,tv_login_re;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set);
        getCustomTitle().setTitleBar(getString(R.string.password_settings), null).setBackButton(getString(R.string.back), true, null);
        initView();
    }

    private void initView() {
        tv_pay_re= (TextView) findViewById(R.id.tv_pay_re);
        tv_login_re= (TextView) findViewById(R.id.tv_login_re);
        findViewById(R.id.reset_payment_password).setOnClickListener(this);
        findViewById(R.id.reset_login_password).setOnClickListener(this);
        getWordFromGloble();
    }

    /**
     * Must run after the TextViews are found, since it sets their text. Without a Word config, the
     * layout texts and the resource title stay.
     */
    public void getWordFromGloble() {
        Word word = MainApplication.app.getGlobleConfigBeanWord();
        if (word!=null){
            getCustomTitle().setTitleBar(word.getMys_SetPassword(), null).setBackButton(word.getMain_fanhui(), true, null);
            tv_pay_re.setText(word.getMys_setupPayPassword());
            tv_login_re.setText(word.getMys_setupPassword());
        }

    }

    @Override
    public void onClick(View view) {
        // One Intent per click. Only the two handled ids give it a target and start it; other ids
        // leave it unused.
        Intent intent = new Intent();
         switch (view.getId()){
            case R.id.reset_payment_password:
                // 修改支付密码
                MobclickAgent.onEvent(this, "617");
                intent.setClass(this,PayPasswordResetActivity.class);
                startActivity(intent);
                break;
            case R.id.reset_login_password:
                // 修改登录密码
                MobclickAgent.onEvent(this, "618");
                intent.setClass(this,LoginPasswordResetActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("设置支付密码");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置支付密码");
    }

}

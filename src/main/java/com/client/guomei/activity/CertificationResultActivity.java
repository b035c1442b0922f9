/*
 * Shows the outcome of a real-name certification according to the "customer_state" extra: "03"
 * shows the under-review layout, "02" the certified layout with grade and time, and "04" the
 * failed layout with the audit reason; any other value sets no content view. Names and ID numbers
 * come from the cached user info, except when arriving from UploadIdcardActivity in the review
 * state, where they are read from preferences. The "from" extra decides where back navigation
 * goes: arriving from UploadIdcardActivity clears those two preferences and opens MainActivity.
 * The certified and failed layouts each offer a button that reopens CertificationActivity and
 * closes this screen. Page analytics start in onResume and end in onPause.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class CertificationResultActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Button certification_re;
    private TextView customer_name, customer_idcard, certificate_grade, certificate_time;
    private String customer_state, grade;
    /**
     * Origin screen name from the intent; it is read again by onClick and onBackPressed to choose
     * where leaving leads.
     */
    private String from;
    private TextView reason_failed;
    private Button btn_update;
    private Word word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be present, since from and customer_state are compared with equals
        // without a null check here and in the click and back handlers.
        from = getIntent().getStringExtra("from");
        customer_state = getIntent().getStringExtra("customer_state");
        // 审核中
        if (customer_state.equals("03")) {
            setContentView(R.layout.activity_certification_result);
            // Only this branch registers the activity itself as the back-button listener, so
            // onClick's navigation is wired only for the under-review layout; the other branches
            // pass null.
            getCustomTitle().setTitleBar(getString(R.string.certification), null)
                    .setBackButton(getString(R.string.back), true, this);

            customer_name = (TextView) findViewById(R.id.customer_name);
            customer_idcard = (TextView) findViewById(R.id.customer_idcard);
            // Arriving from UploadIdcardActivity, the name and ID number come from preferences
            // instead of user info; onClick and onBackPressed blank those preferences when leaving
            // that way.
            if(from.equals("UploadIdcardActivity")){
                customer_name.setText(DataHelper.getInstance(this).getString(Constants.preferences_customer_name, ""));
                customer_idcard.setText(DataHelper.getInstance(this).getString(Constants.preferences_customer_idcard, ""));
            }else{
                customer_name.setText(StringUtils.cutDownCustomerName(getApplicationContext().getUserInfo().getCustomer_name()));
                customer_idcard.setText(StringUtils.cutDownIdCard(getApplicationContext().getUserInfo().getCert_code()));
            }

            // When a global word configuration is loaded, the title bar is set again so the back
            // label uses its text; otherwise the string resource set above stays.
            word = MainApplication.app.getGlobleConfigBeanWord();
            if (word != null) {
                getCustomTitle().setTitleBar(getString(R.string.certification), null)
                        .setBackButton(word.getMain_fanhui(), true, this);
            }
            // 已认证
        } else if (customer_state.equals("02")) {
            setContentView(R.layout.activity_succeed_certification);
            getCustomTitle().setTitleBar(getString(R.string.certification), null)
                    .setBackButton(getString(R.string.back), true, null);
            grade = getApplicationContext().getUserInfo().getCertificate_grade();


            customer_name = (TextView) findViewById(R.id.customer_name);
            customer_idcard = (TextView) findViewById(R.id.customer_idcard);
            certificate_grade = (TextView) findViewById(R.id.certificate_grade);
            certificate_time = (TextView) findViewById(R.id.certificate_time);
            btn_update = (Button) findViewById(R.id.btn_update);
            // Called only after certificate_grade and btn_update are looked up, because
            // visibleCertificateGrade writes to both.
            visibleCertificateGrade(grade);
            customer_name.setText(StringUtils.cutDownCustomerName(getApplicationContext().getUserInfo().getCustomer_name()));
            customer_idcard.setText(StringUtils.cutDownIdCard(getApplicationContext().getUserInfo().getCert_code()));
            // A null certificate time is shown as an empty string.
            if (getApplicationContext().getUserInfo().getCert_time() != null) {
                certificate_time.setText(getApplicationContext().getUserInfo().getCert_time());
            } else {
                certificate_time.setText("");
            }
            word = MainApplication.app.getGlobleConfigBeanWord();
            if (word != null) {
                getCustomTitle().setTitleBar(getString(R.string.certification), null)
                        .setBackButton(word.getMain_fanhui(), true, null);
            }
            btn_update.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reopens CertificationActivity tagged with this screen as origin, then
                    // finishes so this result page does not stay on the back stack.
                    MobclickAgent.onEvent(CertificationResultActivity.this, "630");
                    Intent intent = new Intent(CertificationResultActivity.this, CertificationActivity.class);
                    intent.putExtra("from", "CertificationResultActivity");
                    startActivity(intent);
                    finish();
                }
            });
            // 未通过
        } else if (customer_state.equals("04")) {
            setContentView(R.layout.activity_failed_certification);
            getCustomTitle().setTitleBar(getString(R.string.certification), null)
                    .setBackButton(getString(R.string.back), true, null);

            reason_failed = (TextView) findViewById(R.id.reason_failed);
            certification_re = (Button) findViewById(R.id.certification_re);
            if (getApplicationContext().getUserInfo().getCertificate_audit_result() != null) {
                reason_failed.setText(getApplicationContext().getUserInfo().getCertificate_audit_result());
            } else {
                reason_failed.setText("");
            }
            word = MainApplication.app.getGlobleConfigBeanWord();
            if (word != null) {
                getCustomTitle().setTitleBar(getString(R.string.certification), null)
                        .setBackButton(word.getMain_fanhui(), true, null);
            }
            certification_re.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(CertificationResultActivity.this, "630");
                    Intent intent = new Intent(CertificationResultActivity.this, CertificationActivity.class);
                    intent.putExtra("from", "CertificationResultActivity");
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计实名审核结果页进入
        MobclickAgent.onPageStart("实名审核结果页");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_TitleBackBtn:
                // Any origin other than the two handled here leaves the screen open.
                if (from.equals("MyInfoFragment")) {
                    finish();
                }else if(from.equals("UploadIdcardActivity")){
                    // Blanking both preferences means a later under-review visit from upload does
                    // not show these values again.
                    DataHelper.getInstance(this).putString(Constants.preferences_customer_name, "");
                    DataHelper.getInstance(this).putString(Constants.preferences_customer_idcard, "");
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计实名审核结果页退出
        MobclickAgent.onPageEnd("实名审核结果页");
    }

    /**
     * 可见认证等级
     */
    public void visibleCertificateGrade(String grade) {
        // grade must be non-null; "02" and "03" show the first and second grade text with the
        // upgrade button visible, "04" shows the third with the button hidden, and any other value
        // leaves both views unchanged.
        if (grade.equals("02")) {
            certificate_grade.setText(getString(R.string.certificate_grade_1));
            btn_update.setVisibility(View.VISIBLE);
        } else if (grade.equals("03")) {
            certificate_grade.setText(R.string.certificate_grade_2);
            btn_update.setVisibility(View.VISIBLE);
        } else if (grade.equals("04")) {
            certificate_grade.setText(R.string.certificate_grade_3);
            btn_update.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Arriving from UploadIdcardActivity, system back acts like the title back button: the two
        // preferences are blanked and MainActivity is opened; otherwise the activity just closes.
        if(from.equals("UploadIdcardActivity")) {
            DataHelper.getInstance(this).putString(Constants.preferences_customer_name, "");
            DataHelper.getInstance(this).putString(Constants.preferences_customer_idcard, "");
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}

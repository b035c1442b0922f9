/*
 * Lets the user enter an amount and a note and returns both to the calling screen. The OK button
 * puts them as the amount and memo extras and finishes with RESULT_OK, or shows a toast when the
 * amount is empty. A shared TextWatcher keeps the button state and the amount text in shape: it
 * records the text before each change and, afterwards, rewrites a lone point or a double zero and
 * rolls back any value above 100000000. The activity registers itself with CloseActivityClass
 * before its layout is set.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.CloseActivityClass;
import com.client.guomei.utils.InputMoneyFilter;
import com.client.guomei.utils.MethodUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 金额设置Activity
 * */
public class SetMoneyActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CloseActivityClass.getInstance().addActivity(SetMoneyActivity.this);
		setContentView(R.layout.activity_set_money);
		getCustomTitle().setTitleBar(getString(R.string.set_amount),getString(R.string.secure_payment)).setBackButton(getString(R.string.back), true, null);
		initView();
	}
	EditText setMoney;
	EditText comment;
	
	Button btn;
	// 修改前的文本，金额超限时用于恢复
	String textBeforeChange;
	private void initView() {
		btn=(Button) findViewById(R.id.btn_ok);
		comment = (EditText) findViewById(R.id.et_beizhu);
		setMoney=(EditText) findViewById(R.id.etSetMoney);
		setMoney.setFilters(new InputFilter[] { new InputMoneyFilter() });
		comment.addTextChangedListener(next_TextWatcher);
		setMoney.addTextChangedListener(next_TextWatcher);
		setMoney.setFilters(new InputFilter[] { new InputMoneyFilter() });
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MethodUtils.isEmpty(setMoney.getText().toString())) {
					MethodUtils.myToast(getApplicationContext(),"请输入金额");
				}else{
					Intent intent = new Intent();
					intent.putExtra("amount", setMoney.getText().toString());
					intent.putExtra("memo",comment.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		getWordFromGloble();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设置金额");

	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置金额");

	}
	public void getWordFromGloble() {
		Word word = MainApplication.app.getGlobleConfigBeanWord();
		if (word!=null){
			getCustomTitle().setTitleBar(getString(R.string.set_amount), word.getMainTitleEBC()).setBackButton(word.getMain_fanhui(), true,
					null);
			btn.setText(word.getMain_queding());
		}
	}
	private TextWatcher next_TextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			// Runs for both fields, so it holds the text of whichever field changed last.
			textBeforeChange = s.toString();

		}

		@Override
		public void afterTextChanged(Editable s) {
			// OK is enabled only while the amount is non-empty; the memo may stay empty.
			if (!setMoney.getText().toString().equals("")) {
				btn.setTextColor(getResources().getColor(R.color.bg_white));
				btn.setEnabled(true);
			} else {
				btn.setTextColor(getResources().getColor(R.color.color_c7));
				btn.setEnabled(false);
			}
			String d = setMoney.getText().toString();
			// A lone point becomes 0., and because d is rewritten first, parseDouble below never
			// sees a bare point.
			if (d.length() == 1 && d.substring(0, 1).equals(".")) {
				d = "0" + d;
				setMoney.setText(d);
				setMoney.setSelection(d.length());
			}
			// 00 is cut back to 0, so the amount cannot start with two zeros.
			if (d.length() == 2 && d.substring(0, 1).equals("0") && d.substring(1, 2).equals("0")) {
				String newd = d.substring(0, 1);
				setMoney.setText(newd);
				setMoney.setSelection(newd.length());
			}
			// An amount above 100000000 restores the text from before the edit; 100000000 itself
			// is allowed, but one more digit, giving 1000000000, puts 100000000 back.
			if (!d.equals("") && Double.parseDouble(d) > Double.parseDouble(String.valueOf(100000000))) {
				d.substring(0, d.length() - 1);
				String previous = textBeforeChange;
				setMoney.setText(previous);
				setMoney.setSelection(previous.length());
			}

		}

	};
}

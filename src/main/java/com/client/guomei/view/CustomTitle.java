/*
 * Wraps an inflated title bar view for an activity. It looks up the back button, main and sub
 * titles, right icon and right text, and the setters return the same object so calls can be
 * chained.
 */
package com.client.guomei.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.client.guomei.R;
import com.client.guomei.activity.BaseFragmentActivity;

/**
 * 自定义标题栏视图
 */
public class CustomTitle {

	private final BaseFragmentActivity mContext;

	private TextView backButton;
	private TextView mainTitle;
	private TextView subTitle;

	private ImageButton rightButton;
	private TextView rightText;

	public CustomTitle(BaseFragmentActivity context, View view) {

		this.mContext = context;

		// With a null view every field stays null. Later calls that touch those fields will throw
		// NullPointerException.
		if(view != null){
			mainTitle = (TextView) view.findViewById(R.id.tv_main_title);
			subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
	
			backButton = (TextView) view.findViewById(R.id.head_TitleBackBtn);
			rightButton = (ImageButton) view.findViewById(R.id.head_RightIcon);
			rightText = (TextView) view.findViewById(R.id.head_right_text);
		}
	}

	public CustomTitle hideBackButton() {
		backButton.setVisibility(View.GONE);
		return this;
	}

	public CustomTitle setBackButton(final String backButtonText, boolean isHavingIcon, View.OnClickListener backListener) {

		if (backButton != null) {
			backButton.setText(backButtonText);
		}
		// Clearing the compound drawables removes the back arrow and leaves only the text.
		if (!isHavingIcon) {
			backButton.setCompoundDrawables(null, null, null, null);
		}
		// A null listener gives a default action that finishes the owning activity.
		if (backListener == null) {
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mContext.finish();
				}
			});
		} else {
			backButton.setOnClickListener(backListener);
		}
		return this;
	}

	public CustomTitle setTitleBar(String mainTitleStr, String subTitleStr) {
		// An empty string keeps the current text. The subtitle is made visible only when text is
		// given, and this method never hides it again.
		if (!TextUtils.isEmpty(mainTitleStr)) {
			mainTitle.setText(mainTitleStr);
		}
		if (!TextUtils.isEmpty(subTitleStr)) {
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setText(subTitleStr);
		}
		
		return this;
	}

	/**
	 * The text button and the icon button are separate views. Setting one does not hide the other.
	 */
	public CustomTitle setRightBtn(String rightStr, View.OnClickListener rightListener) {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(rightStr);
		rightText.setOnClickListener(rightListener);
		return this;
	}

	public CustomTitle setRightBtn(int iconId, View.OnClickListener rightListener) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(iconId);
		rightButton.setOnClickListener(rightListener);
		return this;
	}
	
	/**
	 * The right icon is not recolored here, because it is an ImageButton and has no text color.
	 */
	public CustomTitle changeTitleColor(int colorRid) {

		backButton.setTextColor(mContext.getResources().getColor(colorRid));
		mainTitle.setTextColor(mContext.getResources().getColor(colorRid));
		subTitle.setTextColor(mContext.getResources().getColor(colorRid));
		rightText.setTextColor(mContext.getResources().getColor(colorRid));
		
		return this;
	}
	
	/**
	 * Only the text button's visibility is checked. The icon id is returned whenever the text is
	 * not visible, even if the icon is hidden.
	 */
	public int getRightButtonId() {
		if (rightText.getVisibility() == View.VISIBLE) {
			return R.id.head_right_text;
		} else {
			return R.id.head_RightIcon;
		}
	}
	
	/**
	 * Returns an empty string when the text button is hidden or gone.
	 */
	public String getRightButtonString() {
		if (rightText.getVisibility() == View.VISIBLE) {
			return rightText.getText().toString();
		}else{
			return "";
		}
	}

	/**
	 * Does nothing when the text button is not visible, so setRightBtn(String, ...) must have been
	 * called first.
	 */
	public void setRightButtonString(String rightStr) {
		if (rightText.getVisibility() == View.VISIBLE) {
			rightText.setText(rightStr);
		}
	}

}

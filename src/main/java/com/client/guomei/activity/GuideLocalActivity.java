/*
 * Shows a swipeable guide with one full-screen page per image in ButtonQuFenClass.IMAGES and a row
 * of dots that marks the current page. onCreate runs initView, which inflates the pages and
 * creates the adapter, and then initData, which attaches the page listener and the adapter and
 * builds the dots. The views and dots lists are shared by the adapter, the dot builder and the
 * page listener, and all three rely on both lists having images.length entries. Tapping the skip
 * control or the last page stores the current version and moves on to WelcomeActivity.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.client.guomei.R;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: 引导页界面
 */
public class GuideLocalActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private ViewPagerAdapter vpAdapter;
	private ArrayList<View> views = new ArrayList<View>();
	private LinearLayout ll_dot;
	private int[] images = ButtonQuFenClass.IMAGES; // 本地资源id

	List<ImageView> dots = new ArrayList<ImageView>();// 圆点图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		MethodUtils.myLog("欢迎页","GuideLocalActivity");
		// initView must run first, because initData uses viewPager, vpAdapter and ll_dot, which
		// are only assigned there.
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.iv_tiaoguo).setOnClickListener(this);

		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		views.clear();
		for (int i = 0; i < images.length; i++) {
			View v = LayoutInflater.from(this).inflate(R.layout.guide_view, null);
			ImageView image = (ImageView) v.findViewById(R.id.iv_guide);
			image.setImageResource(images[i]);
			// Only the last page gets a click listener, so tapping it leaves the guide the same
			// way the skip control does. For example, with 3 images only index 2 is clickable.
			if (i == images.length - 1) {
				v.setOnClickListener(this);
			}
			views.add(v);
		}
		vpAdapter = new ViewPagerAdapter();
		ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
	}

	private void initData() {

		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setAdapter(vpAdapter);
		initdot();
	}

	@Override
	public void onClick(View view) {
		startButton();
	}
	
	private void startButton() {
		// Stores MethodUtils.getVersion() under Constants.preferences_version before leaving.
		// finish() then removes the guide, so Back does not return to it.
		DataHelper.getInstance(this).putInt(Constants.preferences_version, MethodUtils.getVersion());
		Intent intent = new Intent(this, WelcomeActivity.class);
		intent.putExtra("isBack", true);
		startActivity(intent);
		finish();
	}

	private void initdot() {

		ImageView img;

		// Builds one dot per image to match the page count. Index 0 starts focused because the
		// pager opens on page 0.
		for (int i = 0; i < images.length; i++) {
			img = new ImageView(this);
			if (i == 0) {
				img.setImageResource(R.drawable.dot_focus);
			} else {
				img.setImageResource(R.drawable.dot_normal);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
			params.setMargins(12, 0, 12, 5);
			ll_dot.addView(img, params);
			dots.add(img);
		}
	}

	class ViewPagerAdapter extends PagerAdapter {
		public ViewPagerAdapter() {
		}

		public int getCount() {
			return (views != null) ? views.size() : 0;
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			ImageView img;
			for (int i = 0; i < dots.size(); i++) {
				img = dots.get(i);
				// The modulo keeps the index inside the dot list. With 3 dots, selecting page 2
				// focuses dot 2 and resets the other two to normal.
				if (i == position % dots.size()) {
					img.setImageResource(R.drawable.dot_focus);
				} else {
					img.setImageResource(R.drawable.dot_normal);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

}

/*
 * Shows a pager of guide images from the SlideShowListBean in the list_picture extra, one page per
 * picture, with a row of dots marking the current page. Tapping the skip view or the last page
 * does three things: it counts one more guide view in DataHelper under times_picture, opens
 * WelcomeActivity with isBack set, and finishes this screen. initView builds the pages and adapter
 * and finds the dot row; initData needs that done before it wires the pager and adds the dots.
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

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.entity.SlideShowListBean;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页Activity
 */
public class GuideActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ArrayList<View> views = new ArrayList<View>();
    private ViewPagerAdapter vpAdapter;
    private LinearLayout ll_dot;
    private SlideShowListBean slideShow001;
    /**
     * Images are cached in memory and on disk, and a reused view keeps its old image until the new
     * one loads.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(false)
            .build();
    /**
     * Built in initdot in the same order as the pages, so index i marks page i.
     */
    List<ImageView> dots = new ArrayList<ImageView>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        MethodUtils.myLog("欢迎页", "GuideActivity");
        // Required: getPictures and initdot both read its picture list.
        slideShow001 = (SlideShowListBean) getIntent().getSerializableExtra("list_picture");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_tiaoguo).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Clears any earlier pages so a second call cannot duplicate them.
        views.clear();
        getPictures();
        vpAdapter = new ViewPagerAdapter();

        ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
    }

    private void initData() {
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setAdapter(vpAdapter);
        initdot();
    }

    private void getPictures() {
        // ImageLoader loads each image asynchronously from the getVale value; an empty list gives
        // no pages and no dots.
        for (int i = 0; i < slideShow001.getPicture_list().size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.guide_view, null);
            ImageView image = (ImageView) v.findViewById(R.id.iv_guide);
            ImageLoader.getInstance().displayImage(slideShow001.getPicture_list().get(i).getVale(), image, options);

            // Only the last page is clickable, so earlier pages can only be swiped past or
            // skipped.
            if (i == slideShow001.getPicture_list().size() - 1) {
                v.setOnClickListener(this);
            }

            views.add(v);
        }
    }

    /**
     * 开启
     */
    @Override
    public void onClick(View view) {
        startButton();
    }

    private void startButton() {
        // Example: a stored count of 2 is written back as 3; with no stored value the default 0
        // becomes 1.
        int count = DataHelper.getInstance(MainApplication.app).getInt("times_picture", 0);
        DataHelper.getInstance(this).putInt("times_picture", ++count);

        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("isBack", true);
        startActivity(intent);
        finish();
    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        // 初始化position位置的界面
        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(views.get(position), 0);
            // The page view itself is the key object, so isViewFromObject can compare by identity.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }

        // 销毁position位置的界面
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(views.get(position));
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // 设置底部小点选中状态
            for (int i = 0; i < dots.size(); i++) {
                ImageView img = dots.get(i);
                // Dots and pages come from the same list, so the modulo leaves the position
                // unchanged: with 3 pictures, page 2 lights dot 2. With no dots the loop never
                // runs, so the modulo is never reached.
                if (i == position % dots.size()) {
                    img.setImageResource(R.drawable.dot_focus);
                } else {
                    img.setImageResource(R.drawable.dot_normal);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void initdot() {
        for (int i = 0; i < slideShow001.getPicture_list().size(); i++) {
            ImageView img = new ImageView(this);
            // The first dot starts focused to match the pager's initial page 0.
            if (i == 0) {
                img.setImageResource(R.drawable.dot_focus);
            } else {
                img.setImageResource(R.drawable.dot_normal);
            }
            // 设置宽高
            android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
            // 设置左右间距
            params.setMargins(12, 0, 12, 5);
            // The sizes are raw pixels: an 18 by 18 dot with 12 on each side and 5 below.
            ll_dot.addView(img, params);
            dots.add(img);
        }
    }

}

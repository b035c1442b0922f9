/*
 * Shows a list of ImageViews as swipeable pages with a row of indicator dots, with optional
 * looping and auto-advance. onCreateView must run first, because it finds the pager and the dot
 * row and creates the handler that setData and setWheel use. setCycle has to be called before
 * setData, since the dot count and the start page depend on it. onPageSelected maps a copy page to
 * its real page in currentPosition, and onPageScrollStateChanged moves the pager there once it is
 * idle.
 */
package com.client.guomei.view.cycleviewpager;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.client.guomei.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告。循环模式下 views 为 最后一张+全部+第一张，页面 0 与最后一页分别跳到对应的真实页面；
 * 自动轮播时每隔 time 毫秒翻到下一页，手指拖动时暂停。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

    private Context mContext;
    private final List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<ADInfo> infos;
    private ImageView[] indicators = new ImageView[0];
    private View viewPagerFragmentLayout;
    private LinearLayout indicatorLayout;
    private ViewPager viewPager;
    private ImageCycleViewListener mImageCycleViewListener;
    private boolean isCycle = false;
    private boolean isWheel = false;
    private boolean isScrolling = false;
    private int time = 5000;
    /**
     * Pager position of the page treated as shown. In cycle mode it stays within 1..size-2 once a
     * page is selected, because the two copy pages are mapped to their real pages.
     */
    private int currentPosition = 0;
    private CycleViewPagerHandler handler;

    /**
     * Flips one page forward and reposts itself every time milliseconds. The chain ends when
     * wheeling is off, when there are fewer than two pages, or when the activity is gone or
     * finishing. While a finger drags, the flip is skipped but the repost still happens. In cycle
     * mode with 3 ads (5 pages), a step from position 3 goes to 4, the copy of the first ad, which
     * onPageSelected maps back to 1. Without cycle mode the modulo wraps the last page to 0.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isWheel && imageViews.size() > 1 && getActivity() != null && !getActivity().isFinishing()) {
                if (!isScrolling) {
                    viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
                }
                handler.postDelayed(runnable, time);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, container, false);
        viewPagerFragmentLayout = view.findViewById(R.id.layout_viewager_content);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
        handler = new CycleViewPagerHandler(getActivity());
        return view;
    }

    public void setmContext(Context context) {
        mContext = context;
    }

    /**
     * Needs onCreateView to have run and setCycle to be set already. list must line up with the
     * real pages: ad i belongs to dot i. An empty views list hides the whole view and returns
     * before the dots or the adapter are touched.
     */
    public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        mImageCycleViewListener = listener;
        infos = list;
        imageViews.clear();
        if (views.size() == 0) {
            hide();
            return;
        }
        imageViews.addAll(views);

        // Cycle mode leaves the two copy pages out of the dot count, so 5 views give 3 dots.
        int count = isCycle ? views.size() - 2 : views.size();
        // Uses the context passed to setmContext when there is one, else the activity.
        Context context = mContext != null ? mContext : getActivity();
        indicatorLayout.removeAllViews();
        indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            indicators[i] = (ImageView) LayoutInflater.from(context)
                    .inflate(R.layout.view_cycle_viewpager_indicator, indicatorLayout, false);
            indicatorLayout.addView(indicators[i]);
        }

        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.addOnPageChangeListener(this);
        currentPosition = isCycle ? 1 : 0;
        viewPager.setCurrentItem(currentPosition);
        setIndicator(currentPosition);
    }

    private void setIndicator(int position) {
        // Turns the pager position into a dot index; in cycle mode position 1 is dot 0. Only the
        // matching dot gets the focus image, and a position with no dot leaves every dot normal.
        int selected = isCycle ? position - 1 : position;
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setImageResource(i == selected ? R.drawable.dot_focus : R.drawable.dot_normal);
        }
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /** 开始或停止自动轮播 */
    public void setWheel(boolean isWheel) {
        // Removing the pending flip first keeps a single chain running, however often this is
        // called. The handler must already exist, which needs onCreateView. A new value from
        // setTime applies from the next post.
        this.isWheel = isWheel;
        handler.removeCallbacks(runnable);
        if (isWheel) {
            handler.postDelayed(runnable, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setIndicatorCenter() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(params);
    }

    public void hide() {
        viewPagerFragmentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Stops the auto-flip chain so that it does not keep posting after the view is gone.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onPageSelected(int position) {
        // Example with 3 ads (5 pages, max 4): page 0, the copy of the last ad, becomes 3, and
        // page 4, the copy of the first ad, becomes 1. The dots follow the mapped position at
        // once.
        int max = imageViews.size() - 1;
        currentPosition = position;
        if (isCycle) {
            // 首尾两页是复制的页面，显示其对应的真实页面的圆点
            if (position == 0) {
                currentPosition = max - 1;
            } else if (position == max) {
                currentPosition = 1;
            }
        }
        setIndicator(currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging pauses the auto-flip through isScrolling, and reaching rest lets it run again.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isScrolling = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            isScrolling = false;
            // 停在复制页上时，无动画地跳到其真实页面
            if (viewPager.getCurrentItem() != currentPosition) {
                viewPager.setCurrentItem(currentPosition, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Hands out the same ImageView objects from imageViews every time, and destroyItem only
     * detaches them. Each entry must therefore be a distinct view, since one view cannot sit in
     * two parents.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView v = imageViews.get(position);
            // A click listener is attached only if a listener was set before the page was
            // instantiated.
            if (mImageCycleViewListener != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads currentPosition at click time, which is the real page on screen,
                        // and turns it into an ad index; in cycle mode position 1 is ad 0. The
                        // position passed on is the pager position, not the ad index.
                        int index = isCycle ? currentPosition - 1 : currentPosition;
                        mImageCycleViewListener.onImageClick(infos.get(index), currentPosition, v);
                    }
                });
            }
            container.addView(v);
            return v;
        }
    }

    /**
     * 轮播图点击事件
     */
    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}

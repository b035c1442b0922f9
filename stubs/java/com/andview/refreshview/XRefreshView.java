/*
 * Stand-in for the XRefreshView pull-to-refresh widget (com.andview.refreshview, which no registry
 * serves), with the members the app calls. It wraps its one child (the list) between a header,
 * pulled down at the top of the list to refresh, and a footer that loads the next page when the
 * list is pulled up at its end, scrolled to its end (auto load more) or the footer is tapped.
 * Each stays busy until the app calls stopRefresh / stopLoadMore.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    /** 下拉阻尼：头部露出手指移动距离的一半 */
    private static final float DRAG_RATE = 0.5f;

    private final XRefreshViewHeader mHeader;
    private final XRefreshViewFooter mFooter;
    private View mChild;
    private SimpleXRefreshListener mListener;
    private boolean mPullRefreshEnable = true, mPullLoadEnable, mAutoLoadMore = true;
    private boolean mRefreshing, mLoadingMore;
    private long mLastRefreshTime = -1;
    private final int mTouchSlop;
    private float mDownY;
    /** 1: 正在下拉头部, -1: 正在上拉底部, 0: 无 */
    private int mDrag;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // 列表滚到底部时自动加载更多
            if (mAutoLoadMore && mChild != null && mChild.canScrollVertically(-1) && !mChild.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new XRefreshViewHeader(context);
        mFooter = new XRefreshViewFooter(context);
        mFooter.setVisibility(GONE);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChild = getChildAt(0);
        // 列表占满头部与底部之间的空间
        mChild.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    /** 为 true 时，显示后即开始一次刷新 */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void restoreLastRefreshTime(long lastRefreshTime) {
        mLastRefreshTime = lastRefreshTime;
        mHeader.setRefreshTime(lastRefreshTime);
    }

    /** 上次刷新完成的时间（毫秒），从未刷新为 -1 */
    public long getLastRefreshTime() {
        return mLastRefreshTime;
    }

    /**
     * In this stub, stopRefresh switches the header straight back to normal and zero height. The
     * library's XRefreshView first shows a finished state and then scrolls the header closed with
     * an animation.
     */
    public void stopRefresh() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        restoreLastRefreshTime(System.currentTimeMillis());
        mHeader.setState(XRefreshViewHeader.STATE_NORMAL);
        mHeader.setVisibleHeight(0);
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        mFooter.setState(XRefreshViewFooter.STATE_NORMAL);
    }

    private void startRefresh() {
        if (mRefreshing || !mPullRefreshEnable) {
            return;
        }
        mRefreshing = true;
        // The header opens to its full height at once here, where the library animates it open.
        mHeader.setVisibleHeight(mHeader.getReadyHeight());
        mHeader.setState(XRefreshViewHeader.STATE_REFRESHING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mPullLoadEnable || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mFooter.setState(XRefreshViewFooter.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            mDrag = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mPullRefreshEnable && !mRefreshing && !mChild.canScrollVertically(-1)) {
                mDrag = 1;
            } else if (dy < -mTouchSlop && mPullLoadEnable && !mLoadingMore && !mRefreshing
                    && !mChild.canScrollVertically(1)) {
                mDrag = -1;
            }
            break;
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (mDrag == 0) {
                onInterceptTouchEvent(ev);
            }
            if (mDrag == 1) {
                int offsetY = Math.max(0, (int) ((ev.getY() - mDownY) * DRAG_RATE));
                mHeader.setVisibleHeight(offsetY);
                mHeader.setState(offsetY >= mHeader.getReadyHeight()
                        ? XRefreshViewHeader.STATE_READY : XRefreshViewHeader.STATE_NORMAL);
                if (mListener != null) {
                    mListener.onHeaderMove((double) offsetY / mHeader.getReadyHeight(), offsetY);
                }
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mDrag != 0 && mListener != null) {
                mListener.onRelease(ev.getY() - mDownY);
            }
            if (mDrag == 1) {
                if (mHeader.getVisibleHeight() >= mHeader.getReadyHeight()) {
                    startRefresh();
                } else {
                    mHeader.setVisibleHeight(0);
                }
            } else if (mDrag == -1) {
                startLoadMore();
            }
            mDrag = 0;
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The app's listener: it overrides the calls it needs and reaches the others through super.
     */
    public static class SimpleXRefreshListener {

        public void onRefresh() {
        }

        /** isSilence: loaded without the footer showing (not used here: always false) */
        public void onLoadMore(boolean isSilence) {
        }

        /** direction: the finger's vertical move, positive downwards */
        public void onRelease(float direction) {
        }

        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }
}

/*
 * Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe, which no registry serves): a
 * row of two children, the bottom view first (laid out at the right edge, e.g. a delete button)
 * and the surface view last. Dragging the surface to the left reveals the bottom view; released
 * past half its width the row stays open, else it closes. A tap on an open row closes it.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private final int mTouchSlop;
    private float mDownX, mDownY, mStartX;
    private boolean mDragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        return getChildAt(0).getWidth();
    }

    public void open() {
        getSurfaceView().setTranslationX(-getDragDistance());
    }

    public void close() {
        getSurfaceView().setTranslationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            mStartX = getSurfaceView().getTranslationX();
            mDragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            onInterceptTouchEvent(ev);
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!mDragging) {
                onInterceptTouchEvent(ev);
            }
            if (mDragging) {
                float x = mStartX + ev.getX() - mDownX;
                getSurfaceView().setTranslationX(Math.max(-getDragDistance(), Math.min(0, x)));
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mDragging && getSurfaceView().getTranslationX() < -getDragDistance() / 2f) {
                open();
            } else {
                close();
            }
            mDragging = false;
            return true;
        }
        return super.onTouchEvent(ev);
    }
}

package com.andview.refreshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRefreshViewTest {

    private XRefreshView view;
    private int refreshes, loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new XRefreshView(activity);
        view.addView(new ListView(activity));
        view.onFinishInflate();
        activity.setContentView(view);
        view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loads++;
            }
        });
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            float y = fromY + (toY - fromY) * i / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pullDownRefreshesOnceUntilStopped() {
        drag(10, 30);
        assertEquals("a short pull springs back", 0, refreshes);
        drag(10, 400);
        drag(10, 400);
        assertEquals(1, refreshes);
        assertEquals(-1, view.getLastRefreshTime());
        view.stopRefresh();
        assertTrue(view.getLastRefreshTime() > 0);
        drag(10, 400);
        assertEquals(2, refreshes);
    }

    @Test
    public void loadMoreRunsOnceUntilStoppedAndOnlyWhileEnabled() {
        View footer = view.getChildAt(view.getChildCount() - 1);
        footer.performClick();
        assertEquals("load more is off until enabled", 0, loads);

        view.setPullLoadEnable(true);
        footer.performClick();
        footer.performClick();
        drag(400, 10);
        assertEquals(1, loads);
        view.stopLoadMore();
        drag(400, 10);
        assertEquals("pulled up at the end of the list", 2, loads);

        view.stopLoadMore();
        view.setPullLoadEnable(false);
        assertEquals(View.GONE, footer.getVisibility());
        drag(400, 10);
        assertEquals(2, loads);
    }
}

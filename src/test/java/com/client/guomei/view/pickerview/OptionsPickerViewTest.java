/*
 * Tests OptionsPickerView with one column on a Robolectric activity. The list handed to setPicker
 * is filled only after a first show, and a drag on the options1 wheel followed by the submit
 * button must report the row the wheel stopped on. The selection reaches the test only through the
 * listener, which copies options1 into the one-element array.
 */
package com.client.guomei.view.pickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.client.guomei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionsPickerViewTest {

    /**
     * A one-element array lets the anonymous listener write to it; -1 marks that no submit
     * happened.
     */
    private final int[] selected = { -1 };

    @Test
    public void submitsTheRowDraggedToInAListFilledAfterSetPicker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> items = new ArrayList<String>();
        OptionsPickerView<String> picker = new OptionsPickerView<String>(activity);
        // The same list object is kept, so items added below are seen on the next show without
        // another setPicker call; the two null columns leave only options1.
        picker.setPicker(items, null, null, true);
        picker.setCyclic(false);
        picker.setSelectOptions(0);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                selected[0] = options1;
            }
        });

        picker.show();
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("an empty list answers 0", 0, selected[0]);
        // Idling one second of main-looper time lets the dismissal started by submit finish, after
        // which the picker no longer shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(picker.isShowing());

        items.add("card A");
        items.add("card B");
        items.add("card C");
        picker.show();
        assertTrue(picker.isShowing());
        WheelView wheel = (WheelView) activity.findViewById(R.id.options1);
        long t = SystemClock.uptimeMillis();
        // All three events share one time. The finger moves up by 2000 pixels, far more than three
        // rows, so the wheel is dragged past its end and, with cyclic off, settles on the last
        // index, 2.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("dragged past the end stops on the last row", 2, selected[0]);

        selected[0] = -1;
        picker.show();
        // Cancel closes the picker without calling the listener, so the -1 set above stays.
        activity.findViewById(R.id.btnCancel).performClick();
        assertEquals(-1, selected[0]);
    }
}

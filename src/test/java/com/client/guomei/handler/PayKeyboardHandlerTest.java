package com.client.guomei.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.shahai.myapplication.R;
import com.mitenex.softkey.lib.Md5;
import com.mitenex.softkey.lib.TempTool;

import Keyboard.NumberSHKeyBoard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.gateway.KeyboardCipher;

/** The number keyboard typed through its own keys, as the pay-password screens bind it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayKeyboardHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout root = new FrameLayout(activity);
    private String password;

    private NumberSHKeyBoard keyboard(PayKeyboardHandler handler, EditText field) {
        NumberSHKeyBoard kb = new NumberSHKeyBoard(activity, activity.getApplicationContext(), root, handler);
        handler.setSHKeyboard(kb);
        handler.setListener(kk -> password = kk);
        kb.setSHKeyboardStyle(6, 20, TempTool.getNowTimeGMT(), true, 3, true, true, true, true, 1, false);
        kb.SHshow(field, true);
        return kb;
    }

    private static void tap(View key) {
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps the (shuffled) keys whose captions spell digits, then Del deletes times, then closes the keyboard. */
    private void type(NumberSHKeyBoard kb, String digits, int deletes) {
        View page = kb.getContentView();
        for (char c : digits.toCharArray()) {
            for (int id = R.id.n_num_0; id <= R.id.n_num_9; id++) {
                View key = page.findViewById(id);
                if (((TextView) key.findViewById(R.id.view1)).getText().toString().equals(String.valueOf(c))) {
                    tap(key);
                }
            }
        }
        for (int i = 0; i < deletes; i++) {
            tap(page.findViewById(R.id.actionDel));
        }
        shadowOf(Looper.getMainLooper()).idle();
        kb.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText field() {
        EditText field = new EditText(activity);
        root.addView(field);
        return field;
    }

    @Test
    public void sixDigitsGiveTheCipherTheServerReadsAndADigestOfTheDigitsAlone() {
        EditText field1 = field();
        EditText field2 = field();
        activity.setContentView(root);
        PayKeyboardHandler first = new PayKeyboardHandler(field1, activity);
        PayKeyboardHandler second = new PayKeyboardHandler(field2, activity);

        type(keyboard(first, field1), "1357900", 1);
        assertEquals("******", field1.getText().toString());
        assertEquals(first.getKk(), password);
        assertEquals("135790", KeyboardCipher.decode(password));
        assertEquals(Md5.EncoderByMd5("135790"), first.getMd5());

        // another keyboard codes its keys with another random number; the digest stays the same
        type(keyboard(second, field2), "135790", 0);
        assertEquals(first.getMd5(), second.getMd5());
    }

    @Test
    public void fewerThanSixDigitsGiveNoPassword() {
        EditText field = field();
        activity.setContentView(root);
        PayKeyboardHandler handler = new PayKeyboardHandler(field, activity);

        type(keyboard(handler, field), "13579", 0);
        assertEquals("*****", field.getText().toString());
        assertNull(password);
        assertNull(handler.getKk());
    }
}

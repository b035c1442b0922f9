/*
 * Tests the pay keyboard end to end on a bare Robolectric activity. field() wires a
 * PayKeyboardHandler and a NumberSHKeyBoard to each other, registers a listener that copies the
 * reported cipher into password, and shows the keyboard on one EditText. Start.keyboard then
 * presses the keyboard's own keys, and close() dismisses the popup the keyboard opened. The
 * asserts read the masked text, the cipher the listener got (decoded with KeyboardCipher) and the
 * handler's MD5 of the plain digits. password is shared by all handlers of a test and written only
 * by the listener, so it stays null until some handler reports.
 */
package com.client.guomei.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.client.guomei.R;
import com.mitenex.softkey.lib.Md5;
import com.mitenex.softkey.lib.TempTool;

import Keyboard.NumberSHKeyBoard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.gateway.KeyboardCipher;
import stubs.start.Start;

/** The number keyboard typed through its own keys, as the pay-password screens bind it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayKeyboardHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout root = new FrameLayout(activity);
    private String password;

    /** A field with its keyboard shown, as the screens set them up. */
    private PayKeyboardHandler field(EditText field) {
        PayKeyboardHandler handler = new PayKeyboardHandler(field, activity);
        // The keyboard takes the handler in its constructor and the handler gets the keyboard
        // through setSHKeyboard, so each holds the other; both steps are needed before SHshow.
        NumberSHKeyBoard kb = new NumberSHKeyBoard(activity, activity.getApplicationContext(), root, handler);
        handler.setSHKeyboard(kb);
        handler.setListener(cryptData -> password = cryptData);
        kb.setSHKeyboardStyle(6, 20, TempTool.getNowTimeGMT(), true, 3, true, true, true, true, 1, false);
        kb.SHshow(field, true);
        return handler;
    }

    /**
     * The keyboard's popup is found through the application's shadow as the one created last, so
     * with two fields it is the keyboard of the most recent field() call.
     */
    private static PopupWindow shown() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Closes the keyboard shown last, as an outside touch or the screen does. */
    private static void close() {
        shown().dismiss();
        // Idling the main looper runs what the dismissal posted, so the field text and the
        // listener's value are settled before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sixDigitsGiveTheCipherTheServerReadsAndADigestOfTheDigitsAlone() {
        EditText field1 = new EditText(activity);
        EditText field2 = new EditText(activity);
        root.addView(field1);
        root.addView(field2);
        activity.setContentView(root);

        PayKeyboardHandler first = field(field1);
        // Seven digits go in and the delete key then removes the last one, leaving "135790", the
        // six digits the asserts below expect.
        Start.keyboard("1357900");
        Start.touch(shown().getContentView().findViewById(R.id.actionDel));
        close();
        assertEquals("******", field1.getText().toString());
        assertEquals(first.getCryptData(), password);
        assertEquals("135790", KeyboardCipher.decode(password));
        assertEquals(Md5.EncoderByMd5("135790"), first.getMd5());

        // another keyboard codes its keys with another random number; the digest stays the same
        PayKeyboardHandler second = field(field2);
        Start.keyboard("135790");
        close();
        assertEquals(first.getMd5(), second.getMd5());
    }

    @Test
    public void fewerThanSixDigitsGiveNoPassword() {
        EditText field = new EditText(activity);
        root.addView(field);
        activity.setContentView(root);

        PayKeyboardHandler handler = field(field);
        Start.keyboard("13579");
        close();
        assertEquals("*****", field.getText().toString());
        // Five digits still show five mask characters, but the listener is not called, so password
        // keeps its initial null.
        assertNull(password);
        assertNull(handler.getCryptData());
    }
}

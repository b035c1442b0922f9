package com.client.guomei;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.client.guomei.activity.ChangeBindPhoneActivity;
import com.client.guomei.activity.LoginActivity;
import com.client.guomei.activity.MainActivity;
import com.client.guomei.activity.PersonalInfoActivity;
import com.client.guomei.utils.DataHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import Keyboard.NumberSHKeyBoard;
import stubs.gateway.State;
import stubs.start.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22, 23 and 24 from "me": personal info, real-name certification, small password-free payment. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    private static State state() throws Exception {
        return Start.gateway().state;
    }

    /** From the launcher (past the guide) through the phone login, or the remembered user's, to home, on "me". */
    private static MainActivity home(State.User user) throws Exception {
        Activity login = Start.launch();
        if (!login.getClass().getSimpleName().startsWith("Login")) {
            login.findViewById(R.id.iv_tiaoguo).performClick();
            login = Start.next(Start.next(login));
        }
        if (login instanceof LoginActivity) {
            type(login, R.id.input_login_phone_name, user.mobile);
            type(login, R.id.input_login_phone_pwd, "abc12345");
        } else {
            type(login, R.id.input_login_pwd, "abc12345");
        }
        submit(login, R.id.btn_login);
        MainActivity home = (MainActivity) Start.next(login);
        HomeTest.tab(home, R.id.radio_seftcenter);
        return home;
    }

    private static Activity entry(MainActivity home, int entry) throws Exception {
        home.findViewById(entry).performClick();
        return Start.next(home);
    }

    /** The screen an entry of "me" opens, after logging in from the launcher. */
    private static Activity me(State.User user, int entry) throws Exception {
        return entry(home(user), entry);
    }

    /** Hands the result the finished screen set back to the screen that started it for one. */
    private static void back(Activity from, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The device (camera, album, cropper) that the screen started for a result answers it. */
    private static Intent device(Activity screen, String action, Intent answer) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        assertEquals(action, asked.intent.getAction());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        return asked.intent;
    }

    private static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static Bitmap fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Taps the button and waits for the reply. */
    private static void submit(Activity screen, int button) throws Exception {
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        Start.settle();
    }

    /** Types the pay password on the password screen's number keyboard, through its own (shuffled) keys. */
    private static void payPassword(Activity screen, String digits) throws Exception {
        Start.settle();
        NumberSHKeyBoard keyboard = ReflectionHelpers.getField(screen, "num_keyboard");
        for (char c : digits.toCharArray()) {
            for (int id = R.id.n_num_0; id <= R.id.n_num_9; id++) {
                View key = keyboard.getContentView().findViewById(id);
                if (((TextView) key.findViewById(R.id.view1)).getText().toString().equals(String.valueOf(c))) {
                    long now = SystemClock.uptimeMillis();
                    key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                    key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
                }
            }
        }
        Start.settle();
    }

    /** Ends the send-code countdown thread (60 s) that the screen started: each interrupt cuts one sleep. */
    private static void endCountdown() {
        PrintStream err = System.err;
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            while (thread.isAlive() && thread.getClass().getName().startsWith("com.client.guomei.activity.")) {
                thread.interrupt();
                Thread.yield();
            }
        }
        System.setErr(err);
    }

    /** Sends the code to the new number and binds it with code (the sent one when null): the screen after. */
    private static ChangeBindPhoneActivity bind(Activity from, String mobile, String code) throws Exception {
        ChangeBindPhoneActivity bind = (ChangeBindPhoneActivity) Start.next(from);
        type(bind, R.id.phone_number, mobile);
        bind.findViewById(R.id.send_sms_check).performClick();
        endCountdown();
        Start.settle();
        type(bind, R.id.code, code != null ? code : state().smsCodes.get(mobile + "|03"));
        submit(bind, R.id.btn_next);
        return bind;
    }

    /** The avatar from the camera, then from the album, cropped and uploaded; the nickname, the sex and a new phone. */
    @Test
    public void personalInfo() throws Exception {
        State.User user = HomeTest.user("小明");
        shadowOf(MainApplication.app).grantPermissions(Manifest.permission.CAMERA);
        PersonalInfoActivity info = (PersonalInfoActivity) me(user, R.id.layout_personal_message);
        assertTrue(Start.texts(info).containsAll(Arrays.asList("小明", "男", user.mobile)));

        info.findViewById(R.id.layout_headportrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photos).performClick();
        Intent camera = device(info, MediaStore.ACTION_IMAGE_CAPTURE, new Intent());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), device(info, "com.android.camera.action.CROP",
                new Intent().putExtra("data", picture(Color.RED))).getData());
        Start.settle();
        assertEquals(Color.RED, fetch(user.portrait).getPixel(75, 75));

        info.findViewById(R.id.layout_headportrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_btn_phone_album).performClick();
        Intent album = device(info, Intent.ACTION_PICK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        assertEquals(Uri.parse("content://media/external/images/media/7"), device(info, "com.android.camera.action.CROP",
                new Intent().putExtra("data", picture(Color.BLUE))).getData());
        Start.settle();
        assertEquals(Color.BLUE, fetch(user.portrait).getPixel(75, 75));
        assertEquals(user.portrait, DataHelper.getInstance(info).getString("portrait", ""));

        info.findViewById(R.id.layout_nickname).performClick();
        Activity nickname = Start.next(info);
        type(nickname, R.id.real_nickname, "大明");
        submit(nickname, R.id.head_right_text);
        back(info, nickname);
        info.findViewById(R.id.layout_sex).performClick();
        Activity sex = Start.next(info);
        submit(sex, R.id.layout_famale);
        back(info, sex);
        info.findViewById(R.id.layout_phonenum).performClick();
        back(info, bind(info, "13911112222", null));
        assertTrue(Start.texts(info).containsAll(Arrays.asList("大明", "女", "13911112222")));
        assertEquals("大明", user.nick_name);
        assertEquals("02", user.sex);
        assertEquals("13911112222", user.mobile);
    }

    /** A wrong SMS code binds nothing: the screen stays with the stand-in's message. */
    @Test
    public void wrongSmsCode() throws Exception {
        State.User user = HomeTest.user("小红");
        String mobile = user.mobile;
        Activity info = me(user, R.id.layout_personal_message);
        info.findViewById(R.id.layout_phonenum).performClick();
        ChangeBindPhoneActivity bind = bind(info, "13911113333", "000000");
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertEquals(mobile, user.mobile);
    }

    private static boolean on(Activity paymentSet) {
        return ReflectionHelpers.getField(paymentSet.findViewById(R.id.toggleButton), "isOpened");
    }

    /** Taps the switch and confirms on the pay-password screen that it starts: that screen. */
    private static Activity toggle(Activity paymentSet, String payPassword) throws Exception {
        paymentSet.findViewById(R.id.toggleButton).performClick();
        Activity confirm = Start.next(paymentSet);
        payPassword(confirm, payPassword);
        return confirm;
    }

    /** Switched on with the pay password, its limit changed, seen again on the next visit, switched off. */
    @Test
    public void smallFreePayment() throws Exception {
        State.User user = HomeTest.user("小张");
        ReflectionHelpers.setField(user, "pay_password", "135790");
        MainActivity home = home(user);
        Activity set = entry(home, R.id.layout_pay_set);
        assertFalse(on(set));
        back(set, toggle(set, "135790"));
        assertTrue(on(set));
        assertEquals("02", user.small_free_password_state);

        set.findViewById(R.id.layout_set_amount).performClick();
        Activity choose = Start.next(set);
        ((ListView) choose.findViewById(R.id.small_free_list)).performItemClick(null, 1, 1);
        Activity confirm = Start.next(choose);
        payPassword(confirm, "135790");
        back(choose, confirm);
        back(set, choose);
        assertEquals("400.00", user.small_free_amount);
        set.finish();

        set = entry(home, R.id.layout_pay_set);
        assertTrue(on(set));
        assertTrue(Start.texts(set).contains("400"));
        back(set, toggle(set, "135790"));
        assertFalse(on(set));
        assertEquals("03", user.small_free_password_state);
    }

    /** A wrong pay password on the switch answers 702: the retry-or-reset dialog; closing leaves it off. */
    @Test
    public void wrongPayPassword() throws Exception {
        State.User user = HomeTest.user("小赵");
        ReflectionHelpers.setField(user, "pay_password", "135790");
        Activity set = me(user, R.id.layout_pay_set);
        Activity confirm = toggle(set, "246800");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("支付密码错误", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(dialog.findViewById(R.id.dialog_forget).isShown());
        confirm.findViewById(R.id.img_xiangyoujiantou).performClick();
        back(set, confirm);
        assertFalse(on(set));
        assertEquals("01", user.small_free_password_state);
    }
}

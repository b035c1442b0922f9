/*
 * Drives the "me" screens under Robolectric against Start's gateway, checking both what the
 * screens show and what ends up on the State's user. Each test seeds a user through HomeTest.user,
 * logs in with home() and opens an entry on the "me" tab. Robolectric starts no real activity, so
 * results between screens, and the answers of the camera, album and cropper, are handed back by
 * hand through receiveResult. Pictures are solid-colour 150×150 bitmaps, so a test checks an
 * upload by fetching the stored URL and reading its centre pixel.
 */
package com.client.guomei;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.client.guomei.activity.ChangeBindPhoneActivity;
import com.client.guomei.activity.CertificationResultActivity;
import com.client.guomei.activity.LoginActivity;
import com.client.guomei.activity.MainActivity;
import com.client.guomei.activity.PersonalInfoActivity;
import com.client.guomei.activity.UploadIdcardActivity;
import com.client.guomei.utils.DataHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.gateway.Gateway;
import stubs.gateway.MyApi;
import stubs.gateway.State;
import stubs.start.Start;

import static com.client.guomei.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From "me": personal info, real-name certification, small password-free payment. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    /**
     * Ends the countdowns Start tracks after every test, passed or failed.
     */
    @After
    public void after() {
        Start.endCountdowns();
    }

    private static State state() throws Exception {
        return Start.gateway().state;
    }

    /** From the launcher (past the guide) through the phone login, or the remembered user's, to home, on "me". */
    private static MainActivity home(State.User user) throws Exception {
        Activity login = Start.login();
        // Start.login may open LoginActivity, which asks for phone and password, or a screen for
        // the remembered user, which asks only for the password.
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
        // The screen must already be finishing; the result code and intent it set are then
        // delivered to from as if Android had returned them.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The device (camera, album, cropper) that the screen started for a result answers it. */
    private static Intent device(Activity screen, String action, Intent answer) {
        // startActivityForResult is recorded both in the for-result queue and in the plain started
        // queue, so the second call consumes the duplicate and later getNextStartedActivity checks
        // see only what follows.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        assertEquals(action, asked.intent.getAction());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        return asked.intent;
    }

    /**
     * This is the key under which the upload handler sits in the gateway's api map; certification
     * swaps the handler out under it.
     */
    private static final String UPLOAD_FILE = "epay_api_common@upload_file";

    /** Both sides of the ID card from the camera: the upload screen, once its uploads are answered. */
    private static Activity capture(Activity identity) throws Exception {
        identity.findViewById(R.id.btn_camera).performClick();
        // One tap gets two camera answers: the front first (red), then the back (green), matching
        // the pixels certification checks.
        device(identity, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", picture(Color.RED)));
        device(identity, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", picture(Color.GREEN)));
        Activity upload = Start.next(identity);
        Start.settle();
        return upload;
    }

    private static Bitmap picture(int color) {
        // At 150×150, the point (75, 75) read by the tests is the centre.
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

    /** Taps the button and waits for the reply. */
    private static void submit(Activity screen, int button) throws Exception {
        // Toasts are reset before the click, so a later toast assertion sees only this reply's
        // toast.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        Start.settle();
    }

    /** Sends the code to the new number and binds it with code (the sent one when null): the screen after. */
    private static ChangeBindPhoneActivity bind(Activity from, String mobile, String code) throws Exception {
        // The bind screen must be what from opened; the cast fails otherwise.
        ChangeBindPhoneActivity bind = (ChangeBindPhoneActivity) Start.next(from);
        type(bind, R.id.phone_number, mobile);
        bind.findViewById(R.id.send_sms_check).performClick();
        Start.settle();
        // A null code reads the code actually sent from State.smsCodes, keyed by the mobile plus
        // "|03".
        type(bind, R.id.code, code != null ? code : state().smsCodes.get(mobile + "|03"));
        submit(bind, R.id.btn_next);
        return bind;
    }

    /** The avatar from the camera, then from the album, cropped and uploaded; the nickname, the sex and a new phone. */
    @Test
    public void personalInfo() throws Exception {
        State.User user = HomeTest.user("小明");
        // The CAMERA permission is granted before the photo options are used.
        shadowOf(MainApplication.app).grantPermissions(Manifest.permission.CAMERA);
        PersonalInfoActivity info = (PersonalInfoActivity) me(user, R.id.layout_personal_message);
        assertTrue(Start.texts(info).containsAll(Arrays.asList("小明", "男", user.mobile)));

        info.findViewById(R.id.layout_headportrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photos).performClick();
        // The camera answers with an empty intent, and the cropper is then checked to work on the
        // file the camera was told to write: its data equals the camera intent's EXTRA_OUTPUT.
        Intent camera = device(info, MediaStore.ACTION_IMAGE_CAPTURE, new Intent());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), device(info, "com.android.camera.action.CROP",
                new Intent().putExtra("data", picture(Color.RED))).getData());
        Start.settle();
        assertEquals(Color.RED, fetch(user.portrait).getPixel(75, 75));

        info.findViewById(R.id.layout_headportrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_btn_phone_album).performClick();
        Intent album = device(info, Intent.ACTION_PICK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The album pick reads from EXTERNAL_CONTENT_URI, and the uri it returns becomes the
        // cropper's input.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        assertEquals(Uri.parse("content://media/external/images/media/7"), device(info, "com.android.camera.action.CROP",
                new Intent().putExtra("data", picture(Color.BLUE))).getData());
        Start.settle();
        assertEquals(Color.BLUE, fetch(user.portrait).getPixel(75, 75));
        // Besides the user's record, the new portrait URL is stored in DataHelper under
        // "portrait".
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
        // Choosing female is stored as sex "02" and shown as "女".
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
        // "000000" is not the code that was sent, so the bind is refused.
        ChangeBindPhoneActivity bind = bind(info, "13911113333", "000000");
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertEquals(mobile, user.mobile);
    }

    /** A debit card bound to the user's wallet, kept by the stand-in with its bank's name. */
    private static State.Asset card(State.User user) throws Exception {
        State.Asset card = new State.Asset();
        card.asset_id = state().newId("A");
        card.wallet_id = user.wallet_id;
        card.asset_type_code = "000002";
        card.account_number_name = "6217000200112233445";
        card.account_type_code = "01";
        // account_type_name comes from the State's bank lookup for the number; the check screen
        // shows it with the last four digits, 3445.
        card.account_type_name = state().bank(card.account_number_name, "000002").account_type_name;
        card.mobile = user.mobile;
        state().assets.add(card);
        return card;
    }

    /**
     * Name and ID (first one of the wrong form), the bound card, both sides of the ID card from the
     * camera, submitted: under review; the stand-in's review certifies it, seen at the next login.
     */
    @Test
    public void certification() throws Exception {
        State.User user = HomeTest.user("小李");
        card(user);
        shadowOf(MainApplication.app).grantPermissions(Manifest.permission.CAMERA);
        Activity cert = me(user, R.id.layout_certification);
        type(cert, R.id.customer_name, "李四");
        // This ID has 17 characters, one short of 18, so it is refused with a toast and no screen
        // starts.
        type(cert, R.id.customer_idcard, "11010519491231002");
        cert.findViewById(R.id.btn_certification).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cert).getNextStartedActivity());
        // 18 characters ending in X are accepted.
        type(cert, R.id.customer_idcard, "11010519491231002X");
        cert.findViewById(R.id.btn_certification).performClick();

        Activity check = Start.next(cert);
        Start.settle();
        assertTrue(Start.texts(check).contains("长江银行借记卡 **** 3445"));
        check.findViewById(R.id.layout_bank_card).performClick();
        Activity identity = Start.next(check);
        // the back photo's upload refused: nothing is certified without it
        Map<String, Gateway.Api> apis = ReflectionHelpers.getField(Start.gateway(), "apis");
        Gateway.Api uploadFile = apis.get(UPLOAD_FILE);
        apis.put(UPLOAD_FILE, call -> "反面照".equals(call.param("file_name")) ? Gateway.fail("510", "上传失败") : uploadFile.call(call));
        Activity refused = capture(identity);
        // The handler is restored right after the capture, so the second capture on the same
        // identity screen uploads normally.
        apis.put(UPLOAD_FILE, uploadFile);
        submit(refused, R.id.btn_sure_finish);
        assertEquals("请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // After the refused upload, submitting toasts an error and starts no screen.
        assertNull(shadowOf(refused).getNextStartedActivity());

        Activity upload = capture(identity);
        submit(upload, R.id.btn_sure_finish);
        Activity result = Start.next(upload);
        assertTrue(Start.texts(result).containsAll(Arrays.asList("实名认证审核中，请耐心等待", "李四", "11010519491231002X")));
        // After submission the user's customer_state is "03", shown on the result screen as under
        // review.
        assertEquals("03", user.customer_state);
        assertEquals("11010519491231002X", user.cert_code);
        // The front photo was the red one and the back the green one, checked through the stored
        // URLs.
        assertEquals(Color.RED, fetch(user.idcard_pic_front).getPixel(75, 75));
        assertEquals(Color.GREEN, fetch(user.idcard_pic_back).getPixel(75, 75));
        result.onBackPressed();
        MainActivity home = (MainActivity) Start.next(result);
        HomeTest.tab(home, R.id.radio_seftcenter);
        assertTrue(Start.texts(home).contains("审核中"));

        MyApi.review(user, null);
        result = me(user, R.id.layout_certification);
        // After MyApi.review with no reason, the masked name keeps its last character ("*四") and
        // the ID keeps its first and last, with 16 stars between them.
        assertTrue(Start.texts(result).containsAll(Arrays.asList("已认证", "*四", "1****************X", "一级认证")));
    }

    /** A refused review shows its reason; the retry resubmits the stored name, ID and photos with a new card. */
    @Test
    public void failedReview() throws Exception {
        State.User user = HomeTest.user("小王");
        user.customer_name = "王五";
        user.cert_code = "110105194912310021";
        // A red PNG is stored for each side under "files/" + user_unique_code + side, the same
        // path the URLs below add to base().
        for (String side : new String[]{"front", "back"}) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            picture(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
            state().files.put("files/" + user.user_unique_code + side, png.toByteArray());
        }
        user.idcard_pic_front = Start.gateway().base() + "/files/" + user.user_unique_code + "front";
        user.idcard_pic_back = Start.gateway().base() + "/files/" + user.user_unique_code + "back";
        user.customer_state = "03";
        // Review with a reason refuses the pending certification.
        MyApi.review(user, "身份证照片不清晰");

        Activity result = me(user, R.id.layout_certification);
        assertTrue(Start.texts(result).containsAll(Arrays.asList("认证失败", "身份证照片不清晰")));
        result.findViewById(R.id.certification_re).performClick();
        Activity cert = Start.next(result);
        // On retry the stored ID is kept and its field is disabled.
        assertFalse(cert.findViewById(R.id.customer_idcard).isEnabled());
        cert.findViewById(R.id.btn_certification).performClick();
        Activity check = Start.next(cert);
        Start.settle();
        check.findViewById(R.id.layout_new_bank_card).performClick();
        Activity add = Start.next(check);
        type(add, R.id.add_bank_card_name, "王五");
        type(add, R.id.et_idcard, "110105194912310021");
        type(add, R.id.add_card_num, "6217001234567890123");
        submit(add, R.id.add_card_btn_next);
        Activity form = Start.next(add);
        type(form, R.id.add_bank_card_message_user_phone_et, user.mobile);
        form.findViewById(R.id.add_bank_card_message_cb).performClick();
        submit(form, R.id.add_bank_card_message_next_btn);
        Activity prove = Start.next(form);
        // This SMS code is keyed by the mobile plus "|04", not "|03" as in the phone bind.
        type(prove, R.id.et_code, state().smsCodes.get(user.mobile + "|04"));
        submit(prove, R.id.add_card_btn_next);
        Activity upload = Start.next(prove);
        assertEquals(UploadIdcardActivity.class, upload.getClass());
        // The upload screen is submitted without new photos, so the stored ones are sent again.
        submit(upload, R.id.btn_sure_finish);
        assertEquals(CertificationResultActivity.class, Start.next(upload).getClass());
        assertEquals("03", user.customer_state);
        // The front photo's URL is unchanged, showing the stored picture was reused.
        assertEquals(user.idcard_pic_front, Start.gateway().base() + "/files/" + user.user_unique_code + "front");
    }

    private static boolean on(Activity paymentSet) {
        // The toggle's state is read from its private isOpened field by reflection.
        return ReflectionHelpers.getField(paymentSet.findViewById(R.id.toggleButton), "isOpened");
    }

    /** Taps the switch and confirms on the pay-password screen that it starts: that screen. */
    private static Activity toggle(Activity paymentSet, String payPassword) throws Exception {
        paymentSet.findViewById(R.id.toggleButton).performClick();
        // The switch opens a pay-password screen; typing the password there and settling sends the
        // change.
        Activity confirm = Start.next(paymentSet);
        Start.keyboard(payPassword);
        Start.settle();
        return confirm;
    }

    /** Switched on with the pay password, its limit changed, seen again on the next visit, switched off. */
    @Test
    public void smallFreePayment() throws Exception {
        State.User user = HomeTest.user("小张");
        user.payPassword("135790");
        MainActivity home = home(user);
        Activity set = entry(home, R.id.layout_pay_set);
        assertFalse(on(set));
        back(set, toggle(set, "135790"));
        assertTrue(on(set));
        // Switching on stores small_free_password_state "02".
        assertEquals("02", user.small_free_password_state);

        set.findViewById(R.id.layout_set_amount).performClick();
        Activity choose = Start.next(set);
        ((ListView) choose.findViewById(R.id.small_free_list)).performItemClick(null, 1, 1);
        Activity confirm = Start.next(choose);
        Start.keyboard("135790");
        Start.settle();
        // The results go back two levels: from the confirm screen to the chooser, then from the
        // chooser to the settings.
        back(choose, confirm);
        back(set, choose);
        assertEquals("400.00", user.small_free_amount);
        // The settings screen is finished so the next entry builds a new one, which shows the
        // saved state.
        set.finish();

        set = entry(home, R.id.layout_pay_set);
        assertTrue(on(set));
        assertTrue(Start.texts(set).contains("400"));
        back(set, toggle(set, "135790"));
        assertFalse(on(set));
        // Switching off stores "03".
        assertEquals("03", user.small_free_password_state);
    }

    /** A wrong pay password on the switch answers 702: the retry-or-reset dialog; closing leaves it off. */
    @Test
    public void wrongPayPassword() throws Exception {
        State.User user = HomeTest.user("小赵");
        user.payPassword("135790");
        Activity set = me(user, R.id.layout_pay_set);
        // 246800 is not the set password 135790, so the gateway answers with the wrong-password
        // dialog.
        Activity confirm = toggle(set, "246800");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("支付密码错误", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(dialog.findViewById(R.id.dialog_forget).isShown());
        // Closing the confirm screen with its arrow leaves the switch off and the state at "01".
        confirm.findViewById(R.id.img_xiangyoujiantou).performClick();
        back(set, confirm);
        assertFalse(on(set));
        assertEquals("01", user.small_free_password_state);
    }
}

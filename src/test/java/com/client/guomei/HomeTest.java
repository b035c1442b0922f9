/*
 * Logs registered users into home and checks its tabs, the contact search, the scanner's camera
 * permission, the about page, logout and the logged-in-elsewhere dialog. user registers through
 * the same HTTPS calls the app makes, then edits the gateway's record of that user. home walks the
 * phone login to MainActivity, and FriendsTest reuses user, home, tab and started. Tests get
 * distinct users from a shared counter, so their mobiles never collide within a run.
 */
package com.client.guomei;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.client.guomei.activity.AddFrinendDetailsActivity;
import com.client.guomei.activity.LoginDefaultActivity;
import com.client.guomei.activity.MainActivity;
import com.client.guomei.activity.PermissionsActivity;
import com.client.guomei.activity.ScanActivity;
import com.client.guomei.activity.WebActivity;
import com.client.guomei.entity.ContactInfo;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.ToolsUtils;
import com.client.guomei.utils.network.MySignUtil;
import com.vallevan.m2.sdk.util.HTTPSUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.gateway.State;
import stubs.start.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, its four tabs, "me" and logging out, from the launcher and the phone login. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Incremented before each registration, so the first user gets 13700000001, the second
     * 13700000002, and so on.
     */
    private static int users;

    /** A user registered with the stand-in as the app registers (SMS code, user_register), with a pay password. */
    public static State.User user(String nickName) throws Exception {
        // Launches the app once while Constants.tid is still null, before the first request is
        // posted.
        if (Constants.tid == null) {
            Start.launch();
        }
        String mobile = "1370000" + String.format("%04d", ++users);
        // Scene "01" here matches the "|01" part of the key the code is read back under.
        post("epay_api_common@get_sms_verification_code", "{\"mobile\":\"" + mobile + "\",\"scene\":\"01\"}");
        String code = Start.gateway().state.smsCodes.get(mobile + "|01");
        // The login password goes over as the MD5 of the fixed password home types later; the
        // mobile serves as both login name and reference number.
        post("epay_api_security@user_register", "{\"login_name\":\"" + mobile + "\",\"reference_number\":\"" + mobile
                + "\",\"login_password\":\"" + ToolsUtils.getMD5("abc12345") + "\",\"sms_verification_code\":\"" + code + "\"}");
        // The record is taken from the gateway state, and editing it changes what later replies
        // contain.
        State.User user = Start.gateway().state.userByLoginName(mobile);
        // "02" sends login to home, where "01" would land on the pay-password setup.
        user.pay_password_state = "02";
        user.nick_name = nickName;
        return user;
    }

    private static void post(String apiId, String body) throws Exception {
        // The URL is signed for the api id, and the reply is ignored; callers read the result from
        // the gateway state.
        HTTPSUtil.do_https_post(MySignUtil.getRequestUrl(apiId), body);
    }

    /** From the launcher through the phone login to home. */
    public static MainActivity home(State.User user) throws Exception {
        // Fills the phone name and password fields of the login screen Start.login reaches.
        Activity screen = Start.login();
        ((EditText) screen.findViewById(R.id.input_login_phone_name)).setText(user.mobile);
        ((EditText) screen.findViewById(R.id.input_login_phone_pwd)).setText("abc12345");
        screen.findViewById(R.id.btn_login).performClick();
        // Settling lets the login reply arrive before the started home is taken.
        Start.settle();
        return (MainActivity) Start.next(screen);
    }

    /** The screen that from started last. */
    public static Class<?> started(Activity from) throws Exception {
        // Consumes the next started intent, so calling it twice checks two successive starts.
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    public static void tab(MainActivity home, int id) throws Exception {
        // Settling lets the tab's data requests answer before its views are read.
        home.findViewById(id).performClick();
        Start.settle();
    }

    @Test
    public void tabsSwitchAndShowTheirData() throws Exception {
        State.User me = user("我自己");
        State.User wang = user("王五");
        for (State.User friend : new State.User[]{user("张三"), user("bob"), user("Alice"), wang}) {
            // Contacts are added straight into the gateway state, without friend requests.
            Start.gateway().state.contacts(me).add(friend.user_unique_code);
        }
        MainActivity home = home(me);
        assertTrue(Start.texts(home).containsAll(Arrays.asList("收款", "付款", "扫一扫")));

        tab(home, R.id.radio_contact);
        ListView list = (ListView) home.findViewById(R.id.list_my_mentor);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ContactInfo) list.getAdapter().getItem(i)).getNick_name());
        }
        // Names come out in letter order regardless of case, not in the order they were added.
        assertEquals(Arrays.asList("Alice", "bob", "王五", "张三"), names);
        ((EditText) home.findViewById(R.id.search)).setText("王");
        // Typing in the search field filters the list to the one matching contact.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent friend = shadowOf(home).getNextStartedActivity();
        assertEquals(AddFrinendDetailsActivity.class.getName(), friend.getComponent().getClassName());
        // The friend screen gets the contact's unique code as an extra.
        assertEquals(wang.user_unique_code, friend.getStringExtra("user_unique_code"));
        new Instrumentation().callActivityOnPause(home);
        new Instrumentation().callActivityOnResume(home); // back from the friend: the list is reloaded, still searched
        // Settling lets the reloaded list arrive before it is counted.
        Start.settle();
        assertEquals(1, ((ListView) home.findViewById(R.id.list_my_mentor)).getAdapter().getCount());

        tab(home, R.id.radio_seftcenter);
        assertTrue(Start.texts(home).containsAll(Arrays.asList("我自己", me.wallet_id, "未认证")));
        tab(home, R.id.radio_shoufukuan);
        assertTrue(Start.texts(home).contains("收款"));
        // The receive/pay tab no longer shows the wallet id from the "me" tab.
        assertFalse(Start.texts(home).contains(me.wallet_id));
    }

    /** Home rebuilt by the system (a rotation) shows the restored tab alone, not a new one over it. */
    @Test
    public void rebuiltHomeHasOneTab() throws Exception {
        home(user("转屏"));
        // A second MainActivity is built and set up after the login; recreate then destroys it and
        // restores it from saved state.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.recreate();
        Start.settle();
        // Only the restored fragment is present, not one added again on create.
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void scanAsksForTheCamera() throws Exception {
        MainActivity home = home(user("钱"));
        home.findViewById(R.id.head_right_text1).performClick();
        // Without the camera permission, the scan button first opens the permission screen.
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting, then delivering PERMISSIONS_GRANTED as the result, makes home open the
        // scanner.
        shadowOf(home).receiveResult(asked, PermissionsActivity.PERMISSIONS_GRANTED, null);
        assertEquals(ScanActivity.class, started(home));
        home.findViewById(R.id.head_right_text1).performClick();
        assertEquals("with the permission the scanner opens at once", ScanActivity.class, started(home));
    }

    @Test
    public void aboutOpensItsPage() throws Exception {
        MainActivity home = home(user("我"));
        tab(home, R.id.radio_seftcenter);
        home.findViewById(R.id.layout_about).performClick();
        Activity about = Start.next(home);
        assertEquals(WebActivity.class, about.getClass());
        assertTrue(Start.texts(about).contains("关于"));
        // The about page is loaded from the gateway's base address.
        assertEquals(Start.gateway().base() + "/h5/about.html",
                shadowOf((android.webkit.WebView) about.findViewById(R.id.webView_web)).getLastLoadedUrl());
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        State.User user = user("走");
        MainActivity home = home(user);
        tab(home, R.id.radio_seftcenter);
        home.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel closes the dialog and leaves the session token in place.
        assertTrue(!dialog.isShowing() && user.login_token != null);

        home.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_to).performClick();
        Start.settle();
        // Confirming logs out on the gateway, which clears the user's token.
        assertNull(user.login_token);
        assertTrue(home.isFinishing());
        Activity login = Start.next(home);
        assertEquals(LoginDefaultActivity.class, login.getClass());
        // The login screen that follows shows the logged-out mobile.
        assertTrue(Start.texts(login).contains(user.mobile));
    }

    /** A tab's request answered 651 (logged in elsewhere) tells so and leads to the login screen. */
    @Test
    public void loggedInElsewhere() throws Exception {
        State.User user = user("别处");
        MainActivity home = home(user);
        // Logging the same user in again on the gateway side makes the next tab's request be
        // answered 651.
        Start.gateway().state.login(user);
        tab(home, R.id.radio_qianbao);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在别处登录，请重新登录", ((TextView) tip.findViewById(R.id.dialog_title)).getText().toString());
        tip.findViewById(R.id.determine).performClick();
        Intent back = shadowOf(home).getNextStartedActivity();
        // The dialog's button restarts home with closeType 1.
        assertEquals(1, back.getIntExtra("closeType", 0));
        // MainActivity is singleTask: Android hands the intent to the running one
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));
        assertEquals(LoginDefaultActivity.class, Start.next(home).getClass());
    }
}

package com.client.guomei;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.client.guomei.activity.LoginAccountActivity;
import com.client.guomei.activity.LoginActivity;
import com.client.guomei.activity.LoginDefaultActivity;
import com.client.guomei.activity.MainActivity;
import com.client.guomei.activity.PaymentPasswordResetActivity;
import com.client.guomei.activity.RegisterActivity;
import com.client.guomei.utils.DataHelper;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.gateway.State;
import stubs.start.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code; log in by phone, account or as the remembered user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void endCountdowns() {
        Start.endCountdowns();
    }

    static State state() throws Exception {
        return Start.gateway().state;
    }

    /** Taps an item of the menu that shows. */
    private static void menu(int item) {
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** From the login screen's "more" menu to the register screen, which has sent a code to mobile. */
    private static RegisterActivity registerScreen(String mobile) throws Exception {
        Activity login = Start.login();
        login.findViewById(R.id.btn_more).performClick();
        menu(R.id.btn_regiest);
        RegisterActivity register = (RegisterActivity) Start.next(login);
        type(register, R.id.input_phone, mobile);
        register.findViewById(R.id.send_sms_check).performClick();
        Start.waitFor(() -> smsCode(mobile) != null);
        return register;
    }

    private static String smsCode(String mobile) throws Exception {
        return state().smsCodes.get(mobile + "|01");
    }

    /** Taps register with the password and code: the screen it starts, or null when it refuses. */
    private static Intent register(RegisterActivity register, String password, String code) throws Exception {
        type(register, R.id.input_password, password);
        type(register, R.id.input_sms_check, code);
        return submit(register, R.id.btn_register);
    }

    /** Taps the button and waits for the reply: the screen it starts, or null after it toasts. */
    static Intent submit(Activity screen, int button) throws Exception {
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        Start.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** A user registered through the app. */
    static State.User registered(String mobile, String password) throws Exception {
        if (state().userByLoginName(mobile) == null) {
            register(registerScreen(mobile), password, smsCode(mobile));
        }
        return state().userByLoginName(mobile);
    }

    /** A fresh user registers with the code sent to the phone, gets a wallet and lands on the pay-password setup. */
    @Test
    public void registerLandsOnPayPasswordSetup() throws Exception {
        RegisterActivity register = registerScreen("13900000001");
        assertTrue(state().smsSent.get(state().smsSent.size() - 1).contains(smsCode("13900000001")));

        Intent next = register(register, "abc123", smsCode("13900000001"));
        assertEquals(PaymentPasswordResetActivity.class.getName(), screen(next));
        assertEquals("01", next.getStringExtra("payPasswordState"));
        assertTrue(register.isFinishing());
        State.User user = state().userByLoginName("13900000001");
        assertEquals(user.wallet_id, MainApplication.app.getUserInfo().getWallet_id());
        assertEquals(user.login_token, MainApplication.app.getUserInfo().getLogin_token());
        List<State.Asset> accounts = state().assets(user.wallet_id, "000001");
        assertEquals(1, accounts.size());
        assertEquals("01", accounts.get(0).is_default_account);
        assertEquals(user.asset_id, accounts.get(0).asset_id);
        assertEquals("13900000001", DataHelper.getInstance(MainApplication.app).getString("login_name", ""));
    }

    /** Register refuses a password against the rule (unsent), a wrong code (the code sent then still registers), and a mobile already registered. */
    @Test
    public void registerRefusals() throws Exception {
        RegisterActivity register = registerScreen("13900000002");
        for (String weak : new String[]{"123456789", "1abcdef", "abc12"}) {
            assertNull(register(register, weak, smsCode("13900000002")));
            assertEquals(register.getString(R.string.login_password_msg), ShadowToast.getTextOfLatestToast());
        }
        assertNull(register(register, "abc123", "000000"));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(state().userByLoginName("13900000002"));
        assertEquals(PaymentPasswordResetActivity.class.getName(), screen(register(register, "abc123", smsCode("13900000002"))));

        registered("13900000003", "abc123");
        register = registerScreen("13900000003");
        assertNull(register(register, "abc456", smsCode("13900000003")));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    /**
     * A user logs in by phone (pay password not set: its setup), then, remembered, types only the
     * password, then switches to the account login through the menus (pay password set: home).
     */
    @Test
    public void loginByPhoneRememberedAndAccount() throws Exception {
        State.User user = registered("13900000004", "abc123");
        Activity login = Start.login();
        assertEquals(LoginDefaultActivity.class, login.getClass());
        login.findViewById(R.id.btn_more).performClick();
        menu(R.id.btn_chenge_acount);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_loginbypqq).getVisibility());
        menu(R.id.btn_loginbyphone);
        login = Start.next(login);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.input_login_phone_name, "13900000004");
        type(login, R.id.input_login_phone_pwd, "abc123");
        assertEquals(PaymentPasswordResetActivity.class.getName(), screen(submit(login, R.id.btn_login)));
        assertEquals(user.login_token, MainApplication.app.getUserInfo().getLogin_token());

        user.pay_password_state = "02";
        login = Start.login();
        assertTrue(Start.texts(login).contains("13900000004"));
        type(login, R.id.input_login_pwd, "abc123");
        assertEquals(MainActivity.class.getName(), screen(submit(login, R.id.btn_login)));

        login = Start.login();
        login.findViewById(R.id.btn_more).performClick();
        menu(R.id.btn_chenge_acount);
        menu(R.id.btn_loginbyacount);
        login = Start.next(login);
        assertEquals(LoginAccountActivity.class, login.getClass());
        type(login, R.id.input_login_name, "13900000004");
        type(login, R.id.input_login_pwd, "abc123");
        assertEquals(MainActivity.class.getName(), screen(submit(login, R.id.btn_login)));
        assertEquals("02", user.login_type);
        assertEquals("02", DataHelper.getInstance(MainApplication.app).getString("login_type", ""));
    }

    /** A wrong password is refused with the server's message; the screen stays. */
    @Test
    public void loginRefusesWrongPassword() throws Exception {
        registered("13900000005", "abc123");
        Activity login = Start.login();
        type(login, R.id.input_login_pwd, "abc124");
        assertNull(submit(login, R.id.btn_login));
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}

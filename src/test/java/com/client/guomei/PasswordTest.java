package com.client.guomei;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.client.guomei.activity.MainActivity;
import com.client.guomei.activity.PasswordSetActivity;
import com.client.guomei.activity.PaymentPasswordResetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.gateway.State;
import stubs.start.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Set the first pay password on the secure number keyboard, change it with the old
 * one or reset it by ID, bank card and SMS, change the login password with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @After
    public void endCountdowns() {
        Start.endCountdowns();
    }

    /** Types the new pay password twice, each on its own keyboard, and confirms: the screen it starts, or null. */
    private static Intent newPayPassword(Activity screen, String first, String second) throws Exception {
        Start.keyboard(first);
        Start.touch(screen.findViewById(R.id.passwordInputView2));
        Start.keyboard(second);
        return LoginTest.submit(screen, R.id.btn_next);
    }

    /** Logs the remembered user in with password: the screen it lands on. */
    private static Activity login(String password) throws Exception {
        Activity login = Start.login();
        LoginTest.type(login, R.id.input_login_pwd, password);
        return Start.open(LoginTest.submit(login, R.id.btn_login));
    }

    /** A user registered through the app, who set the pay password 135790 at the first login: home. */
    private static MainActivity withPayPassword(String mobile) throws Exception {
        LoginTest.registered(mobile, "abc123");
        return (MainActivity) Start.open(newPayPassword(login("abc123"), "135790", "135790"));
    }

    /** Home's "me", its "password settings". */
    private static Activity passwordSettings(MainActivity home) throws Exception {
        HomeTest.tab(home, R.id.radio_seftcenter);
        home.findViewById(R.id.layout_password_set).performClick();
        return Start.next(home);
    }

    /** From the password settings through "reset pay password" to "remember" or "forget" the old one. */
    private static Activity payPasswordReset(MainActivity home, int choice) throws Exception {
        Activity settings = passwordSettings(home);
        settings.findViewById(R.id.reset_payment_password).performClick();
        Activity reset = Start.next(settings);
        reset.findViewById(choice).performClick();
        return Start.next(reset);
    }

    /** A fresh user sets the pay password, entered twice on the number keyboard, and lands home. */
    @Test
    public void firstPayPasswordEnteredTwiceLandsHome() throws Exception {
        State.User user = LoginTest.registered("13900000101", "abc123");
        Activity set = login("abc123");
        assertEquals(PaymentPasswordResetActivity.class, set.getClass());

        // fewer than six digits in one field leave the button off
        Start.keyboard("13579");
        Start.touch(set.findViewById(R.id.passwordInputView2));
        Start.keyboard("135790");
        assertFalse(set.findViewById(R.id.btn_next).isEnabled());

        set = Start.open(set.getIntent());
        assertNull(newPayPassword(set, "135790", "135791"));
        assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) set.findViewById(R.id.passwordInputView1)).getText().toString());
        assertEquals("01", user.pay_password_state);

        set = Start.open(set.getIntent());
        assertEquals(MainActivity.class.getName(), newPayPassword(set, "135790", "135790").getComponent().getClassName());
        assertEquals("02", user.pay_password_state);
    }

    /** Through "remember the old one": the old pay password on the keyboard, then the new one twice. */
    private static Intent changeWithOld(MainActivity home, String old, String next) throws Exception {
        Activity authentication = payPasswordReset(home, R.id.remember);
        Start.keyboard(old);
        authentication.findViewById(R.id.btn_next).performClick();
        return newPayPassword(Start.next(authentication), next, next);
    }

    /** The user changes the pay password with the old one; a wrong old one is refused. */
    @Test
    public void payPasswordChangedWithTheOldOne() throws Exception {
        MainActivity home = withPayPassword("13900000102");
        assertNull(changeWithOld(home, "246802", "975310"));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(PasswordSetActivity.class.getName(), changeWithOld(home, "135790", "975310").getComponent().getClassName());
        assertNull(changeWithOld(home, "135790", "246802"));
    }

    /** Sends the SMS code of scene to the user's mobile from screen and types it (or wrong) into field. */
    private static void smsCode(Activity screen, String mobile, String scene, int field, boolean right) throws Exception {
        int sent = LoginTest.state().smsSent.size();
        screen.findViewById(R.id.send_sms_check).performClick();
        Start.waitFor(() -> LoginTest.state().smsSent.size() > sent);
        LoginTest.type(screen, field, right ? LoginTest.state().smsCodes.get(mobile + "|" + scene) : "000000");
    }

    /** A certified user with a bound card resets the forgotten pay password by ID, card and SMS code. */
    @Test
    public void payPasswordResetByIdCardAndSms() throws Exception {
        withPayPassword("13900000103");
        State.User user = LoginTest.state().userByLoginName("13900000103");
        user.customer_name = "张三";
        user.cert_code = "11010119900307123X";
        State.Asset card = new State.Asset();
        card.asset_id = LoginTest.state().newId("A");
        card.wallet_id = user.wallet_id;
        card.asset_type_code = "000002";
        card.account_number_name = "6217000200112233445";
        card.account_type_name = LoginTest.state().bank(card.account_number_name, "000002").account_type_name;
        LoginTest.state().assets.add(card);
        MainActivity home = (MainActivity) login("abc123");

        Activity forgot = payPasswordReset(home, R.id.forget);
        Start.settle();
        assertTrue(Start.texts(forgot).contains("填入长江银行卡卡号"));
        LoginTest.type(forgot, R.id.input_certificate_no, "11010119900307123X");
        LoginTest.type(forgot, R.id.input_card_no, "6217000200112233445");
        smsCode(forgot, user.mobile, "07", R.id.code, false);
        assertNull(LoginTest.submit(forgot, R.id.btn_next));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());

        smsCode(forgot, user.mobile, "07", R.id.code, true);
        Intent next = LoginTest.submit(forgot, R.id.btn_next);
        assertEquals("05", next.getStringExtra("password_type"));
        assertEquals(PasswordSetActivity.class.getName(), newPayPassword(Start.open(next), "975310", "975310").getComponent().getClassName());
    }

    /** The user changes the login password with an SMS code (a wrong one is refused) and logs in with the new one. */
    @Test
    public void loginPasswordChangedWithSmsCode() throws Exception {
        MainActivity home = withPayPassword("13900000104");
        State.User user = LoginTest.state().userByLoginName("13900000104");
        Activity settings = passwordSettings(home);
        settings.findViewById(R.id.reset_login_password).performClick();
        Activity change = Start.next(settings);
        LoginTest.type(change, R.id.input_old_password, "abc123");
        LoginTest.type(change, R.id.input_new_password, "abc456");
        smsCode(change, user.mobile, "05", R.id.input_sms_check, false);
        assertNull(LoginTest.submit(change, R.id.btn_next));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());

        smsCode(change, user.mobile, "05", R.id.input_sms_check, true);
        assertNull(LoginTest.submit(change, R.id.btn_next));
        assertEquals("登录密码重置成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        assertEquals(MainActivity.class, login("abc456").getClass());
    }
}

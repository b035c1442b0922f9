package com.client.guomei;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.client.guomei.activity.CollectMoneyActivity;
import com.client.guomei.activity.MainActivity;
import com.client.guomei.activity.PayFreeActivity;
import com.client.guomei.activity.PayMoneyActivity;
import com.client.guomei.activity.PayforActivity;
import com.client.guomei.activity.SetMoneyActivity;
import com.client.guomei.activity.TradeResultActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.gateway.State;
import stubs.start.Start;

import static com.client.guomei.MoneyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collecting money with the collection code, paying a merchant with the pay code;
 * from the launcher, the login and home, through the push client and the push server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectPayTest {

    private static State state() throws Exception {
        return Start.gateway().state;
    }

    /** A user with small password-free payment on up to 200. */
    private static State.User smallFree(String nickName, String balance) throws Exception {
        State.User user = MoneyTest.user(nickName, balance);
        user.small_free_password_state = "02";
        user.small_free_amount = "200";
        return user;
    }

    /** Home's button tapped: the screen it opens, once its requests are answered and its push client registered. */
    private static Activity open(MainActivity home, int button, State.User user) throws Exception {
        home.findViewById(button).performClick();
        Activity screen = Start.next(home);
        Start.settle();
        Start.waitFor(() -> Start.gateway().push.registered(user.wallet_id));
        return screen;
    }

    /** The digits of the pay code the screen shows (18 of them: r5 stays hidden). */
    private static String payCode(Activity payfor) {
        return text(payfor, R.id.r1) + text(payfor, R.id.r2) + text(payfor, R.id.r3) + text(payfor, R.id.r4) + text(payfor, R.id.r6);
    }

    /** A merchant takes the pay code the screen shows; the screen the pushed order opens. */
    private static Activity merchantTakes(PayforActivity payfor, String amount) throws Exception {
        assertNotNull(Start.gateway().deal.takePayCode(payCode(payfor), "便利店", amount));
        Start.waitFor(() -> shadowOf(payfor).peekNextStartedActivity() != null);
        Activity next = Start.next(payfor);
        payfor.onBackPressed();
        return next;
    }

    /**
     * The pay code, shown in turn from the list the server issued (here each for a second); a
     * merchant takes one; the order arrives by push and, under the small-free limit, is paid without
     * the password.
     */
    @Test
    public void payCodeOrderPaidWithoutPassword() throws Exception {
        State.User user = smallFree("付款", "500");
        Start.gateway().deal.pollingInterval = 1000;
        PayforActivity payfor;
        try {
            payfor = (PayforActivity) open(MoneyTest.home(user), R.id.btn_pay_money, user);
        } finally {
            Start.gateway().deal.pollingInterval = 30000;
        }
        String first = payCode(payfor);
        assertEquals(18, first.length());
        Start.waitFor(() -> !payCode(payfor).equals(first));
        assertTrue(state().payCodes.containsKey(payCode(payfor)));
        assertTrue(Start.texts(payfor).contains("电子账户 , "));

        PayFreeActivity free = (PayFreeActivity) merchantTakes(payfor, "8.8");
        assertTrue(Start.texts(free).containsAll(Arrays.asList("¥ 8.80", "电子账户")));
        free.findViewById(R.id.button_sure).performClick();
        Start.settle();
        Activity result = Start.next(free);
        assertEquals(TradeResultActivity.class, result.getClass());
        assertTrue(Start.texts(result).containsAll(Arrays.asList("¥ 8.80", "便利店")));
        assertEquals("491.20", state().asset(user.asset_id).account_balance);
        State.Order paid = state().orders.get(state().orders.size() - 1);
        assertEquals(Arrays.asList(user.wallet_id, "02", "8.80", "便利店"), Arrays.asList(paid.wallet_id, paid.direction, paid.amount, paid.merchant_name));
    }

    /**
     * A bank card chosen for the pay code; an order over the small-free limit opens the pay-password
     * sheet for that card: a wrong password pays nothing and offers retry, the right one pays.
     */
    @Test
    public void orderOverTheLimitTakesThePayPassword() throws Exception {
        State.User user = smallFree("超额", "100");
        State.Asset card = MoneyTest.card(user, "工商银行", "6222020000001111", "01");
        PayforActivity payfor = (PayforActivity) open(MoneyTest.home(user), R.id.btn_pay_money, user);
        payfor.findViewById(R.id.bank_card_change).performClick();
        ListView cards = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_bank_name);
        assertEquals(3, cards.getAdapter().getCount());
        cards.performItemClick(null, 1, 1);
        Start.settle();
        assertEquals("工商银行 ( 1111 )  , ", text(payfor, R.id.bank_card));
        assertEquals(card.asset_id, state().payCodes.get(payCode(payfor)).asset_id);

        PayMoneyActivity sheet = (PayMoneyActivity) merchantTakes(payfor, "300");
        assertTrue(Start.texts(sheet).containsAll(Arrays.asList("¥ 300.00", "工商银行(1111)")));
        Start.keyboard("135791");
        Start.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_try).performClick();
        for (State.Order order : state().orders) {
            assertFalse(card.asset_id.equals(order.asset_id));
        }
        assertEquals("", text(sheet, R.id.passwordInputView));
        Start.touch(sheet.findViewById(R.id.passwordInputView));
        Start.keyboard("135790");
        Start.settle();
        Activity result = Start.next(sheet);
        assertTrue(Start.texts(result).containsAll(Arrays.asList("¥ 300.00", "便利店")));
        State.Order paid = state().orders.get(state().orders.size() - 1);
        assertEquals(Arrays.asList(card.asset_id, "300.00"), Arrays.asList(paid.asset_id, paid.amount));
        assertEquals("100.00", state().asset(user.asset_id).account_balance);
    }

    /** The collection code for a set amount and note; payers pay it: each arrives by push, listed with the running total. */
    @Test
    public void collectWithASetAmount() throws Exception {
        State.User user = MoneyTest.user("收款", "0");
        State.User payer = MoneyTest.user("小李", "20");
        CollectMoneyActivity collect = (CollectMoneyActivity) open(MoneyTest.home(user), R.id.btn_collect_money, user);
        collect.findViewById(R.id.head_right_text).performClick();
        SetMoneyActivity set = (SetMoneyActivity) Start.next(collect);
        ((EditText) set.findViewById(R.id.etSetMoney)).setText("1000000000");
        assertEquals("", text(set, R.id.etSetMoney));
        ((EditText) set.findViewById(R.id.etSetMoney)).setText("12.5");
        ((EditText) set.findViewById(R.id.et_beizhu)).setText("午饭");
        set.findViewById(R.id.btn_ok).performClick();
        shadowOf(collect).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        Start.settle();
        assertTrue(Start.texts(collect).containsAll(Arrays.asList("¥12.50", "午饭", "清除金额")));
        State.CollectionCode code = null;
        for (State.CollectionCode issued : state().collectionCodes.values()) {
            code = issued.wallet_id.equals(user.wallet_id) && !issued.amount.isEmpty() ? issued : code;
        }
        assertEquals(Arrays.asList(user.wallet_id, "12.50", "午饭"), Arrays.asList(code.wallet_id, code.amount, code.memo));
        new Instrumentation().callActivityOnStart(collect); // back from another app: the code keeps its amount
        Start.settle();
        assertEquals(code.qrcode, FriendsTest.decode(((BitmapDrawable) ((ImageView) collect.findViewById(R.id.qr_code)).getDrawable()).getBitmap()));

        assertTrue(Start.gateway().deal.payCollection(code.qrcode, payer, ""));
        Start.waitFor(() -> Start.texts(collect).containsAll(Arrays.asList("小李", "+12.50")) && "¥12.50".equals(text(collect, R.id.total_money)));
        assertFalse(Start.gateway().deal.payCollection(code.qrcode, payer, ""));
        Start.waitFor(() -> Start.texts(collect).contains("支付失败"));
        assertEquals("7.50", state().asset(payer.asset_id).account_balance);
        assertEquals("12.50", state().asset(user.asset_id).account_balance);
        assertEquals("¥12.50", text(collect, R.id.total_money));
    }
}

/*
 * Drives the app's money flows end to end under Robolectric, from the login on the launcher to
 * each result screen, against the gateway that Start serves. The tests seed its State with users,
 * balances and cards, then read the same State back to check balances and orders. Each test builds
 * its users and cards first, then logs in through home(), which also sets the first pay password
 * 135790. It walks the screens by clicking views, and hands results between activities by hand.
 * Start.settle follows every click that sends a request, before any assertion reads a screen or
 * the State.
 */
package com.client.guomei;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.client.guomei.activity.AddBankCardActivity;
import com.client.guomei.activity.AddFrinendDetailsActivity;
import com.client.guomei.activity.ChooseCardActivity;
import com.client.guomei.activity.DrawingResultActivity;
import com.client.guomei.activity.DrawingsActivity;
import com.client.guomei.activity.ForgotPasswordAuthenticationActivity;
import com.client.guomei.activity.MainActivity;
import com.client.guomei.activity.PayMoneyActivity;
import com.client.guomei.activity.RechargeActivity;
import com.client.guomei.activity.RechargeResultActivity;
import com.client.guomei.activity.TradeResultActivity;
import com.client.guomei.activity.TransferActivity;
import com.client.guomei.fragment.WalletFragment;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.gateway.State;
import stubs.start.Start;

import static com.client.guomei.HomeTest.tab;
import static com.client.guomei.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge, withdraw to a bank card after the fee quote, transfer to a friend, each
 * confirmed with the pay password on PayMoneyActivity, from the launcher, the login and home.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * JUnit runs this after every test, passed or failed, so countdowns tracked by Start never
     * carry over into the next test.
     */
    @After
    public void endCountdowns() {
        Start.endCountdowns();
    }

    /**
     * This is the gateway's shared State; the tests seed it before they drive the screens and read
     * balances and orders from it afterwards.
     */
    private static State state() throws Exception {
        return Start.gateway().state;
    }

    /** A user with the e-account's balance. */
    static State.User user(String nickName, String balance) throws Exception {
        State.User user = HomeTest.user(nickName);
        user.pay_password_state = "01";
        // The balance goes in as a string so the BigDecimal is exact; the tests later compare
        // account_balance as two-decimal text such as "200.00".
        state().asset(user.asset_id).balance(new BigDecimal(balance));
        return user;
    }

    /** A bank card bound to the user's wallet, debit (01) or credit (02). */
    static State.Asset card(State.User user, String bank, String number, String type) throws Exception {
        State.Asset card = new State.Asset();
        // Each card takes a fresh id from newId("A") and joins the user's wallet through
        // wallet_id, so one user can hold several cards.
        card.asset_id = state().newId("A");
        card.wallet_id = user.wallet_id;
        card.asset_type_code = "000002";
        card.account_type_code = type;
        card.issue_bank_name = bank;
        card.account_number_name = number;
        state().assets.add(card);
        return card;
    }

    /** From the launcher through the phone login and the first pay password (135790) to home. */
    static MainActivity home(State.User user) throws Exception {
        // The login uses the user's mobile and the fixed password "abc12345"; a user made by
        // user() or HomeTest.user must be passed so these match.
        Activity screen = Start.login();
        ((EditText) screen.findViewById(R.id.input_login_phone_name)).setText(user.mobile);
        ((EditText) screen.findViewById(R.id.input_login_phone_pwd)).setText("abc12345");
        screen.findViewById(R.id.btn_login).performClick();
        Start.settle();
        // The set-password screen takes the password twice: once as it opens, then again after a
        // touch moves input to the confirm field passwordInputView2.
        Activity set = Start.next(screen);
        Start.keyboard("135790");
        Start.touch(set.findViewById(R.id.passwordInputView2));
        Start.keyboard("135790");
        set.findViewById(R.id.btn_next).performClick();
        Start.settle();
        // The cast fails here if the flow after setting the password ends anywhere but
        // MainActivity.
        return (MainActivity) Start.next(set);
    }

    /** Home's wallet tab, after one of its buttons was tapped: the screen it opened. */
    private static Activity fromWallet(MainActivity home, int button) throws Exception {
        // The wallet tab is selected before the click so the wallet's buttons are on screen when
        // findViewById runs from home.
        tab(home, R.id.radio_qianbao);
        home.findViewById(button).performClick();
        return Start.next(home);
    }

    static String text(Activity screen, int view) {
        // A missing view throws NullPointerException here instead of yielding an empty text.
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** Waits until the screen's view shows a text (its request was answered). */
    private static void shown(Activity screen, int view) throws Exception {
        // A blank text means the request that fills the view hasn't been answered yet; any
        // non-empty text ends the wait.
        Start.waitFor(() -> text(screen, view).length() > 0);
    }

    /** Taps the button and opens the pay-password sheet it leads to. */
    private static PayMoneyActivity paySheet(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        // Settle runs before Start.next so the sheet the click led to has opened; the cast fails
        // if something else opened.
        Start.settle();
        return (PayMoneyActivity) Start.next(screen);
    }

    /** Types the pay password on the sheet's keyboard and waits for the deal's reply. */
    private static void pay(String password) throws Exception {
        Start.keyboard(password);
        // Settle lets the deal's reply (the result screen or an error dialog) arrive before the
        // caller inspects it.
        Start.settle();
    }

    /** The texts of the dialog shown last. */
    private static List<String> dialog() {
        // Only the dialog ShadowDialog recorded last is read, so an earlier dialog still on screen
        // isn't seen.
        return Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void tapInDialog(int view) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same latest-dialog rule holds; a view id the dialog lacks throws
        // NullPointerException on the click.
        dialog.findViewById(view).performClick();
    }

    /** Home again after a result screen's "finish", on the wallet tab. */
    private static MainActivity backHome(Activity result, int finish) throws Exception {
        result.findViewById(finish).performClick();
        MainActivity home = (MainActivity) Start.next(result);
        // The wallet tab is reselected on the returned MainActivity so callers can read the
        // balance text it shows.
        tab(home, R.id.radio_qianbao);
        return home;
    }

    /** The e-account recharged from a credit card chosen on the sheet; the wallet tab shows the new balance. */
    @Test
    public void rechargeTheEAccountFromAChosenCard() throws Exception {
        // Starting from zero makes the new balance exactly the amount: 0 + 200 = 200.00.
        State.User user = user("充值", "0");
        // The debit card is added first and is the one the sheet proposes, "工商银行(1111)"; the
        // credit card has to be picked in the chooser.
        card(user, "工商银行", "6222020000001111", "01");
        State.Asset credit = card(user, "建设银行", "6227000000002222", "02");
        RechargeActivity recharge = (RechargeActivity) fromWallet(home(user), R.id.btn_rush);
        shown(recharge, R.id.tv_recharge_id);
        assertEquals("电子账户", text(recharge, R.id.tv_recharge_id));
        type(recharge, R.id.money, "200");
        EditText money = (EditText) recharge.findViewById(R.id.money);
        // Traced: "200" becomes "200.", "200.0", then "200.00"; the following "1", "." and "a" are
        // each dropped, leaving "200.00".
        for (String typed : new String[]{".", "0", "0", "1", ".", "a"}) {
            money.append(typed); // a third decimal, a second dot and a letter are refused
        }
        assertEquals("200.00", money.getText().toString());
        PayMoneyActivity sheet = paySheet(recharge, R.id.btn_next);
        assertTrue(Start.texts(sheet).containsAll(Arrays.asList("充值", "¥ 200.00", "工商银行(1111)")));

        sheet.findViewById(R.id.layout_small_change).performClick();
        ChooseCardActivity choose = (ChooseCardActivity) Start.next(sheet);
        ((ListView) choose.findViewById(R.id.list_bank_name)).performItemClick(null, 1, 1);
        assertTrue(choose.isFinishing());
        // Robolectric doesn't deliver a finished activity's result on its own, so the chooser's
        // result code and intent are passed to the sheet by hand.
        shadowOf(sheet).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("建设银行(2222)", text(sheet, R.id.item_bank_name));

        pay("135790");
        Activity result = Start.next(sheet);
        assertEquals(RechargeResultActivity.class, result.getClass());
        assertTrue(Start.texts(result).containsAll(Arrays.asList("信用卡", "建设银行(2222)", "¥ 200.00")));
        assertEquals("200.00", state().asset(user.asset_id).account_balance);
        // The second-to-last order is read as the card's side: 200.00 from the credit card with
        // direction "02", so the e-account's order has to be stored after it.
        State.Order paid = state().orders.get(state().orders.size() - 2);
        assertEquals(Arrays.asList(credit.asset_id, "02", "200.00"), Arrays.asList(paid.asset_id, paid.direction, paid.amount));

        MainActivity home = backHome(result, R.id.btn_finish);
        assertTrue(Start.texts(home).contains("¥ 200.00"));
        // The header button is looked up inside the WalletFragment's own view rather than through
        // home.findViewById.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof WalletFragment) {
                tab.getView().findViewById(R.id.head_right_text).performClick();
            }
        }
        Activity bills = Start.next(home);
        Start.settle();
        // The bill list shows this recharge both as +200.00 and as -200.00.
        assertTrue(Start.texts(bills).containsAll(Arrays.asList("+200.00", "-200.00")));
    }

    /** A withdrawal to the debit card after the fee quote: the e-account pays the amount, the card gets it less the fee. */
    @Test
    public void withdrawToADebitCardAfterTheFeeQuote() throws Exception {
        // 500 is chosen so the wallet tab ends at 500 - 300 = 200.00 after the withdrawal.
        State.User user = user("提现", "500");
        State.Asset debit = card(user, "工商银行", "6222020000001111", "01");
        card(user, "建设银行", "6227000000002222", "02");
        DrawingsActivity withdraw = (DrawingsActivity) fromWallet(home(user), R.id.btn_drawmoney);
        shown(withdraw, R.id.tv_recharge_id);
        // The withdrawal screen proposes the debit card even though a credit card is bound as
        // well.
        assertEquals("工商银行(1111)", text(withdraw, R.id.tv_recharge_id));
        type(withdraw, R.id.amount, "300");
        withdraw.findViewById(R.id.add_card_btn_next).performClick();
        Start.settle();
        // The quote dialog shows the amount, ¥300.00, and its fee, ¥0.30, before the withdrawal
        // goes ahead.
        assertTrue(dialog().containsAll(Arrays.asList("¥300.00", "¥0.30")));
        tapInDialog(R.id.continue_to_raise_cash);
        Start.settle();
        PayMoneyActivity sheet = (PayMoneyActivity) Start.next(withdraw);
        assertTrue(Start.texts(sheet).containsAll(Arrays.asList("提现", "¥ 300.00")));

        pay("135790");
        Activity result = Start.next(sheet);
        assertEquals(DrawingResultActivity.class, result.getClass());
        assertTrue(Start.texts(result).containsAll(Arrays.asList("储蓄卡", "工商银行(1111)", "¥ 300.00")));
        // The last order is the card's credit: 300.00 - 0.30 fee = 299.70, with direction "01".
        State.Order received = state().orders.get(state().orders.size() - 1);
        assertEquals(Arrays.asList(debit.asset_id, "01", "299.70"), Arrays.asList(received.asset_id, received.direction, received.amount));
        assertTrue(Start.texts(backHome(result, R.id.btn_finish)).contains("¥ 200.00"));
    }

    /** A transfer to a friend from the contacts tab: both e-accounts move, each side has its record. */
    @Test
    public void transferToAFriend() throws Exception {
        State.User me = user("我", "100");
        State.User friend = user("张三", "0");
        // Only the friend is in the contact list, so the contacts tab's first row, position 0,
        // opens the friend's details.
        state().contacts(me).add(friend.user_unique_code);
        MainActivity home = home(me);
        tab(home, R.id.radio_contact);
        ((ListView) home.findViewById(R.id.list_my_mentor)).performItemClick(null, 0, 0);
        Activity details = Start.next(home);
        Start.settle();
        details.findViewById(R.id.transfer).performClick();
        TransferActivity transfer = (TransferActivity) Start.next(details);
        assertTrue(Start.texts(transfer).contains("向张三转账"));
        type(transfer, R.id.money, "30");
        PayMoneyActivity sheet = paySheet(transfer, R.id.btn_transfer);
        assertTrue(Start.texts(sheet).containsAll(Arrays.asList("转账", "¥ 30.00", "电子账户")));

        pay("135790");
        Activity result = Start.next(sheet);
        assertEquals(TradeResultActivity.class, result.getClass());
        assertTrue(Start.texts(result).containsAll(Arrays.asList("¥ 30.00", "张三")));
        // Traced: 100 - 30 = 70.00 for the sender and 0 + 30 = 30.00 for the friend.
        assertEquals("70.00", state().asset(me.asset_id).account_balance);
        assertEquals("30.00", state().asset(friend.asset_id).account_balance);
        // The last two orders are the sender's ("02") and then the receiver's ("01"); the
        // assertion depends on that order.
        State.Order sent = state().orders.get(state().orders.size() - 2);
        State.Order got = state().orders.get(state().orders.size() - 1);
        assertEquals(Arrays.asList(me.wallet_id, "02", friend.wallet_id, "01"), Arrays.asList(sent.wallet_id, sent.direction, got.wallet_id, got.direction));

        result.findViewById(R.id.btn_finish1).performClick();
        // Finish starts the friend-details class with FLAG_ACTIVITY_CLEAR_TOP, which on Android
        // returns to the existing detail screen and closes those above it.
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(AddFrinendDetailsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * From the detail screens: a prepaid card recharged from the e-account, then the e-account
     * withdrawn from its own detail; each result leads back to its detail.
     */
    @Test
    public void rechargeAndWithdrawFromTheDetailScreens() throws Exception {
        State.User user = user("详情", "100");
        card(user, "工商银行", "6222020000001111", "01");
        // The prepaid card starts at "10.00" and joins the user's wallet by taking its wallet_id.
        State.Asset prepaid = state().issuePrepaidCard("910011", "10.00");
        prepaid.wallet_id = user.wallet_id;
        MainActivity home = home(user);
        Activity cards = fromWallet(home, R.id.btn_pay_block);
        Start.settle();
        ((ListView) cards.findViewById(R.id.lv_bank)).performItemClick(null, 0, 0);
        Activity detail = Start.next(cards);
        Start.settle();
        detail.findViewById(R.id.btn_particular_ok).performClick();
        RechargeActivity recharge = (RechargeActivity) Start.next(detail);
        type(recharge, R.id.money, "40");
        PayMoneyActivity sheet = paySheet(recharge, R.id.btn_next);
        // With a card as the target, the sheet proposes the e-account as the payer.
        assertEquals("电子账户", text(sheet, R.id.item_bank_name));
        pay("135790");
        Activity result = Start.next(sheet);
        // Traced: e-account 100 - 40 = 60.00, prepaid 10 + 40 = 50.00; the prepaid balance is read
        // from the same Asset object the State updated.
        assertEquals(Arrays.asList("60.00", "50.00"), Arrays.asList(state().asset(user.asset_id).account_balance, prepaid.account_balance));
        result.findViewById(R.id.btn_finish).performClick();
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(detail.getClass().getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        new Instrumentation().callActivityOnResume(detail); // the system brings the existing detail back
        Start.settle();
        assertTrue(Start.texts(detail).contains("50.00元"));

        // The same home is reused; fromWallet selects its wallet tab again before the tap.
        Activity accounts = fromWallet(home, R.id.btn_electorn_account);
        Start.settle();
        ((ListView) accounts.findViewById(R.id.lv_bank)).performItemClick(null, 0, 0);
        detail = Start.next(accounts);
        Start.settle();
        detail.findViewById(R.id.btn_particular_ok3).performClick();
        DrawingsActivity withdraw = (DrawingsActivity) Start.next(detail);
        shown(withdraw, R.id.tv_recharge_id);
        // The available balance shown is the 60.00 left after the recharge.
        assertTrue(Start.texts(withdraw).contains("¥60.00"));
        // The whole-balance button fills in the full 60.00, so the balance ends at 0.00 after the
        // withdrawal.
        withdraw.findViewById(R.id.quanbutixian).performClick();
        withdraw.findViewById(R.id.add_card_btn_next).performClick();
        Start.settle();
        tapInDialog(R.id.continue_to_raise_cash);
        Start.settle();
        sheet = (PayMoneyActivity) Start.next(withdraw);
        pay("135790");
        result = Start.next(sheet);
        assertEquals(DrawingResultActivity.class, result.getClass());
        assertEquals("0.00", state().asset(user.asset_id).account_balance);
        result.findViewById(R.id.btn_finish).performClick();
        // HomeTest.started gives the class the result screen started; here it is the e-account's
        // detail screen.
        assertEquals(detail.getClass(), HomeTest.started(result));
    }

    /**
     * A scanned payee's code presets the amount; with no balance the payer adds a card in the card
     * picker, which pays; the result leads home, as a scanned transfer does.
     */
    @Test
    public void transferToAScannedPayeeWithACardAddedInThePicker() throws Exception {
        State.User me = user("扫码", "0");
        State.User shop = user("小店", "0");
        MainActivity home = home(me);
        // The intent carries pay_type 17 and the preset amount "12.5" for the payee, as a scanned
        // code would.
        Intent scanned = new Intent(home, TransferActivity.class).putExtra("pay_type", 17).putExtra("amount", "12.5")
                .putExtra("wallet_id", shop.wallet_id).putExtra("asset_id", shop.asset_id).putExtra("nick_name", shop.nick_name);
        // The screen is built straight from the intent; setup() takes it through create, start and
        // resume.
        TransferActivity transfer = org.robolectric.Robolectric.buildActivity(TransferActivity.class, scanned).setup().get();
        // A preset amount locks the money field.
        assertFalse(transfer.findViewById(R.id.money).isEnabled());
        PayMoneyActivity sheet = paySheet(transfer, R.id.btn_transfer);
        // A zero balance makes the sheet toast as soon as it opens.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.layout_small_change).performClick();
        ChooseCardActivity choose = (ChooseCardActivity) Start.next(sheet);
        ((ListView) choose.findViewById(R.id.list_bank_name)).performItemClick(null, 1, 1);
        Intent add = shadowOf(choose).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());
        // The card is put into the State only now, so its asset_id can come back as
        // "bankCardInfoString" in the add screen's result.
        State.Asset card = card(me, "工商银行", "6222020000001111", "01");
        shadowOf(choose).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("bankCardInfoString", card.asset_id));
        // The result travels two levels by hand: from the add screen to the chooser, then from the
        // chooser to the sheet.
        shadowOf(sheet).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        Start.settle();
        assertEquals("工商银行(1111)", text(sheet, R.id.item_bank_name));

        pay("135790");
        Activity result = Start.next(sheet);
        assertTrue(Start.texts(result).containsAll(Arrays.asList("¥ 12.50", "小店")));
        // Traced: the shop's e-account goes from 0 to 0 + 12.50 = 12.50.
        assertEquals("12.50", state().asset(shop.asset_id).account_balance);
        result.findViewById(R.id.btn_finish1).performClick();
        // After a scanned transfer, finish leads to MainActivity, not to the friend details as in
        // transferToAFriend.
        assertEquals(MainActivity.class, HomeTest.started(result));
    }

    /** A wrong pay password (702) moves nothing and offers retry, which clears the field, or the reset. */
    @Test
    public void wrongPayPasswordOffersRetryOrReset() throws Exception {
        State.User user = user("密码", "100");
        card(user, "工商银行", "6222020000001111", "01");
        DrawingsActivity withdraw = (DrawingsActivity) fromWallet(home(user), R.id.btn_drawmoney);
        shown(withdraw, R.id.tv_recharge_id);
        // The whole-balance button sets the full 100.00 as the amount.
        withdraw.findViewById(R.id.quanbutixian).performClick();
        withdraw.findViewById(R.id.add_card_btn_next).performClick();
        Start.settle();
        tapInDialog(R.id.continue_to_raise_cash);
        Start.settle();
        PayMoneyActivity sheet = (PayMoneyActivity) Start.next(withdraw);
        // 135791 differs from the set 135790 only in its last digit.
        pay("135791");
        assertTrue(dialog().containsAll(Arrays.asList("支付密码错误", "重试", "忘记密码")));
        assertEquals("100.00", state().asset(user.asset_id).account_balance);
        tapInDialog(R.id.dialog_try);
        // The retry button empties the password field on the sheet.
        assertEquals("", text(sheet, R.id.passwordInputView));

        // The field is touched again so the keyboard types into it; the second wrong password
        // brings the dialog back with its reset option.
        Start.touch(sheet.findViewById(R.id.passwordInputView));
        pay("135792");
        tapInDialog(R.id.dialog_forget);
        assertEquals(ForgotPasswordAuthenticationActivity.class, Start.next(sheet).getClass());
        // Settle lets the reset screen's requests finish before the test ends.
        Start.settle();
    }

    /**
     * An empty amount leaves "next" off; an amount over 100000000 entered at once is refused
     * (the field keeps what it held); over the balance the withdrawal screen says so and the
     * server refuses a transfer (705); over a card's daily quota the sheet offers another card and
     * the server refuses (706).
     */
    @Test
    public void emptyAmountAndOverBalanceOrQuota() throws Exception {
        State.User user = user("限额", "100");
        card(user, "工商银行", "6222020000001111", "01");
        MainActivity home = home(user);
        DrawingsActivity withdraw = (DrawingsActivity) fromWallet(home, R.id.btn_drawmoney);
        // Next stays disabled while the amount is empty.
        assertFalse(withdraw.findViewById(R.id.add_card_btn_next).isEnabled());
        // 1000000000 is ten times 100000000, so typing it in one go is refused and the field stays
        // empty.
        type(withdraw, R.id.amount, "1000000000");
        assertEquals("", text(withdraw, R.id.amount));
        // 100.01 is 0.01 over the balance of 100, which shows chaochu_layout and keeps next
        // disabled.
        type(withdraw, R.id.amount, "100.01");
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.chaochu_layout).getVisibility());
        assertFalse(withdraw.findViewById(R.id.add_card_btn_next).isEnabled());

        State.User friend = user("李四", "0");
        // This intent carries pay_type 6 and no amount, so the money field stays open for typing.
        Intent toFriend = new Intent(home, TransferActivity.class).putExtra("pay_type", 6).putExtra("nick_name", friend.nick_name)
                .putExtra("wallet_id", friend.wallet_id).putExtra("asset_id", friend.asset_id);
        TransferActivity transfer = org.robolectric.Robolectric.buildActivity(TransferActivity.class, toFriend).setup().get();
        assertFalse(transfer.findViewById(R.id.btn_transfer).isEnabled());
        type(transfer, R.id.money, "1000000000");
        assertEquals("", text(transfer, R.id.money));
        // 150 exceeds the 100 balance: the sheet toasts on opening, and paying anyway gets the
        // server's refusal.
        type(transfer, R.id.money, "150");
        PayMoneyActivity sheet = paySheet(transfer, R.id.btn_transfer);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        pay("135790");
        assertTrue(dialog().contains("余额不足"));
        assertEquals("100.00", state().asset(user.asset_id).account_balance);

        RechargeActivity recharge = (RechargeActivity) fromWallet(home, R.id.btn_rush);
        assertFalse(recharge.findViewById(R.id.btn_next).isEnabled());
        shown(recharge, R.id.tv_recharge_id);
        type(recharge, R.id.money, "1000000000");
        assertEquals("", text(recharge, R.id.money));
        // 60000 is over the card's daily quota of 50000.00, so the sheet warns as it opens;
        // dialog_forget acts as the change-payment button here.
        type(recharge, R.id.money, "60000");
        sheet = paySheet(recharge, R.id.btn_next);
        assertTrue(dialog().containsAll(Arrays.asList("该卡当日可用额度为50000.00元，请更换其他付款方式", "更换付款方式")));
        tapInDialog(R.id.dialog_forget);
        assertEquals(ChooseCardActivity.class, Start.next(sheet).getClass());
        // The sheet still takes the password after the chooser opened; the server refuses with the
        // quota message and the balance stays 100.00.
        pay("135790");
        assertTrue(dialog().contains("超出该卡当日限额，当日可用50000.00元"));
        assertEquals("100.00", state().asset(user.asset_id).account_balance);
    }

    /**
     * With no card to pay with, the sheet offers a new card: the card added there is chosen and pays;
     * with no debit card, the withdrawal screen offers to add one.
     */
    @Test
    public void noCardLeadsToAddingOne() throws Exception {
        State.User user = user("新卡", "0");
        MainActivity home = home(user);
        RechargeActivity recharge = (RechargeActivity) fromWallet(home, R.id.btn_rush);
        shown(recharge, R.id.tv_recharge_id);
        type(recharge, R.id.money, "50");
        PayMoneyActivity sheet = paySheet(recharge, R.id.btn_next);
        // With no card bound, the sheet's payer row shows the new_card string.
        assertEquals(sheet.getString(R.string.new_card), text(sheet, R.id.item_bank_name));
        sheet.findViewById(R.id.layout_small_change).performClick();
        Intent add = shadowOf(sheet).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());
        // Before the add screen opens, the sheet stores "PayMoneyActivity" under
        // preferences_addCard_symbol.
        assertEquals("PayMoneyActivity", DataHelper.getInstance(sheet).getString(Constants.preferences_addCard_symbol, ""));

        State.Asset credit = card(user, "建设银行", "6227000000002222", "02");
        // The added card's asset_id comes back in the result and becomes the sheet's payer.
        shadowOf(sheet).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("bankCardInfoString", credit.asset_id));
        Start.settle();
        assertEquals("建设银行(2222)", text(sheet, R.id.item_bank_name));
        pay("135790");
        Activity result = Start.next(sheet);
        // Traced: 0 + 50 = 50.00.
        assertEquals("50.00", state().asset(user.asset_id).account_balance);

        // a credit card takes no withdrawal
        home = backHome(result, R.id.btn_finish);
        // findViewById on home finds the withdrawal button because backHome has just selected the
        // wallet tab.
        home.findViewById(R.id.btn_drawmoney).performClick();
        DrawingsActivity withdraw = (DrawingsActivity) Start.next(home);
        Start.settle();
        // The only bound card is the credit card, so the withdrawal screen opens with the dialog
        // offering to add a card.
        assertTrue(dialog().containsAll(Arrays.asList(withdraw.getString(R.string.You_have_not_added_the_bank_card_for_cash_withdrawal), "去添加")));
        tapInDialog(R.id.dialog_forget);
        assertEquals(AddBankCardActivity.class, HomeTest.started(withdraw));
    }
}

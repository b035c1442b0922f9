/*
 * Robolectric tests that drive the wallet tab's card screens end to end against the gateway state
 * reached through Start.gateway(). They cover binding and unbinding bank cards through a number,
 * form and SMS flow; adding and deleting a prepaid card; viewing and deleting electronic accounts;
 * the card forms with the application's word and h5 settings set to null; and refused steps that
 * leave the state unchanged. Helpers chain the screens: each returns the activity that Start.next
 * picks up after a click, and Start.settle follows each step that talks to the gateway.
 */
package com.client.guomei;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.client.guomei.activity.AddBankCardActivity;
import com.client.guomei.activity.BankCardActivity;
import com.client.guomei.activity.CardParticularActivity;
import com.client.guomei.activity.DealDetailsActivity;
import com.client.guomei.activity.DealRecordActivity;
import com.client.guomei.activity.ElectornAccountActivity;
import com.client.guomei.activity.MainActivity;
import com.client.guomei.activity.PayBlockActivity;

import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.gateway.State;
import stubs.start.Start;

import static com.client.guomei.HomeTest.home;
import static com.client.guomei.HomeTest.tab;
import static com.client.guomei.HomeTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Electronic accounts, bank cards and prepaid cards, from the wallet tab after the login. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @After
    public void endCountdowns() {
        // Runs after every test, so countdowns started during a test do not outlive it.
        Start.endCountdowns();
    }

    /**
     * The test screens read DEBIT as a debit card and CREDIT as a credit card of the same bank;
     * CREDIT ends in 7890, the tail that the delete prompt quotes.
     */
    private static final String DEBIT = "6217001234567890123", CREDIT = "6225881234567890";

    private static State state() throws Exception {
        // Looked up on each call rather than cached in a field, so every helper and assertion sees
        // the current gateway state.
        return Start.gateway().state;
    }

    /** Home on the wallet tab, for a user whose pay password is 135790. */
    private static MainActivity wallet(State.User user) throws Exception {
        // Set before home is built, so each later pay-password check compares against 135790.
        user.payPassword("135790");
        MainActivity home = home(user);
        tab(home, R.id.radio_qianbao);
        return home;
    }

    /** The screen comes to the front again (its onResume asks for its data again). */
    private static List<String> back(Activity screen) throws Exception {
        // Pause comes before resume, so the screen passes through the same lifecycle steps as when
        // another screen on top of it closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Start.settle();
        return Start.texts(screen);
    }

    /** The finished child's result, handed to the screen that started it for one. */
    private static void result(Activity child, Activity parent) {
        // Only a finishing child has a final result; this fails early if the child is still open.
        assertTrue(child.isFinishing());
        // The child's own starting intent lets the parent match the result to the request it made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The delete entry of the screen's popup, then the pay password on CertificatePayPasswordActivity. */
    private static Activity delete(Activity detail, int menu, String payPassword) throws Exception {
        // The menu id differs by screen: head_right_text for bank cards, head_RightIcon for
        // prepaid cards and head_right for electronic accounts.
        detail.findViewById(menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delect).performClick();
        Activity check = Start.next(detail);
        // Idling the main looper lets the check screen finish starting before the keyboard digits
        // are sent.
        shadowOf(Looper.getMainLooper()).idle();
        Start.keyboard(payPassword);
        Start.settle();
        return check;
    }

    /** Fills AddBankCardActivity and asks for the card's bank and type. */
    private static void cardNumberOnly(Activity add, String number) throws Exception {
        ((EditText) add.findViewById(R.id.add_bank_card_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_idcard)).setText("110101199001011234");
        ((EditText) add.findViewById(R.id.add_card_num)).setText(number);
        // The click sends the number for a bank and card-type lookup, whose reply either starts
        // step 2 or shows a toast.
        add.findViewById(R.id.add_card_btn_next).performClick();
        Start.settle();
    }

    /** The same, on to the card's step 2 (the debit or the credit form). */
    private static Activity cardNumber(Activity add, String number) throws Exception {
        // Callers expecting a refused number use cardNumberOnly instead, since no step 2 screen
        // opens then.
        cardNumberOnly(add, number);
        return Start.next(add);
    }

    /** Step 2: the card's mobile (and a credit card's CVV2 and expiry on the keyboards), then the SMS step opens. */
    private static Activity smsStep(Activity form, String mobile, String cvv2, String expiry) throws Exception {
        // A null cvv2 means the debit form, which has no CVV2 or expiry; expiry is only read
        // together with cvv2.
        if (cvv2 != null) {
            // These fields take input only from the custom keyboard, so each one is touched to
            // focus it and then typed through Start.keyboard.
            Start.touch(form.findViewById(R.id.add_cvv2));
            Start.keyboard(cvv2);
            Start.touch(form.findViewById(R.id.add_times));
            Start.keyboard(expiry);
        }
        ((EditText) form.findViewById(R.id.add_bank_card_message_user_phone_et)).setText(mobile);
        form.findViewById(R.id.add_bank_card_message_cb).performClick();
        form.findViewById(R.id.add_bank_card_message_next_btn).performClick();
        Start.settle();
        Activity prove = Start.next(form);
        // The prompt masks the mobile: its first three digits, four stars, then everything from
        // index 7, so an 11-digit number keeps its last four.
        assertTrue(Start.texts(prove).contains(mobile.substring(0, 3) + "****" + mobile.substring(7) + "，请按提示操作"));
        return prove;
    }

    /** Step 3: the SMS code; the card is bound and each step hands the result back and closes. */
    private static void bind(Activity add, Activity form, Activity prove, String code) throws Exception {
        ((EditText) prove.findViewById(R.id.et_code)).setText(code);
        prove.findViewById(R.id.add_card_btn_next).performClick();
        // Binding completes asynchronously, so this polls for up to 5000 ms for the SMS screen to
        // finish instead of settling once.
        Start.waitFor(prove::isFinishing, 5000);
        // Results go back up the chain in order, from the SMS screen to the form and from the form
        // to the add screen; only then is the add screen expected to be finishing.
        result(prove, form);
        result(form, add);
        assertTrue(add.isFinishing());
    }

    private static String count(MainActivity home, int id) throws Exception {
        // Home is brought back first, so the counter reflects the current state, for example "(1)"
        // after one card.
        back(home);
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** A debit and a credit card added through the SMS step, listed, shown, one unbound. */
    @Test
    public void bankCardsAddedListedShownAndUnbound() throws Exception {
        State.User user = user("持卡人");
        MainActivity home = wallet(user);
        home.findViewById(R.id.btn_bank_card).performClick();
        Activity add = Start.next(home);
        assertEquals(AddBankCardActivity.class, add.getClass());
        Activity form = cardNumber(add, DEBIT);
        assertTrue(Start.texts(form).contains("长江银行   储蓄卡"));
        // The code is taken from the state's smsCodes under the mobile followed by "|04", the same
        // key form both binds use.
        bind(add, form, smsStep(form, "13700002222", null, null), state().smsCodes.get("13700002222|04"));
        assertEquals("(1)", count(home, R.id.asset_numbers_bankcard));

        // The second card is added through the bank card list's own add button instead of from
        // home.
        home.findViewById(R.id.btn_bank_card).performClick();
        Activity cards = Start.next(home);
        Start.settle();
        cards.findViewById(R.id.add).performClick();
        add = Start.next(cards);
        form = cardNumber(add, CREDIT);
        assertTrue(Start.texts(form).contains("长江银行   信用卡"));
        // The credit form also needs a CVV2 and an expiry, typed through the keyboard.
        bind(add, form, smsStep(form, "13600003333", "123", "0828"), state().smsCodes.get("13600003333|04"));
        // The state keeps the bound credit card with account_type_code 02.
        assertEquals("02", state().card(user.wallet_id, CREDIT).account_type_code);

        back(cards);
        ListView list = (ListView) cards.findViewById(R.id.lv_bank);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Start.texts(cards).containsAll(Arrays.asList(DEBIT, "储蓄卡", CREDIT, "信用卡", "添加银行卡")));
        // Position 1 is the credit card, as the detail texts then show.
        list.performItemClick(null, 1, 1);
        Activity detail = Start.next(cards);
        Start.settle();
        assertTrue(Start.texts(detail).containsAll(Arrays.asList("银行卡详情", "长江银行", "信用卡", CREDIT)));

        // Deleted with the right pay password, the one set in wallet.
        Activity check = delete(detail, R.id.head_right_text, "135790");
        assertTrue(Start.texts(check).contains("删除尾号7890的银行卡"));
        // A successful check opens a fresh bank card list, which shows only the debit card left.
        Activity after = Start.next(check);
        assertEquals(BankCardActivity.class, after.getClass());
        Start.settle();
        assertEquals(1, ((ListView) after.findViewById(R.id.lv_bank)).getAdapter().getCount());
        // The credit card is gone from the state, and the home counter drops back to "(1)".
        assertNull(state().card(user.wallet_id, CREDIT));
        assertEquals("(1)", count(home, R.id.asset_numbers_bankcard));
    }

    /** Without the config's words and H5 addresses: the cardholder help still opens, the phone help goes over https. */
    @Test
    public void cardFormsWithoutTheConfig() throws Exception {
        MainActivity home = wallet(user("无配置"));
        // The static word is kept so the finally block can restore it for later tests; h5 is
        // cleared on the application instance.
        Object word = ReflectionHelpers.getStaticField(MainApplication.class, "word");
        ReflectionHelpers.setStaticField(MainApplication.class, "word", null);
        ReflectionHelpers.setField(MainApplication.app, "h5", null);
        try {
            home.findViewById(R.id.btn_bank_card).performClick();
            Activity add = Start.next(home);
            add.findViewById(R.id.add_bank_card_user_explain).performClick();
            // Without the config the cardholder help still opens, as a dialog.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            Activity form = cardNumber(add, DEBIT);
            form.findViewById(R.id.add_bank_card_message_explain_iv).performClick();
            // With h5 null the phone help still gets an address, and that address must use https.
            assertTrue(shadowOf(form).getNextStartedActivity().getStringExtra("url").startsWith("https://"));
        } finally {
            ReflectionHelpers.setStaticField(MainApplication.class, "word", word);
        }
    }

    /** A prepaid card the stand-in issued, added with its password and activation code, shown with its QR code and records, deleted. */
    @Test
    public void prepaidCardAddedShownAndDeleted() throws Exception {
        State.User user = user("卡券");
        // The new card has a password, an activation code and a validity range; its wallet_id
        // stays empty while no wallet holds it.
        State.Asset card = state().issuePrepaidCard("910011", "88.00");
        MainActivity home = wallet(user);
        home.findViewById(R.id.btn_pay_block).performClick();
        Activity add = Start.next(home);
        ((EditText) add.findViewById(R.id.card_number)).setText(card.account_number_name);
        // The number comes first; the next screen asks for the card's password and activation
        // code.
        add.findViewById(R.id.btn_next).performClick();
        Start.settle();
        Activity info = Start.next(add);
        ((EditText) info.findViewById(R.id.password)).setText(card.password);
        ((EditText) info.findViewById(R.id.activation_code)).setText(card.auth_code);
        info.findViewById(R.id.checkBox).performClick();
        info.findViewById(R.id.btn_next).performClick();
        Start.settle();
        // A successful add opens the prepaid card list and closes the info screen.
        Activity cards = Start.next(info);
        assertEquals(PayBlockActivity.class, cards.getClass());
        assertTrue(info.isFinishing());
        Start.settle();
        assertTrue(Start.texts(cards).containsAll(Arrays.asList("EBC预付卡", "ebc卡", card.account_number_name, "88.00")));
        // The home counter for cards now shows one card.
        assertEquals("(1)", count(home, R.id.asset_numbers_cardvolume));

        ((ListView) cards.findViewById(R.id.lv_bank)).performItemClick(null, 0, 0);
        Activity detail = Start.next(cards);
        assertEquals(CardParticularActivity.class, detail.getClass());
        Start.settle();
        assertTrue(Start.texts(detail).containsAll(Arrays.asList("88.00元", "卡号：" + card.account_number_name,
                "有效期：" + card.effective_start_time + "至" + card.effective_end_time)));
        // The detail screen must have drawn the card's QR code image.
        assertNotNull(((ImageView) detail.findViewById(R.id.img_card_num)).getDrawable());
        detail.findViewById(R.id.btn_use_record).performClick();
        Activity records = Start.next(detail);
        assertEquals(DealRecordActivity.class, records.getClass());
        // The records screen is told which card through its asset_id extra.
        assertEquals(card.asset_id, records.getIntent().getStringExtra("asset_id"));

        Activity check = delete(detail, R.id.head_RightIcon, "135790");
        // The prompt quotes account_number_name from index 12 on, which is its last four digits
        // when the number has 16.
        assertTrue(Start.texts(check).contains("删除尾号" + card.account_number_name.substring(12) + "的卡券"));
        Activity empty = Start.next(check);
        assertEquals(PayBlockActivity.class, empty.getClass());
        Start.settle();
        assertEquals(0, ((ListView) empty.findViewById(R.id.lv_bank)).getAdapter().getCount());
        assertTrue(Start.texts(empty).contains("添加卡"));
        // Deleting unbinds the card: its wallet_id is empty again, as before it was added.
        assertEquals("", card.wallet_id);
    }

    /** The e-accounts listed; the default one's detail, QR code, records and a record's detail; another deleted. */
    @Test
    public void electronicAccountsShownWithRecordsAndOneDeleted() throws Exception {
        State.User user = user("电子账户");
        // A second account is added to the same wallet; its number ends in 2222, as the delete
        // prompt below shows.
        State.Asset second = WalletTest.asset(user, "000001");
        State.Order order = new State.Order();
        // newId gives a fresh id, which is also reused in order_number.
        order.order_id = state().newId("O");
        order.order_number = "N" + order.order_id;
        order.wallet_id = user.wallet_id;
        order.asset_id = user.asset_id;
        order.order_title = "充值";
        order.item_name = "余额充值";
        order.merchant_name = "钱包";
        order.account_order_type_name = "充值";
        order.amount = "50.00";
        order.direction = "01";
        // Direction 01 makes the record show as "¥ 50.00" under its month heading.
        order.create_time = "2026-12-01 10:20:30";
        state().orders.add(order);
        MainActivity home = wallet(user);
        home.findViewById(R.id.btn_electorn_account).performClick();
        Activity accounts = Start.next(home);
        assertEquals(ElectornAccountActivity.class, accounts.getClass());
        Start.settle();
        ListView list = (ListView) accounts.findViewById(R.id.lv_bank);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Start.texts(accounts).containsAll(Arrays.asList("电子账户", user.account_number_name, second.account_number_name)));

        // Position 0 is the user's own account, which holds no balance, so it shows 0.00.
        list.performItemClick(null, 0, 0);
        Activity detail = Start.next(accounts);
        Start.settle();
        assertTrue(Start.texts(detail).containsAll(Arrays.asList("0.00元", "卡号：" + user.account_number_name)));
        // This account has no menu, so it cannot be deleted here; the second account's detail
        // shows the menu.
        assertEquals(View.GONE, detail.findViewById(R.id.head_right).getVisibility());
        assertNotNull(((ImageView) detail.findViewById(R.id.img_card_num)).getDrawable());
        detail.findViewById(R.id.btn_use_record).performClick();
        Activity records = Start.next(detail);
        Start.settle();
        assertTrue(Start.texts(records).containsAll(Arrays.asList("2026年12月", "充值", "¥ 50.00", "支付完成")));
        ((ListView) records.findViewById(R.id.list_deal)).performItemClick(null, 0, 0);
        Activity deal = Start.next(records);
        assertEquals(DealDetailsActivity.class, deal.getClass());
        Start.settle();
        assertTrue(Start.texts(deal).containsAll(Arrays.asList("¥50.00", "钱包", "余额充值", order.order_id, order.order_number)));

        // The accounts list opened earlier is still in use, so its second row is clicked.
        list.performItemClick(null, 1, 1);
        detail = Start.next(accounts);
        Start.settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.head_right).getVisibility());
        Activity check = delete(detail, R.id.head_right, "135790");
        assertTrue(Start.texts(check).contains("删除尾号2222的电子账户"));
        // After the check, a new accounts screen opens and replaces the earlier reference.
        accounts = Start.next(check);
        Start.settle();
        assertEquals(1, ((ListView) accounts.findViewById(R.id.lv_bank)).getAdapter().getCount());
        // Unlike the prepaid card, the deleted account is removed from the state altogether.
        assertNull(state().asset(second.asset_id));
    }

    private static String dialogTitle() {
        // Reads the title of the latest dialog, which is how the refused steps below report their
        // errors.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    /** Refused: an unknown card number, a wrong SMS code, a wrong activation code, a wrong pay password on delete. */
    @Test
    public void refusedStepsLeaveTheWalletAsItWas() throws Exception {
        State.User user = user("拒绝");
        State.Asset prepaid = state().issuePrepaidCard("910012", "10.00");
        MainActivity home = wallet(user);
        home.findViewById(R.id.btn_bank_card).performClick();
        Activity add = Start.next(home);
        // The lookup rejects this number: a toast appears and no step 2 opens.
        cardNumberOnly(add, "6200001234567890");
        assertEquals("卡号有误或暂不支持该卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());

        Activity form = cardNumber(add, DEBIT);
        Activity prove = smsStep(form, "13700004444", null, null);
        ((EditText) prove.findViewById(R.id.et_code)).setText("000000");
        prove.findViewById(R.id.add_card_btn_next).performClick();
        // The refusal arrives asynchronously, so the test waits for the toast text.
        Start.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS screen stays open, and the wallet has no asset under "000002", the kind the card
        // below is created with.
        assertTrue(!prove.isFinishing() && state().assets(user.wallet_id, "000002").isEmpty());

        home.findViewById(R.id.btn_pay_block).performClick();
        add = Start.next(home);
        ((EditText) add.findViewById(R.id.card_number)).setText(prepaid.account_number_name);
        add.findViewById(R.id.btn_next).performClick();
        Start.settle();
        Activity info = Start.next(add);
        ((EditText) info.findViewById(R.id.password)).setText(prepaid.password);
        ((EditText) info.findViewById(R.id.activation_code)).setText("WRONG");
        info.findViewById(R.id.checkBox).performClick();
        info.findViewById(R.id.btn_next).performClick();
        Start.settle();
        // A wrong activation code brings a dialog rather than a toast, and the card stays unowned.
        assertEquals("卡密码或激活码错误", dialogTitle());
        assertTrue(!info.isFinishing() && "".equals(prepaid.wallet_id));

        // The card to delete is put straight into the state instead of going through the binding
        // flow.
        State.Asset card = WalletTest.asset(user, "000002");
        card.account_type_code = "01";
        assertEquals("(1)", count(home, R.id.asset_numbers_bankcard));
        home.findViewById(R.id.btn_bank_card).performClick();
        Activity cards = Start.next(home);
        Start.settle();
        ((ListView) cards.findViewById(R.id.lv_bank)).performItemClick(null, 0, 0);
        Activity detail = Start.next(cards);
        Start.settle();
        // The wrong pay password 000000 is entered on delete.
        Activity check = delete(detail, R.id.head_right_text, "000000");
        assertEquals("支付密码错误", dialogTitle());
        // After the refusal, no next screen starts and the asset remains in the state.
        assertNull(shadowOf(check).getNextStartedActivity());
        assertNotNull(state().asset(card.asset_id));
        // Try again clears the entered digits, so a new password can be typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_try).performClick();
        assertEquals("", ((TextView) check.findViewById(R.id.passwordInputView)).getText().toString());
    }
}

/*
 * Robolectric tests of the bills screen. One helper opens the screen from the wallet tab of a
 * logged-in home screen, one counts the rows in the list's adapter, and one taps the refresh
 * view's last child to request another page, reporting whether that child was visible beforehand.
 * One test seeds 25 orders into the shared gateway state before opening the screen, then checks
 * the paging, the row texts and the details of the last row. The other checks a user with no
 * orders.
 */
package com.client.guomei;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.client.guomei.activity.BillActivity;
import com.client.guomei.activity.BillDetailsActivity;
import com.client.guomei.activity.MainActivity;
import com.client.guomei.fragment.WalletFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.gateway.State;
import stubs.start.Start;

import static com.client.guomei.HomeTest.home;
import static com.client.guomei.HomeTest.tab;
import static com.client.guomei.HomeTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bills, page by page, and a bill's details. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /** The bills screen, opened from the wallet tab's title. */
    private static Activity bills(State.User user) throws Exception {
        MainActivity home = home(user);
        tab(home, R.id.radio_qianbao);
        // The header's right text is clicked on each attached WalletFragment; that click starts
        // BillActivity, which Start.next then picks up.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof WalletFragment) {
                tab.getView().findViewById(R.id.head_right_text).performClick();
            }
        }
        Activity bills = Start.next(home);
        assertEquals(BillActivity.class, bills.getClass());
        Start.settle();
        return bills;
    }

    private static int rows(Activity bills) {
        return ((ListView) bills.findViewById(R.id.list_bill)).getAdapter().getCount();
    }

    /** Tapping the footer loads the next page, while there may be one. */
    private static boolean loadMore(Activity bills) throws Exception {
        ViewGroup refresh = (ViewGroup) bills.findViewById(R.id.custom_view);
        // Visibility is read before the click, so the returned flag says whether a further page
        // was offered at that point.
        boolean offered = refresh.getChildAt(refresh.getChildCount() - 1).isShown();
        // The click happens even when the footer is hidden, so the following row counts also check
        // that a hidden footer loads nothing.
        refresh.getChildAt(refresh.getChildCount() - 1).performClick();
        Start.settle();
        return offered;
    }

    @Test
    public void billsComeByPagesOfTwentyAndOpenTheirDetails() throws Exception {
        State.User user = user("账");
        State state = Start.gateway().state;
        // The orders are built as the list must show them. Even i gets direction 01 and odd i gets
        // 02. Orders up to 12 fall in month 01 and the rest in month 02. The day is "1" followed
        // by i % 10, so order 25 falls on day 15.
        for (int i = 1; i <= 25; i++) {
            State.Order order = new State.Order();
            order.order_id = "O" + i;
            order.order_number = "N" + i;
            order.wallet_id = user.wallet_id;
            order.asset_id = user.asset_id;
            order.order_description = "充值" + i;
            order.merchant_name = "商户" + i;
            order.account_order_type_name = "充值";
            order.issue_bank_name = "银行";
            order.account_number_name = "6222000011112222";
            order.amount = i + ".00";
            order.direction = i % 2 == 0 ? "01" : "02";
            order.create_time = "2024-0" + (i <= 12 ? 1 : 2) + "-1" + (i % 10) + " 10:00:00";
            state.orders.add(order);
        }
        Activity bills = bills(user);
        assertEquals(20, rows(bills));
        // Order 25 is odd (02) and shows as -25.00; order 24 is even (01) and shows as +24.00. The
        // month heading comes from order 25, so the newest orders lead the first page.
        assertTrue(Start.texts(bills).containsAll(Arrays.asList("2024年02月", "充值25", "-25.00", "+24.00")));
        assertTrue(loadMore(bills));
        // The second page adds the remaining five orders.
        assertEquals(25, rows(bills));
        assertFalse("the last page offers no more", loadMore(bills));
        assertEquals(25, rows(bills));

        ListView list = (ListView) bills.findViewById(R.id.list_bill);
        // Position 24 is the last row, and its details are order O1, so the rows run from order 25
        // down to order 1. O1 is odd, so it shows -1.00, with its time cut to minutes and its card
        // number cut to the last four digits.
        list.performItemClick(null, 24, 24);
        Activity details = Start.next(bills);
        assertEquals(BillDetailsActivity.class, details.getClass());
        Start.settle();
        assertTrue(Start.texts(details).toString(), Start.texts(details).containsAll(Arrays.asList(
                "商户1", "-1.00", "支付完成", "银行(尾号2222)", "2024-01-11 10:00", "O1", "充值", "N1")));
    }

    @Test
    public void noBills() throws Exception {
        // A user with no orders gets an empty list and no footer.
        Activity bills = bills(user("无"));
        assertEquals(0, rows(bills));
        assertFalse(loadMore(bills));
    }
}

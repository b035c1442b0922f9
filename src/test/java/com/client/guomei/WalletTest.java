/*
 * Checks the wallet tab of home for a user seeded in the stub gateway's state. The balance and
 * assets are put into State before home opens. The test then reads the tab's texts, lets the ad
 * pager turn, and opens an app from the grid in the web screen, using home, tab and user from
 * HomeTest.
 */
package com.client.guomei;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;

import com.client.guomei.activity.MainActivity;
import com.client.guomei.activity.WebActivity;

import java.math.BigDecimal;
import java.time.Duration;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet tab, and its apps open in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Adds to the wallet of user an asset of the given type code, with a fresh id from newId("A")
     * and a fixed account number; calling it again with the same type raises that type's count.
     */
    static State.Asset asset(State.User user, String type) throws Exception {
        State state = Start.gateway().state;
        State.Asset asset = new State.Asset();
        asset.asset_id = state.newId("A");
        asset.wallet_id = user.wallet_id;
        asset.asset_type_code = type;
        asset.account_number_name = "6222000011112222";
        state.assets.add(asset);
        return asset;
    }

    @Test
    public void summaryAdsAndApps() throws Exception {
        State.User user = user("钱包");
        // A balance of 1234.5 must show with two decimals as "¥ 1234.50", and one asset of 000002
        // and two of 000003 must show as the counts (1) and (2).
        Start.gateway().state.asset(user.asset_id).balance(new BigDecimal("1234.5"));
        asset(user, "000002");
        asset(user, "000003");
        asset(user, "000003");
        MainActivity home = home(user);
        tab(home, R.id.radio_qianbao);
        assertTrue(Start.texts(home).containsAll(Arrays.asList("¥ 1234.50", "电子账户", "(1)", "银行卡", "卡/券", "(2)")));

        // the ads turn by themselves
        ViewPager ads = (ViewPager) home.findViewById(R.id.viewPager);
        assertEquals(4, ads.getAdapter().getCount());
        int ad = ads.getCurrentItem();
        // Idling 5.1 seconds must move the pager exactly one item, so one turn falls inside that
        // time and a second one does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(ad + 1, ads.getCurrentItem());

        // an app of the grid opens in the web screen under its name
        GridView apps = (GridView) home.findViewById(R.id.app_gridview);
        assertEquals(2, apps.getAdapter().getCount());
        // Position 1 and id 1 click the second app, whose item view is built fresh from the
        // adapter, and it must open help.html under the gateway's base.
        apps.performItemClick(apps.getAdapter().getView(1, null, apps), 1, 1);
        Activity web = Start.next(home);
        assertEquals(WebActivity.class, web.getClass());
        assertTrue(Start.texts(web).contains("帮助"));
        assertEquals(Start.gateway().base() + "/h5/help.html", shadowOf((WebView) web.findViewById(R.id.webView_web)).getLastLoadedUrl());
    }
}

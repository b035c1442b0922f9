/*
 * Drives the app's start under Robolectric through the Start helpers: each test launches and
 * checks which screen it lands on, what the preferences kept by DataHelper hold, and what the
 * screens show. Values stored between two launches (version, slide show list, login name) steer
 * the next launch, so a test seeds them after a first launch and before the second. The last two
 * tests call Start.gateway() and build WelcomeActivity directly to check the back key and a
 * refused permission.
 */
package com.client.guomei;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.client.guomei.activity.GuideActivity;
import com.client.guomei.activity.GuideLocalActivity;
import com.client.guomei.activity.LoginActivity;
import com.client.guomei.activity.LoginDefaultActivity;
import com.client.guomei.activity.PermissionsActivity;
import com.client.guomei.activity.WelcomeActivity;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.DataHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.start.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, from the launcher to the login screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each call asks DataHelper.getInstance for MainApplication.app, so the tests read and write
     * the preferences through the helper of the running app.
     */
    private static DataHelper prefs() {
        return DataHelper.getInstance(MainApplication.app);
    }

    /** A fresh install signs its terminal in, downloads the config, shows the local guide, then the login screen. */
    @Test
    public void freshInstallReachesLogin() throws Exception {
        Activity guide = Start.launch();
        assertEquals(GuideLocalActivity.class, guide.getClass());
        // A non-empty tkey shows that the terminal sign-in ran, and the stored config version
        // shows that the configuration was downloaded.
        assertFalse(prefs().getString(Constants.preferences_key_tkey, "").isEmpty());
        assertEquals("1.0.01", prefs().getString("config_latest_version", ""));

        guide.findViewById(R.id.iv_tiaoguo).performClick();
        // The skip starts one screen, and that one starts the login screen, so two hops are
        // needed.
        Activity login = Start.next(Start.next(guide));
        assertEquals(LoginActivity.class, login.getClass());
        // The title must come from the word set of the downloaded configuration.
        assertTrue(Start.texts(login).contains(MainApplication.app.getGlobleConfigBeanWord().getLogin_PhoneTitle()));
    }

    /** Stored tid and tkey skip the sign-in; a stored login name leads to the remembered user's login. */
    @Test
    public void storedTerminalAndLoginName() throws Exception {
        Start.launch();
        String tid = Constants.tid;
        // The first launch has stored tid and tkey; version 1 and an empty slide list keep the
        // next launch off both guides, and the login name picks the remembered user.
        prefs().putInt(Constants.preferences_version, 1);
        prefs().putString("list_picture", "");
        prefs().putString("login_name", "13800138000");

        Activity login = Start.launch();
        // An unchanged tid shows that the second launch did not sign the terminal in again.
        assertEquals(tid, Constants.tid);
        assertEquals(LoginDefaultActivity.class, login.getClass());
        assertTrue(Start.texts(login).contains("13800138000"));
    }

    /** The server's new slide show is shown once, at the next start; its last page leads to login. */
    @Test
    public void newSlideShowShowsGuideOnce() throws Exception {
        Start.launch();
        // The slide list arrives after the first launch has returned, so the version is only
        // marked once the list is stored.
        Start.waitFor(() -> !prefs().getString("list_picture", "").isEmpty());
        prefs().putInt(Constants.preferences_version, 1);

        Activity guide = Start.launch();
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // Index 2 is the last page, and a click there must lead through one more screen to login.
        pager.setCurrentItem(2);
        pager.getChildAt(0).performClick();
        assertEquals(LoginActivity.class, Start.next(Start.next(guide)).getClass());

        // A third launch goes straight to login, so the slide show counts as already seen.
        assertEquals(LoginActivity.class, Start.launch().getClass());
    }

    /** Back on the welcome screen before its delay ends: no screen opens later. */
    @Test
    public void backOnWelcomeOpensNothing() throws Exception {
        Start.gateway();
        // With READ_PHONE_STATE already granted, the welcome screen asks for no permission, and
        // only its delay is left.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        Start.settle();
        // Running the main looper four seconds after the destroy covers the welcome delay, so if
        // nothing is started, the pending open was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    /** A denied phone-state permission ends the start. */
    @Test
    public void deniedPermissionEndsStart() throws Exception {
        Start.gateway();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Without the grant, the first intent the welcome screen starts is the one for the
        // permissions screen.
        Intent asked = shadowOf(welcome).getNextStartedActivity();
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, asked).setup().get();
        shadowOf(permissions).getNextStartedActivity(); // the system's permission dialog
        // A grant result of -1 is PackageManager.PERMISSION_DENIED for the single permission
        // asked.
        permissions.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        // The permissions screen's result code goes back to the welcome screen as the answer to
        // its request, the way the system would deliver it.
        shadowOf(welcome).receiveResult(asked, shadowOf(permissions).getResultCode(), null);

        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}

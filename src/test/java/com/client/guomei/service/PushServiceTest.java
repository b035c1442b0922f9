package com.client.guomei.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.push.PushServer;
import stubs.start.Start;

import static org.junit.Assert.assertNull;

/** The push channel: PushService and PushManager against the push server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private static final String WALLET = "W-push";

    private static PushServer server() throws Exception {
        return Start.gateway().push;
    }

    /** Starts the push service for the wallet, as the pay and collect screens do (action 1, then 2 to stop). */
    private static void start(int action) throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, PushService.class).putExtra("action", action).putExtra("wallet_id", WALLET));
        Start.services();
    }

    @After
    public void after() throws Exception {
        start(2);
    }

    private final List<String> received = new CopyOnWriteArrayList<String>();

    /** Listens as the pay and collect screens do, in the app alone. */
    @Before
    public void listen() {
        Start.newProcess();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter("push"));
    }

    /**
     * The client answers the server's key with a registration whose Sign the server checks (no key,
     * no Sign); a data message is acknowledged with its Sign, and its payload broadcast as "push".
     */
    @Test
    public void registrationThenDataAcknowledgedAndBroadcast() throws Exception {
        start(1);
        Start.waitFor(() -> server().registered(WALLET));
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("AppCode", PushServer.APP_CODE);
        assertNull(PushService.signUtf8StringWithKey(map, ""));

        PushServer.Message message = server().push(WALLET, "{\"merchant_name\":\"小店\",\"amount\":\"8.80\"}");
        Start.waitFor(() -> server().acknowledged.contains(message));
        Start.waitFor(() -> received.contains(message.payload));
    }

    /** When the connection is lost the client connects and registers again, and gets its messages. */
    @Test
    public void lostConnectionReconnects() throws Exception {
        start(1);
        Start.waitFor(() -> server().registered(WALLET));
        int registrations = server().registrations;
        server().drop(WALLET);
        Start.waitFor(() -> server().registrations > registrations && server().registered(WALLET));
        PushServer.Message message = server().push(WALLET, "{\"amount\":\"1.00\"}");
        Start.waitFor(() -> server().acknowledged.contains(message) && received.contains(message.payload));
    }
}

/*
 * The start (a host for the app, as Android is one): starts the stand-ins on loopback, points the
 * app at them through the M2 config file that the system property m2_config_filepath names, and
 * runs the app in Robolectric from its launcher, printing each screen it reaches. The tests begin
 * from here too (Start.launch and the helpers below).
 */
package stubs.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.client.guomei.activity.PermissionsActivity;
import com.client.guomei.activity.WelcomeActivity;
import com.vallevan.m2.sdk.common.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import stubs.gateway.Gateway;
import stubs.push.PushServer;

import static org.robolectric.Shadows.shadowOf;

public class Start {

    private static Gateway gateway;
    private static Application servicesApp;
    private static final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new HashMap<Class<? extends Service>, ServiceController<? extends Service>>();
    private static int startId;

    public static void main(String[] args) {
        // print each screen reached (the start does; tests don't)
        System.setProperty("start.print", "true");
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The program's start, run in Robolectric: from the launcher to the login screen. */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            login();
            gateway().stop();
            gateway.push.stop();
            gateway = null;
        }
    }

    /**
     * The wallet backend stand-in, started on a free loopback port, with the app's M2 config file
     * (target/m2.properties) pointing the app at it.
     */
    public static Gateway gateway() throws IOException {
        if (gateway == null) {
            gateway = new Gateway(0);
            gateway.start();
            gateway.push = new PushServer(0);
            gateway.push.start();
            File config = new File("target/m2.properties");
            Writer out = new OutputStreamWriter(new FileOutputStream(config), "UTF-8");
            out.write("url=" + gateway.url() + "\n");
            out.write("push_host=" + gateway.push.host() + "\npush_port=" + gateway.push.port() + "\n");
            out.close();
            System.setProperty("m2_config_filepath", config.getPath());
            Config.load(config.getPath());
        }
        return gateway;
    }

    /**
     * Starts the app as Android does (MainApplication, then the launcher WelcomeActivity), grants
     * the phone-state permission when it asks, lets the terminal sign-in and the config download
     * finish, and returns the screen it routes to.
     */
    public static Activity launch() throws Exception {
        gateway();
        newProcess();
        Activity welcome = show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        Intent asked = shadowOf(welcome).getNextStartedActivity();
        if (asked != null) {
            PermissionsActivity permissions = (PermissionsActivity) show(Robolectric.buildActivity(PermissionsActivity.class, asked).setup().get());
            shadowOf(permissions).getNextStartedActivity(); // the system's permission dialog
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            permissions.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
            shadowOf(welcome).receiveResult(asked, shadowOf(permissions).getResultCode(), null);
        }
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(welcome);
    }

    /** The login screen the start routes to, past the guide pages (skipped, back to the launcher). */
    public static Activity login() throws Exception {
        Activity screen = launch();
        if (!screen.getClass().getSimpleName().startsWith("Login")) {
            screen.findViewById(com.client.guomei.R.id.iv_tiaoguo).performClick();
            screen = next(next(screen));
        }
        return screen;
    }

    /** Opens the screen that from started last (it must have started one) and returns it. */
    public static Activity next(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return open(intent);
    }

    /** Opens the screen intent starts and returns it. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return show(Robolectric.buildActivity(screen, intent).setup().get());
    }

    /**
     * Idles the main looper until the app's background work is done: its request threads (all of
     * them classes of the app) have ended and their replies have been handled. A thread of the app
     * that sleeps (a countdown between its ticks) is not work.
     */
    public static void settle() throws Exception {
        waitFor(Start::appIdle);
        shadowOf(Looper.getMainLooper()).idle();
        services();
        if (!appIdle()) {
            settle(); // a reply handled last started another request
        }
    }

    /**
     * Empties the app's in-process broadcasts, as a new process does: the support library keeps its
     * LocalBroadcastManager across tests, with the receivers of screens no test destroyed.
     */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /**
     * Ends the app's send-code countdowns (threads that tick once a second for a minute): each
     * interrupt cuts one of their sleeps. A test that sends a code calls it in its @After, so their
     * ticks don't reach the next test's screens.
     */
    public static void endCountdowns() {
        PrintStream err = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                while (thread.isAlive() && thread.getClass().getName().startsWith("com.client.guomei.activity.")) {
                    thread.interrupt();
                    Thread.yield();
                }
            }
        } finally {
            System.setErr(err);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean appIdle() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            if (thread.getKey().getClass().getName().startsWith("com.client.guomei.") && thread.getKey().isAlive()
                    && !(stack.length > 0 && stack[0].getClassName().equals("java.lang.Thread") && stack[0].getMethodName().equals("sleep"))) {
                return false;
            }
        }
        return true;
    }

    /** Idles the main looper until condition holds (background requests post their replies there). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        if (!waitFor(condition, 10000)) {
            throw new AssertionError("timed out waiting");
        }
    }

    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Types digits on the secure number keyboard shown last, tapping its (shuffled) keys. */
    public static void keyboard(String digits) {
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char digit : digits.toCharArray()) {
            for (int id = com.client.guomei.R.id.n_num_0; id <= com.client.guomei.R.id.n_num_9; id++) {
                View key = keys.findViewById(id);
                if (((TextView) key.findViewById(com.client.guomei.R.id.view1)).getText().toString().equals(String.valueOf(digit))) {
                    touch(key);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's touch on view: down, then up. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The texts a screen shows: its visible text views, and the hints of its empty fields. */
    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts a view (a dialog's, a list row) shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Runs the services the app started, as Android does: each is created once in the running
     * application and gets each start in onStartCommand. A new application (the next test) is a new
     * process: the former one's services are destroyed first.
     */
    @SuppressWarnings("unchecked")
    public static void services() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (app != servicesApp) {
            for (ServiceController<? extends Service> service : services.values()) {
                service.destroy();
            }
            services.clear();
            servicesApp = app;
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> service = services.get(type);
            if (service == null) {
                service = Robolectric.buildService(type, intent).create();
                services.put(type, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private static Activity show(Activity screen) throws Exception {
        services();
        if (Boolean.getBoolean("start.print")) {
            System.out.println("== " + screen.getClass().getSimpleName() + " " + texts(screen));
        }
        return screen;
    }
}

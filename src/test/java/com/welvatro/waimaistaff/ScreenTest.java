package com.welvatro.waimaistaff;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.welvatro.waimaistaff.model.Api;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StaffServer;

/** Runs screens against the server stand-in: a fresh seed per test, screens destroyed after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Every screen opened through open, in opening order, so destroyScreens can tear them down
     * newest first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetServer() {
        // The server is started before it is reset, so each test sees the seed and not what an
        // earlier test left behind.
        StaffServer.start();
        StaffServer.reset();
    }

    @After
    public void destroyScreens() throws InterruptedException {
        // About 200 ms (20 rounds of 10 ms) of idling, so answers still in flight land before
        // their screens are destroyed.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(10);
        }
        // Newest first, so a screen goes before the screen that started it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                // Lifecycle order; a screen the test already finished throws here and is skipped.
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
    }

    /** Logs the seeded staff in through the API, as the login screen does. */
    protected static void login() throws Exception {
        StaffResponse sr = HttpUtils.requestData("staff/passport/login",
                "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}").execute().body();
        // Both copies are set: Api.TOKEN for the requests, Hawk for the saved token that
        // LoginActivity finds on opening.
        Api.TOKEN = sr.data.token;
        Hawk.put("token", sr.data.token);
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        // Runs what the screen posted to the main looper while starting.
        idle();
        return controller.get();
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        // Opens with the very intent that was started, so its extras, such as order_id, reach the
        // screen.
        return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Hands the result of a screen that finished back to the screen that started it. */
    protected static void returnResult(Activity from, Activity started) {
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    /** Picks a new picture in the image picker that the given screen opened and hands it back. */
    protected void pickPicture(Activity from) throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/card.jpg");
        picture.getParentFile().mkdirs();
        // Written before openNext, so the file exists when the picker screen is set up.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        Activity picker = openNext(from);
        ((ListView) picker.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        returnResult(from, picker);
    }

    protected static JsonObject staff() {
        return record("staff", "id", "1");
    }

    /** Taps a view of the dialog shown last. */
    protected static void clickInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    protected static String status(String orderId) {
        return record("orders", "order_id", orderId).get("order_status").getAsString();
    }

    /** Pulls the view down by a finger's drag, as a user asks for a refresh. */
    protected static void pull(View view) {
        // All three events share one down time, as one gesture must: from y 10 to y 200 is a 190
        // px drag over 100 ms.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 200, 0));
        idle();
    }

    /** Tells the app that the network went down or came back, as the system does. */
    protected static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        // The detailed and the plain state are kept in agreement: both connected or both
        // disconnected, on Wi-Fi.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        // Receivers in the app learn of the change through this broadcast, which is delivered on
        // the idle that follows.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** Runs the main looper for this long, while late answers come from the server. */
    protected static void settle(long millis) {
        // Wall-clock time, because the looper is only run by hand: settle(1500) idles about every
        // 10 ms for 1.5 s.
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main looper until the condition holds, while answers come from the server. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Gives up after 10 s of wall time. The condition is checked after each idle, so one that
        // already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turned into an AssertionError, so callers need no throws clause.
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForText(Activity screen, String text) {
        waitUntil(() -> shows(screen.getWindow().getDecorView(), text));
    }

    /** Whether a shown TextView under root holds exactly this text. */
    protected static boolean shows(View root, String text) {
        // Only VISIBLE counts. A hidden or invisible view hides everything below it, because the
        // walk stops here.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must match, not a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An object of the server's state, such as an order or the staff account, by its id. */
    protected static JsonObject record(String list, String idField, String id) {
        for (JsonElement element : StaffServer.state().getAsJsonArray(list)) {
            // getAsString lets an id stored as a number or as a string match alike, e.g. 101 and
            // "101".
            if (element.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        // A missing record fails the test instead of returning null.
        throw new AssertionError(list + " has no " + id);
    }
}

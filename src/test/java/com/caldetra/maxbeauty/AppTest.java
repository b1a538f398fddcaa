/*
 * Helpers shared by every screen test: each test starts ShopServer, lets AsyncTasks run in
 * parallel, then drives activities through Robolectric and checks them against what ShopServer
 * itself returns. waitFor is the single way a test advances time: it drains the main looper so
 * replies posted from background threads get handled. rows and texts flatten laid-out views into
 * text, and pull fakes a finger drag. fetch asks ShopServer through the same proxy settings, so
 * expected values come from the same source the screen read.
 */
package com.caldetra.maxbeauty;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldetra.maxbeauty.server.ShopServer;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test as the app runs: the server replacement answers on loopback behind the JVM's
 * proxy setting, replies arrive on background threads and land on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Also points the proxies back after a test that made the server unreachable. */
    @Before
    public void startServer() {
        // Runs before every test, so a previous test's serverUnreachable() never leaks into the
        // next one.
        ShopServer.start();
    }

    /**
     * Each earlier test's main screen leaves its two-second header task in AsyncTask's one serial
     * queue; a test's own tasks run beside them, as they would with one screen in the app.
     */
    @Before
    public void ownTasksRunAtOnce() {
        // Without this, a test's own AsyncTasks would queue behind header tasks that other screens
        // left in the serial executor.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (replies come from other threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds of wall-clock time. fail() throws, so the loop ends either
        // by returning or with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling comes before the check, so even a condition that is already true drains the
            // main queue once. tab() relies on this with `() -> true` to let a fragment
            // transaction commit.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The server replacement answers under this lock: holding it keeps every reply back. */
    protected static Object serverLock() throws Exception {
        // "api" is a static field, so get(null) reads it without an instance.
        Field api = ShopServer.class.getDeclaredField("api");
        api.setAccessible(true);
        return api.get(null);
    }

    /** Points the JVM's proxies at a closed port, so requests fail; ShopServer.start() points them back. */
    protected static void serverUnreachable() {
        // Port 1 is closed, so every connection made through the proxy is refused until
        // ShopServer.start() sets the ports again.
        System.setProperty("http.proxyPort", "1");
        System.setProperty("https.proxyPort", "1");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist and can be laid out when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the app itself last asked to start. */
    protected static Activity startNext(Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order.
        Intent next = shadowOf(app()).getNextStartedActivity();
        // The null test comes first so the failure message shows "null" instead of throwing a
        // NullPointerException on getComponent().
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return start(expected, next);
    }

    protected static void login() {
        // Tests that check the shown user name or send user_id "1" depend on these exact values.
        SharedPreferencesUtils.saveBoolean(app(), "isLogin", true);
        SharedPreferencesUtils.saveString(app(), "uid", "1");
        SharedPreferencesUtils.saveString(app(), "name", "测试用户");
        SharedPreferencesUtils.saveString(app(), "head", "http://m.videoshop.example/img/head_test.png");
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of a list's, grid's or RecyclerView's rows as laid out now, a line a row. */
    protected static String rows(ViewGroup list) {
        // The 4000-pixel height lets a list lay out many rows at once; only children laid out here
        // are read, not every adapter item.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        StringBuilder out = new StringBuilder();
        // Each TextView's text ends with '|' and each row with a newline: a row with one TextView
        // "12" gives "12|\n".
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), out);
            out.append('\n');
        }
        return out.toString();
    }

    /**
     * Walks the tree depth first, so texts appear in child order. The return value is the whole
     * builder so far, not only this view's part.
     */
    protected static String texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out.toString();
    }

    /** A user's pull on a pull-to-refresh list: down from the top, or up from the end. */
    protected static void pull(PullToRefreshBase<?> view, boolean down) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        // A down pull drags from y 100 to 500; an up pull drags from 700 to 200 inside the
        // 800-pixel-tall layout.
        float from = down ? 100 : 700;
        float to = down ? 500 : 200;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, from, 0));
        // Eight moves 10 ms apart, evenly spaced; for a down pull, step 4 lands at 100 + (500 −
        // 100) × 4 / 8 = 300.
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200,
                    from + (to - from) * i / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, to, 0));
    }

    /** The "data" of a server reply. */
    protected static JsonElement data(String reply) {
        // Gson returns null here when the reply has no "data" member.
        return JsonParser.parseString(reply).getAsJsonObject().get("data");
    }

    /** Asks the server replacement directly (through the proxy, as the app does). */
    protected static String fetch(String url, String... form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        StringBuilder body = new StringBuilder();
        // The form is read as name, value pairs; ("user_id", "1", "type_id", "0") becomes
        // "user_id=1&type_id=0". An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // With output enabled, HttpURLConnection sends a POST, even when the form is empty.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getInputStream throws IOException on an HTTP error status, which fails the calling test.
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; with a 4096-byte buffer it never returns 0, so the
            // > 0 test stops only there.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}

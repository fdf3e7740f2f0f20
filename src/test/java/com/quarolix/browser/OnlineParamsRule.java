/*
 * A JUnit rule. before() clears process-wide static caches, opens the databases, starts a JDK
 * HttpServer on a free local port and points OnlineConfigAgent at it. after() clears the
 * properties, stops the server and clears the caches again. The server answers every request: a
 * path found in files gets those bytes, and anything else gets the current params JSON, so serve()
 * and page() can change the answers while a test runs. The static helpers run the main looper,
 * wait for background threads and search view trees for tests that start HomeActivity.
 */
package com.quarolix.browser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.frame.PageFragment;
import com.pelmebex.upgrade.UpgradeManager;
import com.quarolix.browser.webapp.WebAppSubscriptions;
import com.quarolix.support.AdManager;
import com.quarolix.support.BlackListChecker;
import com.quarolix.support.DatabaseHolder;
import com.sun.net.httpserver.HttpServer;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Serves the app's online parameters (and other files) from 127.0.0.1 for one test, and helpers
 * for tests that start HomeActivity.
 */
public class OnlineParamsRule extends ExternalResource {

    /** A black list that leaves this device out. */
    public static final String NOT_BLACKED = "{'blackVersionInfos':[]}";

    /**
     * volatile because the server's handler thread reads it while the test thread replaces it
     * through serve.
     */
    public volatile String params = "{}";
    /**
     * Keyed by the request URI's path, so a query string does not affect the match.
     */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    HttpServer server;

    @Override
    protected void before() throws Throwable {
        forgetCaches();
        DatabaseHolder.initDatabases(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; url() reads the real one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = files.get(ex.getRequestURI().getPath());
            if (body == null) {
                // Every unknown path falls back to the parameters, so the config URL's path is not
                // fixed.
                body = params.getBytes("UTF-8");
            }
            // The exact length is declared first, so the whole body must be written before close.
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // Set before the test starts any activity, so the app's first fetch comes here.
        System.setProperty(OnlineConfigAgent.URL_PROPERTY, url("/online_config.json"));
    }

    @Override
    protected void after() {
        System.clearProperty(OnlineConfigAgent.URL_PROPERTY);
        // proxyHere may have set these; clearing them sends the next test's requests directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
        try {
            forgetCaches();
        } catch (Exception e) {
            // after() cannot throw checked exceptions, so reflection failures are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves a page written in GBK, as the novel sites write theirs. */
    public void page(String path, String html) throws Exception {
        // The bytes are GBK; the handler sends them with no charset header.
        files.put(path, html.getBytes("GBK"));
    }

    /** Sends the JVM's http requests through this server, as their proxy. */
    public void proxyHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Proxied requests carry absolute URIs, but the handler matches on the path alone, so
        // files and params are found the same way.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Verdicts and configs the app keeps for the process: each test starts without them. */
    static void forgetCaches() throws Exception {
        set(BlackListChecker.class, "blackListInfo", null);
        set(BlackListChecker.class, "cachedResult", -1);
        set(UpgradeManager.class, "config", null);
        set(AdManager.class, "adConfig", null);
        // a database of this test's own, and nothing of the last one's kept
        set(DatabaseHolder.class, "daoSession", null);
        set(DatabaseHolder.class, "webtabDaoSession", null);
        // needRefresh is an instance field of the singleton, which the static set helper cannot
        // reach; it is set true for each new test.
        Field needRefresh = WebAppSubscriptions.class.getDeclaredField("needRefresh");
        needRefresh.setAccessible(true);
        needRefresh.set(WebAppSubscriptions.getInstance(), true);
    }

    public static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver means only static fields can be set this way.
        field.set(null, value);
    }

    /**
     * Serves these parameters: names and values in turn, values written with ' for ".
     */
    public void serve(String... namesAndValues) {
        // Builds a flat JSON object in which every value is a string. For example serve("a",
        // "{'x':1}") gives {"a":"{\"x\":1}"}, so the nested JSON is sent as escaped text. An odd
        // number of arguments throws ArrayIndexOutOfBoundsException.
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // Quotes are swapped before escaping, so each ' in the input ends up as \" in the
            // output; names are appended unescaped.
            String value = namesAndValues[i + 1].replace('\'', '"');
            sb.append(i == 0 ? "" : ",").append('"').append(namesAndValues[i]).append("\":\"")
                    .append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        params = sb.append('}').toString();
    }

    public static void idle() {
        // Runs only the tasks due now on the paused main looper; the clock does not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background tasks run on real threads: wait for what they leave. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 s, running main-looper tasks each round so
        // results posted back from worker threads get handled; it fails the assertion if done
        // never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A finger pulling the view down from its top and letting go. */
    public static void pullDown(View view) {
        // 21 events 16 ms apart at the horizontal centre: down at y 10, moves of 30 px each, and
        // up at y 610.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 20; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 16, action, view.getWidth() / 2f, 10 + i * 30, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** A finger dragging the row sideways across the list, which opens its swipe menu. */
    public static void drag(View list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        // Down at x 10, moves to 20, 150 and 250, then up at index 4, which reuses the last x,
        // 250, through Math.min; y stays at the row's centre.
        float[] xs = {10, 20, 150, 250};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 16, action, xs[Math.min(i, xs.length - 1)], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        // Advances the clock one second so anything the drag started can run its course.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public static TextView findText(View v, String text) {
        // contentEquals compares characters, so a spanned text matches too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The row of the page's list that shows the text, bound as the list binds it. */
    public static View row(PageFragment page, String text) {
        // The page's root view must be the ListView itself; otherwise the cast fails.
        ListView list = (ListView) page.getView();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            if (findText(v, text) != null) {
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }
}

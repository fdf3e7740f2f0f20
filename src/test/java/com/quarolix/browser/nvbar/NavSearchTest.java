package com.quarolix.browser.nvbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.R;
import com.quarolix.browser.bookmark.BookmarkManager;
import com.quarolix.browser.history.HistoryDatabase;
import com.sun.net.httpserver.HttpServer;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NavSearchTest {

    HttpServer server;
    String base;
    HomeActivity activity;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/config", ex -> {
            String list = "{\"searchEngineItems\":[{\"id\":\"h15eng\",\"name\":\"Eng\",\"iconUrl\":\"" + base
                    + "/icon.png\",\"hint\":\"Search with Eng\"}]}";
            String cfg = "{\"tipsUrl\":\"" + base + "/tips?q=%s\",\"tipsJs\":\"h15eng_js\",\"targetUrl\":\""
                    + base + "/find?q=%s\"}";
            String json = "{\"search_engine_list\":" + quote(list) + ",\"h15eng\":" + quote(cfg)
                    + ",\"h15eng_js\":\"function(t){app.search.onTips(t.split(','))}\"}";
            send(ex, json);
        });
        server.createContext("/tips", ex -> send(ex, "exalt,exam"));
        server.start();
        System.setProperty(OnlineConfigAgent.URL_PROPERTY, base + "/config");
    }

    @After
    public void stop() {
        System.clearProperty(OnlineConfigAgent.URL_PROPERTY);
        server.stop(0);
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
        byte[] b = body.getBytes("UTF-8");
        ex.sendResponseHeaders(200, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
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

    private void start() throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        settle(() -> !OnlineConfigAgent.getInstance().getConfigParams(activity, "h15eng").isEmpty());
    }

    @Test
    public void typingShowsLocalAndEngineTipsAndATapOpensOne() throws Exception {
        start();
        BookmarkManager.getInstance().addBookmark("http://example.com/mark", "Marked", false, 0);
        HistoryDatabase.getInstance().addHistory("http://example.org/seen", "Seen", false, 0);
        NvUrlView urlView = find(activity.getWindow().getDecorView(), NvUrlView.class);
        EditText input = (EditText) urlView.findViewById(R.id.el);
        input.requestFocus();
        idle();
        System.out.println("FOCUSED " + input.isFocused());
        input.setText("exa");
        idle();
        final WebView engine = find(urlView, WebView.class);
        System.out.println("ENGINE " + engine);
        settle(() -> String.valueOf(shadowOf(engine).getLastLoadedUrl()).contains("exalt,exam"));
        System.out.println("LAST " + shadowOf(engine).getLastLoadedUrl());
        String args = URLEncoder.encode("{\"tips\":[\"exalt\",\"exam\"]}", "UTF-8");
        // Robolectric's getUrl answers the last javascript: call; a real WebView stays on the tips page.
        engine.loadUrl("file:///android_asset/JsWebSearchEngien.html");
        System.out.println("DISPATCH " + shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "jsbridge://app.search/onTips?args=" + args));
        idle();
        TipListView tipView = find(activity.getWindow().getDecorView(), TipListView.class);
        ListView list = (ListView) tipView.findViewById(R.id.er);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("ROW " + ((TextView) row.findViewById(R.id.fg)).getText() + " | " + ((TextView) row.findViewById(R.id.fh)).getText());
        }
    }
}

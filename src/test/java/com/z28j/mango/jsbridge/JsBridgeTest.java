package com.z28j.mango.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    @Test
    public void dispatchReachesHandlerAndAnswersCallback() {
        Context context = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(context);
        webView.loadUrl("file:///android_asset/JsWebSearchEngien.html");
        JsBridge bridge = new JsBridge(context, webView);
        final JSONObject[] got = new JSONObject[1];
        bridge.register(new JsHandler("app.search", "onTips") {
            @Override
            public JSONObject handle(Context ctx, WebView view, JSONObject option) {
                got[0] = option;
                try {
                    return new JSONObject().put("count", 2);
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        });

        // args decodes to {"q":"ab"}, so the handler's option has q equal to ab, and cb1 names the
        // function that receives the result.
        assertTrue(bridge.dispatch("jsbridge://app.search/onTips?args=%7B%22q%22%3A%22ab%22%7D&callback=cb1"));
        assertEquals("ab", got[0].optString("q"));
        // The result {"count":2} is escaped into a JSON.parse string literal and passed to (cb1).
        assertEquals("javascript:(cb1)(JSON.parse(\"{\\\"count\\\":2}\"));",
                shadowOf(webView).getLastLoadedUrl());

        // No handler is registered for the path unknown, so dispatch returns false.
        assertFalse(bridge.dispatch("jsbridge://app.search/unknown?args=%7B%7D&callback=cb2"));

        // A page on a host a handler lists reaches it on every call.
        final int[] calls = new int[1];
        bridge.register(new JsHandler("app.search", "onHost") {
            {
                // An instance initializer adds to allowedHosts, which JsHandler declares.
                allowedHosts.add("example.com");
            }

            @Override
            public JSONObject handle(Context ctx, WebView view, JSONObject option) {
                calls[0]++;
                return null;
            }
        });
        webView.loadUrl("https://example.com/search");
        // No args and no callback are given; a handler that returns null is still called and
        // counted.
        bridge.dispatch("jsbridge://app.search/onHost");
        bridge.dispatch("jsbridge://app.search/onHost");
        assertEquals(2, calls[0]);
    }
}

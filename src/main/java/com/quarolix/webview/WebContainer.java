/*
 * Wraps a nearly invisible WebView with JavaScript on, driven through a JS bridge. The constructor
 * configures the view, sets the page and chrome clients and attaches the view to the parent.
 * PageClient sends each navigation URL to jsBridge. callJs calls page functions by loading
 * javascript: URLs, and handlers are added to or removed from the bridge.
 */
package com.quarolix.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebContainer {

    /**
     * Clients get this container at field initialisation, before the constructor creates jsBridge;
     * PageClient reads jsBridge only when a navigation happens.
     */
    private WebViewClient viewClient = new PageClient(this);
    private WebChromeClient chromeClient = new ChromeClient(this);

    private WebView webView;
    com.z28j.mango.jsbridge.JsBridge jsBridge;

    @SuppressLint("SetJavaScriptEnabled")
    public WebContainer(ViewGroup parent, Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(false);
        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);
        // The 0.01 alpha and the 2 by 2 pixel size keep the view practically invisible while it
        // stays attached and running.
        webView.setAlpha(0.01f);
        jsBridge = new com.z28j.mango.jsbridge.JsBridge(context, webView);
        parent.addView(webView, 2, 2);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void callJs(String method, String data) {
        if (TextUtils.isEmpty(method) || webView == null) {
            return;
        }
        // Method "f" with data x"y gives javascript:(f)("x\"y");. The method is inserted
        // unescaped, so it must be a valid JavaScript expression.
        String script;
        if (data != null) {
            // escape backslashes before quotes so the data stays inside the JS string literal
            script = String.format("javascript:(%s)(\"%s\");", method,
                    data.replace("\\", "\\\\").replace("\"", "\\\""));
        } else {
            script = String.format("javascript:(%s)(null);", method);
        }
        webView.loadUrl(script);
    }

    /**
     * Returns whatever JsBridge.register reports for this handler.
     */
    public boolean addJsListener(com.z28j.mango.jsbridge.JsHandler handler) {
        return jsBridge.register(handler);
    }

    public void removeJsListener(com.z28j.mango.jsbridge.JsHandler handler) {
        jsBridge.unregister(handler);
    }
}

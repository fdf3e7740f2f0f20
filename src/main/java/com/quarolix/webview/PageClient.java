package com.quarolix.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageClient extends WebViewClient {
    final WebContainer container;

    PageClient(WebContainer container) {
        this.container = container;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    /**
     * Every navigation URL goes to the bridge first. A URL the bridge took is not loaded, so the
     * page stays; any other keeps the WebView's own handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (container.jsBridge.dispatch(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}

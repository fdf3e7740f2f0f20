package com.quarolix.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageClient extends WebViewClient {
    final WebContainer container;

    PageClient(WebContainer container) {
        this.container = container;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
    }

    /**
     * Every navigation URL goes to the bridge first. The default result is then returned, so the
     * WebView's own handling of the URL is unchanged.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        container.jsBridge.dispatch(url);
        return super.shouldOverrideUrlLoading(webView, url);
    }
}

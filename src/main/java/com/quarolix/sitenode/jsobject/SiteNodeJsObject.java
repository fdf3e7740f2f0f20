package com.quarolix.sitenode.jsobject;

import android.webkit.JavascriptInterface;

/**
 * The "SiteNode" bridge a node's scripts call: SiteNode.setTitle(title), SiteNode.toast(text).
 * Calls arrive on the WebView's JS thread.
 */
public class SiteNodeJsObject {

    public interface JsEngineListener {
        void onSetTitle(String title);

        void onToast(String text);
    }

    private final JsEngineListener listener;

    public SiteNodeJsObject(JsEngineListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        listener.onSetTitle(title);
    }

    @JavascriptInterface
    public void toast(String text) {
        listener.onToast(text);
    }
}

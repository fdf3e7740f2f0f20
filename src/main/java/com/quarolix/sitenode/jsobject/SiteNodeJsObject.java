/*
 * Bridge for title and message calls. Both methods only post a Runnable to a main-looper Handler,
 * so the listener always runs on the UI thread, in call order, and never on the JavaScript thread.
 */
package com.quarolix.sitenode.jsobject;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The "SiteNode" bridge a node's scripts call: SiteNode.setTitle(title), SiteNode.toast(text).
 * Calls arrive on the WebView's JS thread and reach the listener on the UI thread.
 */
public class SiteNodeJsObject {

    public interface JsEngineListener {
        void onSetTitle(String title);

        void onToast(String text);
    }

    private final JsEngineListener listener;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public SiteNodeJsObject(JsEngineListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        // The title is handed over unchanged, null included, and the listener decides what to do
        // with it.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void toast(final String text) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onToast(text);
            }
        });
    }
}

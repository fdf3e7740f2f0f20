/*
 * Each bridge method only queues a Runnable on a main-looper Handler, so listener methods always
 * run on the UI thread, in the order the script made the calls. loadMore is the only one that does
 * work on the calling thread: it parses the JSON with Gson into the subclass's data type before
 * queuing.
 */
package com.quarolix.sitenode.jsobject;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.quarolix.sitenode.nodedata.NodeData;

/**
 * A node bridge whose script empties the page's items with clear(), adds a batch of them with
 * loadMore(json) and shows a message with toast(text). Calls arrive on the WebView's JS thread and
 * reach the listener on the UI thread.
 */
public class NodeDataJsObject<T extends NodeData<?>> {

    public interface Listener<T> {
        void onClear();

        void onLoadMore(T data);

        void onToast(String text);
    }

    final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Listener<T> listener;
    /**
     * The Class object is passed in because the erased T can't tell Gson which type to build.
     */
    private final Class<T> type;
    private final String tag;

    /**
     * Package-private, so only bridges in this package, such as the grid and album ones, create
     * instances.
     */
    NodeDataJsObject(Listener<T> listener, Class<T> type, String tag) {
        this.listener = listener;
        this.type = type;
        this.tag = tag;
    }

    @JavascriptInterface
    public void clear() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onClear();
            }
        });
    }

    /**
     * Malformed JSON or a batch without datas is logged and dropped.
     */
    @JavascriptInterface
    public void loadMore(String json) {
        T data = null;
        try {
            data = new Gson().fromJson(json, type);
        } catch (Exception e) {
            Log.w(tag, "loadMore: " + e);
        }
        // Gson returns null for an empty string, and JSON such as {} leaves datas null. Both cases
        // stop here, before anything is posted.
        if (data == null || data.datas == null) {
            Log.w(tag, "loadMore without datas");
            return;
        }
        final T batch = data;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMore(batch);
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

package com.quarolix.sitenode.jsobject;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.quarolix.sitenode.nodedata.AlbumNodeData;

/**
 * The "AlbumSiteNode" bridge: AlbumSiteNode.clear() empties the album,
 * AlbumSiteNode.loadMore(json) adds the photos of {"datas":[{imageUrl, targetUrl, targeNodeId,
 * targetTitle}, ...]}, AlbumSiteNode.loadFinish() tells the page is read,
 * AlbumSiteNode.toast(text) shows a message. Calls arrive on the WebView's JS thread and reach
 * the listener on the UI thread.
 */
public class AlbumSiteNodeJsObject {

    public interface JsEngineListener {
        void onClear();

        void onLoadMore(AlbumNodeData data);

        void onToast(String text);

        void onLoadFinish();
    }

    private final JsEngineListener listener;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public AlbumSiteNodeJsObject(JsEngineListener listener) {
        this.listener = listener;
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
        AlbumNodeData data = null;
        try {
            data = new Gson().fromJson(json, AlbumNodeData.class);
        } catch (Exception e) {
            Log.w("AlbumSiteNode", "loadMore: " + e);
        }
        if (data == null || data.datas == null) {
            Log.w("AlbumSiteNode", "loadMore without datas");
            return;
        }
        final AlbumNodeData batch = data;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMore(batch);
            }
        });
    }

    @JavascriptInterface
    public void loadFinish() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadFinish();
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

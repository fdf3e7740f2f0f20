package com.quarolix.sitenode.jsobject;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.quarolix.sitenode.nodedata.GridNodeData;

/**
 * The "GridSiteNode" bridge: GridSiteNode.clear() empties the grid, GridSiteNode.loadMore(json)
 * adds the cells of {"datas":[{imageUrl, title, targetUrl, targeNodeId, targetTitle}, ...]},
 * GridSiteNode.toast(text) shows a message. Calls arrive on the WebView's JS thread and reach
 * the listener on the UI thread.
 */
public class GridSiteNodeJsObject {

    public interface JsEngineListener {
        void onClear();

        void onLoadMore(GridNodeData data);

        void onToast(String text);
    }

    private final JsEngineListener listener;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public GridSiteNodeJsObject(JsEngineListener listener) {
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
        GridNodeData data = null;
        try {
            data = new Gson().fromJson(json, GridNodeData.class);
        } catch (Exception e) {
            Log.w("GridSiteNode", "loadMore: " + e);
        }
        if (data == null || data.datas == null) {
            Log.w("GridSiteNode", "loadMore without datas");
            return;
        }
        final GridNodeData batch = data;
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

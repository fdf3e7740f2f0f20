/*
 * Album variant of the node bridge. It inherits clear, loadMore and toast typed to AlbumNodeData,
 * and adds loadFinish, which is posted to the UI thread like the rest.
 */
package com.quarolix.sitenode.jsobject;

import android.webkit.JavascriptInterface;

import com.quarolix.sitenode.nodedata.AlbumNodeData;

/**
 * The "AlbumSiteNode" bridge: AlbumSiteNode.clear() empties the album,
 * AlbumSiteNode.loadMore(json) adds the photos of {"datas":[{imageUrl, targetUrl, targeNodeId,
 * targetTitle}, ...]}, AlbumSiteNode.loadFinish() tells the page is read,
 * AlbumSiteNode.toast(text) shows a message.
 */
public class AlbumSiteNodeJsObject extends NodeDataJsObject<AlbumNodeData> {

    public interface JsEngineListener extends NodeDataJsObject.Listener<AlbumNodeData> {
        void onLoadFinish();
    }

    /**
     * Kept here because the base class's listener field is private and typed as the plain
     * Listener, which has no onLoadFinish.
     */
    private final JsEngineListener listener;

    public AlbumSiteNodeJsObject(JsEngineListener listener) {
        super(listener, AlbumNodeData.class, "AlbumSiteNode");
        this.listener = listener;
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
}

/*
 * Forwards callbacks from the AlbumSiteNode JavaScript object to the owning AlbumWebView's
 * AlbumNodeListener, one call per event. Each method reads owner.listener at call time, so it
 * reaches whatever listener setNodeListener last installed.
 */
package com.quarolix.sitenode.webview;

import com.quarolix.sitenode.jsobject.AlbumSiteNodeJsObject;
import com.quarolix.sitenode.nodedata.AlbumNodeData;

class AlbumJsEngineListener implements AlbumSiteNodeJsObject.JsEngineListener {

    final AlbumWebView owner;

    AlbumJsEngineListener(AlbumWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onClear() {
        owner.listener.clear();
    }

    @Override
    public void onLoadMore(AlbumNodeData albumNodeData) {
        owner.listener.appendNodes(albumNodeData);
    }

    @Override
    public void onToast(String text) {
        owner.listener.showToast(text);
    }

    @Override
    public void onLoadFinish() {
        owner.listener.onLoadFinished();
    }
}

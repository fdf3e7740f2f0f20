/*
 * Forwards clear, append and toast events from the GridSiteNode JavaScript object to the owning
 * GridWebView's GridNodeListener, reading owner.listener on each call.
 */
package com.quarolix.sitenode.webview;

import com.quarolix.sitenode.jsobject.GridSiteNodeJsObject;
import com.quarolix.sitenode.nodedata.GridNodeData;

class GridJsEngineListener implements GridSiteNodeJsObject.JsEngineListener {

    final GridWebView owner;

    GridJsEngineListener(GridWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onClear() {
        owner.listener.clear();
    }

    @Override
    public void onLoadMore(GridNodeData data) {
        owner.listener.appendNodes(data);
    }

    @Override
    public void onToast(String text) {
        owner.listener.showToast(text);
    }

}

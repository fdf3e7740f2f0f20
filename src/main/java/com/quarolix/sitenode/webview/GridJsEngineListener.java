package com.quarolix.sitenode.webview;

import com.quarolix.sitenode.jsobject.GridSiteNodeJsObject;
import com.quarolix.sitenode.nodedata.GridNodeData;

/**
 * Forwards grid script callbacks to the owner's listener. There is no load-finished event here.
 */
class GridJsEngineListener implements GridSiteNodeJsObject.JsEngineListener {

    final GridWebView o;

    GridJsEngineListener(GridWebView owner) {
        this.o = owner;
    }

    @Override
    public void onClear() {
        o.listener.clear();
    }

    @Override
    public void onLoadMore(GridNodeData data) {
        o.listener.appendNodes(data);
    }

    @Override
    public void onToast(String text) {
        o.listener.showToast(text);
    }

}

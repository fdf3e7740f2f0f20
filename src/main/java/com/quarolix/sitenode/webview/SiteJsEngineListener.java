package com.quarolix.sitenode.webview;

import com.quarolix.sitenode.jsobject.SiteNodeJsObject;

/**
 * Forwards base bridge callbacks to the page listener, which a subclass's setNodeListener must
 * have set.
 */
class SiteJsEngineListener implements SiteNodeJsObject.JsEngineListener {

    final BaseSiteNodeView o;

    SiteJsEngineListener(BaseSiteNodeView owner) {
        this.o = owner;
    }

    @Override
    public void onSetTitle(String title) {
        o.pageListener.setTitle(title);
    }

    @Override
    public void onToast(String text) {
        o.pageListener.showToast(text);
    }
}

/*
 * Passes title and toast events from the SiteNode JavaScript object to the owner's current
 * pageListener, which either variant's setNodeListener installs.
 */
package com.quarolix.sitenode.webview;

import com.quarolix.sitenode.jsobject.SiteNodeJsObject;

class SiteJsEngineListener implements SiteNodeJsObject.JsEngineListener {

    final BaseSiteNodeView owner;

    SiteJsEngineListener(BaseSiteNodeView owner) {
        this.owner = owner;
    }

    @Override
    public void onSetTitle(String title) {
        owner.pageListener.setTitle(title);
    }

    @Override
    public void onToast(String text) {
        owner.pageListener.showToast(text);
    }
}

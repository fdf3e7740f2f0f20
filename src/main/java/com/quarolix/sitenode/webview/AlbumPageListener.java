/*
 * Page-level callbacks for an AlbumWebView, installed by its setNodeListener.
 */
package com.quarolix.sitenode.webview;

import android.webkit.WebView;

class AlbumPageListener implements PageListener {

    final AlbumWebView owner;

    AlbumPageListener(AlbumWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // After each page load, calls the node's data-extraction function with a null argument.
        owner.runJs(owner.siteNode.mJsGetData, null);
    }

    @Override
    public void showToast(String text) {
        // Toasts from the base SiteNode script object arrive here and go on to the album listener.
        owner.listener.showToast(text);
    }

    @Override
    public void setTitle(String title) {
        // The page title goes to onTitleChanged.
        owner.listener.onTitleChanged(title);
    }
}

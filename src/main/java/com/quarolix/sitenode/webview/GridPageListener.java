package com.quarolix.sitenode.webview;

import android.webkit.WebView;

class GridPageListener implements PageListener {

    final GridWebView o;

    GridPageListener(GridWebView owner) {
        this.o = owner;
    }

    /**
     * Runs the node's data script with a null argument after every finished page.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        o.runJs(o.siteNode.mJsGetData, null);
    }

    @Override
    public void showToast(String text) {
        o.listener.showToast(text);
    }

    @Override
    public void setTitle(String title) {
        // The page title goes to onTitleChanged.
        o.listener.onTitleChanged(title);
    }
}

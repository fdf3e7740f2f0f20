/*
 * Grid variant of the hidden site WebView. It adds a GridSiteNode JavaScript object whose events
 * reach the grid listener, loads a node's target url, and can ask the page script for more items.
 */
package com.quarolix.sitenode.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quarolix.sitenode.jsobject.GridSiteNodeJsObject;
import com.quarolix.sitenode.node.GridSiteNode;

public class GridWebView extends BaseSiteNodeView<GridSiteNode> {

    GridNodeListener listener;

    public GridWebView(ViewGroup parent, Context context) {
        super(parent, context);
        webView.addJavascriptInterface(
                new GridSiteNodeJsObject(new GridJsEngineListener(this)), "GridSiteNode");
    }

    public void loadMore() {
        // Skipped while a page is loading; the flag clears only after onPageFinished has started
        // the data script.
        if (!loading)
            runJs(siteNode.mJsLoadMoreClick, null);
    }


    public void setNodeListener(GridNodeListener listener) {
        // Setting the node listener also installs the page listener, which runs the data script
        // when a page finishes.
        super.setPageListener(new GridPageListener(this));
        this.listener = listener;
    }

    public void loadNode(GridSiteNode siteNode, String targetUrl) {
        if (siteNode != null && !TextUtils.isEmpty(targetUrl)) {
            this.siteNode = siteNode;
            if (siteNode.ua != null) {
                webView.getSettings().setUserAgentString(siteNode.ua);
            }

            // Unlike the album view, the filters are left as the node supplies them.
            webView.loadUrl(targetUrl);
        }
    }
}

/*
 * Album variant of the hidden site WebView. It adds an AlbumSiteNode JavaScript object whose
 * events pass through AlbumJsEngineListener. loadNode sets the node, its user agent and its
 * request filters before loading the target url.
 */
package com.quarolix.sitenode.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quarolix.sitenode.jsobject.AlbumSiteNodeJsObject;
import com.quarolix.sitenode.node.AlbumSiteNode;

public class AlbumWebView extends BaseSiteNodeView<AlbumSiteNode> {

    public AlbumWebView(ViewGroup parent, Context context) {
        super(parent, context);
        webView.addJavascriptInterface(
                new AlbumSiteNodeJsObject(new AlbumJsEngineListener(this)),
                "AlbumSiteNode");
    }

    AlbumNodeListener listener;

    public void setNodeListener(AlbumNodeListener listener) {
        // The page listener is installed together with the node listener; page-finish and script
        // events read both, so this must be called before loading.
        super.setPageListener(new AlbumPageListener(this));
        this.listener = listener;
    }

    public void loadNode(AlbumSiteNode siteNode, String targetUrl) {
        if (siteNode != null && !TextUtils.isEmpty(targetUrl)) {
            this.siteNode = siteNode;
            // Without a node ua, the user agent set by the base constructor stays in effect.
            if (siteNode.ua != null) {
                webView.getSettings().setUserAgentString(siteNode.ua);
            }

            // 需要拦截的请求地址规则
            siteNode.filters = new String[] {
                    "\\.css", "xplian", "cnzz\\.com", "a3p4\\.net", "892155\\.com"
            };
            // The filter array assigned just above replaces any filters the node carried, on the
            // node object itself, and is in place before loadUrl because shouldIntercept reads it
            // for every request.
            webView.loadUrl(targetUrl);
        }
    }
}

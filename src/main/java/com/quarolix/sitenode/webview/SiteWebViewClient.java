/*
 * Tracks page loading for a BaseSiteNodeView and blocks requests whose url matches the node's
 * filters. onPageStarted sets the owner's loading flag; onPageFinished notifies the page listener
 * and then clears the flag. Both shouldInterceptRequest overloads and shouldOverrideUrlLoading
 * consult owner.shouldIntercept.
 */
package com.quarolix.sitenode.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SiteWebViewClient extends WebViewClient {

    final BaseSiteNodeView owner;

    SiteWebViewClient(BaseSiteNodeView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The listener runs before loading is cleared, so while the data script is being started,
        // loadMore still sees the page as loading.
        owner.pageListener.onPageFinished(webView, url);
        owner.loading = false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        owner.loading = true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // This is the request-object form; the request's url is checked against the filters.
        Uri url = request.getUrl();
        if (url != null) {
            if (owner.shouldIntercept(url.toString())) {
                try {
                    if (owner.webView != null && owner.webView.getContext() != null)
                        return new WebResourceResponse(null, null, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // This is the string form; the version check keeps it from blocking anything below
        // Honeycomb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !TextUtils.isEmpty(url)) {
            if (owner.shouldIntercept(url)) {
                try {
                    if (owner.webView != null && owner.webView.getContext() != null)
                        return new WebResourceResponse(null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A matching navigation url is consumed here, so the WebView does not load it.
        if (owner.shouldIntercept(url))
            return true;
        return super.shouldOverrideUrlLoading(webView, url);
    }
}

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

    final BaseSiteNodeView o;

    SiteWebViewClient(BaseSiteNodeView owner) {
        o = owner;
    }

    /**
     * loading is cleared only after the listener has run the data script.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        o.pageListener.onPageFinished(webView, url);
        o.loading = false;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // Blocks GridWebView.loadMore until the page finishes.
        o.loading = true;
    }

    /**
     * API 21+ path. An empty response with a null mime type blocks a filtered request, and it is
     * returned only while the view still exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if (url != null) {
            if (o.shouldIntercept(url.toString())) {
                try {
                    if (o.webView != null && o.webView.getContext() != null)
                        return new WebResourceResponse(null, null, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }


    /**
     * Older path that applies the same filtering to plain url strings.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !TextUtils.isEmpty(url)) {
            if (o.shouldIntercept(url)) {
                try {
                    if (o.webView != null && o.webView.getContext() != null)
                        return new WebResourceResponse(null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.shouldInterceptRequest(webView, url);
    }

    /**
     * A navigation matching a filter is cancelled by returning true.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (o.shouldIntercept(url))
            return true;
        return super.shouldOverrideUrlLoading(webView, url);
    }
}

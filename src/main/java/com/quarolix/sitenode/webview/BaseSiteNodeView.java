/*
 * Wraps a nearly invisible 2x2 WebView that loads a site page, runs the node's JavaScript
 * functions against it and blocks requests that match the node's filters. Subclasses set siteNode
 * before loading. SiteWebViewClient toggles loading around each page and calls shouldIntercept for
 * requests. The SiteNode JavaScript object reports title and toast events through pageListener.
 * runJs injects a function call through a javascript: url, and destroy tears the view down.
 */
package com.quarolix.sitenode.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarolix.sitenode.jsobject.SiteNodeJsObject;
import com.quarolix.sitenode.node.SiteNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView的封装
 *
 * @param <RealSiteNode> 站点节点类型
 */
public class BaseSiteNodeView<RealSiteNode extends SiteNode> {

    /**
     * Set by subclasses in loadNode; shouldIntercept reads its filters.
     */
    protected RealSiteNode siteNode;
    /**
     * True between SiteWebViewClient's onPageStarted and onPageFinished.
     */
    protected boolean loading = false;
    protected WebView webView;
    PageListener pageListener;
    private WebViewClient webViewClient = new SiteWebViewClient(this);
    private ViewGroup viewParent;

    @SuppressLint("SetJavaScriptEnabled")
    public BaseSiteNodeView(ViewGroup parent, Context context) {
        this.viewParent = parent;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Images are not loaded automatically; the view is near-invisible and is used only to run
        // scripts.
        webView.getSettings().setLoadsImagesAutomatically(false);
        webView.setWebViewClient(webViewClient);
        // 几乎透明且极小的 WebView，仅用于在后台执行站点脚本
        webView.setAlpha(0.01f);
        // Added with a width and height of 2 pixels.
        viewParent.addView(webView, 2, 2);
        webView.addJavascriptInterface(
                new SiteNodeJsObject(new SiteJsEngineListener(this)),
                "SiteNode");
        webView.getSettings().setUserAgentString(
                "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:39.0) Gecko/20100101 Firefox/39.0");
        // Disabled so the hidden view does not respond to input.
        webView.setEnabled(false);
    }

    boolean shouldIntercept(String url) {
        if (!TextUtils.isEmpty(url) && siteNode.filters != null && siteNode.filters.length > 0) {
            for (String filter : siteNode.filters) {
                if (filter == null) continue;
                // The pattern is compiled again on every call, and this method runs for each
                // request.
                Pattern pattern = Pattern.compile(filter);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    Log.i("InterceptRequest", url);
                    return true;
                }
            }
        }
        return false;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void runJs(String function, String argument) {
        // An empty function or a destroyed view does nothing. Example: for argument x"y, the url
        // becomes javascript:(f)("x\"y"); with a null argument, f receives null.
        if (!TextUtils.isEmpty(function) && webView != null) {
            String js;
            // 转义反斜杠与双引号，防止参数跳出字符串字面量
            if (argument != null)
                js = String.format("javascript:(%s)(\"%s\");", function,
                        argument.replace("\\", "\\\\").replace("\"", "\\\""));
            else
                js = String.format("javascript:(%s)(null);", function);

            webView.loadUrl(js);
        }
    }

    public void destroy() {
        if (webView != null) {
            if (viewParent != null) {
                // removeAllViews removes every child of the parent, not only this WebView.
                viewParent.removeAllViews();
            }
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            webView.onPause();
            webView.clearAnimation();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.clearFocus();
            webView.destroy();
            // With webView set to null, later runJs calls do nothing, and the client's
            // interception branch no longer returns its empty response.
            webView = null;
        }
    }
}

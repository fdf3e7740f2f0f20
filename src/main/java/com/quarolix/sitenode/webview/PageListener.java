/*
 * Page events a site view forwards to its grid or album variant: page finished, toast and title.
 */
package com.quarolix.sitenode.webview;

import android.webkit.WebView;

public interface PageListener {

    void onPageFinished(WebView webView, String url);

    void showToast(String text);

    void setTitle(String title);

}

/*
 * Stores every title the WebView reports on the DownloadRequest given at construction, so the
 * request ends up with the latest one.
 */
package com.quarolix.browser.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Puts the page's own title on a DownloadRequest.
 */
class RequestTitleClient extends WebChromeClient {

	final DownloadRequest page;

	RequestTitleClient(DownloadRequest page) {
		this.page = page;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		page.setTitle(title);
	}
}

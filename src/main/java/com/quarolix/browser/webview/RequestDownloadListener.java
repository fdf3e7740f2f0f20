/*
 * Download listener for a DownloadRequest page. It gathers the page address and the cookies for
 * the download URL and hands both either to DownloadEngine or to a DownloadDialog.
 */
package com.quarolix.browser.webview;

import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.quarolix.browser.downloader.DownloadDialog;
import com.quarolix.download.engine.DownloadEngine;

/**
 * Downloads that a DownloadRequest's page starts: straight to the engine when silent, else
 * through the download dialog.
 */
class RequestDownloadListener implements DownloadListener {

	final DownloadRequest page;

	RequestDownloadListener(DownloadRequest page) {
		this.page = page;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// After onDestroy the WebView is null, so the page address passed on is null.
		String pageUrl = page.webView == null ? null : page.webView.getUrl();
		String cookie = CookieManager.getInstance().getCookie(url);
		if (page.silent) {
			DownloadEngine.getInstance().startDownload(url, null, cookie, pageUrl);
		} else if (page.getActivity() != null) {
			// URLUtil.guessFileName derives the name from the Content-Disposition header, the URL
			// and the MIME type.
			String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
			new DownloadDialog(page.getActivity(), url, mimetype, contentLength, fileName, cookie,
					pageUrl).show();
		}
	}
}

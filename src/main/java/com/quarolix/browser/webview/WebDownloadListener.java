/*
 * Opens a DownloadDialog when a page starts a download. The controller supplies the activity, the
 * cookie for the current URL and the URL itself.
 */
package com.quarolix.browser.webview;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.quarolix.browser.downloader.DownloadDialog;

/**
 * Offers a download that a page starts in the download dialog, named as the response suggests.
 */
class WebDownloadListener implements DownloadListener {

	final WindowController controller;

	WebDownloadListener(WindowController controller) {
		this.controller = controller;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// guessFileName works from the Content-Disposition value first, then from the URL and the
		// mimetype.
		String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
		new DownloadDialog(controller.getActivity(), url, mimetype, contentLength,
				fileName, controller.getCookie(), controller.getUrl()).show();
	}
}

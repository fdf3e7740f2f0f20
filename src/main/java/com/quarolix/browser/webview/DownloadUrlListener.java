package com.quarolix.browser.webview;

import android.view.View;

import com.quarolix.browser.downloader.DownloadDialog;
import com.z28j.mango.view.dialog.InputDialog;

class DownloadUrlListener implements View.OnClickListener {
	
	final String url;
	final WebViewController controller;
	final InputDialog dialog;

	DownloadUrlListener(WebViewController controller, String url, InputDialog dialog) {
		this.controller = controller;
		this.url = url;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The cookie and page URL come from the window at click time, not when the dialog was
		// built.
		new DownloadDialog(controller.webView.getActivity(), url, "image/*",
				0L, null, controller.webView.getCookie(),
				controller.webView.getUrl()).show();
		dialog.hide();
	}
	
}

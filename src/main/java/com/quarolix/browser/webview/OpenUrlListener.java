/*
 * Clicking this button in the link dialog opens its URL through the window's web listener and then
 * hides the dialog.
 */
package com.quarolix.browser.webview;

import android.view.View;

import com.z28j.mango.view.dialog.InputDialog;

class OpenUrlListener implements View.OnClickListener {

	final String url;
	final WebViewController controller;
	final InputDialog dialog;

	OpenUrlListener(WebViewController controller, String url,
			InputDialog dialog) {
		this.controller = controller;
		this.url = url;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		controller.webView.webListener.openUrl(url);
		dialog.hide();
	}

}

/*
 * Clicking this copy button in the link dialog copies its URL to the clipboard, shows a
 * confirmation toast, and hides the dialog.
 */
package com.quarolix.browser.webview;

import android.view.View;

import com.quarolix.browser.R;
import com.z28j.mango.util.ClipboardUtil;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.view.dialog.InputDialog;

class CopyUrlListener implements View.OnClickListener {
	
	final String url;
	final WebViewController controller;
	final InputDialog dialog;

	CopyUrlListener(WebViewController controller, String url, InputDialog dialog) {
		this.controller = controller;
		this.url = url;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		ClipboardUtil.copy(url);
		ToastUtil.showToast(R.string.eo);
		dialog.hide();
	}
	
}

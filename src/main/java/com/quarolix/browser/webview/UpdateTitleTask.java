/*
 * Stores the tab's latest title and saves the tab record, on a background thread.
 */
package com.quarolix.browser.webview;

import com.quarolix.browser.webtab.WebTabManager;
import com.z28j.mango.task.BackgroundTask;

class UpdateTitleTask extends BackgroundTask {

	final TabWebView webView;

	UpdateTitleTask(TabWebView webView) {
		this.webView = webView;
	}

	@Override
	public Object doInBackground() {
		// The title is copied in first, so the save that follows writes it to the stored record.
		webView.webTab.setTitle(webView.lastTitle);

		WebTabManager.getInstance().updateTab(webView.webTab);

		return null;
	}
}

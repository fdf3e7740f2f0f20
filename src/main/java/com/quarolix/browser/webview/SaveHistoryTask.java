/*
 * Saves the tab's current record through WebTabManager on a background thread.
 */
package com.quarolix.browser.webview;

import com.quarolix.browser.webtab.WebTabManager;
import com.z28j.mango.task.BackgroundTask;

class SaveHistoryTask extends BackgroundTask {

	final TabWebView webView;

	SaveHistoryTask(TabWebView webView) {
		this.webView = webView;
	}

	@Override
	public Object doInBackground() {
		WebTabManager.getInstance().updateTab(webView.webTab);
		return null;
	}

}

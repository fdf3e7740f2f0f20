/*
 * Adds one history entry (URL, title and tint color) through HistoryDatabase on a background
 * thread; there is nothing to do afterward on the UI side.
 */
package com.quarolix.browser.webview;

import com.quarolix.browser.history.HistoryDatabase;
import com.z28j.mango.task.BackgroundTask;

class HistoryTask extends BackgroundTask {

	final BrowserWebViewClient client;
	final String url;
	final String title;
	final int tintColor;

	HistoryTask(BrowserWebViewClient client, String url, String title,
			int tintColor) {
		this.client = client;
		this.url = url;
		this.title = title;
		this.tintColor = tintColor;
	}

	@Override
	public Object doInBackground() {
		HistoryDatabase.getInstance().addHistory(url, title, false, tintColor);
		return null;
	}

	@Override
	public void onPostExecute(Object data) {

	}

}

/*
 * Records one ad-mark block count against the page currently shown in the callback's web view, and
 * runs on that view's thread.
 */
package com.quarolix.browser.webview;

import com.quarolix.browser.adblock.AdBlockManager;

class AdMarkRunnable implements Runnable {
	
	final AdMarkCallback owner;
	final String url;
	final int count;
	AdMarkRunnable(AdMarkCallback owner, String url, int count) {
		this.owner = owner;
		this.url = url;
		this.count = count;
	}

	@Override
	public void run() {
		AdBlockManager.getInstance().recordMarkBlock(owner.webView.getUrl(), url, count);
	}
}

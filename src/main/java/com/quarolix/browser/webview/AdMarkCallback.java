/*
 * Relays ad-marking calls from the page script object back to the owning TabWebView and its
 * listener.
 */
package com.quarolix.browser.webview;

import com.quarolix.browser.adblock.PropertySink;

class AdMarkCallback implements PropertySink {
	
	final TabWebView webView;
	AdMarkCallback(TabWebView webView) {
		this.webView = webView;
	}

	@Override
	public void setBounds(String type, float minx, float miny, float maxx,
			float maxy) {
		if (null != webView.adMarkJsListener) {
			 webView.adMarkJsListener.setBounds(type, minx, miny, maxx, maxy);
		}
	}

	@Override
	public void setIntValue(String url, int count) {
		 // Posted to the view's message queue, so the count is recorded and getUrl is read on the
		 // UI thread.
		 webView.post(new AdMarkRunnable(this, url, count));
	}
}

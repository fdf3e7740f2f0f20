/*
 * Re-applies the tab's privacy settings each time its event fires.
 */
package com.quarolix.browser.webview;

import com.z28j.mango.event.EventListener;

class ReloadListener implements EventListener {
	
	final TabWebView webView;
	
	ReloadListener(TabWebView webView){
		this.webView = webView;
	}
	
	@Override
	public void onEvent(String topic, Object data) {
		webView.applyPrivacySettings();
	}
	
}

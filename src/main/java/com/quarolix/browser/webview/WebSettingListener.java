/*
 * Re-applies the tab's layer filter with the current rendering mode each time its event fires.
 */
package com.quarolix.browser.webview;

import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.event.EventListener;

class WebSettingListener implements EventListener{
	final TabWebView webView;
	WebSettingListener(TabWebView webView){
		this.webView = webView;
	}
	@Override
	public void onEvent(String topic, Object data) {
		webView.applyLayerFilter(BrowserSettings.getRenderingMode(), false);
	}
}

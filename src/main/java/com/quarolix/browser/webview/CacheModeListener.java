/*
 * Keeps a tab's cache mode in step with the super-web-cache setting each time its event fires.
 * When the setting is on, cached copies are used even if expired, with the network as a fallback;
 * otherwise, the default cache rules apply.
 */
package com.quarolix.browser.webview;

import android.webkit.WebSettings;

import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.event.EventListener;

class CacheModeListener implements EventListener {

	final TabWebView webView;

	CacheModeListener(TabWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onEvent(String topic, Object data) {
		webView.getSettings().setCacheMode(
				BrowserSettings.isSuperWebCache() ? WebSettings.LOAD_CACHE_ELSE_NETWORK
						: WebSettings.LOAD_DEFAULT);
	}

}

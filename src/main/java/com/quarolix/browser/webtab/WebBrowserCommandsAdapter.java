/*
 * Passes both edit-mode callbacks straight to browser.tabListener with no null check, so that
 * listener must be set first.
 */
package com.quarolix.browser.webtab;

class WebBrowserCommandsAdapter implements WebBrowserCommands {

	final WebBrowser browser;
	
	WebBrowserCommandsAdapter(WebBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void onEditModeStarted() {
		browser.tabListener.onEditModeStarted();
	}

	@Override
	public void onEditModeEnded() {
		browser.tabListener.onEditModeEnded();
	}

}

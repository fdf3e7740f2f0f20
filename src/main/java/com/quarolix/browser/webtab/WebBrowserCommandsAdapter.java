package com.quarolix.browser.webtab;

/**
 * Maps WebBrowserCommands onto tabListener, which must be non-null.
 */
class WebBrowserCommandsAdapter implements WebBrowserCommands {

	final WebBrowser browser;
	
	WebBrowserCommandsAdapter(WebBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void onBack() {
		browser.tabListener.onPageFinished();
	}

	@Override
	public void onForward() {
		browser.tabListener.onClose();
	}

}

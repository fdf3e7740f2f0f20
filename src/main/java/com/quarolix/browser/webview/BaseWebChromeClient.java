package com.quarolix.browser.webview;

import com.z28j.mango.util.Logger;

/**
 * Base of the owners' WindowListeners. It traces the bar and visibility events; subclasses call
 * super before acting on them.
 */
public abstract class BaseWebChromeClient implements WindowListener {

	private static final String TAG = BaseWebChromeClient.class.getSimpleName();

	@Override
	public void onPageStarted() {
		Logger.debug(TAG, "onPageStarted");
	}

	@Override
	public void onPageFinished() {
		Logger.debug(TAG, "onPageFinished");
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		Logger.debug(TAG, "onVisibilityChanged " + visibility);
	}
}

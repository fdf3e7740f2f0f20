/*
 * Abstract WindowListener that only logs bar hide, bar show and visibility changes at debug level
 * under its simple class name, and leaves any other WindowListener methods to subclasses.
 */
package com.quarolix.browser.webview;

import com.z28j.mango.util.Logger;

/**
 * Base of the owners' WindowListeners. It traces the bar and visibility events; subclasses call
 * super before acting on them.
 */
public abstract class BaseWebChromeClient implements WindowListener {

	private static final String TAG = BaseWebChromeClient.class.getSimpleName();

	@Override
	public void onBarHide() {
		Logger.debug(TAG, "onBarHide");
	}

	@Override
	public void onBarShow() {
		Logger.debug(TAG, "onBarShow");
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		Logger.debug(TAG, "onVisibilityChanged " + visibility);
	}
}

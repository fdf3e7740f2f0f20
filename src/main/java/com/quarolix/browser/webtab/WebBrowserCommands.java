/*
 * Callbacks for entering and leaving edit mode, relayed onward by WebBrowserCommandsAdapter.
 */
package com.quarolix.browser.webtab;

public interface WebBrowserCommands {
	void onEditModeStarted();
	void onEditModeEnded();
}

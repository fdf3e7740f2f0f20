/*
 * PropertySink for ad-mark mode. setBounds hands each touched element's outline to the
 * WindowController through post, while setIntValue records a block for the current page URL
 * through AdBlockManager directly on the calling thread.
 */
package com.quarolix.browser.webview;

import com.quarolix.browser.adblock.AdBlockManager;
import com.quarolix.browser.adblock.PropertySink;

/**
 * The page's AdMarker listener while ad-mark mode is on: the touched element is outlined and is the
 * one the block button keeps. Bridge calls come on the JavaScript thread.
 */
class AdMarkSelectListener implements PropertySink {

	final WindowController controller;

	AdMarkSelectListener(WindowController controller) {
		this.controller = controller;
	}

	@Override
	public void setBounds(final String tag, final float left, final float top,
			final float right, final float bottom) {
		// The bounds are final values captured by the Runnable, so each posted outline uses the
		// numbers from its own call.
		controller.post(new Runnable() {
			@Override
			public void run() {
				controller.showMark(tag, left, top, right, bottom);
			}
		});
	}

	@Override
	public void setIntValue(String tag, int v) {
		AdBlockManager.getInstance().recordMarkBlock(controller.getUrl(), tag, v);
	}
}

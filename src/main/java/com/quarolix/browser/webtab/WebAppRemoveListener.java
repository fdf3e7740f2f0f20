/*
 * Removal listener that WebAppDeleteCallback passes to the grid's removeItem; onItemRemoved takes
 * no action and the held callback is not read.
 */
package com.quarolix.browser.webtab;

import com.quarolix.browser.bulugridview.ItemRemovedListener;

class WebAppRemoveListener implements ItemRemovedListener {

	final WebAppDeleteCallback callback;
	
	WebAppRemoveListener(WebAppDeleteCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onItemRemoved(int index) {
		
	}

}

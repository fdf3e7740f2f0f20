/*
 * Forwards a tap on a tab's close button to that view's selectListener, which must already be set.
 */
package com.quarolix.browser.webtab;

import android.view.View;

class WebTabViewClickListener implements View.OnClickListener {

	final WebTabView tabView;
	
	WebTabViewClickListener(WebTabView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void onClick(View v) {
		tabView.selectListener.onCloseClicked();
	}

}

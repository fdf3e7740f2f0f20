/*
 * Selects the tapped tab through the container's smooth selection, then tells the container's
 * listener which tab id was chosen.
 */
package com.quarolix.browser.webtab;

import android.view.View;

class WebTabClickListener implements View.OnClickListener {

	final WebTabContainer container;
	final WebTabView tabView;

	WebTabClickListener(WebTabContainer container, WebTabView tabView) {
		this.container = container;
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		container.setSelectedSmooth(tabView);
		container.listener.onTabSelected(tabView.getWebTabId());
	}

}

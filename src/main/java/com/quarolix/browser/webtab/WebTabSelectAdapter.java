/*
 * Ties one tab view's close click to its container, which then removes that tab.
 */
package com.quarolix.browser.webtab;

class WebTabSelectAdapter implements WebTabSelectListener {

	final WebTabContainer container;
	final WebTabView tabView;
	
	WebTabSelectAdapter(WebTabContainer container, WebTabView tabView) {
		this.container = container;
		this.tabView = tabView;
	}
	
	@Override
	public void onCloseClicked() {
		container.removeTab(tabView);
	}

}

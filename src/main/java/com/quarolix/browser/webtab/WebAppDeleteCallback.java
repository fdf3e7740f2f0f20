/*
 * Handles the result of a web-app delete. A non-null result lowers keptCount, so WebAppTrimTask
 * keeps one item fewer. It also reports a DeleteWebApp event when the result is a WebApp, removes
 * the cell at that item's index in webApps from the grid, and marks the list edited. A null result
 * does nothing.
 */
package com.quarolix.browser.webtab;

import com.quarolix.browser.data.ResultCallback;
import com.quarolix.db.dao.WebApp;
import com.z28j.mango.util.EventReporter;

class WebAppDeleteCallback implements ResultCallback {

	final WebAppHomeController controller;
	
	WebAppDeleteCallback(WebAppHomeController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onResult(Object result) {
		if(result!=null) {
			controller.keptCount--;
			WebAppRemoveListener listener = new WebAppRemoveListener(this);
			int index = controller.webApps.indexOf(result);
			if (result != null && result instanceof WebApp) {
				WebApp webApp = (WebApp) result;
				EventReporter.withName("DeleteWebApp")
						.withParam("m_id", webApp.getWid())
						.withParam("category", webApp.getCategory())
						.withParam("name", webApp.getName())
						.report();
			}
			controller.browser.pullGrid.removeItem(index, listener);
			controller.edited = true;
		}
	}

}

/*
 * Refreshes recommendations through the controller, then reads the subscribed web apps and gives
 * them to the adapter to redraw the grid. The refresh-needed flag is cleared afterwards even when
 * no list came back.
 */
package com.quarolix.browser.webtab;

import com.quarolix.browser.webapp.WebAppSubscriptions;
import com.z28j.mango.task.BackgroundTask;

import java.util.List;

class WebAppRefreshTask extends BackgroundTask {

	final WebAppHomeController controller;

	WebAppRefreshTask(WebAppHomeController controller) {
		this.controller = controller;
	}
	
	@Override
	public Object doInBackground() {
		controller.refreshRecommendations();
		return WebAppSubscriptions.getInstance().getWebApps();
	}

	@Override
	public void onPostExecute(Object result) {
		if(result!=null) {
			controller.adapter.setItems((List)result);
			controller.adapter.notifyDataSetChanged();
		}
		WebAppSubscriptions.getInstance().setNeedRefresh(false);
	}

}

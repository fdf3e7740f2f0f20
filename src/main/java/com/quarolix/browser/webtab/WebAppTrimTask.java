package com.quarolix.browser.webtab;

import com.quarolix.browser.webapp.WebAppSubscriptions;
import com.quarolix.db.dao.WebApp;
import com.z28j.mango.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

class WebAppTrimTask extends BackgroundTask {

	final WebAppHomeController controller;
	final List list;
	
	WebAppTrimTask(WebAppHomeController controller, List list) {
		this.controller = controller;
		// A copy, so that edit mode may refill controller.webApps while this runs.
		this.list = new ArrayList(list);
	}
	
	@Override
	public Object doInBackground() {
		// Walks backwards so removals do not shift indexes not yet visited. With keptCount 3 and
		// five items, items 4 and 3 go and 0 to 2 stay.
		for (int i= list.size() - 1; i >= 0; i--) {
			if (i > controller.keptCount - 1) {
				list.remove(i);
    	   	} else {
    	   		WebApp temp = (WebApp) list.get(i);
    	   		temp.setId(null);
    	   	}
		}
		WebAppSubscriptions.getInstance().saveWebApps(list);
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		controller.loadWebApps();
	}

}

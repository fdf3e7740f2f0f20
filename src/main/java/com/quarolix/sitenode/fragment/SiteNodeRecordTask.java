/*
 * Adds a history entry for a visited site node url, with its title and color, on a background
 * thread. Nothing happens once the entry has been added. BaseSiteNodeFragment.recordVisit starts
 * it only for non-empty urls.
 */
package com.quarolix.sitenode.fragment;

import com.quarolix.browser.history.HistoryDatabase;
import com.z28j.mango.task.BackgroundTask;

class SiteNodeRecordTask extends BackgroundTask {

	final String				url,title;
	final int					color;
	final BaseSiteNodeFragment	fragment;

	SiteNodeRecordTask(BaseSiteNodeFragment fragment, String url, String title, int color) {
		this.fragment = fragment;
		this.url = url;
		this.title = title;
		this.color = color;
	}

	@Override
	public Object doInBackground() {
		HistoryDatabase.getInstance().addHistory(url, title, false, color);		
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		
	}
}

/*
 * A BackgroundTask, created for a link opened from CategoryFragment, that adds one history entry
 * with the given url, title and colour.
 */
package com.quarolix.album;

import com.quarolix.browser.history.HistoryDatabase;
import com.z28j.mango.task.BackgroundTask;

/**
 * Writes the linked page to browsing history in the background. The result is not used.
 */
class VisitRecordTask extends BackgroundTask {

	final CategoryFragment owner;
	final String url;
	final String title;
	final int color;
	
	VisitRecordTask(CategoryFragment owner, String url, String title, int color) {
		this.owner = owner;
		this.url = url;
		this.title = title;
		this.color = color;
	}
	
	@Override
	public Object doInBackground() {
		// Runs as the task's background step, so the database write stays off the UI thread; the
		// null result is ignored.
		HistoryDatabase.getInstance().addHistory(url, title, false, color);
		return null;
	}
	
    @Override
    public void onPostExecute(Object data) {
    	
    }
}

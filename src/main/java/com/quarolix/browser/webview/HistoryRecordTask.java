/*
 * Background task that writes a page's newly received title into both the bookmark store and the
 * history database, matched by URL; nothing is done after it finishes.
 */
package com.quarolix.browser.webview;

import com.quarolix.browser.bookmark.BookmarkManager;
import com.quarolix.browser.history.HistoryDatabase;
import com.z28j.mango.task.BackgroundTask;

class HistoryRecordTask extends BackgroundTask{
	
	final BrowserChromeClient owner;
	final String url;
	final String title;
	HistoryRecordTask(BrowserChromeClient owner, String url, String title){
		this.owner = owner;
		this.url = url;
		this.title = title;
	}
	
	@Override
	public Object doInBackground(){
		BookmarkManager.getInstance().updateTitle(url, title);
		HistoryDatabase.getInstance().updateTitle(url, title);
		return null;
	}
	@Override
	public void onPostExecute(Object obj){}
}

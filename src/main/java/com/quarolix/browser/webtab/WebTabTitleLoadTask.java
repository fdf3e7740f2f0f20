/*
 * Looks up a tab's record again by its id in WebTabManager and computes the view's title from it.
 * The task then sets that title on the view and reports it, with the tab id, to the listener. A
 * null title leaves the view unchanged.
 */
package com.quarolix.browser.webtab;

import com.z28j.mango.task.BackgroundTask;

class WebTabTitleLoadTask extends BackgroundTask {

	final WebTabView view;
	final WebTabTitleListener listener;
	
	WebTabTitleLoadTask(WebTabView view, WebTabTitleListener listener) {
		this.view = view;
		this.listener = listener;
	}
	
	@Override
	public Object doInBackground() {
		view.webTab = WebTabManager.getInstance().findTabById(view.webTab.getId().longValue());
		return view.getTitleText();
	}

	@Override
	public void onPostExecute(Object result) {
		if(result!=null) {
			view.setTitle(result.toString());
			listener.onTitleUpdated(view.webTab.getId(), result.toString());
		}
	}

}

/*
 * Handles the site button that WebsiteLoadTask adds. It opens the site's address in the browser,
 * reports the click and closes the category page, and it does nothing when the address is empty.
 */
package com.quarolix.album;

import android.text.TextUtils;
import android.view.View;

import com.quarolix.browser.BrowserLauncher;
import com.z28j.mango.util.EventReporter;

class WebsiteClickListener implements View.OnClickListener {
	final WebsiteLoadTask loadTask;
	WebsiteClickListener(WebsiteLoadTask task) {
		this.loadTask = task;
	}
	@Override
	public void onClick(View view) {
		if (loadTask.owner.website != null && !TextUtils.isEmpty(loadTask.owner.website.website)) {
			BrowserLauncher.open(loadTask.owner.getActivity(), loadTask.owner.website.website);
			EventReporter.withName("AlbumGotoWebsiteClick").report();
			loadTask.owner.popPage();
		}
	}
}

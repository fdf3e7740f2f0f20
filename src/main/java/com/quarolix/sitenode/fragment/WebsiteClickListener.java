/*
 * Opens the grid node's website in the browser, reports the event and closes the page. It does
 * nothing when the node or its website is missing.
 */
package com.quarolix.sitenode.fragment;

import android.text.TextUtils;
import android.view.View;

import com.quarolix.browser.BrowserLauncher;
import com.z28j.mango.util.EventReporter;

class WebsiteClickListener implements View.OnClickListener {

	final GridSiteNodeFragment	grid;

	WebsiteClickListener(GridSiteNodeFragment grid) {
		this.grid = grid;
	}

	@Override
	public void onClick(View v) {
		if (grid.siteNode != null && !TextUtils.isEmpty(grid.siteNode.website)) {
			BrowserLauncher.open(grid.getActivity(), grid.siteNode.website);
			EventReporter.withName("GridSiteNodeFragment-website").report();
			grid.popPage();
		}
	}

}

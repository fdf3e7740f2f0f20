/*
 * Requests the next grid page during scrolling when none is loading, at least 300 ms have passed
 * since the last request, and the last visible item is within 18 of the end.
 */
package com.quarolix.sitenode.fragment;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {

	final GridSiteNodeFragment	grid;

	GridScrollListener(GridSiteNodeFragment grid) {
		this.grid = grid;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// load the next page when close to the end, at most every 300 ms
		if (!grid.loading && System.currentTimeMillis() - grid.lastLoadTime >= 300 && firstVisibleItem + visibleItemCount >= totalItemCount - 18 && totalItemCount > 0) {
			// For example, with 60 items and 15 visible from 28: 28+15=43, which is at least
			// 60-18=42, so a page is requested.
			grid.lastLoadTime = System.currentTimeMillis();
			grid.loadNextPage();
		}
	}
}

/*
 * Asks the fragment for the next page as the grid nears its end, at most once per 300 ms and never
 * while a load runs.
 */
package com.quarolix.album;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	
	final CategoryFragment owner;

	ScrollListener(CategoryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (owner.loading || System.currentTimeMillis() - owner.lastLoadTime < 300) {
			return;
		}
		// Fires within 18 cells of the end: with 60 cells, 36 first and 6 visible, 42 >= 42.
		// totalItemCount > 0 keeps an empty grid from firing.
		if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 18) &&
				totalItemCount > 0) {
			owner.lastLoadTime = System.currentTimeMillis();
			owner.loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
	}
}

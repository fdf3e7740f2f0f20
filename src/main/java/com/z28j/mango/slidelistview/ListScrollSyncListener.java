/*
 * Keeps the revealed menu aligned with its row while the list scrolls: each scroll callback copies
 * the sliding row's Y onto the menu view, and does nothing if either view is absent.
 */
package com.z28j.mango.slidelistview;

import android.widget.AbsListView;

class ListScrollSyncListener implements AbsListView.OnScrollListener {

	final SweetSlideListView vi;

	ListScrollSyncListener(SweetSlideListView vi) {
		this.vi = vi;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (vi.menuView != null && vi.slidingView != null) {
			vi.menuView.setY(vi.slidingView.getY()); // sync scroll with main
													// list
		}
	}

}

/*
 * Reloads the grid's current url on a pull-down. A pull-up does nothing, because further pages are
 * requested by GridScrollListener as the grid nears its end.
 */
package com.quarolix.sitenode.fragment;

import android.widget.GridView;

import com.z28j.mango.view.pull.refresh.OnRefreshListener2;
import com.z28j.mango.view.pull.refresh.PullToRefreshBase;

class GridRefreshListener implements OnRefreshListener2<GridView> {

	final GridSiteNodeFragment	grid;

	GridRefreshListener(GridSiteNodeFragment grid) {
		this.grid = grid;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		grid.reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
	}
}

/*
 * Empties the grid adapter and redraws it; resetGrid runs it through TaskRunner before each reload
 * and when the page is cleared.
 */
package com.quarolix.sitenode.fragment;

import com.z28j.mango.task.ResultCallback;

class GridResetCallback extends ResultCallback {

	final GridSiteNodeFragment	grid;

	GridResetCallback(GridSiteNodeFragment grid, Object result) {
		super(result);
		this.grid = grid;
	}

	@Override
	public void onResult(Object result) {

		grid.gridAdapter.clear();
		grid.gridAdapter.notifyDataSetChanged();
	}
}

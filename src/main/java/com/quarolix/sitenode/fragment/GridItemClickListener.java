/*
 * Opens the grid item at the clicked position through openUrl, which marks its url read and opens
 * its target node with that url and title.
 */
package com.quarolix.sitenode.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quarolix.sitenode.nodedata.GridNodeItemData;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final GridSiteNodeFragment	grid;

	GridItemClickListener(GridSiteNodeFragment grid) {
		this.grid = grid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		GridNodeItemData item = (GridNodeItemData)grid.gridAdapter.getItem(position);
		grid.openUrl(item.targeNodeId, item.targetUrl, item.targetTitle);

	}

}

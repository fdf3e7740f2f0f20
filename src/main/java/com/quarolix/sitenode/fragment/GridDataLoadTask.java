/*
 * On a background thread, flags each item of a grid batch with whether its target url was marked
 * read. Once that is done, it hands the batch to the grid adapter, ends the pull refresh and hides
 * the progress.
 */
package com.quarolix.sitenode.fragment;

import com.quarolix.support.ReadStateStore;
import com.quarolix.sitenode.nodedata.GridNodeData;
import com.quarolix.sitenode.nodedata.GridNodeItemData;
import com.z28j.mango.task.BackgroundTask;

class GridDataLoadTask extends BackgroundTask {

	final GridSiteNodeFragment	grid;
	final GridNodeData			data;

	GridDataLoadTask(GridSiteNodeFragment grid, GridNodeData data) {
		this.grid = grid;
		this.data = data;
	}

	@Override
	public Object doInBackground() {

		if (data != null && data.datas != null) {
			for (GridNodeItemData item : data.datas) {
				item.readed = ReadStateStore.isArticleRead(item.targetUrl);
			}
		}
		return data == null ? null : data.datas;
	}

	@Override
	public void onPostExecute(Object result) {

		// Cleared even for a null batch, so scrolling can request another page.
		grid.loading = false;
		if (result != null) {
			grid.gridAdapter.setItems((GridNodeItemData[])result);
			grid.gridAdapter.notifyDataSetChanged();
			grid.pullRefreshGrid.onRefreshComplete();
			grid.dismissProgress(true);
		}
	}

}

/*
 * Loads the first page of the fragment's current category. doInBackground turns its children into
 * grid items, and onPostExecute replaces the grid contents, hides the progress and ends the
 * pull-to-refresh state that loadCurrentCategory started.
 */
package com.quarolix.album;

import com.quarolix.wd.node.AlbumNode;
import com.z28j.mango.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

class CategoryLoadTask extends BackgroundTask {
	final CategoryFragment owner;
	
	CategoryLoadTask(CategoryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public Object doInBackground() {
		// loadCurrentCategory or selectCategory sets current before this task is queued.
		List<AlbumNode> links = owner.current.getChildren();
		// Paging starts again from this category, also after a page load of another one.
		owner.browseNode = null;
		if (links == null) {
			return null;
		}
		List<AlbumItem> items = new ArrayList<AlbumItem>();
		for (AlbumNode bean : links) {
			items.add(new AlbumItem(bean));
		}
		return items;
	}
	
    @Override
    public void onPostExecute(Object data) {
    	List<AlbumItem> items = null;
    	if (data != null) {
    		items = (List<AlbumItem>)data;
    	}
    	owner.gridAdapter.setItems(items);
    	owner.gridAdapter.notifyDataSetChanged();
    	
    	owner.dismissProgress(true);
    	owner.refreshLayout.onRefreshComplete();
    }
}

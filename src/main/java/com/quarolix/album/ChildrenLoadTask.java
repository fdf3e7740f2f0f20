package com.quarolix.album;

import com.quarolix.wd.node.AlbumNode;
import com.z28j.mango.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

class ChildrenLoadTask extends BackgroundTask {
	
	final CategoryFragment owner;
	
	ChildrenLoadTask(CategoryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public Object doInBackground() {
		List<AlbumItem> items = null;
		// Paging walks the category's pages. The first load uses current's next page, and each
		// later load the page after that. loadCurrentCategory resets browseNode. The walk moves
		// on only past a page that was read, so the last page or a failed one is asked again.
		if (owner.browseNode == null) {
			owner.browseNode = owner.current;
		}
		AlbumNode next = owner.browseNode.getNextPage();
		if (next != null) {
			List<AlbumNode> links = next.getChildren();
			if (links != null) {
				owner.browseNode = next;
				items = new ArrayList<AlbumItem>();
				for (AlbumNode bean : links) {
					items.add(new AlbumItem(bean));
				}
			}
		}

		return items;
	}
	
    @Override
    public void onPostExecute(Object data) {
    	// When a page gives no children or an empty list, nothing is appended. Loading is
    	// cleared either way, so a later scroll asks again.
    	if (data != null) {
    		List<AlbumItem> items = (List<AlbumItem>)data;
        	if (items.size() > 0) {
        		owner.gridAdapter.addItems(items);
        		owner.gridAdapter.notifyDataSetChanged();
        	}
    	}
    	owner.loading = false;
    }
}

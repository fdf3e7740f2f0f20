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
		// later load the page after that. loadCurrentCategory resets browseNode.
		if (owner.browseNode == null) {
			owner.browseNode = owner.current;
		}
		owner.browseNode = owner.browseNode.getNextPage();
		if (owner.browseNode != null) {
			List<AlbumNode> links = owner.browseNode.getChildren();
			if (links != null) {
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
    	// When a page gives no children or an empty list, nothing is appended and loading
    	// stays set.
    	if (data != null) {
    		List<AlbumItem> categories = null;
        	if (data != null) {
        		categories = (List<AlbumItem>)data;
        		if (categories.size() == 0) {
        			return;
        		}
        	}
        	owner.gridAdapter.addItems(categories);
        	owner.gridAdapter.notifyDataSetChanged();
        	owner.loading = false;
    	}
    }
}

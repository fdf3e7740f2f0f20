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
	public Object loadInBackground() {
		List<AlbumItem> items = null;
		// Paging walks up the tree. The first load uses current's parent, and each later load uses
		// the next ancestor. loadCurrentCategory resets browseNode.
		if (owner.browseNode == null) {
			owner.browseNode = owner.current;
		}
		owner.browseNode = owner.browseNode.getParent();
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
    	// When an ancestor gives no children or an empty list, nothing is appended and loading
    	// stays set.
    	if (data != null) {
    		List<AlbumItem> categories = null;
        	if (data != null) {
        		categories = (List<AlbumItem>)data;
        		if (categories.size() == 0) {
        			return;
        		}
        	}
        	owner.gridAdapter.appendItems(categories);
        	owner.gridAdapter.notifyDataSetChanged();
        	owner.loading = false;
    	}
    }
}

package com.quarolix.sitenode.fragment;

import com.quarolix.photobrowser.PhotoItem;
import com.quarolix.sitenode.nodedata.AlbumNodeData;
import com.z28j.mango.task.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Appends the reported items to the fragment's list and gives the adapter one PhotoItem per item
 * of that list, in the same order, so photo indexes match item indexes.
 */
class AlbumDataCallback extends ResultCallback {

	final AlbumSiteNodeFragment	fragment;

	AlbumDataCallback(AlbumSiteNodeFragment fragment, Object result) {
		super(result);
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		AlbumNodeData	data			= (AlbumNodeData)result;
		ArrayList<PhotoItem>	photoItems = new ArrayList<PhotoItem>();
		// Precondition: data and data.datas are non-null.
		try {
			fragment.items.addAll(Arrays.asList(data.datas));
		} catch (Exception e) {

		}
		for (int i = 0; i < fragment.items.size(); i++) {
			photoItems.add(new PhotoItem(fragment.items.get(i).imageUrl));
		}
		fragment.browserView.adapter.setItems(photoItems);
		fragment.browserView.adapter.notifyDataSetChanged();
		fragment.browserView.refresh();
	}
}

package com.quarolix.sitenode.fragment;

import com.quarolix.photobrowser.PhotoItem;
import com.quarolix.sitenode.nodedata.AlbumNodeData;
import com.z28j.mango.task.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds one PhotoItem per reported item, in the same order. It then appends the items to the
 * fragment's list and gives the photos to the adapter.
 */
class AlbumDataCallback extends ResultCallback {

	final AlbumSiteNodeFragment	fragment;

	AlbumDataCallback(AlbumSiteNodeFragment f, Object result) {
		super(result);
		fragment = f;
	}

	@Override
	public void onResult(Object result) {
		AlbumNodeData	data			= (AlbumNodeData)result;
		ArrayList<PhotoItem>	photoItems = new ArrayList<PhotoItem>();
		// Precondition: data and data.datas are non-null.
		for (int i = 0; i < data.datas.length; i++) {
			photoItems.add(new PhotoItem(data.datas[i].imageUrl));
		}

		try {
			fragment.items.addAll(Arrays.asList(data.datas));
		} catch (Exception e) {

		}
		fragment.browserView.adapter.setItems((List<PhotoItem>) photoItems);
		fragment.browserView.adapter.notifyDataSetChanged();
		fragment.browserView.refresh();
	}
}

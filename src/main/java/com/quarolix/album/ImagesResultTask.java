package com.quarolix.album;

import com.quarolix.photobrowser.PhotoItem;
import com.z28j.mango.task.ResultCallback;

import java.util.List;

class ImagesResultTask extends ResultCallback {
	final LoadImagesTask owner;

	ImagesResultTask(LoadImagesTask imagesTask, Object data) {
		super(data);
		owner = imagesTask;
	}
	
	@Override
	public void onResult(Object data) {
		// Each batch is appended to the adapter, and then the content view is shown.
		if (data != null) {
			List<PhotoItem> imageItems = (List<PhotoItem>)data;

			owner.owner.photoView.adapter.addItems(imageItems);
			owner.owner.photoView.adapter.notifyDataSetChanged();
			
			owner.owner.photoView.showContent();
		}
	}
	
}

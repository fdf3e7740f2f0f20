/*
 * Shows all the photos of an album, page by page. showAlbum stores the album, marks its link read
 * and starts LoadImagesTask, whose batches are appended to the photo adapter. onShow attaches the
 * adapter and calls showAlbum again, and onDestroy detaches it.
 */
package com.quarolix.album;

import com.quarolix.photobrowser.PhotoBrowserFragment;
import com.quarolix.support.ReadStateStore;
import com.quarolix.wd.node.AlbumNode;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.EventReporter;

public class ImageBrowserFragment extends PhotoBrowserFragment {

	@Override
	protected String getDefaultTitle() {
		return "WdImageBrowserFragment";
	}

	AlbumNode album;
	
	public void showAlbum(AlbumNode node) {
		this.album = node;
		// Before the views exist, only the album is stored. ImageClickListener calls this before
		// the page opens, and onShow repeats the call once the views are ready.
		if (photoView == null || photoView.adapter == null) {
			return;
		}
		photoView.setTitle(getTitle());
		
		if (album == null) {
			photoView.adapter.setItems(null);
			photoView.adapter.notifyDataSetChanged();
		} else {
			showProgress(true, 100);
			ReadStateStore.markArticleRead(album.link);
			
			// The pages' photos are appended batch by batch, from none.
			photoView.adapter.setItems(null);
			photoView.adapter.notifyDataSetChanged();
			TaskRunner.execute(resources, new LoadImagesTask(this));
		}
	}
	
	@Override
	public void onShow() {
		super.onShow();
		
		photoView.loadingText.setText("加载中...");
		photoView.adapter.attach(getActivity());
		showAlbum(album);
		EventReporter.withName("ImageBrowserFragmentShow").report();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		photoView.adapter.detach();
	}

}

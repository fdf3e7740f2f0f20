/*
 * Collects an album's photos for ImageBrowserFragment. doInBackground follows getNextPage from the
 * stored album, and for each page that yields children it posts one ImagesResultTask with that
 * page's photo URLs, so photos appear as each page arrives. onPostExecute hides the progress once
 * the walk ends.
 */
package com.quarolix.album;

import android.text.TextUtils;

import com.quarolix.photobrowser.PhotoItem;
import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.node.PhotoNode;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.resource.ResourceHolder;
import com.z28j.mango.task.TaskRunner;

import java.util.ArrayList;
import java.util.List;

class LoadImagesTask extends BackgroundTask {
	final ImageBrowserFragment owner;
	
	LoadImagesTask(ImageBrowserFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public Object doInBackground() {
		AlbumNode node = owner.album;
		// Walks the album's pages and posts one batch of photos per page.
		// It stops at a node without a link or when the holder goes inactive.
		while (node != null && node.link != null && ResourceHolder.isActive(resourceHolder)) {
			List<AlbumNode> links = node.getChildren();
			if (links != null) {
				List<PhotoItem> resultList = new ArrayList<PhotoItem>();
				for (AlbumNode bean : links) {
					if (!ResourceHolder.isActive(resourceHolder)) {
						break;
					}
					// Only photo nodes with a non-empty URL count. A page with none still posts an
					// empty batch.
					switch (bean.type) {
					case AlbumNode.TYPE_PHOTO:
						PhotoNode photoNode = (PhotoNode)bean;
						if (!TextUtils.isEmpty(photoNode.url)) {
							PhotoItem imageItem = new PhotoItem(photoNode.url);
							resultList.add(imageItem);
						}
						break;
					}
				}
				// If the holder goes inactive mid-page, that page's batch is dropped instead of
				// posted.
				if (!ResourceHolder.isActive(resourceHolder)) {
					return null;
				}
				TaskRunner.execute(resourceHolder, new ImagesResultTask(this, resultList));
			}
			node = node.getNextPage();
		}
		return null;
	}

	@Override
	public void onPostExecute(Object data) {
		owner.dismissProgress(true);
	}
}
